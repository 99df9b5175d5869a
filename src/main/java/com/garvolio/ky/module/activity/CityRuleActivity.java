/*
 * Shows a fixed rules layout; initViews only wires the back button to finish(), and initToolBar
 * does nothing since that button is handled there.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.view.View;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 城主规则: the rules of castellans and city grids, with a back button.
 */
public class CityRuleActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_rule;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // finish() closes this screen and returns to the one that opened it.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initToolBar() {
    }
}
