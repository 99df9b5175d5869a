/*
 * A dialog in the app's dialog style whose layout shows the message given at construction. The
 * text is set in onCreate, and there is no setter, so that message is the one that appears.
 */
package com.garvolio.ky.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garvolio.ky.R;

/**
 * A spinning progress indicator with a message, shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    private String message;

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_progress);
        ((TextView) findViewById(R.id.tv_progress_message)).setText(message);
    }
}
