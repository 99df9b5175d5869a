/*
 * Stand-in for ShareSDK: a sign-in and share platform. Authorising (showUser) completes with the
 * account of the seed's device setting "account", or errors when none is set; shares complete.
 * The listener is called on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import standin.Seed;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** false: sign in through the platform's app (SSO); the stand-in has no other way. */
    public void SSOSetting(boolean disableSSO) {
        // The flag is stored but showUser never reads it, so sign-in runs the same whether SSO is
        // disabled or not, unlike ShareSDK, which falls back to web authorisation when SSO is
        // disabled.
        sso = !disableSSO;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored in this stub; only the stored account is cleared.
        db.set(null);
    }

    /** showUser(null) signs in and gives the signed-in account's own profile. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonObject seeded = Seed.device("account");
                if (seeded == null) {
                    l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + ": not authorised"));
                    return;
                }
                db.set(seeded);
                HashMap<String, Object> profile = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
                    profile.put(e.getKey(), e.getValue().getAsString());
                }
                l.onComplete(Platform.this, ACTION_USER_INFOR, profile);
            }
        });
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Completes without reading the params or contacting any platform, so a share here
                // never ends in onError or onCancel.
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    public static class ShareParams {
        private final Map<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
