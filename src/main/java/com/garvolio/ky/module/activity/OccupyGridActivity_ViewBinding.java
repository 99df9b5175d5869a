/*
 * Binds fifteen view fields of OccupyGridActivity and routes taps on the back button, the cover
 * area and the pay button to target.onViewClicked; unbind clears them all. A missing view, or one
 * of the wrong type, makes the constructor throw with the field named. The three clicked views get
 * fields of their own, so unbind can detach their listeners after target's fields are null.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

/**
 * Binds OccupyGridActivity's views; back, pay and cover taps go to onViewClicked.
 */
public class OccupyGridActivity_ViewBinding<T extends OccupyGridActivity> implements Unbinder {
  /**
   * Null only after unbind, which uses that to refuse a second call.
   */
  protected T target;

  private View backBtnView;

  private View rlCoverView;

  private View btnPayView;

  @UiThread
  public OccupyGridActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // Debounced like the other clicks: a repeat tap before the next frame is dropped, so one press
    // on pay cannot start onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvSq = Utils.findRequiredViewAsType(source, R.id.tv_sq, "field 'tvSq'", TextView.class);
    // rl_cover is a RelativeLayout, not a button, yet the whole area takes taps and reports its
    // own view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_cover, "field 'rlCover' and method 'onViewClicked'");
    target.rlCover = Utils.castView(view, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    rlCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // edtDay and edtContent are bound for reading only; no listener is attached to them here.
    target.edtDay = Utils.findRequiredViewAsType(source, R.id.edt_day, "field 'edtDay'", EditText.class);
    target.tvDaysNum = Utils.findRequiredViewAsType(source, R.id.tv_days_num, "field 'tvDaysNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets btn_pay's view and must branch on its id, since all three sources
        // share that method.
        target.onViewClicked(p0);
      }
    });
    target.imgSmallCover = Utils.findRequiredViewAsType(source, R.id.img_small_cover, "field 'imgSmallCover'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException on a repeated call, before any listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.toolBar = null;
    target.title = null;
    target.tvHelp = null;
    target.edtContent = null;
    target.recycleView = null;
    target.tvSq = null;
    target.rlCover = null;
    target.tvPrice = null;
    target.edtDay = null;
    target.tvDaysNum = null;
    target.tvMoney = null;
    target.btnPay = null;
    target.imgSmallCover = null;
    target.imgNext = null;

    // Listeners capture target; removing them lets the activity be released once the fields are
    // null.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rlCoverView.setOnClickListener(null);
    rlCoverView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
