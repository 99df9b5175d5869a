/*
 * Stand-in for the iFlytek voiceads SDK: one native ad, from the seed's device setting "ad"
 * (its image is served by the stand-in server). Clicks and exposure are taken and do nothing more.
 */
package com.iflytek.voiceads;

import android.view.View;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class NativeADDataRef {
    private final JsonObject ad;

    NativeADDataRef(JsonObject ad) {
        this.ad = ad;
    }

    private String text(String key) {
        return ad.has(key) ? ad.get(key).getAsString() : "";
    }

    public List<String> getImgUrls() {
        return Collections.singletonList(getImage());
    }

    public String getImage() {
        return text("imageUrl");
    }

    public String getTitle() {
        return text("title");
    }

    public String getSubTitle() {
        return text("desc");
    }

    public void onClicked(View view) {
    }

    public boolean onExposured(View view) {
        return true;
    }
}
