/*
 * Shows short or long toasts, either on a given Context or on the application instance.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.widget.Toast;

import com.garvolio.ky.BaseApplicaton;

public class ToastUtil {

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A short toast for callers without a Context.
     */
    public static void ShortToast(String msg) {
        // Goes through the application instance, so the caller needs no Context of its own.
        showShort(BaseApplicaton.getInstance(), msg);
    }
}
