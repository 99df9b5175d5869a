package com.garvolio.ky.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    /**
     * @param view view 控件
     * @param msg  提示信息
     */
    public static void showMessage(View view, String msg) {
        // Snackbar.make needs a view inside a layout with a suitable parent; otherwise it throws
        // IllegalArgumentException.
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
