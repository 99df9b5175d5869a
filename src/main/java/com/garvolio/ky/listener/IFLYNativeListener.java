/*
 * Callback contract for native ad loading: a failure delivers an AdError, a success delivers the
 * loaded ad data list, and the dialog-confirm callbacks are inherited.
 */
package com.garvolio.ky.listener;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.NativeADDataRef;
import com.iflytek.voiceads.listener.DialogConfirmListener;

import java.util.List;

public interface IFLYNativeListener extends DialogConfirmListener{

    void onAdFailed(AdError error);

    void onADLoaded(List<NativeADDataRef> list);
}
