/*
 * Hosts two tab pages in a ViewPager under a sliding tab strip. Position 0 shows received red
 * packets and position 1 shows sent ones, with tab titles taken from TITLES. The back button
 * closes the screen.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.module.fragment.RecieveRedPacketFragment;
import com.garvolio.ky.module.fragment.SendOutRedPacketFragment;

/**
 * 红包动态: two tabs, the red packets the user received and the ones the user sent.
 */
public class RedPacketRecordActivity extends RxBaseActivity {

    /**
     * Tab titles by position. Its length sets the page count, so adding a tab needs a title here
     * and a matching case in getItem.
     */
    private static final String[] TITLES = {"收到的红包", "发出的红包"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the sent-packets page. FragmentPagerAdapter
                // calls this only when it has no fragment for that position yet.
                return position == 0 ? new RecieveRedPacketFragment() : new SendOutRedPacketFragment();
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
        // After setAdapter: the tab strip builds its tabs from the pager's adapter.
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(viewPager);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }

    @Override
    public void initToolBar() {
    }
}
