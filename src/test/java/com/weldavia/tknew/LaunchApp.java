/*
 * Runs the app's first launch end to end under Robolectric, printing each stage rather than
 * asserting. It gives the device an id, accepts the consent dialog, waits for the splash to hand
 * over, then opens the started screen and waits for its poster indicator. No stub server is
 * started here, so requests go wherever the tknew.server property already points.
 */
package com.weldavia.tknew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.tknew.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app from its launcher in Robolectric, agrees, and prints what it shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "launch-device");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog:\n" + ((TextView) dialog.findViewById(R.id.da_agreemment_content)).getText());
        dialog.findViewById(R.id.da_agreemment_ok).performClick();
        // The two-second idle lets main-thread work that the agree tap delayed run before the wait
        // begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The splash finishing marks the hand-over, so its next started intent is read only after
        // that.
        TestServer.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Registered as " + splash.getSharedPreferences("NB_FIRST_START", 0).getAll() + "; opening " + next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout dots = main.findViewById(R.id.indicator);
        // The print counts each indicator child as one poster, so a non-zero count means the
        // poster list arrived.
        TestServer.await(() -> dots.getChildCount() > 0);
        System.out.println("Home screen: " + dots.getChildCount() + " posters and the six tools");
    }
}
