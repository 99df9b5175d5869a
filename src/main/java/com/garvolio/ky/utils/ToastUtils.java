package com.garvolio.ky.utils;

import android.widget.Toast;

import com.garvolio.ky.BaseApplicaton;

public class ToastUtils {

    /**
     * A short toast through the application context.
     */
    public static void showToast(String msg) {
        Toast.makeText(BaseApplicaton.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
