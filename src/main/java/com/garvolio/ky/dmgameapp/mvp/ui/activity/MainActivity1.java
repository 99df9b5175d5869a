package com.garvolio.ky.dmgameapp.mvp.ui.activity;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 审核版首页. For now the screen shows only its title bar.
 */
public class MainActivity1 extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initToolBar() {
    }
}
