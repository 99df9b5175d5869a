/*
 * Wraps android.util.Log behind one static switch: every logging method checks isShow before it
 * logs, so setShow(false) silences them all at once.
 */
package com.garvolio.ky.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Process-wide and starts enabled; a change affects all callers immediately.
     */
    private static boolean isShow = true;


    public static boolean isShow() {
        return isShow;
    }

    public static void setShow(boolean show) {
        LogUtil.isShow = show;
    }

    public static void i(String tag, String msg) {
        if (isShow) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isShow) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isShow) {
            Log.e(tag, msg);
        }
    }

    /**
     * Logs at error level under the fixed tag "all".
     */
    public static void all(String msg) {
        if (isShow) {
            Log.e("all", msg);
        }
    }

    public static void i(String msg) {
        if (isShow) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isShow) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isShow) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Both v and d end in e, so they log at error level under the "LogUtil" tag.
     */
    public static void v(String msg) {
        e(msg);
    }

    public static void d(String msg) {
        v(msg);
    }
}
