/*
 * Stand-in for the Getui push SDK: a notification pushed to the device (title and content).
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
