package com.garvolio.ky.module.activity;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 查看大图. For now the screen shows only its title bar.
 */
public class ImageViewPagerActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initToolBar() {
    }
}
