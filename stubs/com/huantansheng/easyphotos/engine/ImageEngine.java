// Stand-in for the EasyPhotos album library: the image loader the app hands in; the album draws
// each row's thumbnail through loadPhoto.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageEngine {
    void loadPhoto(@NonNull Context context, @NonNull String uri, @NonNull ImageView imageView);

    void loadGifAsBitmap(@NonNull Context context, @NonNull String gifUri, @NonNull ImageView imageView);

    void loadGif(@NonNull Context context, @NonNull String gifUri, @NonNull ImageView imageView);

    @Nullable
    Bitmap getCacheBitmap(@NonNull Context context, @NonNull String uri, int maxWidth, int maxHeight) throws Exception;
}
