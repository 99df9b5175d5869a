package com.garvolio.ky.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns "" when the key is absent. A present key goes to object.getString, and its
     * exceptions reach the caller.
     */
    public static String getString(String key, JSONObject object) throws Exception {
        String color = "";
        if (object.has(key)) {
            if (key == null) {
                return "";
            } else color = object.getString(key);
        }
        return color;
    }

    /**
     * A missing key yields -1, so a stored -1 looks the same as no value.
     */
    public static int getInt(String key, JSONObject object) throws Exception {
        int color = -1;
        if (object.has(key)) {
            color = object.getInt(key);
        }
        return color;
    }

    /**
     * A missing key returns null, but a present non-array value returns an empty array.
     */
    public static JSONArray getArray(String key, JSONObject object) throws Exception {
        JSONArray color = new JSONArray();
        if (object.has(key)) {
            try {
                color = object.getJSONArray(key);
            } catch (Throwable e) {
                return color;
            }
        } else {
            color = null;
        }
        return color;
    }

    /**
     * Missing keys give 0, 0L and false in the three getters below.
     */
    public static double getDouble(String key, JSONObject object) throws Exception {
        double color = 0;
        if (object.has(key)) {
            color = object.getDouble(key);
        }
        return color;
    }

    public static long getLong(String key, JSONObject object) throws Exception {
        long color = 0;
        if (object.has(key)) {
            color = object.getLong(key);
        }
        return color;
    }

    public static boolean getBoolean(String key, JSONObject object) throws Exception {
        boolean color = false;
        if (object.has(key)) {
            color = object.getBoolean(key);
        }
        return color;
    }

}
