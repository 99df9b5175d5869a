/*
 * Stand-in for the iFlytek voiceads SDK: receives the result of IFLYNativeAd.loadAd.
 */
package com.iflytek.voiceads;

import com.iflytek.voiceads.listener.DialogConfirmListener;

import java.util.List;

public interface IFLYNativeListener extends DialogConfirmListener {
    void onADLoaded(List<NativeADDataRef> list);

    void onAdFailed(AdError error);
}
