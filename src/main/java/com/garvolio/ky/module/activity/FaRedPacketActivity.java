package com.garvolio.ky.module.activity;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 发红包. For now the screen shows only its title bar.
 */
public class FaRedPacketActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_red_packet;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initToolBar() {
    }
}
