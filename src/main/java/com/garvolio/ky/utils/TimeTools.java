package com.garvolio.ky.utils;

import java.util.Locale;

public class TimeTools {

    /**
     * Milliseconds left as "HH:mm:ss"; a negative time shows as 00:00:00.
     */
    public static String getCountTimeByLong(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
