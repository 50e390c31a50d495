/*
 * Builds the home screen: a poster carousel with a row of dot indicators, and six buttons that
 * each open a video tool. onCreateView inflates the layout and requests the poster list from
 * "api/poster" through DataUtils. Parsed entries become ImageBeans, and the pager adapter and dots
 * are then built on the UI thread. Each button goes through onClick to selectVideo with its tool
 * constant. selectVideo opens an EasyPhotos album limited to one video and starts the matching
 * tool activity with the chosen file's Uri as its data. MyImageEngine supplies Glide-based image
 * loading to that album.
 */
package com.weldavia.tknew.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.weldavia.tknew.R;
import com.weldavia.tknew.adapter.PosterAdapter;
import com.weldavia.tknew.bean.ImageBean;
import com.weldavia.tknew.databinding.FragmentHomeBinding;
import com.weldavia.tknew.utils.DataUtils;
import com.weldavia.tknew.videoclips.VideoCutActivity;
import com.weldavia.tknew.videoclips.VideoInvertActivity;
import com.weldavia.tknew.videoclips.VideoMirrorActivity;
import com.weldavia.tknew.videoclips.VideoRotateActivity;
import com.weldavia.tknew.videoclips.VideoShiftingActivity;
import com.weldavia.tknew.videoclips.VideoWaterActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for all six tool buttons, and onClick tells them apart by view ID.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Valid only between onCreateView and onDestroyView, where it is set back to null.
     */
    private FragmentHomeBinding binding;
    /**
     * The pager and the dot container are copied out of the binding because the network callback
     * uses them later, outside onCreateView.
     */
    private ViewPager2 mViewPager2;
    private LinearLayout mIndicator;
    /**
     * One dot per poster. The array is created only once the poster list has arrived on the UI
     * thread.
     */
    private ImageView[] mIndicators;

    /**
     * Replaced with a new list on every successful response rather than appended to.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    /**
     * Request codes for selectVideo, one for each tool.
     */
    private static final int VIDEO_CUT = 1;
    /**
     * These values are read only by the switch in selectVideo, so they must stay distinct from one
     * another.
     */
    private static final int VIDEO_WATER = 2;
    private static final int VIDEO_SHIFT = 3;
    private static final int VIDEO_MIRROR = 4;
    private static final int VIDEO_ROTATE = 5;
    private static final int VIDEO_INVERT = 6;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        mViewPager2 = binding.viewPager2;
        mIndicator = binding.indicator;

        // The response handler builds the list first and touches views only inside the
        // runOnUiThread block.
        DataUtils.get("api/poster", new DataUtils.HttpCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                try {
                    // Each JSON object yields one ImageBean. A response of three objects gives a
                    // list of three, and later three dots.
                    imageBeanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws a JSONException if a key is missing, and that exception
                        // becomes the RuntimeException below.
                        String image = jsonObject.getString("image");
                        String pageId = jsonObject.getString("page_id");
                        String url = jsonObject.getString("url");

                        // 创建 ImageBean 对象并添加到 List<ImageBean> 中
                        ImageBean imageBean = new ImageBean(image, pageId, url);
                        imageBeanList.add(imageBean);
                    }

                    // 切换到主线程更新界面, unless the user has left the home screen by then
                    FragmentActivity activity = getActivity();
                    // getActivity returns null once the fragment is detached, and then no view is
                    // touched.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable runs later than the check above, so attachment is
                            // checked again before the pager is used.
                            if (!isAdded()) {
                                return;
                            }
                            // The adapter gets the parsed list directly, so the number of pages
                            // equals imageBeanList.size().
                            mViewPager2.setAdapter(new PosterAdapter(getActivity(), getActivity().getSupportFragmentManager(), getContext(),imageBeanList));

                            // The callback reads the mIndicators field when a page is selected,
                            // not when the callback is registered, so it sees the array built
                            // below.
                            mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    // Exactly one dot is lit. Selecting position 2 of 4 lights
                                    // index 2 and dims indices 0, 1 and 3.
                                    for (int i = 0; i < mIndicators.length; i++) {
                                        // 对选中的page设置对应下标的图片为被选中状态的图片
                                        mIndicators[i].setImageResource(position == i ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
                                    }
                                }


                            });

                            // Sized to the poster count, which keeps dot indices and page
                            // positions equal.
                            mIndicators = new ImageView[imageBeanList.size()];

                            // 创建一个指示器数量个图片显示view的数组
                            for (int i = 0; i < mIndicators.length; i++) {
                                mIndicators[i] = new ImageView(getActivity().getApplicationContext());

                                // 因为默认显示第一张，所以默认选中状态为第一张图片为被选中状态
                                mIndicators[i].setImageResource(i == 0 ? R.drawable.indicator_selected : R.drawable.indicator_unselected);

                                // LayoutParams sizes are in pixels. Each dot is 23 by 23 with 10
                                // pixels on each side, so it takes 43 pixels of width, and three
                                // posters need a 129-pixel row.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(23, 23);
                                params.setMargins(10, 0, 10, 0);

                                // 每次添加一个指示器添加到父控件中
                                mIndicator.addView(mIndicators[i], params);
                            }

                        }
                    });
                } catch (JSONException e) {
                    // A malformed response is rethrown unchecked instead of being skipped.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure is only logged, and the pager and dot row stay empty.
                e.printStackTrace();
            }
        });

        binding.btnCut.setOnClickListener(this);
        binding.btnWater.setOnClickListener(this);
        binding.btnShift.setOnClickListener(this);
        binding.btnMirror.setOnClickListener(this);
        binding.btnRotate.setOnClickListener(this);
        binding.btnInvert.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View view) {
        // A view whose ID matches none of the six buttons does nothing.
        int id = view.getId();
        if (id == R.id.btn_cut) {
            selectVideo(VIDEO_CUT);
        } else if (id == R.id.btn_shift) {
            selectVideo(VIDEO_SHIFT);
        } else if (id == R.id.btn_invert) {
            selectVideo(VIDEO_INVERT);
        } else if (id == R.id.btn_mirror) {
            selectVideo(VIDEO_MIRROR);
        } else if (id == R.id.btn_rotate) {
            selectVideo(VIDEO_ROTATE);
        } else if (id == R.id.btn_water) {
            selectVideo(VIDEO_WATER);
        }
    }

    public void selectVideo(int videoID) {
        // The album is limited to video items, and setCount(1) allows at most one selection.
        EasyPhotos.createAlbum(getActivity(), false, new MyImageEngine())
                .filter("video")
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // An empty selection shows a "video not selected" toast and starts
                        // nothing.
                        if (!paths.isEmpty()) {
                            // Only the first path is used, which matches the limit of one item.
                            String videoStr = paths.get(0);
                            // The tool activity receives the video as a file Uri, read back
                            // through the intent's data.
                            Uri videoUri = Uri.fromFile(new File(videoStr));
                            Intent intent = null;
                            // The constant chosen in onClick decides which tool activity opens.
                            switch (videoID) {
                                case VIDEO_CUT:
                                    intent = new Intent(getActivity(), VideoCutActivity.class);
                                    break;
                                case VIDEO_WATER:
                                    intent = new Intent(getActivity(), VideoWaterActivity.class);
                                    break;
                                case VIDEO_SHIFT:
                                    intent = new Intent(getActivity(), VideoShiftingActivity.class);
                                    break;
                                case VIDEO_MIRROR:
                                    intent = new Intent(getActivity(), VideoMirrorActivity.class);
                                    break;
                                case VIDEO_ROTATE:
                                    intent = new Intent(getActivity(), VideoRotateActivity.class);
                                    break;
                                case VIDEO_INVERT:
                                    intent = new Intent(getActivity(), VideoInvertActivity.class);
                                    break;
                                default:
                                    break;
                            }
                            intent.setData(videoUri);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "视频未选择!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the binding must not be used until onCreateView runs again.
        binding = null;
    }

    /**
     * An inner class, so each instance holds a reference to the enclosing fragment. Every load
     * method delegates to Glide using the context that EasyPhotos passes in.
     */
    public class MyImageEngine implements ImageEngine {

        @Override
        public void loadPhoto(@NonNull Context context, @NonNull String uri, @NonNull ImageView imageView) {
            // 使用 Glide 加载图片
            Glide.with(context)
                    .load(uri)
                    .into(imageView);
        }

        @Override
        public void loadGifAsBitmap(@NonNull Context context, @NonNull String gifUri, @NonNull ImageView imageView) {
            // 使用 Glide 加载 GIF 图片并显示 GIF 的第一帧
            Glide.with(context)
                    .asBitmap()
                    .load(gifUri)
                    .into(imageView);
        }

        @Override
        public void loadGif(@NonNull Context context, @NonNull String gifUri, @NonNull ImageView imageView) {
            // 使用 Glide 加载完整的 GIF 动画
            Glide.with(context)
                    .asGif()
                    .load(gifUri)
                    .into(imageView);
        }

        /**
         * Fetches the image over HttpURLConnection, so only URL schemes that java.net.URL handles
         * work. A MalformedURLException is an IOException, is caught, and makes the method return
         * null.
         */
        @Nullable
        @Override
        public Bitmap getCacheBitmap(@NonNull Context context, @NonNull String uri, int maxWidth, int maxHeight) throws Exception {
            // 加载图片并创建一个 Bitmap 对象
            Bitmap bitmap = null;
            try {
                URL url = new URL(uri);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // The stream is closed by try-with-resources, and the connection is released in
                // the finally block even when decoding throws.
                try (InputStream input = connection.getInputStream()) {
                    // decodeStream returns null when the bytes are not a decodable image, and the
                    // scaling step is then skipped.
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 调整图片大小
            if (bitmap != null) {
                // Scales to exactly maxWidth by maxHeight, ignoring aspect ratio. A 400×200 image
                // asked for at 100×100 becomes a squashed 100×100 bitmap.
                bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
            }

            return bitmap;
        }
    }
}
