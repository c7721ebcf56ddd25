/*
 * Registration screen: the user enters a phone number, asks for an SMS code, then submits the
 * phone, password and code. sendSms runs only after the number passes the length and pattern
 * checks and while the code button is clickable. A 200 reply starts SmsCountDownTimer, which keeps
 * the button unclickable for 60 seconds and relabels it every second. register checks for empty
 * fields and posts to the register service. On success it opens LoginActivity and closes this
 * screen; any other code shows the server's msg text. onDestroy cancels the timer.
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
import com.valnerix.wj.cjxw0408xin.Gson.ZhuCeGson;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView codeButton;
    private EditText phoneInput;
    private EditText passwordInput;
    /**
     * Created once in onCreate with a span of 60 000 ms and a tick every 1 000 ms. The same
     * instance is reused for every resend.
     */
    private SmsCountDownTimer countDownTimer;
    private String type;
    private EditText codeInput;
    /**
     * A single Intent serves the whole activity. register only sets its target class before
     * starting LoginActivity.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        countDownTimer = new SmsCountDownTimer(60000, 1000);
        type = MyApp.getAppType();
        intent = new Intent();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.bt_finish).setOnClickListener(this);
        phoneInput = findViewById(R.id.edt_phone);
        passwordInput = findViewById(R.id.edt_password);
        codeInput = findViewById(R.id.edt_code);
        codeButton = findViewById(R.id.bt_code);
        codeButton.setOnClickListener(this);
        findViewById(R.id.bt_registered).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back, code and register buttons, dispatched by view id. Each
        // branch runs only when CommonUtils.isFastClick lets the tap through.
        switch (v.getId()){
            case R.id.bt_finish:
                if (!CommonUtils.isFastClick()){
                    finish();
                }
                break;
            case R.id.bt_code:
                if (!CommonUtils.isFastClick()){
                    String phone = phoneInput.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        // Lengths under 11, and longer input that fails the pattern, get the
                        // format message.
                        if (phone.length() >= 11) {
                            if (isPhoneValid(phone)) {
                                // While the countdown runs the button is unclickable. A tap that
                                // reaches here then sends nothing and shows no message.
                                if (codeButton.isClickable()){
                                    sendSms(phone);
                                }
                            } else {
                                Toast.makeText(this, "请输入您的正确格式手机号", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入您的正确格式手机号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_registered:
                if (!CommonUtils.isFastClick()){
                    register();
                }
                break;
        }
    }

    private void register() {
        Map<String,String> map = new HashMap<>();
        // The checks run in phone, password, code order, and only the first empty field is
        // reported. Text made only of spaces passes, because the comparison is with the empty
        // string.
        final String code = codeInput.getText().toString();
        final String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (phone.equals("")){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else if (password.equals("")){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }else if (code.equals("")){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        }else {
            map.put("service", "App.User_User.Register");
            map.put("phone", phone);
            map.put("pwd", password);
            map.put("type",type);
            map.put("code", code);

            // Registration posts to UrlConfig.registerBase, while the SMS request goes to
            // UrlConfig.apiBase.
            com.a.a.a_2.a(UrlConfig.registerBase)
                    .a(map)
                    .a(new c_2() {
                        @Override
                        public void c(d_2<String> response) {
                            String json = response.a();
                            try {
                                JSONObject object = new JSONObject(json);
                                // This local code shadows the verification code read above. From
                                // here on, code means the reply's status.
                                int code = object.getInt("code");
                                if (code == 200){
                                    // The body is parsed a second time into ZhuCeGson and its code
                                    // is checked again. Both checks must give 200 before
                                    // LoginActivity opens.
                                    ZhuCeGson zhuCeGson = new Gson().fromJson(json, ZhuCeGson.class);
                                    if (zhuCeGson.getCode() == 200){
                                        Toast.makeText(RegisteredActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                                        intent.setClass(RegisteredActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else {
                                    // getString throws JSONException when msg is missing. That is
                                    // caught below, and no toast is shown.
                                    String msg = object.getString("msg");
                                    Toast.makeText(RegisteredActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void sendSms(String phone) {
        Map<String,String> map = new HashMap<>();

        map.put("service", "App.User_User.Sms");
        map.put("phone", phone);
        map.put("type", type);
        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        String json = response.a();
                        try {
                            JSONObject object = new JSONObject(json);
                            int code = object.getInt("code");
                            if (code == 200){
                                // The timer starts only after the server returns 200. A failed
                                // send leaves the button clickable for another try.
                                countDownTimer.start();
                                Toast.makeText(RegisteredActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            }else {
                                String msg = object.getString("msg");
                                Toast.makeText(RegisteredActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from changing codeButton after the
        // screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For example,
     * 13000000000 matches, while 12000000000 and 130000000001 do not. matches requires the whole
     * string to fit the pattern, so the length check in onClick only screens out short input
     * first.
     */
    private boolean isPhoneValid(String phoneNumber){
        String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9，"\\d{9}"代表后面是可以是0～9的数字，有9位。

        return phoneNumber.matches(telRegex);
    }
    /**
     * An inner class, so its callbacks can reach codeButton and the activity's resources.
     */
    class SmsCountDownTimer extends CountDownTimer {

        /**
         *
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick marks the button unclickable and shows the whole seconds left. For
            // example, 59 400 ms left becomes 59 by integer division.
            codeButton.setClickable(false);
            codeButton.setText("重新发送" + millisUntilFinished / 1000 + "s");
            codeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        @Override
        public void onFinish() {
            // At the end the button accepts taps again, and its label drops the seconds count.
            codeButton.setClickable(true);
            codeButton.setText("重新发送");
            codeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }
}
