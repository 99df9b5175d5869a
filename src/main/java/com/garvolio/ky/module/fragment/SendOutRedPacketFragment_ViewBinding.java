/*
 * Looks up the four views of SendOutRedPacketFragment by id and writes them into its fields when
 * constructed, then sets those fields back to null on unbind.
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

public class SendOutRedPacketFragment_ViewBinding<T extends SendOutRedPacketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SendOutRedPacketFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view is not of the given type, so a
    // layout mismatch fails here and not at first use.
    target.tvSendOutTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_send_out_total_money, "field 'tvSendOutTotalMoney'", TextView.class);
    target.tvEffectPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_effect_people_count, "field 'tvEffectPeopleCount'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSendOutTotalMoney = null;
    target.tvEffectPeopleCount = null;
    target.recycleView = null;
    target.srf = null;

    this.target = null;
  }
}
