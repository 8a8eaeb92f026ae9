/*
 * v and e pass straight through with the caller's tag; printStackTrace logs at error level under
 * the fixed Feed tag with the full throwable.
 */
package com.rss.util;

/**
 * The feed part's logging, over android.util.Log.
 */
public class Log {

    private static final String TAG = "Feed";

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void printStackTrace(Exception e) {
        android.util.Log.e(TAG, e.toString(), e);
    }
}
