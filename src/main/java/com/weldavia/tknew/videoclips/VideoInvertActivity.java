package com.weldavia.tknew.videoclips;

import java.util.Arrays;
import java.util.List;

/**
 * Plays the video backwards, its sound too.
 */
public class VideoInvertActivity extends VideoEditActivity {

    @Override
    protected List<String> editOptions() {
        return Arrays.asList("-vf", "reverse", "-af", "areverse");
    }
}
