/*
 * Decides where the app goes after its splash screen, based on an app-state flag in a remote
 * config. requestConfig asks the primary server, and on a non-200 code, unparsable JSON or a
 * failed request it falls through to requestBackupConfig and then to requestCloudConfig. Whichever
 * step succeeds calls handleAppState or starts the next screen directly. State "1" opens
 * MainActivity, after a one-time privacy dialog on first launch; any other state opens WebActivity
 * with a URL from the config. A 6-second skip countdown and a 5-second timeout run alongside, and
 * both reuse the shared config field once it has been filled.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.a.a.j.a_2;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Gson.DataGson;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UserAgreementDialog;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // If config has not arrived yet, a click only cancels the timeout, so navigation then
        // waits for a request callback.
        switch (v.getId()) {
            case R.id.tv:

                if (CommonUtils.isFastClick()) {
                    return;
                }
                // 初始化启动新活动
                if (config != null) {
                    handleAppState(config.getData().getManage_app_state());
                }

                // 移除超时检测
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                break;
        }
    }

    /**
     * url1 and url2 are filled only by the cloud endpoint, and targetUrl is the one of them that
     * gets sent on.
     */
    private String url1, url2, targetUrl;
    /**
     * Fallback used when both cloud URLs are empty; it is updated from url1 or url2 after each
     * cloud response.
     */
    private String defaultUrl;
    private String appId;
    private String backupAppId;
    private String bmobAppId;
    private SharedPreferences prefs;
    private String phone;
    private String password;
    private String shareText;
    private TextView skipView;

    UserAgreementDialog privacyDialog;

    /**
     * Decremented before display, so the first tick, one second in, already shows 5.
     */
    private int countdown = 6;
    Timer timer = new Timer();

    private Handler handler;
    private Runnable timeoutRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 不是任务栈根且由桌面图标启动时，直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // The same "token" preferences file also holds the first-launch flag read in
        // handleAppState.
        prefs = getSharedPreferences("token", MODE_PRIVATE);
        phone = prefs.getString("phone", "");
        password = prefs.getString("password", "");

        appId = CommonUtils.getMetaData(SplashActivity.this, "SHOUYONG");
        backupAppId = CommonUtils.getMetaData(SplashActivity.this, "BEIYONG");
        bmobAppId = CommonUtils.getMetaData(SplashActivity.this, "BMOB");

        // The request is asynchronous, so the timers below start before any config exists.
        requestConfig(appId);

        startTimers(); // 初始化展示页面并启动定时器和超时检测
    }


    private void startTimers() {
        initViews();
        // 启动倒计时定时器
        timer.schedule(countdownTask, 1000, 1000);
        // 启动超时检测，双重保险
        handler = new Handler();
        // Acts only if config has been parsed by then; otherwise it does nothing and a request
        // callback must navigate.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // 超时后也执行跳转逻辑
                if (config != null) {
                    handleAppState(config.getData().getManage_app_state());
                }
            }
        };
        handler.postDelayed(timeoutRunnable, 5000);
    }

    private void initViews() {
        skipView = findViewById(R.id.tv);
        skipView.setOnClickListener(this);
    }

    /**
     * Runs on the Timer thread, so every view change is posted to the UI thread.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {//这个方法只接收一个Runnable的参数，Runnable位于java.lang包下面，是一个接口，里面只有一个方法：public void run();，这个方法必须要重写的。会将Runnable放到UI线程中去执行。


                @Override
                public void run() {  //这里执行更新ui
                    countdown--;
                    skipView.setText("跳过 " + countdown);
                    // Trace: ticks at seconds 1 to 6 show 5 down to 0. At second 7, countdown is
                    // -1, the text briefly reads "跳过 -1", and then the timer stops and the button
                    // is hidden.
                    if (countdown < 0) {
                        timer.cancel(); // 停止计时器
                        skipView.setVisibility(View.GONE); // 隐藏"跳过"按钮
                    }

                }
            });

        }
    };

    /**
     * First step of the config chain; every failure path hands off to the backup server with the
     * backup app id.
     */
    private void requestConfig(String appid) {
        Map<String, String> params = new HashMap<>();

        //添加参数
        params.put("appid", appid);


        //发起请求

        String url = "http://www.config-primary.example/index.php/Admin/interface/get";

        a_2 request = com.a.a.a_2.a(url)
                .a(params);
        request.a(new c_2() {

            @Override
            public void c(d_2<String> response) {
                //获取返回内容
                String content = response.a();
                Gson gson = new Gson();

                //Gson.fromJson(），网络Post的get，获取Json数据，直接用gson构架
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // getInt throws JSONException when "code" is missing or not a number, which
                    // also routes to the backup server.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The whole response body is mapped onto DataGson, and handleAppState
                        // reads its data section.
                        config = gson.fromJson(content, DataGson.class);
                        if (config != null) {
                            handleAppState(config.getData().getManage_app_state());
                        }
                    } else {

                        requestBackupConfig(backupAppId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestBackupConfig(backupAppId);
                }
            }

            //失败
            @Override
            public void b(d_2<String> response) {
                super.b(response);
                requestBackupConfig(backupAppId);

            }
        });
    }


    private DataGson config;

    /**
     * appState must be non-null. Whichever of the network callback, skip click or timeout arrives
     * first navigates and finishes the activity.
     */
    private void handleAppState(String appState) {
        // 找到并移除所有与这个handler相关的待处理消息
        // 这样可以防止在倒计时结束后，handler又触发一次跳转逻辑
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // Trace: state "1" with isFirst still true shows the privacy dialog; "1" with isFirst
        // false goes straight to MainActivity; any other value opens WebActivity.
        if (appState.equals("1")) {

            boolean first = prefs.getBoolean("isFirst", true);

            //判断是否第一次
            if (first) {
                privacyDialog = new UserAgreementDialog(this);
                showPrivacyDialog();

            } else {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();


            }

        } else {
            Intent intent = new Intent();
            // url1 wins unless it is an empty string, in which case url2 is sent even if it is
            // also empty.
            if (config.getData().getManage_app_url1().isEmpty()) {
                intent.putExtra("url", config.getData().getManage_app_url2());
            } else {
                intent.putExtra("url", config.getData().getManage_app_url1());
            }
            // Kept in a field so the cloud step can also send a share text.
            shareText = config.getData().getManage_app_share();
            intent.putExtra("share", config.getData().getManage_app_share());
            intent.putExtra("title", config.getData().getManage_app_name());
            intent.putExtra("from_bmob", config.getData().getManage_app_id());
            intent.putExtra("kfqq", config.getData().getKfqq());
            intent.setClass(SplashActivity.this, WebActivity.class);

            //跳转新页面
            startActivity(intent);
            finish();
        }

    }

    /**
     * The same dialog instance is reused by both privacy steps, and setListener replaces the
     * previous callbacks.
     */
    private void showPrivacyDialog() {
        privacyDialog.setData("个人信息保护指引", "1", "同意", "不同意", 1);
        privacyDialog.setListener(new UserAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree() {
                // commit writes synchronously, so the flag is saved before MainActivity starts and
                // later launches skip the dialog.
                prefs.edit().putBoolean("isFirst", false).commit();
                privacyDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDisagree() {
                showPrivacyRefuseDialog();
            }
        });
        privacyDialog.show();
    }

    // 第二个层级:拒绝协议时的对话框
    private void showPrivacyRefuseDialog() {
        // Here the "再次查看" button triggers onAgree, which reopens the first dialog rather than
        // accepting.
        privacyDialog.setData("您同意后我们才能为您提供服务", "如果你不同意，我们可能无法为你提供服务,软件将会退出", "再次查看", "不同意", 2);
        privacyDialog.setListener(new UserAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree() {
                showPrivacyDialog();
            }

            @Override
            public void onDisagree() {
                // Leaves without saving isFirst, so the dialog appears again on the next launch.
                finish();
            }
        });
        privacyDialog.show();
    }


    /**
     * Same request and parsing as requestConfig, but every failure falls through to the cloud
     * endpoint.
     */
    private void requestBackupConfig(String appid) {
        Map<String, String> params = new HashMap<>();

        //添加参数
        params.put("appid", appid);
        //发起请求

        String url = "http://config-backup.example/index.php/Admin/interface/get";

        a_2 request = com.a.a.a_2.a(url)
                .a(params);
        request.a(new c_2() {

            @Override
            public void c(d_2<String> response) {
                //获取返回内容
                String content = response.a();
                //Gson.fromJson(），网络Post的get，获取Json数据，直接用gson构架
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Gson gson = new Gson();
                        // 赋值 config 为成功解析后的对象
                        config = gson.fromJson(content, DataGson.class);

                        // 检查 config 是否被成功赋值
                        if (config != null) {
                            handleAppState(config.getData().getManage_app_state());
                        }
                    } else {
                        requestCloudConfig(bmobAppId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCloudConfig(bmobAppId);
                }
            }

            //失败
            @Override
            public void b(d_2<String> response) {
                super.b(response);
                requestCloudConfig(bmobAppId);

            }
        });
    }


    /**
     * Last step of the chain. It calls the cloud endpoint named by the BMOB metadata value and
     * navigates from the raw result.
     */
    public void requestCloudConfig(String bmobAppId) {

        AsyncCustomEndpoints ace = new AsyncCustomEndpoints();

        ace.callEndpoint(bmobAppId, new CloudCodeListener() {
            @Override
            public void done(Object object, BmobException e) {
                if (e == null) {
                    String result = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when "code" is absent, so such a response skips the
                        // early jump below.
                        int code = jsonObject.optInt("code");
                        url1 = jsonObject.optString("url1");
                        url2 = jsonObject.optString("url2");
                        // 优先使用url1，如果为空则使用url2
                        if (!TextUtils.isEmpty(url1)) {
                            targetUrl = url1;
                        } else if (!TextUtils.isEmpty(url2)) {
                            targetUrl = url2;
                        } else {
                            // 如果两个地址都为空，使用默认值
                            targetUrl = defaultUrl;

                        }
                        // With code 200 the app goes straight to WebActivity. Any other code, or a
                        // parse error, continues to the result check below.
                        if (code == 200) {
                            Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                            intent.putExtra("url", targetUrl);
                            intent.putExtra("share", shareText);
                            intent.putExtra("from_bmob", "from_bmob");
                            startActivity(intent);
                            finish();
                            return;


                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // 更新URL
                    if (!TextUtils.isEmpty(url1)) {
                        defaultUrl = url1;
                    } else if (!TextUtils.isEmpty(url2)) {
                        defaultUrl = url2;
                    }
                    // Trace: a plain "1" result is not a JSON object, so the parse above throws,
                    // the exception is caught, and this branch opens MainActivity.
                    if (result.equals("1")) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);

                        // 优先使用url1，如果为空则使用url2
                        if (!TextUtils.isEmpty(url1)) {
                            targetUrl = url1;
                        } else if (!TextUtils.isEmpty(url2)) {
                            targetUrl = url2;
                        } else {
                            // 如果两个地址都为空，使用默认值
                            targetUrl = defaultUrl;

                        }

                        intent.putExtra("url", targetUrl);
                        intent.putExtra("share", shareText);
                        intent.putExtra("from_bmob", "from_bmob");
                        //跳转新页面
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // No further fallback follows, so the activity stays on the splash screen
                    // after this message.
                    Toast.makeText(SplashActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
