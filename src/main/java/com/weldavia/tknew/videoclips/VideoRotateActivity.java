/*
 * Supplies ffmpeg's transpose=1 filter as the only option; this tool has no fields to show.
 */
package com.weldavia.tknew.videoclips;

import java.util.Arrays;
import java.util.List;

/**
 * Rotates the video 90 degrees clockwise.
 */
public class VideoRotateActivity extends VideoEditActivity {

    @Override
    protected List<String> editOptions() {
        return Arrays.asList("-vf", "transpose=1");
    }
}
