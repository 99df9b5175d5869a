/*
 * Fills LocationActivity's view fields from its layout and sends taps on six of them (back,
 * refresh, the one km, district and whole city options, and confirm) to target.onViewClicked;
 * unbind reverses this. A missing or mistyped view stops the constructor with an exception naming
 * the field. The six clickable views are also held here so their listeners can be removed in
 * unbind, which may run only once.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Binds LocationActivity's views; back, range, refresh and confirm taps go to onViewClicked.
 */
public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null, and a later unbind sees that
   * and throws.
   */
  protected T target;

  private View backBtnView;

  private View imgRefreshView;

  private View tvOneKmView;

  private View tvDistrictView;

  private View tvWholeCityView;

  private View tvSureView;

  @UiThread
  public LocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // Debouncing lets one tap through and ignores further taps on any debounced view until the
    // next frame, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and onViewClicked must branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    // mMapView is the Tencent map SDK's MapView found at id mapviewOverlay; the layout must
    // declare that class there, or the cast fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapviewOverlay, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'onViewClicked'");
    target.imgRefresh = Utils.castView(view, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edtSearch is bound without a listener, so typing in it does not reach onViewClicked.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_one_km, "field 'tvOneKm' and method 'onViewClicked'");
    target.tvOneKm = Utils.castView(view, R.id.tv_one_km, "field 'tvOneKm'", TextView.class);
    tvOneKmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onViewClicked'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    tvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whole_city, "field 'tvWholeCity' and method 'onViewClicked'");
    target.tvWholeCity = Utils.castView(view, R.id.tv_whole_city, "field 'tvWholeCity'", TextView.class);
    tvWholeCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.toolBar = null;
    // Only the reference is cleared; none of the map view's own lifecycle calls are made here.
    target.mMapView = null;
    target.imgRefresh = null;
    target.edtSearch = null;
    target.tvOneKm = null;
    target.tvDistrict = null;
    target.tvWholeCity = null;
    target.tvSure = null;
    target.recycleView = null;

    // The listeners hold target, so removing them keeps the views from holding the activity after
    // unbind.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    tvOneKmView.setOnClickListener(null);
    tvOneKmView = null;
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    tvWholeCityView.setOnClickListener(null);
    tvWholeCityView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    // Cleared last, so the check at the top catches any repeated call.
    this.target = null;
  }
}
