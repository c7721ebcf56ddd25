/*
 * Robolectric tests walk through the account screens: registration with an SMS code, login,
 * forgotten password, profile settings and logout. Each test starts from Phone.boot and
 * Server.reset, drives the activities by typing text and tapping views, follows started intents
 * into the next activity, and checks toasts, saved preferences and what the stub server recorded,
 * such as the last code it issued for a phone. Server replies arrive later, so checks after a
 * request wait through Phone.settle instead of reading the result at once.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valnerix.wj.cjxw0408xin.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.Activity.ForgotPDActivity;
import com.valnerix.wj.cjxw0408xin.Activity.LoginActivity;
import com.valnerix.wj.cjxw0408xin.Activity.MainActivity;
import com.valnerix.wj.cjxw0408xin.Activity.RegisteredActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SettingActivity;
import com.xingj.wj.cjxw0408xin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Eleven digits starting with 1 pass the app's phone format check, while the seven-digit value
     * used below fails it.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void boot() throws Exception {
        Phone.boot();
        Server.reset();
    }

    @Test
    public void registerSendsCodeCountsDownAndRegisters() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.bt_registered);
        Activity a = open(login, RegisteredActivity.class);
        TextView codeButton = a.findViewById(R.id.bt_code);
        type(a, R.id.edt_phone, PHONE);
        tap(a, R.id.bt_code);
        toast("发送成功");
        String code = Server.lastCode(PHONE);
        // One second of main-looper time moves the countdown one step, from 60 to 59, and the
        // button stops taking taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送59s", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());
        tap(a, R.id.bt_code); // refused while counting down: no second code goes out
        // The wait gives a request sent by mistake time to reach the server, so the unchanged code
        // below really shows the tap was refused.
        Thread.sleep(500);
        idle();
        assertEquals(code, Server.lastCode(PHONE));
        // Sixty more seconds end the countdown: the label drops the seconds and the button takes
        // taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
        type(a, R.id.edt_password, "pw1");
        type(a, R.id.edt_code, code);
        tap(a, R.id.bt_registered);
        toast("注册成功，请登录");
        // Success returns to login and closes the register screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerNamesWhatIsWrong() throws Exception {
        Activity a = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        tap(a, R.id.bt_code);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.bt_registered);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_phone, "1380000");
        tap(a, R.id.bt_code);
        assertEquals("请输入您的正确格式手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_phone, PHONE);
        tap(a, R.id.bt_registered);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_password, "pw1");
        tap(a, R.id.bt_registered);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A code is issued first so that the failure comes from the mismatch, not from no code
        // having been sent.
        post("App.User_User.Sms", "phone", PHONE);
        type(a, R.id.edt_code, "000000"); // codes run 100000..999999
        tap(a, R.id.bt_registered);
        toast("验证码错误");
        // Registering the phone directly on the server, then fetching a fresh valid code, isolates
        // the already-registered reply.
        register(PHONE, "pw0");
        post("App.User_User.Sms", "phone", PHONE);
        type(a, R.id.edt_code, Server.lastCode(PHONE));
        tap(a, R.id.bt_registered);
        toast("该手机号已注册");
    }

    @Test
    public void loginStoresTheUserAndOpensMain() throws Exception {
        register(PHONE, "pw1");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edt_phone, PHONE);
        type(a, R.id.edt_password, "pw1");
        tap(a, R.id.bt_login);
        assertTrue(Phone.settle(a::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences p = prefs();
        for (String key : new String[]{"token", "user_id", "user_user"}) {
            assertFalse(key, p.getString(key, "").isEmpty());
        }
        assertEquals(PHONE, p.getString("user_phone", ""));
        assertEquals(PHONE, p.getString("phone", ""));
        assertFalse(p.contains("password")); // the token keeps the login, the password is not stored
    }

    @Test
    public void loginNamesWhatIsWrongAndLinksOn() throws Exception {
        register(PHONE, "pw1");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.bt_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_phone, PHONE);
        tap(a, R.id.bt_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the login screen open and leaves no token behind.
        type(a, R.id.edt_password, "pw2");
        tap(a, R.id.bt_login);
        toast("密码错误");
        assertFalse(a.isFinishing());
        assertEquals("", prefs().getString("token", ""));
        tap(a, R.id.bt_wangjimima);
        open(a, ForgotPDActivity.class);
    }

    @Test
    public void forgottenPasswordResetsIt() throws Exception {
        register(PHONE, "old");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.bt_wangjimima);
        Activity a = open(login, ForgotPDActivity.class);
        type(a, R.id.edt_phone, PHONE);
        tap(a, R.id.tv_yanzhengma);
        toast("发送成功");
        type(a, R.id.edt_code, Server.lastCode(PHONE));
        type(a, R.id.edt_password, "new");
        tap(a, R.id.bt_zhuce);
        assertTrue(Phone.settle(a::isFinishing));
        assertEquals("修改成功，请登录", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, PHONE);
        type(login, R.id.edt_password, "old");
        tap(login, R.id.bt_login);
        toast("密码错误");
        type(login, R.id.edt_password, "new");
        tap(login, R.id.bt_login);
        assertTrue(Phone.settle(login::isFinishing));
    }

    @Test
    public void forgottenPasswordChecksThePhone() throws Exception {
        Activity a = Robolectric.buildActivity(ForgotPDActivity.class).setup().get();
        tap(a, R.id.tv_yanzhengma);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_phone, "1380000");
        tap(a, R.id.tv_yanzhengma);
        assertEquals("请输入您的正确格式手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_phone, PHONE);
        tap(a, R.id.tv_yanzhengma);
        toast("该手机号未注册");
        assertNull(Server.lastCode(PHONE));
    }

    @Test
    public void settingsSaveNameAndSex() throws Exception {
        logIn(PHONE, "pw1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4);
        tap(main, R.id.bt_shezhi);
        Activity a = open(main, SettingActivity.class);
        type(a, R.id.edt_name, "小王");
        tap(a, R.id.bt_xingbie);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_xingbie)).getText().toString());
        tap(a, R.id.bt_xiugai);
        assertTrue(Phone.settle(a::isFinishing));
        assertEquals("小王", prefs().getString("user_user", ""));
        assertTrue(post("App.User_User.Login", "phone", PHONE, "pwd", "pw1").contains("\"user_user\":\"小王\""));
        Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(next, 4);
        assertEquals("小王", ((TextView) next.findViewById(R.id.tv_name1)).getText().toString());
    }

    @Test
    public void settingsNameWhatIsMissing() throws Exception {
        // Login is checked before the name, and the name before the sex, so each message shows
        // with only the earlier fields filled.
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        type(a, R.id.edt_name, "小王");
        tap(a, R.id.bt_xiugai);
        assertEquals("请先去登录", ShadowToast.getTextOfLatestToast());
        logIn(PHONE, "pw1");
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a, R.id.bt_xiugai);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_name, "小王");
        tap(a, R.id.bt_xiugai);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        logIn(PHONE, "pw1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4);
        tap(main, R.id.bt_login);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A guarded tap on the activity's view with that id. */
    private static void tap(Activity a, int id) throws InterruptedException {
        guardedTap(a.findViewById(id));
    }

    /**
     * Clicks child i of the bottom bar, 4 being the fifth, then idles so the tab's pending work
     * runs before the next lookup.
     */
    private static void tab(Activity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildAt(i).performClick();
        idle();
    }

    private static void toast(String text) {
        // Toasts follow server replies, so this waits until the latest toast matches; the expected
        // text labels a failure.
        assertTrue(text, Phone.settle(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Checks that the last started intent targets cls, then builds that activity from the same
     * intent so its extras carry over.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
