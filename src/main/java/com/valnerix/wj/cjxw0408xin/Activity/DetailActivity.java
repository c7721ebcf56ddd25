/*
 * Shows a web page in a JavaScript-enabled WebView. When started with extra "collect" equal to 1,
 * it also offers a collect button that posts the page's title and url with the stored login token.
 * onCreate keeps the url and title extras in fields so that collect can send them later. onClick
 * routes the back and collect buttons and ignores taps that CommonUtils.isFastClick flags. The
 * token and user_id come from the "token" shared-preferences file, and an empty token opens
 * LoginActivity instead of sending anything.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情: shows the article page of extra "url"; with extra "collect" 1 the article can be
 * collected, which needs a login.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the intent and read again by collect, so the collected entry names
     * the same page that is shown.
     */
    private String url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(title);
        findViewById(R.id.bt_finish).setOnClickListener(this);
        View collectButton = findViewById(R.id.bt_collect);
        // A missing extra defaults to 0, so only an explicit 1 enables collecting; any other value
        // hides the button with GONE, so it takes no layout space either.
        if (getIntent().getIntExtra("collect", 0) == 1) {
            collectButton.setOnClickListener(this);
        } else {
            collectButton.setVisibility(View.GONE);
        }

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to an
        // outside browser.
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
            case R.id.bt_collect: //收藏
                // Skipping fast taps keeps a quick double tap from collecting the same article
                // twice.
                if (!CommonUtils.isFastClick()) {
                    collect();
                }
                break;
        }
    }

    private void collect() {
        SharedPreferences preferences = getSharedPreferences("token", MODE_PRIVATE);
        String token = preferences.getString("token", "");
        // TextUtils.isEmpty treats both a missing key and a zero-length token as logged out; the
        // method returns here before any params are built.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(DetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(DetailActivity.this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Add");
        params.put("token", token);
        // Read from the same preferences file as the token; if there is no entry, it is sent as an
        // empty string.
        params.put("userid", preferences.getString("user_id", ""));
        params.put("type", MyApp.getAppType());
        params.put("title", title);
        params.put("url", url);

        com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                try {
                    // The JSONObject constructor throws JSONException unless the text from
                    // response.a() is a JSON object; the catch below only logs the trace, so no
                    // toast appears.
                    JSONObject object = new JSONObject(response.a());
                    // Any code other than 200 shows the server's msg; optString gives an empty
                    // string when msg is absent, and getInt throws into the catch when code is
                    // missing or not numeric.
                    if (object.getInt("code") == 200) {
                        Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DetailActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
