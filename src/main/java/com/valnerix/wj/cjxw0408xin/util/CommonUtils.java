/*
 * Static helpers: a one-second double-tap guard whose last-call time is shared by every caller, a
 * lookup of manifest meta-data, and date formatting of today or of a seconds count.
 */
package com.valnerix.wj.cjxw0408xin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {
    // 两次点击间隔不能少于1000ms
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Starting at -1000 gives the first call a gap of at least 1000 ms, so it never counts as
     * fast.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True when called again within a second of the previous call.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // Updated even on a fast call, so taps at 5000, 5600 and 6200 ms return false, true, true:
        // each 600 ms gap is measured from the previous tap, not from the last accepted one.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * A meta-data value of the manifest's application element, as text.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key's null into the text "null", and numbers or
            // booleans into their text.
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Today, e.g. "2024年04月08日".
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /**
     * Seconds since 1970 as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(int seconds) {
        // The 1000L makes the product a long; in int, 1,700,000,000 * 1000 would overflow. The
        // output uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }
}
