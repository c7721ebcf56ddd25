/*
 * Signs a user in with phone and password. If the token preferences file still holds both a phone
 * and a password, that sign-in is tried at once in onCreate. A 200 reply stores the session fields
 * in the same file, removes the stored password, opens MainActivity and closes this screen, and a
 * 400 reply shows the server's message. Other buttons open the registration and password-reset
 * screens, and two back presses within two seconds exit the process.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Gson.ErrorGson;
import com.valnerix.wj.cjxw0408xin.Gson.LoginGson;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackTime = 0;

    private EditText phoneEdit, passwordEdit;
    private Intent intent;
    private String type;
    /**
     * Preferences file named token, read at startup and written after a successful login.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        preferences = getSharedPreferences("token", MODE_PRIVATE);
        String phone = preferences.getString("phone", "");
        String password = preferences.getString("password", "");
        intent = new Intent();
        type = MyApp.getAppType();

        // Auto sign-in runs only when both values are stored. The request is asynchronous, so
        // initViews still runs right after it.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            login(phone, password);
        }
        initViews();

    }

    private void initViews() {
        phoneEdit = findViewById(R.id.edt_phone);
        passwordEdit = findViewById(R.id.edt_password);

        findViewById(R.id.bt_finish).setOnClickListener(this);
        findViewById(R.id.bt_wangjimima).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_registered).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_finish: //关闭
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.bt_login: //登录
                if (!CommonUtils.isFastClick()) {
                    String phone = phoneEdit.getText().toString();
                    String password = passwordEdit.getText().toString();
                    login(phone, password);
                }
                break;
            case R.id.bt_registered: //注册
                if (!CommonUtils.isFastClick()) {
                    // The one Intent field is reused, and setClass changes its target before each
                    // start.
                    intent.setClass(LoginActivity.this, RegisteredActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_wangjimima: //忘记密码
                if (!CommonUtils.isFastClick()) {
                    intent.setClass(LoginActivity.this, ForgotPDActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void login(String phone, String pd) {
        Map<String, String> params = new HashMap<>();

        // An empty phone or password shows a prompt and sends nothing. The phone format is not
        // checked here.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pd)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            params.put("service", "App.User_User.Login");
            params.put("type", type);
            params.put("phone", phone);
            params.put("pwd", pd);

            com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
                @Override
                public void c(d_2<String> response) {
                    String data = response.a();
                    Gson gson = new Gson();

                    try {
                        JSONObject object = new JSONObject(data);
                        // The code is read from the raw JSON first, so the reply is mapped to
                        // LoginGson on 200 and to ErrorGson on 400. Other codes, and text that is
                        // not JSON, are ignored.
                        int code = object.getInt("code");

                        if (code == 200) {
                            LoginGson login = gson.fromJson(data, LoginGson.class);
                            if (login.getCode() == 200) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("phone", phone);
                                // The password key is removed, so the next launch skips auto
                                // sign-in unless it is written again.
                                editor.remove("password");
                                editor.putString("token", login.getData().getToken());
                                editor.putString("user_id", login.getData().getUser_id());
                                editor.putString("user_user", login.getData().getUser_user());
                                editor.putString("user_phone", login.getData().getUser_phone());
                                // commit writes synchronously, so the token is stored before
                                // MainActivity starts.
                                editor.commit();

                                intent.setClass(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (code == 400) {
                            ErrorGson errorGson = gson.fromJson(data, ErrorGson.class);
                            if (errorGson.getCode() == 400) {
                                Toast.makeText(LoginActivity.this, errorGson.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Example: a release at 10 000 ms with the last at 0 is more than 2000 ms apart, so the
        // hint shows and 10 000 is kept. A release at 11 500 is only 1 500 ms later and exits the
        // process.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            final long newBackTime = System.currentTimeMillis();
            if (newBackTime - lastBackTime > 2000) {
                Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackTime = newBackTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);

    }
}
