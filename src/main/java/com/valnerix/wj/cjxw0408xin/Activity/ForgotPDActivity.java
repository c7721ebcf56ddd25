/*
 * Resets a forgotten password in two steps: the code button checks the typed phone number and
 * requests an SMS code, and the confirm button sends that code with the new password. A code
 * request answered with 200 starts a 60-second countdown on the code button through the inner
 * timer, which keeps the button unclickable until it ends, and onDestroy cancels that timer. Both
 * requests carry the app type read once in onCreate. The screen closes only when the reset request
 * answers with code 200.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Gson.Codegson;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPDActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView codeButton;
    /**
     * 手机号、验证码、新密码输入框
     */
    private EditText phoneEdit, codeEdit, passwordEdit;
    /**
     * Created in onCreate, started only after a 200 reply to the SMS request, and cancelled in
     * onDestroy.
     */
    private SendCodeTimer countDownTimer;

    private Intent intent;
    /**
     * App type read from MyApp and sent as the type parameter of both requests.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pd);
        type = MyApp.getAppType();
        intent = new Intent();
        initViews();
        // 60 000 ms in total with a 1 000 ms interval, so the button label counts down about one
        // second per tick.
        countDownTimer = new SendCodeTimer(60 * 1000, 1000);
    }

    private void initViews() {
        codeButton = findViewById(R.id.tv_yanzhengma);
        codeButton.setOnClickListener(this);

        phoneEdit = findViewById(R.id.edt_phone);
        passwordEdit = findViewById(R.id.edt_password);
        codeEdit = findViewById(R.id.edt_code);

        findViewById(R.id.bt_zhuce).setOnClickListener(this);
        findViewById(R.id.bt_guanbi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_guanbi: //关闭
                // Clicks that CommonUtils.isFastClick reports as too quick are ignored on each of
                // the three buttons.
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.bt_zhuce: //确认修改密码
                if (!CommonUtils.isFastClick()) {
                    resetPassword(phoneEdit.getText().toString());
                }
                break;
            case R.id.tv_yanzhengma: //验证码
                if (!CommonUtils.isFastClick()) {
                    String phone = phoneEdit.getText().toString();

                    // Checks run in order: empty, shorter than 11 characters, then the pattern.
                    // Longer input reaches isValidPhone and fails there, because matches must
                    // cover the whole string.
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    } else if (phone.length() < 11) {
                        Toast.makeText(this, "请输入您的正确格式手机号", Toast.LENGTH_SHORT).show();
                    } else if (isValidPhone(phone)) {
                        sendSmsCode(phone);
                    } else {
                        Toast.makeText(this, "请输入您的正确格式手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    private void resetPassword(String phone) {
        Map<String, String> params = new HashMap<>();
        // The phone is sent as typed. Only the code and the new password are checked here, code
        // first, and the first empty one stops with its own message before any request goes out.
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (!code.isEmpty()) {
            params.put("code", code);
        } else {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!password.isEmpty()) {
            params.put("pwd", password);
        } else {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        params.put("service", "App.User_User.Forget_pwd");
        params.put("phone", phone);
        params.put("type", type);

        com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                String data = response.a();
                try {
                    JSONObject object = new JSONObject(data);
                    // Only code 200 acts, closing the screen with a prompt to log in. Any other
                    // code, a missing code, or a reply that is not JSON leaves the screen open
                    // without a message.
                    int code = object.getInt("code");
                    if (code == 200) {
                        finish();
                        Toast.makeText(ForgotPDActivity.this, "修改成功，请登录", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(String phone) {

        Map<String, String> params = new HashMap<>();
        params.put("service", "App.User_User.Sms");
        params.put("phone", phone);
        params.put("type", type);
        params.put("forgetPwd", "1");

        // Sent to UrlConfig.apiUrlFallback, while the reset request goes to UrlConfig.apiBase.
        com.a.a.a_2.a(UrlConfig.apiUrlFallback).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                String data = response.a();
                try {
                    // Parsed only as a check: text that is not valid JSON is logged and dropped
                    // before Gson reads it.
                    new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                Codegson codegson = gson.fromJson(data, Codegson.class);
                // 200 starts the countdown and confirms the send, 400 shows the server's msg, and
                // any other code does nothing.
                if (codegson.getCode() == 200) {
                    countDownTimer.start();
                    Toast.makeText(ForgotPDActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                } else if (codegson.getCode() == 400) {
                    Toast.makeText(ForgotPDActivity.this, codegson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelled before the activity goes, so no later tick touches codeButton on a destroyed
        // screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 验证手机号
     */
    private boolean isValidPhone(String phone) {

        //11位电话号码
        String userMobile = "[1][3456789]\\d{9}";//电话以1开头，第二位数为3456789中的一个，共11位数

        // Example: 13812345678 matches; 12812345678 fails on its second digit, and a 12-digit
        // string fails because matches needs the whole input to fit.
        return phone.matches(userMobile);

    }

    /**
     * Inner, not static, so its callbacks can reach codeButton and getResources of the enclosing
     * activity.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds by integer division, e.g. 59 400 ms left gives
            // 重新发送59s. The button stays unclickable on every tick.
            codeButton.setClickable(false);
            codeButton.setText("重新发送" + millisUntilFinished / 1000 + "s");
            codeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        @Override
        public void onFinish() {
            // Clicks come back only when the countdown runs out. Cancelling the timer does not
            // reach this method.
            codeButton.setClickable(true);
            codeButton.setText("重新发送");
            codeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }
}
