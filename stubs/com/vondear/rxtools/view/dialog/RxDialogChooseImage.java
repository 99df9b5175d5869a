/*
 * Stand-in for RxTools' com.vondear.rxtools.view.dialog.RxDialogChooseImage: a dialog offering the
 * gallery or the camera (RxPhotoTool.openLocalImage / openCameraImage); the activity gets the
 * picture in onActivityResult under RxPhotoTool's request codes.
 */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtools.RxPhotoTool;

/**
 * Builds plain, centered text rows in code, unlike RxTools' own dialog, which inflates its styled
 * layout; LayoutType here also lacks the library's NO_TITLE.
 */
public class RxDialogChooseImage extends Dialog {

    public enum LayoutType {
        /** With a title line above the choices. */
        TITLE
    }

    public RxDialogChooseImage(Activity activity, LayoutType layoutType) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (layoutType == LayoutType.TITLE) {
            content.addView(line("选择图片"));
        }
        TextView gallery = line("从相册选择");
        gallery.setOnClickListener(v -> {
            RxPhotoTool.openLocalImage(activity);
            dismiss();
        });
        TextView camera = line("拍照");
        camera.setOnClickListener(v -> {
            RxPhotoTool.openCameraImage(activity);
            dismiss();
        });
        TextView cancel = line("取消");
        cancel.setOnClickListener(v -> dismiss());
        content.addView(gallery);
        content.addView(camera);
        content.addView(cancel);
        setContentView(content);
    }

    private TextView line(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
