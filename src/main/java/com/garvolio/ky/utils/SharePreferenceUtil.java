/*
 * Keeps one static SharedPreferences handle and wraps typed reads, writes and removals on it, plus
 * the isFirst and isLogin flags. initSharePreferenceUtil must run before any other method, since
 * every one of them works on sp directly.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPrefence 工具类
 */
public class SharePreferenceUtil {

    /**
     * Public and shared by every caller, so reassigning it redirects all reads and writes.
     */
    public static SharedPreferences sp;

    /**
     * 初始化SharePreferenceUtil
     */
    public static void initSharePreferenceUtil(Context mContext) {
        // All values live in the private preferences file "garvolio".
        sp = mContext.getSharedPreferences("garvolio", Context.MODE_PRIVATE);
    }


    /**
     * Has the same effect as setIsLogin(true).
     */
    public static void LoginSuccess() {
        SharePreferenceUtil.setBooleanSP("isLogin", true);
    }

    public static SharedPreferences getSP() {
        return sp;
    }

    public static void setIsFirstOpen(boolean isFirstOpen) {
        SharePreferenceUtil.setBooleanSP("isFirst", isFirstOpen);
    }

    /**
     * Reports true until setIsFirstOpen(false) has been stored.
     */
    public static boolean isFirstOpen() {
        return SharePreferenceUtil.getBooleanSP("isFirst", true);
    }

    public static void setIsLogin(boolean isLogin) {
        SharePreferenceUtil.setBooleanSP("isLogin", isLogin);
    }

    public static boolean isLogin() {
        // Defaults to false when nothing has been stored.
        return SharePreferenceUtil.getBooleanSP("isLogin", false);
    }

    public static String getStringSP(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static int getIntSP(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * defaultValue is unboxed, so passing null throws.
     */
    public static boolean getBooleanSP(String key, Boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static void setStringSP(String key, String value) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread, and its success result is
        // ignored.
        editor.commit();
    }

    public static void setIntSP(String key, int value) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Pairs keys and values by index in one commit. values must be at least as long as keys, and
     * any extra values are ignored.
     */
    public static void setStringsSP(String[] keys, String[] values) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }

    public static void setBooleanSP(String key, boolean value) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void removeStringSP(String key) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * All removals go through one editor, so they are written in a single commit.
     */
    public static void removeStringsSP(String[] keys) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();

        for (int i = 0; i < keys.length; i++) {
            editor.remove(keys[i]);
        }
        editor.commit();
    }

    /**
     * remove deletes a key whatever its type, so this behaves exactly like removeStringSP.
     */
    public static void removeBooleanSP(String key) {
        if (sp == null) {
            sp = getSP();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

}
