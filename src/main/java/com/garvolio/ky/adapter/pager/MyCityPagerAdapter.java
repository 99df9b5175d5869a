/*
 * Serves the two-tab city screen. Tab 0 shows the user's own cities from the list handed in at
 * construction, and tab 1 shows the cities on sale, which gets no data from here.
 */
package com.garvolio.ky.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolio.ky.entity.MyCityBean;
import com.garvolio.ky.module.fragment.OwnedCityFragment;
import com.garvolio.ky.module.fragment.SoldCityFragment;

import java.util.List;

/**
 * The tabs of the main city screen: the cities the user owns, then the cities on sale.
 */
public class MyCityPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"我的城池", "在售城池"};

    private List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean> cities;

    public MyCityPagerAdapter(FragmentManager fm, Context context, List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean> cities) {
        super(fm);
        // The list is kept as given and reaches OwnedCityFragment only when the pager first builds
        // tab 0.
        this.cities = cities;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the on-sale tab; getCount limits positions to
        // 0 and 1.
        if (position == 0) {
            return new OwnedCityFragment(cities);
        }
        return new SoldCityFragment();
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
