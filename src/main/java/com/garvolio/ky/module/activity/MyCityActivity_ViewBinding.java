/*
 * Connects MyCityActivity's views and clicks through ButterKnife. The constructor looks up every
 * annotated view in source, casts it and writes it into the activity's field, and hooks the back,
 * buy and record views to onViewClicked. unbind undoes all of this once, when the views are
 * discarded, so neither they nor their listeners are held any longer.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * The bound type T lets the same binding serve subclasses of the activity.
 */
public class MyCityActivity_ViewBinding<T extends MyCityActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View backBtnView;

  private View tvBuyRecordView;

  private View btnBuyCityView;

  @UiThread
  public MyCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws, quoting the description string, if the layout lacks this id, so a renamed
    // id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener swallows a click that comes right after another, so a double tap
    // opens one screen. The clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only a typed lookup and no stored reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvGushu = Utils.findRequiredViewAsType(source, R.id.tv_gushu, "field 'tvGushu'", TextView.class);
    target.tvTotalGushu = Utils.findRequiredViewAsType(source, R.id.tv_total_gushu, "field 'tvTotalGushu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_record, "field 'tvBuyRecord' and method 'onViewClicked'");
    target.tvBuyRecord = Utils.castView(view, R.id.tv_buy_record, "field 'tvBuyRecord'", TextView.class);
    tvBuyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", LinearLayout.class);
    target.llHave = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'llHave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_city, "field 'btnBuyCity' and method 'onViewClicked'");
    target.btnBuyCity = Utils.castView(view, R.id.btn_buy_city, "field 'btnBuyCity'", Button.class);
    btnBuyCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.toolBar = null;
    target.mSlidingTab = null;
    target.mViewPager = null;
    target.tvMoney = null;
    target.tvGushu = null;
    target.tvTotalGushu = null;
    target.tvBuyRecord = null;
    target.llNone = null;
    target.llHave = null;
    target.btnBuyCity = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvBuyRecordView.setOnClickListener(null);
    tvBuyRecordView = null;
    btnBuyCityView.setOnClickListener(null);
    btnBuyCityView = null;

    this.target = null;
  }
}
