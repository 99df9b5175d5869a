package com.garvolio.ky;

import android.app.Application;

import com.garvolio.ky.utils.SharePreferenceUtil;

/**
 * 应用入口
 */
public class BaseApplicaton extends Application {

    private static BaseApplicaton instance;

    public static BaseApplicaton getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every SharePreferenceUtil call, and BaseClient's upload URL, read the preferences set up here.
        SharePreferenceUtil.initSharePreferenceUtil(this);
    }
}
