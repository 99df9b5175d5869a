/*
 * Stand-in for the GDT (Tencent ads) SDK: loads the one ad that the seed's device setting "ad"
 * gives, as one NativeExpressADView handed to the listener on the main looper, or onNoAD when
 * none is set.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import standin.Seed;

public class NativeExpressAD {
    private static final int ERROR_NO_AD = 5004;

    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonObject ad = Seed.device("ad");
                if (ad == null) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, size, ad, listener)));
                }
            }
        });
    }
}
