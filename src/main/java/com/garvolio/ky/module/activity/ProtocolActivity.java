package com.garvolio.ky.module.activity;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 用户协议: the agreement text under a title bar whose back button closes the screen.
 */
public class ProtocolActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back_btn).setOnClickListener(view -> finish());
    }

    @Override
    public void initToolBar() {
    }
}
