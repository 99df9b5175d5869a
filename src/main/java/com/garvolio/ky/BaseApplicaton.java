package com.garvolio.ky;

import android.app.Application;

import com.garvolio.ky.module.GlideImageLoader;
import com.garvolio.ky.service.DemoIntentService;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.ImagePicker;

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
        // The image picker's screens and ImagePickerAdapter show the chosen pictures through this loader.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        // Getui push: the service gets the client id (sent at login) and the messages and notifications.
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
    }
}
