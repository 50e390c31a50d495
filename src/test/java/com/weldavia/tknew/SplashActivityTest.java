package com.weldavia.tknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weldavia.tknew.setup.AgreementActivity;
import com.weldavia.tknew.setup.PrivacyActivity;
import com.weldavia.tknew.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences start;

    @Before
    public void setUp() {
        // NB_FIRST_START is the file whose FIRST_START, USER_ID, USER_NAME and OAID keys the tests
        // check.
        start = context.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
    }

    /** A new start of the app on a device with the given id: the splash with its dialog. */
    private SplashActivity launch(String deviceId) {
        start.edit().clear().commit();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Taps agree, as a person would, well after any earlier tap, and lets the 2 s delay pass. */
    private static void agree(Dialog dialog) throws InterruptedException {
        // 600 ms is longer than ClickHelper's 500 ms interval, so a tap it debounces still counts
        // right after the previous launch's tap.
        Thread.sleep(600);
        dialog.findViewById(R.id.da_agreemment_ok).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static Spanned dialogText() {
        return (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.da_agreemment_content)).getText();
    }

    @Test
    public void laterStartOpensMainWithTheSixTools() {
        // With FIRST_START already false, the test expects the splash to go straight to
        // MainActivity with no tap.
        start.edit().putBoolean("FIRST_START", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[] {R.id.btn_cut, R.id.btn_water, R.id.btn_shift, R.id.btn_mirror, R.id.btn_rotate, R.id.btn_invert}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void agreeRegistersNewDevicesAndRestoresKnownOnes() throws Exception {
        try (TestServer server = new TestServer()) {
            // One server serves all three launches, so device-a, seen again, must get its id 1
            // back instead of a new id 3.
            String[][] cases = {{"device-a", "1"}, {"device-b", "2"}, {"device-a", "1"}};
            for (String[] c : cases) {
                SplashActivity splash = launch(c[0]);
                assertTrue(dialogText().toString().contains("《用户协议》与《隐私政策》"));
                agree(ShadowDialog.getLatestDialog());
                TestServer.await(splash::isFinishing);
                assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
                // Each pair's second value is expected as both USER_ID and USER_NAME, and the
                // device id is expected back as the stored OAID.
                assertFalse(start.getBoolean("FIRST_START", true));
                assertEquals(c[1], start.getString("USER_ID", null));
                assertEquals(c[1], start.getString("USER_NAME", null));
                assertEquals(c[0], start.getString("OAID", null));
            }
        }
    }

    @Test
    public void noUsableIdOrDisagreeFinishesWithNothingStored() throws Exception {
        // A null id reaches OnSupport as unsupported, so OaidHelper hands nothing on. For both ids
        // the test expects the splash to close with no next screen and no FIRST_START key.
        for (String id : new String[] {null, "00000000-0000"}) {
            SplashActivity splash = launch(id);
            agree(ShadowDialog.getLatestDialog());
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(start.contains("FIRST_START"));
        }
        SplashActivity splash = launch("device-c");
        // Cancel needs no server or delay and must also leave nothing stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.da_agreemment_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(start.contains("FIRST_START"));
    }

    @Test
    public void failedAddKeepsTheDialogAndStoresNothing() throws Exception {
        int[] adds = {0};
        // The lookup answers with last ids but null data, and every add answers 500, so
        // registration can only fail at the add step.
        HttpServer server = TestServer.serve("/api/member", exchange -> {
            byte[] body = "{\"lastId\":\"5\",\"lastName\":\"7\",\"data\":null}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/api/addmember", exchange -> {
            adds[0]++;
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            SplashActivity splash = launch("device-d");
            agree(ShadowDialog.getLatestDialog());
            // The add call happens on a network thread, so the test waits for the counter, sleeps
            // briefly so the reply can arrive, then idles the main looper to run anything posted
            // back.
            TestServer.await(() -> adds[0] == 1);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            // A failed add must leave the splash open with its dialog still showing and no key
            // written.
            assertFalse(splash.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(start.contains("FIRST_START"));
        } finally {
            TestServer.stop(server);
        }
    }

    @Test
    public void reviewStatusFollowsTheServerSwitch() throws Exception {
        SharedPreferences shop = context.getSharedPreferences("SHOP_STATUES", Context.MODE_PRIVATE);
        // Trace of the expected CODE: "1" gives true, "0" gives false, and null starts no server,
        // so requests hit the dead port DOWN and CODE must still be written as false.
        for (String option : new String[] {"1", "0", null}) {
            shop.edit().clear().commit();
            TestServer server = option == null ? null : new TestServer("--adnet", option);
            launch("device-e");
            TestServer.await(() -> shop.contains("CODE"));
            assertEquals("1".equals(option), shop.getBoolean("CODE", false));
            if (server != null) {
                server.close();
            }
        }
        // A 200 reply with an empty body must also count as off.
        HttpServer server = TestServer.serve("/api/adnet", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        try {
            shop.edit().clear().commit();
            launch("device-e");
            TestServer.await(() -> shop.contains("CODE"));
            assertFalse(shop.getBoolean("CODE", true));
        } finally {
            TestServer.stop(server);
        }
    }

    @Test
    public void linksOpenTheAgreementAndPrivacyPages() {
        SplashActivity splash = launch("device-f");
        ClickableSpan[] links = dialogText().getSpans(0, dialogText().length(), ClickableSpan.class);
        // The two links are expected in text order, agreement first and then privacy, matching the
        // pages, urls and webViews arrays.
        assertEquals(2, links.length);
        Class<?>[] pages = {AgreementActivity.class, PrivacyActivity.class};
        String[] urls = {"https://app.sample-host.example/agreement.html", "https://app.sample-host.example/privacy.html"};
        int[] webViews = {R.id.wv_agreement, R.id.wv_privacy};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(splash.getWindow().getDecorView());
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // The started intent is used to build the page, so the URL check covers what that page
            // loads from it.
            android.app.Activity page = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), intent).setup().get();
            assertEquals(urls[i], shadowOf((android.webkit.WebView) page.findViewById(webViews[i])).getLastLoadedUrl());
            // The back arrow must close each page.
            page.findViewById(R.id.iv_return).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
