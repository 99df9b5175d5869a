/*
 * A styled dialog that shows the agreement layout. The confirm button passes its click to the
 * listener given at construction, and the listener must call dismiss itself if the dialog should
 * close.
 */
package com.garvolio.ky.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garvolio.ky.R;

/**
 * Shows the city owner agreement. Its confirm button calls the listener, which decides whether the
 * dialog closes.
 */
public class ProtocolDialog extends Dialog {

    private ProtocolDialogListener listener;

    public ProtocolDialog(Context context, ProtocolDialogListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        findViewById(R.id.btn_protocol_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a check, so the one passed to the constructor must
                // not be null.
                listener.onClick(v);
            }
        });
    }

    public interface ProtocolDialogListener {
        void onClick(View v);
    }
}
