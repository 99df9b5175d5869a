/*
 * Small view and network helpers; the network check delegates to CommonUtil.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        return CommonUtil.isNetworkAvailable(context);
    }

    /**
     * Hides the soft keyboard of the window the view is in.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no restriction on the hide, and the window token ties the request to the
        // view's window.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
