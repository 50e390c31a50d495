// Stand-in for the EasyPhotos album library: receives the album's result.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface SelectCallback {
    void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
