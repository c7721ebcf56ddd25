package com.valnerix.wj.cjxw0408xin;

import android.app.Application;
import android.content.Context;

import com.valnerix.wj.cjxw0408xin.Gson.DaoMaster;
import com.valnerix.wj.cjxw0408xin.Gson.DaoSession;

/**
 * The application: keeps its context and the one greenDAO session, and names the app type sent
 * to the server.
 */
public class MyApp extends Application {
    /**
     * 应用类型，请求时作为 type 发送
     */
    private static final String APP_TYPE = "cjxw0408xin";
    /**
     * Set in onCreate, so getContext, getDaoSession and getAppName only work after it has run.
     */
    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows are lost.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "cjxw.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Context getContext() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static String getAppType() {
        return APP_TYPE;
    }

    /**
     * Returns the same value as getAppType.
     */
    public static String getType() {
        return APP_TYPE;
    }

    /**
     * The label the manifest gives the application.
     */
    public static String getAppName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
