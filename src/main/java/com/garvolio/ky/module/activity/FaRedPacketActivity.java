/*
 * Builds a two-page ViewPager with one fragment per tab and attaches a SlidingTabLayout that takes
 * its titles from the adapter; the back button finishes the activity.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.module.fragment.SendBlessingsFragment;
import com.garvolio.ky.module.fragment.SendRadioFragment;

/**
 * 发红包: two tabs, a blessing red packet (SendBlessingsFragment) and a normal one (SendRadioFragment).
 * The image pickers the pages start answer through onActivityResult, which FragmentActivity hands on
 * to the page that asked.
 */
public class FaRedPacketActivity extends RxBaseActivity {

    /**
     * Order matters: index 0 is the blessing page, matching getItem.
     */
    private static final String[] TITLES = {"祝福红包", "普通红包"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_red_packet;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewPager pager = findViewById(R.id.view_pager);
        // The adapter is set before the tab strip is attached, since the strip reads the page
        // count and titles from it.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the FragmentManager holds no page for that position yet; every
                // position other than 0 yields a SendRadioFragment.
                return position == 0 ? new SendBlessingsFragment() : new SendRadioFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(pager);
    }

    @Override
    public void initToolBar() {
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }
}
