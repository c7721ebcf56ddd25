/*
 * Collects free-text feedback and posts it with the app type and the stored user_id under the
 * service App.User_User.Feedback. onClick ignores taps that CommonUtils.isFastClick flags and
 * rejects empty text with a toast. Otherwise it hands the text to submit, whose callback closes
 * the screen only when the reply's code is 200.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 意见反馈: sends the typed text to the server.
 */
public class FanKuiActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in onCreate and read only when the submit button is tapped, so the text typed most
     * recently is what gets sent.
     */
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_kui);
        contentEdit = findViewById(R.id.edt_fankui);
        findViewById(R.id.bt_finish).setOnClickListener(this);
        findViewById(R.id.bt_tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_finish:
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.bt_tijiao: //提交
                if (!CommonUtils.isFastClick()) {
                    String content = contentEdit.getText().toString();
                    // Whitespace-only text is not empty to TextUtils.isEmpty, so it passes this
                    // check and is sent as typed.
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        submit(content);
                    }
                }
                break;
        }
    }

    private void submit(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.User_User.Feedback");
        params.put("type", MyApp.getAppType());
        // There is no login check here; without a stored user_id the field goes out as an empty
        // string.
        params.put("userid", getSharedPreferences("token", MODE_PRIVATE).getString("user_id", ""));
        params.put("content", content);

        com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                try {
                    JSONObject object = new JSONObject(response.a());
                    // Only code 200 finishes the activity, so after an error reply the typed text
                    // stays for another try. A missing or non-numeric code throws JSONException,
                    // which is only logged.
                    if (object.getInt("code") == 200) {
                        Toast.makeText(FanKuiActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(FanKuiActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
