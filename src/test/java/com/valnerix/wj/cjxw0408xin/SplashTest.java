/*
 * Drives the splash screen through its start-up paths against the stub server. Depending on the
 * config, cloud and preference state it shows a consent dialog, opens MainActivity or opens
 * WebActivity. Each test edits the config or cloud answers in Server.data, launches SplashActivity
 * as the launcher would, and waits with Phone.settle for a dialog, a started activity or a toast.
 * Dialogs and buttons are found by the exact text they show.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnerix.wj.cjxw0408xin.Activity.MainActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SplashActivity;
import com.valnerix.wj.cjxw0408xin.Activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Phone;
import stub.server.Server;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void boot() throws Exception {
        Phone.boot();
        Server.reset();
    }

    private SplashActivity launch() {
        // The launcher action and category match how the system starts the app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static Dialog waitForDialog(Dialog before) {
        // Only a dialog other than before that is showing counts, so null accepts any showing
        // dialog.
        assertTrue(Phone.settle(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static Button button(Dialog dialog, String text) {
        // Buttons are TextViews, so the text search finds them too; the cast fails if the match is
        // some other TextView.
        return (Button) find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // The search is depth-first and returns the first TextView whose whole text matches
        // exactly, or null if none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent waitForStart(SplashActivity splash) {
        // peek leaves the started intent in place while waiting; the get after it removes the
        // intent, so the next call sees the next one.
        assertTrue(Phone.settle(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForConsentThenOpensMainAndRemembersIt() {
        SplashActivity splash = launch();
        Dialog privacy = waitForDialog(null);
        assertTrue(find(privacy.getWindow().getDecorView(), "个人信息保护指引") != null);
        // Agreeing starts MainActivity and finishes the splash screen.
        button(privacy, "同意").performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity second = launch();
        assertEquals(MainActivity.class.getName(), waitForStart(second).getComponent().getClassName());
        // The latest dialog is still the one from the first launch, so the second launch showed
        // none: the consent was stored.
        assertTrue(ShadowDialog.getLatestDialog() == privacy);
    }

    @Test
    public void refusingTwiceClosesTheAppAndLookingAgainShowsTheGuide() {
        SplashActivity splash = launch();
        Dialog dialog = waitForDialog(null);
        // The first refusal does not close the app; it shows a second message with a choice to
        // look again.
        button(dialog, "不同意").performClick();
        View decor = dialog.getWindow().getDecorView();
        assertTrue(find(decor, "您同意后我们才能为您提供服务") != null);
        // Looking again brings the guide back in the same dialog window.
        button(dialog, "再次查看").performClick();
        assertTrue(find(decor, "个人信息保护指引") != null);
        button(dialog, "不同意").performClick();
        // Refusing twice in a row finishes the splash screen.
        button(dialog, "不同意").performClick();
        assertTrue(splash.isFinishing());
        // The default is true, so this holds only if false was never stored: refusing saves no
        // consent.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE)
                .getBoolean("isFirst", true));
    }

    @Test
    public void unknownAppIdFallsBackToTheBackupServer() {
        JsonObject primary = Server.data.getAsJsonObject("config").getAsJsonObject("www.config-primary.example");
        // With the app's entry gone from the primary config, the dialog still appears, so the
        // backup config answered.
        primary.remove("cjxw0408xin");
        launch();
        Dialog privacy = waitForDialog(null);
        assertTrue(find(privacy.getWindow().getDecorView(), "个人信息保护指引") != null);
    }

    @Test
    public void configPagesThatAreNotJsonFallBackToTheNextSource() {
        JsonObject config = Server.data.getAsJsonObject("config");
        // With the primary config gone, the backup still leads to the dialog; with the backup gone
        // too, the cloud answer leads to MainActivity without a dialog.
        config.remove("www.config-primary.example"); // answers with an HTML page
        launch();
        assertTrue(find(waitForDialog(null).getWindow().getDecorView(), "个人信息保护指引") != null);
        config.remove("config-backup.example"); // the cloud function answers "1"
        assertEquals(MainActivity.class.getName(), waitForStart(launch()).getComponent().getClassName());
    }

    @Test
    public void cloudAnswerOpensOneWebPageAtItsFirstUrlAndItsFailureIsShown() {
        JsonObject config = Server.data.getAsJsonObject("config");
        config.getAsJsonObject("www.config-primary.example").remove("cjxw0408xin");
        // Both config sources lack the app's entry, so only the cloud answer decides.
        config.getAsJsonObject("config-backup.example").remove("cjxw0408xin_by");
        JsonObject answer = JsonParser.parseString("{\"code\":200,\"url1\":\"http://a.example/\",\"url2\":\"http://b.example/\"}")
                .getAsJsonObject();
        Server.data.getAsJsonObject("cloud").add("cjxw0408xin_bmob", answer);
        SplashActivity splash = launch();
        Intent web = waitForStart(splash);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://a.example/", web.getStringExtra("url"));
        assertTrue(splash.isFinishing());
        // Only one activity is started for the answer.
        assertNull(shadowOf(splash).getNextStartedActivity()); // one page, not a second one
        answer.addProperty("url1", "");
        // An empty url1 makes url2 the page that is opened.
        assertEquals("http://b.example/", waitForStart(launch()).getStringExtra("url"));

        Server.data.getAsJsonObject("cloud").remove("cjxw0408xin_bmob"); // the cloud call fails too
        launch();
        // With every source failing, the failure shows as a toast.
        assertTrue(Phone.settle(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anotherAppStateOpensTheConfiguredWebPage() {
        JsonObject app = Server.data.getAsJsonObject("config").getAsJsonObject("www.config-primary.example")
                .getAsJsonObject("cjxw0408xin");
        // A manage_app_state of "0" sends the app to WebActivity with url1 and the share value
        // taken from the config.
        app.addProperty("manage_app_state", "0");
        Intent web = waitForStart(launch());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app.get("manage_app_url1").getAsString(), web.getStringExtra("url"));
        assertEquals(app.get("manage_app_share").getAsString(), web.getStringExtra("share"));

        app.addProperty("manage_app_url1", "");
        // An empty manage_app_url1 falls back to manage_app_url2.
        assertEquals(app.get("manage_app_url2").getAsString(), waitForStart(launch()).getStringExtra("url"));
        // This path opens the page without showing the consent dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
