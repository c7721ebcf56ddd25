package com.blankj.utilcode.util;

import android.content.Context;
import android.widget.Toast;

// Stand-in for blankj's ToastUtils: a(text) shows a short toast; the application context is
// found through ActivityThread.currentApplication().
public class d_2 {

    public static void a(CharSequence text) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
