/*
 * Stand-in for the phone's own part, which Robolectric leaves out: it starts the stand-in server
 * and points the JVM's HTTP proxy at it, installs the content providers that the manifest
 * declares (as Android does before the app runs), and runs the main thread's queue until the
 * answers of the app's background requests have arrived.
 */
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

public class Phone {
    /** Starts the server (once per JVM), sets the proxy and installs the manifest's providers. */
    public static void boot() throws Exception {
        int port = Server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(
                    Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        }
    }

    /** Runs the main thread's queue until done holds or about ten seconds pass; returns done. */
    public static boolean settle(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
