// Stand-in for the EasyPhotos album library, which no registry here serves: a small album of the
// device's video files, opened by createAlbum(...).filter(...).setCount(...).start(callback).
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final ImageEngine imageEngine;
        private String filter = "";
        private int count = 1;

        AlbumBuilder(Activity activity, ImageEngine imageEngine) {
            this.activity = activity;
            this.imageEngine = imageEngine;
        }

        /** "video" lists video files only. */
        public AlbumBuilder filter(String type) {
            filter = type;
            return this;
        }

        /** How many files may be picked at most. */
        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        /** Opens the album; its done control hands the picked files to callback. */
        public void start(SelectCallback callback) {
            EasyPhotosActivity.imageEngine = imageEngine;
            EasyPhotosActivity.selectCallback = callback;
            activity.startActivity(new Intent(activity, EasyPhotosActivity.class)
                    .putExtra(EasyPhotosActivity.EXTRA_FILTER, filter)
                    .putExtra(EasyPhotosActivity.EXTRA_COUNT, count));
        }
    }
}
