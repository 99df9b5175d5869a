/*
 * Stand-in for ShareSDK: the signed-in account of a platform, from the seed's device setting
 * "account" (userId, userName, userIcon, userGender, token).
 */
package cn.sharesdk.framework;

import com.google.gson.JsonObject;

public class PlatformDb {
    private JsonObject account;

    void set(JsonObject account) {
        this.account = account;
    }

    boolean isValid() {
        return account != null;
    }

    private String text(String key) {
        return account != null && account.has(key) ? account.get(key).getAsString() : null;
    }

    public String getUserId() {
        return text("userId");
    }

    public String getUserName() {
        return text("userName");
    }

    public String getUserIcon() {
        return text("userIcon");
    }

    public String getUserGender() {
        return text("userGender");
    }

    public String getToken() {
        return text("token");
    }
}
