/*
 * Lets the signed-in user post a comment. The token and user_id saved in the "token" preferences
 * are sent with the text to the shared API base URL as an "App.Comment_CURD.Add" call.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.a.a.j.a_2;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TianJiaActivity extends AppCompatActivity {

    private EditText contentEdit;
    private SharedPreferences prefs;
    private String token;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefs = getSharedPreferences("token", MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        setContentView(R.layout.activity_tian_jia);
        contentEdit = findViewById(R.id.et_contents);

        findViewById(R.id.bt_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; text made only of spaces is still submitted.
                if (!contentEdit.getText().toString().isEmpty()) {

                    submitComment();

                }
                else{
                    Toast.makeText(TianJiaActivity.this, "请输入评论", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.bt_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against repeated taps closing the screen more than once.
                if (CommonUtils.isFastClick()){
                    return;
                }
                finish();
            }
        });
    }

    // 提交评论
    private void submitComment() {

        String content = contentEdit.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CURD.Add");
        params.put("token", token);
        params.put("userid", userId);
        // The comment is tagged with the app type from MyApp, so it is filed under this app.
        params.put("type", MyApp.getAppType());
        params.put("content", content);

        String url = UrlConfig.apiBase;
        a_2 request = com.a.a.a_2.a(url)
                .a(params);
        // Only the success callback is overridden, so a failed request shows nothing to the user.
        request.a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                String content = response.a();
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    int code = jsonObject.getInt("code");
                    // The field is cleared only on code 200; any other code or a JSONException
                    // leaves the text for another try, with no message.
                    if (code == 200) {
                        contentEdit.setText("");
                        Toast.makeText(TianJiaActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });


    }


}
