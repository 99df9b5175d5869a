/*
 * Binds views from an inflated home-page layout into a HomePageFragment's fields and sends clicks
 * on six of them to the fragment's onViewClicked. The constructor looks up every view by id and
 * type, and unbind() later reverses all of it. The six clickable views are also kept in private
 * fields so unbind can detach their listeners after the fragment's own fields are cleared.
 * unbind() only works once after construction; a second call throws, because target is null by
 * then.
 */
package com.garvolio.ky.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.garvolio.ky.widget.CountdownSecondTextView;
import com.garvolio.ky.widget.CountdownTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * 主页碎片
 */

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    /**
     * Stays non-null from construction until unbind(), which uses null as its "already cleared"
     * marker.
     */
    protected T target;
    /**
     * This and the next five fields keep the clickable views so unbind can remove their listeners
     * without going back through target.
     */
    private View rlMoneyView;
    private View rlExpandRangeView;
    private View imgRefreshView;
    private View rlCityGridView;
    private View rlSendRedpacketView;
    private View imgRefreshGrabRedpacketView;

    /**
     * Must run on the UI thread. Each description string names the field, and the method where
     * there is one, and is used in the error Butter Knife throws when a required id is missing or
     * the view has the wrong type.
     */
    @UiThread
    public HomePageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_user_avatar, "field 'mCircleImageView'", ImageView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Clickable views are found first and cast second, because the uncast view is also needed
        // to store it and attach its listener.
        View view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onViewClicked'");
        target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
        rlMoneyView = view;
        // The listener is Butter Knife's debouncing click listener, so a quick second tap that
        // lands before it re-enables is dropped rather than calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, so the fragment must tell them apart by
                // the view's id.
                target.onViewClicked(p0);
            }
        });
        // The map view is only bound here; its lifecycle calls are left to the fragment.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapviewOverlay, "field 'mMapView'", MapView.class);
        target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rlCountDown'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_expand_range, "field 'rlExpandRange' and method 'onViewClicked'");
        target.rlExpandRange = Utils.castView(view, R.id.rl_expand_range, "field 'rlExpandRange'", RelativeLayout.class);
        rlExpandRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'onViewClicked'");
        target.imgRefresh = Utils.castView(view, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
        imgRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_city_grid, "field 'rlCityGrid' and method 'onViewClicked'");
        target.rlCityGrid = Utils.castView(view, R.id.rl_city_grid, "field 'rlCityGrid'", RelativeLayout.class);
        rlCityGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_send_redpacket, "field 'rlSendRedpacket' and method 'onViewClicked'");
        target.rlSendRedpacket = Utils.castView(view, R.id.rl_send_redpacket, "field 'rlSendRedpacket'", RelativeLayout.class);
        rlSendRedpacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlOpenRedpacket, like rlGrabRedpacket below, is bound without a click handler.
        target.rlOpenRedpacket = Utils.findRequiredViewAsType(source, R.id.rl_open_redpacket, "field 'rlOpenRedpacket'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_refresh_grab_redpacket, "field 'imgRefreshGrabRedpacket' and method 'onViewClicked'");
        target.imgRefreshGrabRedpacket = Utils.castView(view, R.id.img_refresh_grab_redpacket, "field 'imgRefreshGrabRedpacket'", ImageView.class);
        imgRefreshGrabRedpacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlGrabRedpacket = Utils.findRequiredViewAsType(source, R.id.rl_grab_redpacket, "field 'rlGrabRedpacket'", RelativeLayout.class);
        // The three CountdownTextView fields and the CountdownSecondTextView are bound by type
        // only, with no listener.
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", CountdownTextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", CountdownTextView.class);
        target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", CountdownTextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", CountdownSecondTextView.class);
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imgTip'", ImageView.class);
    }

    /**
     * Subclasses overriding this must call super. Calling it twice throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these leaves the fragment holding no views once its hierarchy is gone, so
        // fragment code that reads them after unbind sees null.
        target.mViewPager = null;
        target.mSlidingTab = null;
        target.mCircleImageView = null;
        target.tabTitle = null;
        target.tvMoney = null;
        target.rlMoney = null;
        target.mMapView = null;
        target.rlCountDown = null;
        target.rlExpandRange = null;
        target.imgRefresh = null;
        target.rlCityGrid = null;
        target.rlSendRedpacket = null;
        target.rlOpenRedpacket = null;
        target.imgRefreshGrabRedpacket = null;
        target.rlGrabRedpacket = null;
        target.tvTime1 = null;
        target.tvTime2 = null;
        target.tvTime3 = null;
        target.tvCountDown = null;
        target.tvRange = null;
        target.imgTip = null;
        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable.
        rlMoneyView.setOnClickListener(null);
        rlMoneyView = null;
        rlExpandRangeView.setOnClickListener(null);
        rlExpandRangeView = null;
        imgRefreshView.setOnClickListener(null);
        imgRefreshView = null;
        rlCityGridView.setOnClickListener(null);
        rlCityGridView = null;
        rlSendRedpacketView.setOnClickListener(null);
        rlSendRedpacketView = null;
        imgRefreshGrabRedpacketView.setOnClickListener(null);
        imgRefreshGrabRedpacketView = null;

        // Done last, so a repeat call trips the guard at the top.
        this.target = null;
    }
}
