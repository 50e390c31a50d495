/*
 * Puts HomeFragment straight into the window's content area; the activity has no layout file of
 * its own.
 */
package com.weldavia.tknew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldavia.tknew.main.home.HomeFragment;

/**
 * Main screen, opened by SplashActivity. It shows HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores HomeFragment itself and
        // replacing it again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment())
                    .commit();
        }
    }
}
