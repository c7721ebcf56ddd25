/*
 * The launcher, standing in for the phone's home screen: boots the phone (stand-in server, proxy,
 * providers), starts the app's MAIN/LAUNCHER activity as Android does, then follows each activity
 * and dialog the app opens, printing its name and the texts on its screen, until the app waits for
 * its user. Run it with JUnitCore (README).
 */
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Phone.boot();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        while (next != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            print("activity " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            final Dialog before = shown;
            Phone.settle(() -> shadowOf(app).peekNextStartedActivity() != null
                    || ShadowDialog.getLatestDialog() != before);
            next = shadowOf(app).getNextStartedActivity();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != before && latest != null && latest.isShowing()) {
                shown = latest;
                print("dialog " + latest.getClass().getSimpleName(), latest.getWindow().getDecorView());
            }
        }
        System.out.println("waiting for the user");
    }

    private static void print(String what, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(what + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
