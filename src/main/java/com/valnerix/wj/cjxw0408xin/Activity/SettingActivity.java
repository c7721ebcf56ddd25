/*
 * Lets the user change name and sex and submits them with service "App.User_User.Alter_data".
 * onCreate reads token and user_id from the "token" preferences file and the app type from MyApp,
 * then binds the views. The sex dialog writes its choice into sexView, and the submit handler
 * later reads that text back. The submit handler checks token, then name, then sex, and sends the
 * request only when all three pass. A 200 answer saves the name under "user_user" and closes the
 * screen.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.blankj.utilcode.util.b_2;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面   用于变更个人信息
 */
public class SettingActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    private String token;
    private String userId;
    private String appType;
    private TextView sexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token, user id and app type are read once here and kept in fields, so a login made while
        // this screen is open is not seen until it is recreated.
        prefs = getSharedPreferences("token", MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        appType = MyApp.getAppType();
        setContentView(R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        sexView = findViewById(R.id.tv_xingbie);
        final EditText nameEdit = findViewById(R.id.edt_name);

        // The close button finishes the activity only when CommonUtils.isFastClick returns false.
        findViewById(R.id.bt_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
            }
        });
        findViewById(R.id.bt_xingbie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isFastClick()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    builder.setTitle("请选择性别");
                    final String[] sexs = new String[]{"男", "女"};
                    // Passing -1 leaves nothing preselected; the tapped index i picks 男 or 女 from
                    // sexs, and the dialog closes right after the text is set.
                    builder.setSingleChoiceItems(sexs, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sexView.setText(sexs[i]);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        findViewById(R.id.bt_xiugai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isFastClick()) {
                    // When b_2.a(token) returns true, no request is built and a login prompt
                    // string is passed to d_2.a instead.
                    if (!b_2.a(token)) {
                        Map<String, String> map = new HashMap<>();
                        // name is final because the success callback stores it in the preferences
                        // after the request returns.
                        final String name = nameEdit.getText().toString();
                        // The sex value comes only from sexView's text, so the dialog's choice
                        // reaches the request only through that view.
                        String sex = sexView.getText().toString();
                        map.put("service", "App.User_User.Alter_data");
                        map.put("token", token);
                        map.put("userId", userId);
                        map.put("type", appType);
                        // Name is checked before sex, so when both are empty only the user-name
                        // prompt is shown.
                        if (!TextUtils.isEmpty(name)) {
                            map.put("userName", name);
                            if (!TextUtils.isEmpty(sex)) {
                                map.put("sex", sex);
                                // The request is sent only from inside both checks, with service,
                                // token, userId, type, userName and sex all in the map.
                                com.a.a.a_2.<String>a(UrlConfig.apiBase).a(map).a(new c_2() {
                                    @Override
                                    public void c(d_2<String> response) {
                                        String body = response.a();
                                        try {
                                            JSONObject object = new JSONObject(body);
                                            int code = object.getInt("code");
                                            // Any code other than 200 leaves the screen open and
                                            // stores nothing; a body that isn't JSON or lacks an
                                            // integer "code" lands in the catch block.
                                            if (code == 200) {
                                                SharedPreferences.Editor edit = prefs.edit();
                                                edit.putString("user_user", name);
                                                // commit writes synchronously, so the new name is
                                                // saved before finish closes the screen.
                                                edit.commit();
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(SettingActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        com.blankj.utilcode.util.d_2.a("请先去登录");
                    }
                }
            }
        });
    }
}
