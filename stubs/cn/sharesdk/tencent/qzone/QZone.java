/*
 * Stand-in for ShareSDK: the QQ Zone (QZone) platform, known to the app by its name
 * (ShareSDK.getPlatform(NAME)).
 */
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
