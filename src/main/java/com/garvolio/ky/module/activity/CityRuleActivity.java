package com.garvolio.ky.module.activity;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 城主规则. For now the screen shows only its title bar.
 */
public class CityRuleActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_rule;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initToolBar() {
    }
}
