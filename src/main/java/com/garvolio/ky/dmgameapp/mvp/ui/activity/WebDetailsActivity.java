package com.garvolio.ky.dmgameapp.mvp.ui.activity;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 网页详情. For now the screen shows only its title bar.
 */
public class WebDetailsActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initToolBar() {
    }
}
