/*
 * Connects CityGridActivity's fields to the views of its layout and routes taps on four of them to
 * target.onViewClicked; unbind undoes both. Each lookup fails at once, with a message naming the
 * field, when the id is absent or the view has another type. The clickable views are also kept in
 * fields here, so unbind can still detach their listeners after clearing the target's fields. A
 * binding serves one cycle: unbind after unbind throws.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds CityGridActivity's views; back, other city, become city owner and rule taps go to onViewClicked.
 */
public class CityGridActivity_ViewBinding<T extends CityGridActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; null means the bindings are already
   * released.
   */
  protected T target;

  private View backBtnView;

  private View tvOtherCityView;

  private View tvRuleView;

  private View tvBecomeCahtelainView;

  @UiThread
  public CityGridActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text goes into the exception message if back_btn is missing from source.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // Butter Knife's debouncing listener ignores a tap that arrives before the frame of an earlier
    // accepted tap has passed, across all such listeners, so a quick double tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onViewClicked must tell the four sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no extra reference
    // here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_city, "field 'tvOtherCity' and method 'onViewClicked'");
    target.tvOtherCity = Utils.castView(view, R.id.tv_other_city, "field 'tvOtherCity'", TextView.class);
    tvOtherCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named mRecyclerView but the layout id is recycleView; renaming either side
    // breaks the lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", CircleImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlCityInfo = Utils.findRequiredViewAsType(source, R.id.rl_city_info, "field 'rlCityInfo'", RelativeLayout.class);
    // The id keeps the spelling cahtelain and must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.tv_become_cahtelain, "field 'tvBecomeCahtelain' and method 'onViewClicked'");
    target.tvBecomeCahtelain = Utils.castView(view, R.id.tv_become_cahtelain, "field 'tvBecomeCahtelain'", TextView.class);
    tvBecomeCahtelainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its views; any use of them after unbind throws
    // NullPointerException.
    target.backBtn = null;
    target.title = null;
    target.tvOtherCity = null;
    target.tvRule = null;
    target.mRecyclerView = null;
    target.toolBar = null;
    target.imgView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvMoney = null;
    target.rlCityInfo = null;
    target.tvBecomeCahtelain = null;
    target.llBottomBar = null;

    // Each listener captures target, so it is removed before the reference to its view is dropped.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvOtherCityView.setOnClickListener(null);
    tvOtherCityView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvBecomeCahtelainView.setOnClickListener(null);
    tvBecomeCahtelainView = null;

    this.target = null;
  }
}
