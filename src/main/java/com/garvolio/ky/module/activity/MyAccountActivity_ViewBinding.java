/*
 * Binds MyAccountActivity's views to its fields: the constructor looks up each id in the source
 * view, casts it, assigns it and routes clicks on four views to onViewClicked. unbind clears every
 * field and listener and must run at most once, because a second call throws.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so that unbind can detach the click listeners it installed.
   */
  private View backBtnView;

  private View tvSaveView;

  private View imgAddView;

  private View tvSendCodeView;

  @UiThread
  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so onViewClicked sees one event per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvSkm = Utils.findRequiredViewAsType(source, R.id.tv_skm, "field 'tvSkm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.tvView3 = Utils.findRequiredViewAsType(source, R.id.tv_view3, "field 'tvView3'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.rdg = Utils.findRequiredViewAsType(source, R.id.rdg, "field 'rdg'", RadioGroup.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // The send-code view gets a listener like the others, so its clicks also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSendCode = Utils.findRequiredViewAsType(source, R.id.rl_send_code, "field 'rlSendCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings that are already released, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.tvSave = null;
    target.tvAccount = null;
    target.llAccount = null;
    target.tvLine = null;
    target.tvSkm = null;
    target.imgAdd = null;
    target.imgQrCode = null;
    target.rlAccount = null;
    target.tvView3 = null;
    target.edtAccount = null;
    target.toolBar = null;
    target.rdg = null;
    target.llType = null;
    target.edtCode = null;
    target.tvSendCode = null;
    target.rlSendCode = null;

    // The listeners are removed so that the views no longer hold callbacks pointing at the
    // activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;

    // Clearing target is what makes a second unbind hit the guard above.
    this.target = null;
  }
}
