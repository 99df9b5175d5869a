/*
 * Reads typed values from an org.json object with a fixed fallback when the key is absent: each
 * getter checks has(key) first and only then calls the matching JSONObject getter. Exceptions from
 * those getters reach the caller, except in getArray, which catches them.
 */
package com.garvolio.ky.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static String getString(String key, JSONObject object) throws Exception {
        String value = "";
        if (object.has(key)) {
            if (key == null) {
                return "";
            } else value = object.getString(key);
        }
        return value;
    }

    /**
     * An absent key yields -1, unlike getDouble and getLong, which fall back to 0.
     */
    public static int getInt(String key, JSONObject object) throws Exception {
        int value = -1;
        if (object.has(key)) {
            value = object.getInt(key);
        }
        return value;
    }

    /**
     * There are three outcomes: null when the key is absent, an empty array when the value cannot
     * be read as an array, and otherwise the stored array.
     */
    public static JSONArray getArray(String key, JSONObject object) throws Exception {
        JSONArray value = new JSONArray();
        if (object.has(key)) {
            try {
                value = object.getJSONArray(key);
            } catch (Throwable e) {
                return value;
            }
        } else {
            value = null;
        }
        return value;
    }

    public static double getDouble(String key, JSONObject object) throws Exception {
        double value = 0;
        if (object.has(key)) {
            value = object.getDouble(key);
        }
        return value;
    }

    public static long getLong(String key, JSONObject object) throws Exception {
        long value = 0;
        if (object.has(key)) {
            value = object.getLong(key);
        }
        return value;
    }

    public static boolean getBoolean(String key, JSONObject object) throws Exception {
        boolean value = false;
        if (object.has(key)) {
            value = object.getBoolean(key);
        }
        return value;
    }

}
