/*
 * Reads one string from the app's own manifest meta-data through PackageManager, and falls back to
 * an empty string when the package lookup fails.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The build channel, as the manifest meta-data UMENG_CHANNEL gives it.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup gives the empty string; if the key is absent,
            // Bundle.getString gives null instead.
            return "";
        }
    }
}
