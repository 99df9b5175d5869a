/*
 * Connects an UpdateDialog's fields to the views in its content and routes clicks on both buttons
 * into onViewClicked through debouncing listeners. Each view is looked up by id in the source
 * view, and a missing view or one of the wrong type raises an error that includes the description
 * string. unbind reverses all of this and works only once, since a second call finds the target
 * null and throws.
 */
package com.garvolio.ky.module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.garvolio.ky.widget.progressbar.NumberProgressBar;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
  protected T target;

  /**
   * Button views are kept so unbind can remove the click listeners set on them.
   */
  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public UpdateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view both fills the field and receives the click listener, so the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", NumberProgressBar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes this the guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.ivTop = null;
    target.tvTitle = null;
    target.tvUpdateInfo = null;
    target.btnOk = null;
    target.progressBar = null;
    target.llTop = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
