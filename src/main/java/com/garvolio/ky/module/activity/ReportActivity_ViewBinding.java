/*
 * Connects the views in ReportActivity's layout to its fields and its click handler, and
 * disconnects them again. The constructor looks up each view by id in source, casts it to the
 * field's type and assigns it. Each of the seven clickable views is also kept in a private field
 * and given a debouncing listener that forwards to onViewClicked. unbind clears the fields and the
 * listeners and then sets target to null. A second unbind therefore throws, so the order is one
 * construction followed by at most one unbind.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; when it is null, the bindings have already been
   * released.
   */
  protected T target;

  /**
   * These seven view fields exist so that unbind can remove the click listeners after the
   * activity's fields have been cleared.
   */
  private View backBtnView;
  private View tvSqView;
  private View tvFdView;
  private View tvMmView;
  private View tvXjView;
  private View tvOtherView;
  private View btnSubmitView;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if source has no view with the id. castView
    // then checks that the view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title and toolBar get no listener, so findRequiredViewAsType does the lookup and the cast in
    // one step and no view reference is kept.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sq, "field 'tvSq' and method 'onViewClicked'");
    target.tvSq = Utils.castView(view, R.id.tv_sq, "field 'tvSq'", TextView.class);
    tvSqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fd, "field 'tvFd' and method 'onViewClicked'");
    target.tvFd = Utils.castView(view, R.id.tv_fd, "field 'tvFd'", TextView.class);
    tvFdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mm, "field 'tvMm' and method 'onViewClicked'");
    target.tvMm = Utils.castView(view, R.id.tv_mm, "field 'tvMm'", TextView.class);
    tvMmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xj, "field 'tvXj' and method 'onViewClicked'");
    target.tvXj = Utils.castView(view, R.id.tv_xj, "field 'tvXj'", TextView.class);
    tvXjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDec = Utils.findRequiredViewAsType(source, R.id.edt_dec, "field 'edtDec'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.toolBar = null;
    target.tvSq = null;
    target.tvFd = null;
    target.tvMm = null;
    target.tvXj = null;
    target.tvOther = null;
    target.edtDec = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from calling back into the activity after its fields
    // are null.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvSqView.setOnClickListener(null);
    tvSqView = null;
    tvFdView.setOnClickListener(null);
    tvFdView = null;
    tvMmView.setOnClickListener(null);
    tvMmView = null;
    tvXjView.setOnClickListener(null);
    tvXjView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
