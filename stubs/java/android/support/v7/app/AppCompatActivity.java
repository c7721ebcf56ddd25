package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's android.support.v7.app.AppCompatActivity: an
 * android.app.Activity (through FragmentActivity) with getSupportFragmentManager(), whose
 * fragments follow its lifecycle.
 */
public class AppCompatActivity extends FragmentActivity {
}
