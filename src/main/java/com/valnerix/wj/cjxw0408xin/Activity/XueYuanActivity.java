/*
 * Shows extra "title" as the heading and loads extra "html" in a JavaScript-enabled WebView. The
 * back button finishes the activity unless CommonUtils.isFastClick flags the tap.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

/**
 * 学院页面: shows the page of extra "html" under the title of extra "title".
 */
public class XueYuanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_yuan);
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
            }
        });

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links followed on the page open in this same WebView.
        webView.setWebViewClient(new WebViewClient());
        // The "html" extra goes to loadUrl, so it has to be a loadable address such as an http or
        // file URL, not raw markup.
        webView.loadUrl(getIntent().getStringExtra("html"));
    }
}
