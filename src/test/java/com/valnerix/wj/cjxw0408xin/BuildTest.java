package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valnerix.wj.cjxw0408xin.Activity.MainActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SplashActivity;
import com.xingj.wj.cjxw0408xin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Phone;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Before
    public void boot() throws Exception {
        Phone.boot();
    }

    @Test
    public void splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.tv));
    }

    @Test
    public void mainSwitchesThroughItsFiveTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottomNavigationBar);
        ViewGroup frame = main.findViewById(R.id.layFrame);
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (int c = 0; c < frame.getChildCount(); c++) {
                if (frame.getChildAt(c).getVisibility() == View.VISIBLE) shown++;
            }
            assertEquals("tab " + i, 1, shown);
        }
    }

    @Test
    public void everyActivityOfTheManifestCanBeCreated() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        assertTrue(activities.length >= 22);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
            assertNotNull(info.name, Robolectric.buildActivity(c).setup().get());
        }
    }
}
