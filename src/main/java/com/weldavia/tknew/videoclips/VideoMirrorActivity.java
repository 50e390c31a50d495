package com.weldavia.tknew.videoclips;

import java.util.Arrays;
import java.util.List;

/**
 * Mirrors the video left to right.
 */
public class VideoMirrorActivity extends VideoEditActivity {

    @Override
    protected List<String> editOptions() {
        return Arrays.asList("-vf", "hflip");
    }
}
