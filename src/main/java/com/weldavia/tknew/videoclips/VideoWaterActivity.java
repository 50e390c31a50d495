/*
 * Supplies the watermark edit by adding the bundled PNG as a second ffmpeg input and overlaying it
 * on the video.
 */
package com.weldavia.tknew.videoclips;

import com.weldavia.tknew.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/**
 * Lays the app's watermark image over the video's top left corner.
 */
public class VideoWaterActivity extends VideoEditActivity {

    @Override
    protected List<String> editOptions() throws IOException {
        File mark = new File(getCacheDir(), "watermark.png");
        try (InputStream in = getResources().openRawResource(R.raw.watermark)) {
            Files.copy(in, mark.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The copied PNG is input 1, and overlay places stream [1:v] at x=10, y=10 pixels on
        // [0:v]. The copy is redone on each export, replacing the same cache file.
        return Arrays.asList("-i", mark.getPath(), "-filter_complex", "[0:v][1:v]overlay=10:10");
    }
}
