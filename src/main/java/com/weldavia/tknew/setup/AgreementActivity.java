/*
 * Displays the user agreement page in a WebView that fills this screen, with a return icon that
 * simply finishes the activity.
 */
package com.weldavia.tknew.setup;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldavia.tknew.R;

public class AgreementActivity extends AppCompatActivity {
    private WebView mWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ImageView ivReturn = findViewById(R.id.iv_return);
        ivReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWv = findViewById(R.id.wv_agreement);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWv.setWebViewClient(new WebViewClient());
        // JavaScript, DOM storage and database storage are enabled so the page's scripts can run
        // and keep local state.
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.getSettings().setSaveFormData(true);
        mWv.getSettings().setDomStorageEnabled(true);
        mWv.getSettings().setDatabaseEnabled(true);
        mWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWv.loadUrl("https://app.sample-host.example/agreement.html");
    }
}
