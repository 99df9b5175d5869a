/*
 * Binds SendRadioFragment's views from its inflated layout and routes clicks on the range row and
 * the pay button to onViewClicked; unbind undoes all of it. The constructor writes straight into
 * the target's fields, and each lookup is a required one, so an id missing from the layout stops
 * binding with an exception. unbind clears the fields and listeners, and calling it again after
 * that throws.
 */
package com.garvolio.ky.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

public class SendRadioFragment_ViewBinding<T extends SendRadioFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View rlRangeClick;

  private View tvGoPayClick;

  @UiThread
  public SendRadioFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_range, "field 'rlRange' and method 'onViewClicked'");
    target.rlRange = Utils.castView(view, R.id.rl_range, "field 'rlRange'", RelativeLayout.class);
    rlRangeClick = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
    // double tap on either view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    tvGoPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edtNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is cleared at the end of unbind, so a second call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.llTop = null;
    target.rlRange = null;
    target.tvGoPay = null;
    target.tvRange = null;
    target.tvAddress = null;
    target.edtContent = null;
    target.edtMoney = null;
    target.edtNum = null;

    rlRangeClick.setOnClickListener(null);
    rlRangeClick = null;
    tvGoPayClick.setOnClickListener(null);
    tvGoPayClick = null;

    this.target = null;
  }
}
