/*
 * Maps a sex code to an int: "m" gives 1, "f" gives 2 and any other string gives 3, while a null
 * argument throws.
 */
package com.garvolio.ky.utils;

public class LoginRequestUtils {

    public static int sexdivide(String s) {
        int sex = 3;
        if (s.equals("m")) {
            sex = 1;
        } else if (s.equals("f")) {
            sex = 2;
        } else {
            sex = 3;
        }
        return sex;
    }

}
