/*
 * Checks under Robolectric that the manifest declares at least 22 activities and that each one can
 * be built and taken through setup. Phone.boot runs before every test.
 */
package com.valnerix.wj.cjxw0408xin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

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
    public void everyActivityOfTheManifestCanBeCreated() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(activities.length >= 22);
        for (ActivityInfo info : activities) {
            // Class.forName throws if a declared name has no class, and asSubclass throws if the
            // class is not an Activity; either exception fails the test.
            Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
            assertNotNull(info.name, Robolectric.buildActivity(c).setup().get());
        }
    }
}
