/*
 * Deletes everything inside the internal and external cache folders while keeping the folders
 * themselves.
 */
package com.valnerix.wj.cjxw0408xin.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders.
 */
public class CacheCleaner {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can be null when shared storage is unavailable; deleteContents
        // returns at once on null.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory; a plain file
        // returns straight from the recursive call and is then deleted.
        for (File file : dir.listFiles()) {
            deleteContents(file);
            file.delete();
        }
    }
}
