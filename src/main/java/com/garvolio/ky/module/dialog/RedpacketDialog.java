package com.garvolio.ky.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;

/**
 * A red packet found on the map: the sender's avatar and name, the packet's picture and an open
 * button. type 1 is an advertiser's packet, 3 a user's. The open button calls the listener, which
 * opens the packet and closes the dialog.
 */
public class RedpacketDialog extends Dialog {

    private Context context;

    private int type;

    private String name;

    private String userImg;

    private String packetImg;

    private RedpacketDialogListener listener;

    public RedpacketDialog(Context context, int type, String name, String userImg, String packetImg, RedpacketDialogListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.type = type;
        this.name = name;
        this.userImg = userImg;
        this.packetImg = packetImg;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        ((TextView) findViewById(R.id.tv_red_packet_name)).setText("" + name);
        ((TextView) findViewById(R.id.tv_red_packet_desc)).setText(type == 1 ? "给你发了一个广告红包" : "给你发了一个红包");
        Glide.with(context).load(userImg).apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.img_red_packet_user));
        Glide.with(context).load(packetImg).apply(RequestOptions.centerCropTransform())
                .into((ImageView) findViewById(R.id.img_red_packet_picture));
        findViewById(R.id.tv_red_packet_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface RedpacketDialogListener {
        void onClick(View v);
    }
}
