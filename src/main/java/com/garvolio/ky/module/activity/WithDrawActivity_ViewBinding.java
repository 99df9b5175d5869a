/*
 * Binds the withdraw screen's views to WithDrawActivity's fields and sends four clicks to its
 * single onViewClicked handler, passing the clicked view so the handler can tell them apart. The
 * constructor looks up each view by id in the source view and casts it to the field's type. It
 * keeps the four clickable views so unbind can detach their listeners. unbind clears every field,
 * every listener and finally the target, so a second call throws.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

/**
 * Binds WithDrawActivity's views; back, withdraw-all, withdraw and record taps go to onViewClicked.
 */
public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; views without
   * listeners need no field in this class.
   */
  private View backBtnView;

  private View tvAllWithdrawalView;

  private View tvGoWithdrawalView;

  private View tvWithdrawalRecordView;

  @UiThread
  public WithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: find it, cast it into the target field,
    // remember it, then attach the click listener.
    View view;
    // findRequiredView fails with an error that names this field and method when the id is missing
    // from the layout, so the layout and the fields must stay in step.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores a tap that comes right after one it has passed on, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and typed in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.edtGushu = Utils.findRequiredViewAsType(source, R.id.edt_gushu, "field 'edtGushu'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_withdrawal, "field 'tvAllWithdrawal' and method 'onViewClicked'");
    target.tvAllWithdrawal = Utils.castView(view, R.id.tv_all_withdrawal, "field 'tvAllWithdrawal'", TextView.class);
    tvAllWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_withdrawal, "field 'tvGoWithdrawal' and method 'onViewClicked'");
    target.tvGoWithdrawal = Utils.castView(view, R.id.tv_go_withdrawal, "field 'tvGoWithdrawal'", TextView.class);
    tvGoWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord' and method 'onViewClicked'");
    target.tvWithdrawalRecord = Utils.castView(view, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
    tvWithdrawalRecordView = view;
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
    // The target is cleared as the last step of unbind, so calling unbind a second time throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.toolBar = null;
    target.tvTotalMoney = null;
    target.edtGushu = null;
    target.tvMoney = null;
    target.tvAllWithdrawal = null;
    target.tvGoWithdrawal = null;
    target.tvWithdrawalRecord = null;

    // Removing the listeners matters because each anonymous listener captures the target;
    // otherwise the views would keep it reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvAllWithdrawalView.setOnClickListener(null);
    tvAllWithdrawalView = null;
    tvGoWithdrawalView.setOnClickListener(null);
    tvGoWithdrawalView = null;
    tvWithdrawalRecordView.setOnClickListener(null);
    tvWithdrawalRecordView = null;

    this.target = null;
  }
}
