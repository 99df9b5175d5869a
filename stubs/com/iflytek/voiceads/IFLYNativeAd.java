/*
 * Stand-in for the iFlytek voiceads SDK: loads the one ad that the seed's device setting "ad"
 * gives, handed to the listener on the main looper, or fails with an AdError when none is set.
 */
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.Seed;

public class IFLYNativeAd {
    private static final int ERROR_NO_AD = 70200;

    private final IFLYNativeListener listener;
    private final Map<String, String> parameters = new HashMap<>();

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.listener = listener;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonObject ad = Seed.device("ad");
                if (ad == null) {
                    listener.onAdFailed(new AdError(ERROR_NO_AD, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeADDataRef(ad)));
                }
            }
        });
    }
}
