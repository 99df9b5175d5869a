package com.garvolio.ky.module.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Payment result; OccupyGridActivity keeps a field of this type but does not show it yet.
 */
public class PayResultDialog extends Dialog {

    public PayResultDialog(Context context) {
        super(context);
    }
}
