/*
 * Stand-in for ShareSDK: the WeChat Moments platform, known to the app by its name
 * (ShareSDK.getPlatform(NAME)).
 */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
