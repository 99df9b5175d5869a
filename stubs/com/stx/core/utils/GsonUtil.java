/*
 * Stand-in for com.stx.core.utils.GsonUtil: a plain Gson.
 */
package com.stx.core.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static Gson newGson() {
        return new Gson();
    }
}
