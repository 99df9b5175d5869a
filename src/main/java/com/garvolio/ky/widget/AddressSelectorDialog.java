package com.garvolio.ky.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Address selector; CityGridActivity keeps a field of this type but picks cities with
 * CityPickerView, so the dialog has no content of its own yet.
 */
public class AddressSelectorDialog extends Dialog {

    public AddressSelectorDialog(Context context) {
        super(context);
    }
}
