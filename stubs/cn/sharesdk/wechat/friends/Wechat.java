/*
 * Stand-in for ShareSDK: the WeChat (chats) platform, known to the app by its name
 * (ShareSDK.getPlatform(NAME)).
 */
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
