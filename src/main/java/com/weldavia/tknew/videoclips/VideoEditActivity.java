package com.weldavia.tknew.videoclips;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldavia.tknew.R;
import com.weldavia.tknew.player.DFYVideoPlayer;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared screen of the six video tools. It plays the chosen video (the intent's data) and, on
 * export, runs the ffmpeg program off the main thread to write the edited copy into the app's
 * Movies folder, then shows where the copy is or what went wrong.
 */
public abstract class VideoEditActivity extends AppCompatActivity {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    protected TextView result;
    private Uri video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        video = getIntent().getData();
        DFYVideoPlayer player = findViewById(R.id.video_player);
        player.setVideoURI(video);
        player.start();
        if (optionsViewId() != View.NO_ID) {
            findViewById(optionsViewId()).setVisibility(View.VISIBLE);
        }
        result = findViewById(R.id.tv_result);
        findViewById(R.id.btn_export).setOnClickListener(v -> export());
    }

    /**
     * The hidden view with this tool's own fields, shown on this screen; none by default.
     */
    protected int optionsViewId() {
        return View.NO_ID;
    }

    /**
     * The ffmpeg options of this edit, given after the input. Returns null, after telling the
     * user, when the screen's fields do not give a valid edit.
     */
    protected abstract List<String> editOptions() throws IOException;

    private void export() {
        List<String> options;
        try {
            options = editOptions();
        } catch (IOException e) {
            result.setText("处理失败: " + e.getMessage());
            return;
        }
        if (options == null) {
            return;
        }
        File out = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                getClass().getSimpleName() + "_" + System.currentTimeMillis() + ".mp4");
        result.setText("处理中…");
        EXECUTOR.execute(() -> {
            String message;
            try {
                List<String> command = new ArrayList<>(Arrays.asList(Loader.load(ffmpeg.class), "-y", "-i", video.getPath()));
                command.addAll(options);
                command.add(out.getPath());
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                String last = "";
                while ((line = reader.readLine()) != null) {
                    last = line;
                }
                if (process.waitFor() == 0) {
                    message = "已保存到 " + out.getPath();
                } else {
                    out.delete();
                    message = "处理失败: " + last;
                }
            } catch (IOException | InterruptedException | RuntimeException e) {
                out.delete();
                message = "处理失败: " + e;
            }
            String shown = message;
            runOnUiThread(() -> result.setText(shown));
        });
    }
}
