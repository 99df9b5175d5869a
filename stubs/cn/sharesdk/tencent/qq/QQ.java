/*
 * Stand-in for ShareSDK: the QQ platform, known to the app by its name
 * (ShareSDK.getPlatform(NAME)).
 */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
