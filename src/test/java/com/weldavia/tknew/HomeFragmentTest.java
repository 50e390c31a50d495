/*
 * Robolectric tests of the home screen. They cover poster pages and their indicator dots served by
 * a local test server, an empty poster list and an unreachable server, destroying the screen while
 * a poster request is still pending, and each tool button's route through the EasyPhotos album to
 * its editing activity. Each test builds MainActivity, which shows HomeFragment, and reads its
 * views by id.
 */
package com.weldavia.tknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager2.widget.ViewPager2;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.sun.net.httpserver.HttpServer;
import com.weldavia.tknew.videoclips.VideoCutActivity;
import com.weldavia.tknew.videoclips.VideoInvertActivity;
import com.weldavia.tknew.videoclips.VideoMirrorActivity;
import com.weldavia.tknew.videoclips.VideoRotateActivity;
import com.weldavia.tknew.videoclips.VideoShiftingActivity;
import com.weldavia.tknew.videoclips.VideoWaterActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * setup() runs create, start, resume and visible, so HomeFragment is attached and has issued
     * its poster request before the test continues.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the index of the dot drawn from indicator_selected, or -1 if there is none, and
     * fails if more than one dot is selected.
     */
    private static int selectedDot(LinearLayout indicator) {
        int selected = -1;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ImageView dot = (ImageView) indicator.getChildAt(i);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.indicator_selected) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void postersFillThePagerWithADotEachThatFollowsThePage() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity main = home();
            ViewPager2 pager = main.findViewById(R.id.view_pager2);
            LinearLayout indicator = main.findViewById(R.id.indicator);
            // Posters arrive asynchronously, so the test waits for the dots. It expects the
            // default test server to yield three posters.
            TestServer.await(() -> indicator.getChildCount() == 3);
            assertEquals(3, pager.getAdapter().getItemCount());
            assertEquals(0, selectedDot(indicator));
            // Passing false for smoothScroll switches pages at once, so the dot can be checked
            // with no animation to wait for.
            pager.setCurrentItem(2, false);
            assertEquals(2, selectedDot(indicator));
        }
    }

    @Test
    public void noPostersOrNoServerShowNone() throws Exception {
        File empty = File.createTempFile("posters", ".json");
        Files.write(empty.toPath(), "[]".getBytes());
        // The empty JSON array file given as --posters makes the server answer with no posters.
        try (TestServer server = new TestServer("--posters", empty.getPath())) {
            MainActivity main = home();
            ViewPager2 pager = main.findViewById(R.id.view_pager2);
            // The adapter is expected once the response is handled, even when the list is empty.
            TestServer.await(() -> pager.getAdapter() != null);
            assertEquals(0, pager.getAdapter().getItemCount());
            assertEquals(0, ((LinearLayout) main.findViewById(R.id.indicator)).getChildCount());
        }
        // The server is closed by now, so this request fails. The sleep gives it time, idling the
        // main looper runs anything posted, and no adapter or dots may appear.
        MainActivity main = home();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(((ViewPager2) main.findViewById(R.id.view_pager2)).getAdapter());
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void leavingBeforeThePostersArriveIsNoCrash() throws Exception {
        // The latch holds the poster response until the activity has been destroyed.
        CountDownLatch left = new CountDownLatch(1);
        HttpServer server = TestServer.serve("/api/poster", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "[]".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Catches uncaught exceptions from any thread, including a network callback thread. The
        // previous handler is restored in finally so later tests are unaffected.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Releases the held response after destroy, then waits and idles the main looper so
            // any late callback has run before the check.
            left.countDown();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            TestServer.stop(server);
        }
    }

    @Test
    public void eachToolButtonPicksAVideoFromTheAlbumAndOpensItsTool() throws Exception {
        // Two empty mp4 files in the public Movies folder give the album exactly two rows.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File first = new File(movies, "a.mp4");
        first.createNewFile();
        new File(movies, "b.mp4").createNewFile();
        int[] buttons = {R.id.btn_cut, R.id.btn_water, R.id.btn_shift, R.id.btn_mirror, R.id.btn_rotate, R.id.btn_invert};
        Class<?>[] tools = {VideoCutActivity.class, VideoWaterActivity.class, VideoShiftingActivity.class,
            VideoMirrorActivity.class, VideoRotateActivity.class, VideoInvertActivity.class};
        MainActivity main = home();
        // The loop runs one extra round. Its button index wraps back to btn_cut, and no row is
        // picked, to test the path where no video is chosen.
        for (int i = 0; i <= buttons.length; i++) {
            main.findViewById(buttons[i % buttons.length]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(EasyPhotosActivity.class.getName(), intent.getComponent().getClassName());
            EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, intent).setup().get();
            // The test treats child 1 of the album's root as the list and clicks child 0 to finish
            // picking.
            LinearLayout root = (LinearLayout) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
            ListView list = (ListView) root.getChildAt(1);
            assertEquals(2, list.getCount());
            ImageView thumbnail = (ImageView) ((LinearLayout) list.getAdapter().getView(0, null, list)).getChildAt(0);
            // The Glide target tag on the thumbnail shows that Glide was asked to load into it.
            assertNotNull(thumbnail.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
            if (i < buttons.length) {
                // The list order is not fixed, so the row holding a.mp4 is found from the first
                // item's path: row 0 if it matches, otherwise row 1.
                int row = ((Photo) list.getItemAtPosition(0)).path.equals(first.getPath()) ? 0 : 1;
                list.performItemClick(null, row, row);
            }
            root.getChildAt(0).performClick();
            intent = shadowOf(main).getNextStartedActivity();
            if (i < buttons.length) {
                assertEquals(tools[i].getName(), intent.getComponent().getClassName());
                // The tool must receive a.mp4 as a file Uri in the intent's data.
                assertEquals(Uri.fromFile(first), intent.getData());
            } else {
                // With nothing picked, no activity starts and a toast is shown instead.
                assertNull(intent);
                assertEquals("视频未选择!", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
