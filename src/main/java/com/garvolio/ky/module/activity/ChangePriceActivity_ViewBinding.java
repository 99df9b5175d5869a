/*
 * Wires the views of a ChangePriceActivity layout into that activity's fields, and sends clicks on
 * six of them (the back button, the four option rows and the confirm button) to its single
 * onViewClicked handler. The constructor finds each required view under the source view, casts it
 * to its expected widget type and assigns it. It also keeps the six clickable views in private
 * fields. unbind reverses this: it nulls the activity's fields, detaches the click listeners from
 * the kept views and clears the target, so it can succeed only once per binding.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

public class ChangePriceActivity_ViewBinding<T extends ChangePriceActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null marks the binding
   * as released.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the target, because unbind nulls the target's
   * fields before it removes their listeners.
   */
  private View backBtnView;

  private View rlHighView;

  private View rlNormalView;

  private View rlLowView;

  private View rlNoSellView;

  private View tvSureView;

  @UiThread
  public ChangePriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView then castView because the raw View is still needed to
    // attach the listener; the message names both the field and the method so a missing id reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores a second rapid tap until the first click has been
    // dispatched, so onViewClicked is not run twice for one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.imgG1 = Utils.findRequiredViewAsType(source, R.id.img_g1, "field 'imgG1'", ImageView.class);
    // Each option row (high, normal, low, no sell) shares the same handler, so onViewClicked must
    // tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_high, "field 'rlHigh' and method 'onViewClicked'");
    target.rlHigh = Utils.castView(view, R.id.rl_high, "field 'rlHigh'", RelativeLayout.class);
    rlHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.imgG2 = Utils.findRequiredViewAsType(source, R.id.img_g2, "field 'imgG2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_normal, "field 'rlNormal' and method 'onViewClicked'");
    target.rlNormal = Utils.castView(view, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    rlNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.imgG3 = Utils.findRequiredViewAsType(source, R.id.img_g3, "field 'imgG3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_low, "field 'rlLow' and method 'onViewClicked'");
    target.rlLow = Utils.castView(view, R.id.rl_low, "field 'rlLow'", RelativeLayout.class);
    rlLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNoSell = Utils.findRequiredViewAsType(source, R.id.tv_no_sell, "field 'tvNoSell'", TextView.class);
    target.imgG4 = Utils.findRequiredViewAsType(source, R.id.img_g4, "field 'imgG4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_no_sell, "field 'rlNoSell' and method 'onViewClicked'");
    target.rlNoSell = Utils.castView(view, R.id.rl_no_sell, "field 'rlNoSell'", RelativeLayout.class);
    rlNoSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    // tvSure is cast to Button despite its name, so the layout element with this id must be a
    // Button or the cast fails.
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields and listeners here are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity stop holding references to the view hierarchy once
    // the bindings are released.
    target.backBtn = null;
    target.title = null;
    target.toolBar = null;
    target.rlInfo = null;
    target.tvHigh = null;
    target.imgG1 = null;
    target.rlHigh = null;
    target.tvNormal = null;
    target.imgG2 = null;
    target.rlNormal = null;
    target.tvLow = null;
    target.imgG3 = null;
    target.rlLow = null;
    target.tvNoSell = null;
    target.imgG4 = null;
    target.rlNoSell = null;
    target.tvSure = null;
    target.tvCity = null;
    target.tvMoney = null;

    // Removing the listeners drops the anonymous classes' references to target, and nulling the
    // kept views releases them from this object.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rlHighView.setOnClickListener(null);
    rlHighView = null;
    rlNormalView.setOnClickListener(null);
    rlNormalView = null;
    rlLowView.setOnClickListener(null);
    rlLowView = null;
    rlNoSellView.setOnClickListener(null);
    rlNoSellView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}
