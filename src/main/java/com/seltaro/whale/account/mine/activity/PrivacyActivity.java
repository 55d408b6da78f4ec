/*
 * Loads an agreement page into a WebView. The same flag picks both the title and the URL string
 * resource, so the two always match; back on the TitleView finishes the screen.
 */
package com.seltaro.whale.account.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.weight.TitleView;

/**
 * Shows an agreement page: extra "app_agreement" 2 is the membership agreement, anything else the
 * privacy policy.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // getIntExtra returns 0 when the extra is absent, so a plain launch shows the privacy
        // page.
        boolean vip = getIntent().getIntExtra("app_agreement", 0) == 2;
        ((TextView) findViewById(R.id.tvTitle)).setText(vip ? "会员服务协议" : "隐私政策");
        ((TitleView) findViewById(R.id.head)).setOnBackClickListener(this::finish);
        ((WebView) findViewById(R.id.webView)).loadUrl(getString(vip ? R.string.url_vip_agreement : R.string.url_privacy));
    }
}
