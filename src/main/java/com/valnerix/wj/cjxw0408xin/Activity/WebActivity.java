/*
 * Shows the page at extra "url" in a JavaScript-enabled WebView and sets the title only when extra
 * "title" is present. It offers a share button only when extra "share" is present, and a tap sends
 * that text through the system chooser as a plain-text ACTION_SEND intent.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

/**
 * Shows a web page (extra "url"), its title when one is given, and shares the "share" text.
 */
public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as a field because onClick builds the share intent later; its null check in onCreate
     * also decides whether the share button appears at all.
     */
    private String shareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        shareText = getIntent().getStringExtra("share");

        TextView titleText = findViewById(R.id.tv_title);
        // Without a title extra, the TextView keeps the text set in the layout.
        if (title != null) {
            titleText.setText(title);
        }
        findViewById(R.id.bt_finish).setOnClickListener(this);
        View shareButton = findViewById(R.id.bt_share);
        // A null share text hides the button with GONE and leaves it without a listener, so
        // onClick never sees bt_share when there is no text to send.
        if (shareText != null) {
            shareButton.setOnClickListener(this);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_finish:
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.bt_share: //分享
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // createChooser makes the system ask which app receives the text on each
                    // share, titled with the given chooser label.
                    startActivity(Intent.createChooser(intent, "分享到"));
                }
                break;
        }
    }
}
