package com.weldavia.tknew.videoclips;

import android.widget.Spinner;

import com.weldavia.tknew.R;

import java.util.Arrays;
import java.util.List;

/**
 * Changes the video's speed, its sound with it, to the speed chosen in the spinner.
 */
public class VideoShiftingActivity extends VideoEditActivity {

    @Override
    protected int optionsViewId() {
        return R.id.sp_speed;
    }

    @Override
    protected List<String> editOptions() {
        String speed = ((Spinner) findViewById(R.id.sp_speed)).getSelectedItem().toString();
        return Arrays.asList("-filter:v", "setpts=PTS/" + speed, "-filter:a", "atempo=" + speed);
    }
}
