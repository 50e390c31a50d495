// Stand-in for the EasyPhotos album library: one file of the album.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.io.File;

public class Photo {
    public final String name;
    public final String path;
    public final Uri uri;

    public Photo(File file) {
        name = file.getName();
        path = file.getPath();
        uri = Uri.fromFile(file);
    }
}
