package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's android.support.v7.app.AlertDialog: its Builder hands
 * everything on to the framework's android.app.AlertDialog.Builder.
 */
public class AlertDialog {

    /**
     * create() gives the framework's AlertDialog here, not the support library's.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
