package com.weldavia.tknew.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The app's video player view: a VideoView with play and pause controls.
 */
public class DFYVideoPlayer extends VideoView {

    public DFYVideoPlayer(Context context) {
        this(context, null);
    }

    public DFYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMediaController(new MediaController(context));
    }
}
