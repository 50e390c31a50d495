/*
 * Checks all six video tools against a real ffmpeg. A two-second test clip is generated once.
 * export() opens a tool on the clip, fills its fields, presses export and waits for the saved
 * path. probe() and pixel() then read the copy's size, length, stream count or colours through
 * ffprobe and ffmpeg, and near() allows for compression loss.
 */
package com.weldavia.tknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldavia.tknew.videoclips.VideoCutActivity;
import com.weldavia.tknew.videoclips.VideoInvertActivity;
import com.weldavia.tknew.videoclips.VideoMirrorActivity;
import com.weldavia.tknew.videoclips.VideoRotateActivity;
import com.weldavia.tknew.videoclips.VideoShiftingActivity;
import com.weldavia.tknew.videoclips.VideoWaterActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.ffmpeg.ffprobe;
import org.bytedeco.javacpp.Loader;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    private static File clip;

    /** 2 s, 160x120, 10 fps with sound: the left half red for 1 s then blue, the right half black. */
    @BeforeClass
    public static void makeClip() throws Exception {
        clip = File.createTempFile("clip", ".mp4");
        // The filter graph joins a red and a blue 80x120 one-second clip, then stacks a black
        // 80x120 two-second clip to their right, giving 160x120. The sine input adds two seconds
        // of sound.
        run(Loader.load(ffmpeg.class), "-y", "-f", "lavfi", "-i",
            "color=red:s=80x120:r=10:d=1[a];color=blue:s=80x120:r=10:d=1[b];[a][b]concat[l];color=black:s=80x120:r=10:d=2[r];[l][r]hstack[out0]",
            "-f", "lavfi", "-i", "sine=d=2", "-shortest", "-pix_fmt", "yuv420p", clip.getPath());
    }

    private static byte[] run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The output is read fully before waitFor, so a large frame dump cannot fill the pipe and
        // stall the process. stderr is discarded for the same reason.
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return out;
    }

    /** Opens the tool on the clip, lets set() fill its fields, exports and returns the copy. */
    private static File export(Class<? extends Activity> tool, java.util.function.Consumer<Activity> set) throws Exception {
        // The clip goes in as a file Uri, whose path is what VideoEditActivity hands to ffmpeg as
        // its input.
        Activity activity = Robolectric.buildActivity(tool, new Intent().setData(Uri.fromFile(clip))).setup().get();
        set.accept(activity);
        activity.findViewById(R.id.btn_export).performClick();
        TextView result = activity.findViewById(R.id.tv_result);
        // While ffmpeg runs, the result ends with the ellipsis of the busy text; once that is
        // gone, the job has finished either way.
        TestServer.await(() -> !result.getText().toString().endsWith("…"));
        // Showing the text on failure makes ffmpeg's last line the failure message.
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("已保存到 "));
        File copy = new File(result.getText().toString().substring("已保存到 ".length()));
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), copy.getParentFile());
        return copy;
    }

    /** width, height, duration and nb_streams of a video. */
    private static Map<String, Double> probe(File video) throws Exception {
        Map<String, Double> values = new HashMap<>();
        for (String line : new String(run(Loader.load(ffprobe.class), "-v", "error", "-select_streams", "v",
                "-show_entries", "format=duration,nb_streams:stream=width,height", "-of", "default=nw=1", video.getPath())).split("\n")) {
            // trim drops a trailing carriage return before the value is parsed.
            String[] pair = line.trim().split("=");
            values.put(pair[0], Double.parseDouble(pair[1]));
        }
        return values;
    }

    /** The red, green and blue of pixel (x, y) of the first frame of a 160 pixel wide video. */
    private static int[] pixel(File video, int x, int y) throws Exception {
        byte[] rgb = run(Loader.load(ffmpeg.class), "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Each pixel is three bytes in row order, for example (30, 20) starts at (20*160+30)*3 =
        // 9870. The mask turns Java's signed bytes back into 0 to 255.
        int i = (y * 160 + x) * 3;
        return new int[] {rgb[i] & 0xff, rgb[i + 1] & 0xff, rgb[i + 2] & 0xff};
    }

    private static boolean near(int[] rgb, int r, int g, int b) {
        // A margin of 40 per channel absorbs yuv420p and H.264 colour shifts.
        return Math.abs(rgb[0] - r) < 40 && Math.abs(rgb[1] - g) < 40 && Math.abs(rgb[2] - b) < 40;
    }

    @Test
    public void cutKeepsTheRangeAndRejectsAnEmptyOrReversedOne() throws Exception {
        for (String[] range : new String[][] {{"", ""}, {"1.5", "0.5"}}) {
            Activity cut = Robolectric.buildActivity(VideoCutActivity.class, new Intent().setData(Uri.fromFile(clip))).setup().get();
            ((EditText) cut.findViewById(R.id.et_start)).setText(range[0]);
            ((EditText) cut.findViewById(R.id.et_end)).setText(range[1]);
            cut.findViewById(R.id.btn_export).performClick();
            assertEquals("请输入正确的开始和结束秒数", ((TextView) cut.findViewById(R.id.tv_result)).getText().toString());
            File[] written = cut.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
            // listFiles returns null when the Movies folder was never created, which also counts
            // as nothing written.
            assertEquals(0, written == null ? 0 : written.length);
        }
        File copy = export(VideoCutActivity.class, a -> {
            ((EditText) a.findViewById(R.id.et_start)).setText("0.5");
            ((EditText) a.findViewById(R.id.et_end)).setText("1.5");
        });
        // Cutting from 0.5 to 1.5 should leave one second, within 0.15 s for frame and packet
        // boundaries.
        assertEquals(1.0, probe(copy).get("duration"), 0.15);
    }

    @Test
    public void watermarkIsLaidOverTheTopLeft() throws Exception {
        File copy = export(VideoWaterActivity.class, a -> { });
        // The top-left sample must take the mark's orange, while a point lower in the same red
        // half must stay red.
        assertTrue(near(pixel(copy, 30, 20), 255, 140, 0));
        assertTrue(near(pixel(copy, 30, 100), 255, 0, 0));
    }

    @Test
    public void speedChangesTheLengthOfPictureAndSound() throws Exception {
        // With setpts=PTS/speed, the two-second clip lasts about 2/speed, so the one-second check
        // holds only if the item at index 2 is a speed of 2.
        File copy = export(VideoShiftingActivity.class, a -> ((Spinner) a.findViewById(R.id.sp_speed)).setSelection(2));
        Map<String, Double> values = probe(copy);
        assertEquals(1.0, values.get("duration"), 0.15);
        assertEquals(2.0, values.get("nb_streams"), 0);
    }

    @Test
    public void mirrorSwapsLeftAndRight() throws Exception {
        File mirrored = export(VideoMirrorActivity.class, a -> { });
        // After the flip, the black right half sits on the left and the first frame's red sits on
        // the right.
        assertTrue(near(pixel(mirrored, 20, 60), 0, 0, 0));
        assertTrue(near(pixel(mirrored, 140, 60), 255, 0, 0));
    }

    @Test
    public void rotateSwapsWidthAndHeight() throws Exception {
        Map<String, Double> rotated = probe(export(VideoRotateActivity.class, a -> { }));
        // Turning the 160x120 clip a quarter turn swaps its width and height.
        assertEquals(120.0, rotated.get("width"), 0);
        assertEquals(160.0, rotated.get("height"), 0);
    }

    @Test
    public void invertPlaysPictureAndSoundBackwards() throws Exception {
        File inverted = export(VideoInvertActivity.class, a -> { });
        // The reversed first frame is the clip's last one, whose left half is blue. Length and
        // both streams must survive the reversal.
        assertTrue(near(pixel(inverted, 20, 60), 0, 0, 255));
        Map<String, Double> values = probe(inverted);
        assertEquals(2.0, values.get("duration"), 0.15);
        assertEquals(2.0, values.get("nb_streams"), 0);
    }
}
