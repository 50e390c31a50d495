/*
 * Supplies the cut tool's edit: it reveals the cut_range fields and turns the start and end
 * seconds into ffmpeg -ss and -to options, or rejects them.
 */
package com.weldavia.tknew.videoclips;

import android.widget.EditText;

import com.weldavia.tknew.R;

import java.util.Arrays;
import java.util.List;

/**
 * Cuts the video from a start to an end second.
 */
public class VideoCutActivity extends VideoEditActivity {

    @Override
    protected int optionsViewId() {
        return R.id.cut_range;
    }

    @Override
    protected List<String> editOptions() {
        String start = ((EditText) findViewById(R.id.et_start)).getText().toString().trim();
        String end = ((EditText) findViewById(R.id.et_end)).getText().toString().trim();
        try {
            // Start must be zero or more and end strictly greater: 2 and 5.5 pass, 5 and 5 fail.
            // Empty text throws NumberFormatException and ends at the same message.
            if (Double.parseDouble(start) >= 0 && Double.parseDouble(end) > Double.parseDouble(start)) {
                return Arrays.asList("-ss", start, "-to", end);
            }
        } catch (NumberFormatException e) {
            // told below, like a reversed range
        }
        result.setText("请输入正确的开始和结束秒数");
        return null;
    }
}
