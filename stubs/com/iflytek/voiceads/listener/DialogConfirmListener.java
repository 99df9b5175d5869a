/*
 * Stand-in for the iFlytek voiceads SDK: the answer to the SDK's download-confirm dialog
 * (the stand-in shows no dialog, so these are never called).
 */
package com.iflytek.voiceads.listener;

public interface DialogConfirmListener {
    void onConfirm();

    void onCancel();
}
