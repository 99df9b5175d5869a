package com.garvolio.ky.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * Turns the server's "yyyy-MM-dd HH:mm:ss" time into epoch seconds (0 if it does not parse).
     */
    public static Long transForSecond(String dateStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            return 0L;
        }
    }
}
