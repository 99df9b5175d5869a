/*
 * Stand-in for RxTools' com.vondear.rxtools.RxDeviceTool: the device id from TelephonyManager.
 */
package com.vondear.rxtools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class RxDeviceTool {

    /** The IMEI (device id), or "" when the platform refuses it. */
    @SuppressWarnings("deprecation")
    public static String getDeviceIdIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }
}
