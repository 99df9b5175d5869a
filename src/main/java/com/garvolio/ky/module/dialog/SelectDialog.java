/*
 * Shows the given names as a full-width list at the bottom of the screen, with a cancel button
 * below. A tap on a row is passed to the listener with the row's position and id, and then the
 * dialog closes. Cancel closes the dialog without calling the listener.
 */
package com.garvolio.ky.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvolio.ky.R;

import java.util.List;

/**
 * A list of choices at the bottom of the screen, with a cancel button under it. A tap on a choice
 * is passed to the listener with its position, and closes the dialog.
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private SelectDialogListener listener;

    /**
     * Row texts in display order; the position passed to the listener is an index into this list.
     */
    private List<String> names;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        ListView listView = findViewById(R.id.lv_select);
        // ArrayAdapter fills the item layout with each string's text; with this constructor, the
        // root of that layout must be a TextView.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_select_dialog, names));
        listView.setOnItemClickListener(this);
        findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT spans the screen width, and WRAP_CONTENT keeps the sheet only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before dismiss, while the dialog is still showing.
        listener.onItemClick(parent, view, position, id);
        dismiss();
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
