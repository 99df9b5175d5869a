/*
 * Starts a third-party login through ShareSDK for WeChat, QQ or Sina Weibo. Each entry point
 * fetches the platform, attaches the caller's listener and hands the platform to authorize. The
 * user's data or the error reaches the caller only through that listener, so it must be set before
 * authorize runs.
 */
package com.garvolio.ky.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class LoginSDKUtils {
    //微信登录
    public static void wechatLogin(PlatformActionListener listener) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(listener); //设置事件回调
        wechat.SSOSetting(false); //设置false表示使用SSO授权方式
        authorize(wechat);
    }

    public static void qqLogin(PlatformActionListener listener) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener); //设置事件回调
        qq.SSOSetting(false); //设置false表示使用SSO授权方式
        authorize(qq);
    }

    public static void weiboLogin(PlatformActionListener listener) {
        Platform xinlang = ShareSDK.getPlatform(SinaWeibo.NAME);
        xinlang.setPlatformActionListener(listener); //设置事件回调
        xinlang.SSOSetting(false); //设置false表示使用SSO授权方式
        authorize(xinlang);
    }

    /**
     * A still-valid authorization is removed first, so every call asks the user to authorize
     * again; showUser(null) then requests the current user's profile.
     */
    private static void authorize(Platform plat) {
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.showUser(null);
    }

}
