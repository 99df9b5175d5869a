/*
 * Formats a count for display: below 100000 it is shown as is, otherwise in units of 10000 with
 * one decimal and 万, so 123456 gives "12.3万".
 */
package com.garvolio.ky.utils;

public class NumberUtil {

    public static String converString(int number) {
        String data = "";
        if (number < 100000) {
            data = String.valueOf(number);
        } else {
            double numd = number / 10000.0;
            data = String.format("%.1f", numd) + "万";
        }
        return data;
    }
}
