package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.Activity.LoginActivity;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import stub.server.Phone;
import stub.server.Server;

/** What the UI tests do alike: gestures, taps, texts and requests to the stand-in server. */
final class Ui {
    /**
     * Wall-clock time of the last guarded tap or long press; 0 before the first, so the first one
     * never waits.
     */
    private static long lastTap;

    private Ui() {
    }

    /** Runs what the main looper has due. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with that id below the view. */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A tap guarded by CommonUtils.isFastClick, which reads the real clock and ignores a tap within
     * a second of the last: waits out what is left of 1.1 s since the last guarded tap, then taps.
     */
    static void guardedTap(View v) throws InterruptedException {
        waitOutTheGuard();
        v.performClick();
        // Stamped after the click, so never earlier than the time the guard read, and the next
        // wait covers the full second.
        lastTap = System.currentTimeMillis();
        idle();
    }

    /** A finger held on the view past the long-press time, then lifted; a tap it lets through passes the guard. */
    static void longPress(View v) throws InterruptedException {
        waitOutTheGuard();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the looper clock one second, past the long-press timeout, so the long-press
        // callback runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        lastTap = System.currentTimeMillis();
        idle();
    }

    private static void waitOutTheGuard() throws InterruptedException {
        // Example: last tap at 10000 ms, now 10400 ms, so it sleeps 700 ms; 1200 ms or more after
        // the tap, it does not sleep.
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
    }

    /** A pull-up that the server answers with an error for the service; true once the layout takes the next pull-up. */
    static boolean pullUpAnsweredWithError(View refreshLayout, String service) {
        Server.down.add(service);
        pull(refreshLayout, -300);
        // A cancelled drag starts no new load, so checking it again and again sends no extra
        // requests.
        boolean taken = Phone.settle(() -> pullAndCancel(refreshLayout, -300));
        Server.down.clear();
        return taken;
    }

    /**
     * Drags the refresh layout's content by dy px, down (dy > 0, refresh) from its top or up
     * (dy < 0, load more) from its end, and lets go; true if the content followed the finger.
     */
    static boolean pull(View refreshLayout, float dy) {
        return drag(refreshLayout, dy, MotionEvent.ACTION_UP);
    }

    /** The same drag, cancelled at the end: shows whether the layout takes it, starting nothing. */
    static boolean pullAndCancel(View refreshLayout, float dy) {
        return drag(refreshLayout, dy, MotionEvent.ACTION_CANCEL);
    }

    private static boolean drag(View layout, float dy, int end) {
        idle();
        View content = ((ViewGroup) layout).getChildAt(0);
        // The top for a pull down; for a pull up, 1 << 20 px, which lies past any end, so the
        // layout sees the content at that edge.
        content.scrollTo(0, dy > 0 ? 0 : 1 << 20);
        long t = SystemClock.uptimeMillis();
        float y = 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves, a quarter of dy apart: with dy = -300, y goes 325, 250, 175, 100.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 4, 0));
        }
        // Read while the finger is still down, since the release may move the content.
        boolean followed = content.getTranslationY() != 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, end, 10, y + dy, 0));
        idle();
        return followed;
    }

    /** Posts a service request (with the app's type) to the stand-in API server through the proxy; the answer. */
    static String post(String service, String... keyValues) throws IOException {
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last key. Only the values are URL-encoded.
        StringBuilder form = new StringBuilder("type=" + MyApp.getAppType() + "&service=" + service);
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConfig.apiBase).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // With \A as the delimiter, next() returns the whole body; an empty body throws
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Registers the phone with the code the stand-in SMS gateway sent it. */
    static void register(String phone, String pwd) throws IOException {
        post("App.User_User.Sms", "phone", phone);
        // The answer is only checked to contain "200" somewhere in its text.
        assertTrue(post("App.User_User.Register", "phone", phone, "pwd", pwd, "code", Server.lastCode(phone)).contains("200"));
    }

    /** Registers the phone and logs in on the login screen (taking the screen it opens). */
    static void logIn(String phone, String pwd) throws Exception {
        register(phone, pwd);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_password)).setText(pwd);
        guardedTap(login.findViewById(R.id.bt_login));
        assertTrue(Phone.settle(() -> login.isFinishing() && !prefs().getString("token", "").isEmpty()));
        // Takes the started activity off the shadow's queue, so a later getNextStartedActivity
        // does not return it.
        shadowOf(login).getNextStartedActivity();
    }

    /** The app's stored settings and login ("token"). */
    static SharedPreferences prefs() {
        // The file is named "token", the same as the login key stored in it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE);
    }
}
