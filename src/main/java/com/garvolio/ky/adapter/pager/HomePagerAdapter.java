package com.garvolio.ky.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolio.ky.module.fragment.NoneFragment;

/**
 * The two tabs of the home screen. HomePageFragment draws both on its own map, so the pages are
 * empty; tab 0 opens nearby red packets, tab 1 shows the timed ones.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"开红包", "抢红包"};

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new NoneFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
