/*
 * Shows the app name from MyApp and the installed version name read from the PackageManager. A
 * back button finishes the screen unless CommonUtils.isFastClick flags the tap.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

/**
 * 关于我们: the app's name and version.
 */
public class OboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obout);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
            }
        });
        TextView nameText = findViewById(R.id.tv_app_name);
        TextView versionText = findViewById(R.id.tv_version);
        nameText.setText(MyApp.getAppName());
        try {
            // Flags 0 asks for no extra package details, since versionName is all that is needed.
            // If NameNotFoundException is thrown, the trace is logged and the version label keeps
            // whatever text the layout gave it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("版本号：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
