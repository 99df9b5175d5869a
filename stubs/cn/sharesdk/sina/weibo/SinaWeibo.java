/*
 * Stand-in for ShareSDK: the Sina Weibo platform, known to the app by its name
 * (ShareSDK.getPlatform(NAME)).
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
