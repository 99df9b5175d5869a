/*
 * Binds an OpenRedPacketFragment's map, money text and five clickable views from its inflated
 * layout, and sends those five clicks to onViewClicked. unbind() clears the fields and removes the
 * listeners. The clickable views are also kept here so their listeners can be detached after the
 * fragment's fields are nulled. unbind() works once; after that target is null and a second call
 * throws.
 */
package com.garvolio.ky.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * 开红包碎片
 */

public class OpenRedPacketFragment_ViewBinding<T extends OpenRedPacketFragment> implements Unbinder {
    /**
     * Non-null until unbind(), which treats null as "already cleared".
     */
    protected T target;
    /**
     * This and the next four fields hold the clickable views for removing their listeners in
     * unbind.
     */
    private View rlMoneyView;
    private View rlExpandRangeView;
    private View imgRefreshView;
    private View rlCityGridView;
    private View rlSendRedpacketView;

    /**
     * UI thread only. A missing id or a wrong view type makes Butter Knife throw an error that
     * includes the description string.
     */
    @UiThread
    public OpenRedPacketFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapviewOverlay, "field 'mMapView'", MapView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // The view is found, then cast, then stored, because the uncast view is also needed for
        // the listener.
        View view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onViewClicked'");
        target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
        rlMoneyView = view;
        // The debouncing listener drops a quick second tap, so onViewClicked does not run twice
        // for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method, and the fragment switches on the view's
                // id.
                target.onViewClicked(p0);
            }
        });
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
    }

    /**
     * Subclasses must call super. A second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fragment keeps no view references once it is unbound.
        target.mMapView = null;
        target.tvMoney = null;
        target.rlMoney = null;
        target.rlExpandRange = null;
        target.imgRefresh = null;
        target.rlCityGrid = null;
        target.rlSendRedpacket = null;
        // The listeners capture target, so they are removed to stop the views from keeping the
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

        // Last step, so a repeat call hits the guard at the top.
        this.target = null;
    }
}
