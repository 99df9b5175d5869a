/*
 * Binds WishRedpacketDialog's image, text and layout views from the source view into the dialog's
 * fields, and sends taps on the confirm button to its onViewClicked. The dialog has no field for
 * the confirm button, so only this binding keeps it, which lets unbind remove its listener. unbind
 * clears the seven fields, the listener and the target, and throws if it is called again.
 */
package com.garvolio.ky.module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

/**
 * Binds WishRedpacketDialog's views; the confirm tap goes to onViewClicked.
 */
public class WishRedpacketDialog_ViewBinding<T extends WishRedpacketDialog> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  @UiThread
  public WishRedpacketDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgAdv = Utils.findRequiredViewAsType(source, R.id.img_adv, "field 'imgAdv'", ImageView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvWishContent = Utils.findRequiredViewAsType(source, R.id.tv_wish_content, "field 'tvWishContent'", TextView.class);
    target.tvWish = Utils.findRequiredViewAsType(source, R.id.tv_wish, "field 'tvWish'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    // The description names only the method because no field receives this view; a missing
    // btn_confirm id fails here with that description.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    // The debouncing listener ignores a rapid second tap, so one press calls onViewClicked once.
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
    // The target is nulled as the last step of unbind, so it shows whether the bindings are still
    // in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAdv = null;
    target.rlView = null;
    target.tvFrom = null;
    target.tvWishContent = null;
    target.tvWish = null;
    target.tvMoney = null;
    target.imgUser = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
