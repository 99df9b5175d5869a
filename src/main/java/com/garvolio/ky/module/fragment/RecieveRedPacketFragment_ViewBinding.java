/*
 * Binds four views from the inflated layout into the fragment's annotated fields and throws if any
 * id is missing or has the wrong type. unbind nulls those fields and drops the target reference,
 * so a second call fails.
 */
package com.garvolio.ky.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Description：收到的红包
 */
public class RecieveRedPacketFragment_ViewBinding<T extends RecieveRedPacketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecieveRedPacketFragment_ViewBinding(T target, View source) {
    // Kept so that unbind can later clear the same fragment's fields.
    this.target = target;

    target.tvRecieveTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_recieve_total_money, "field 'tvRecieveTotalMoney'", TextView.class);
    target.tvWalletTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_total_money, "field 'tvWalletTotalMoney'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; calling it twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecieveTotalMoney = null;
    target.tvWalletTotalMoney = null;
    target.recycleView = null;
    target.srf = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
