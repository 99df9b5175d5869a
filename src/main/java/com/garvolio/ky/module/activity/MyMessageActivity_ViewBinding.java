/*
 * Connects MyMessageActivity's views through ButterKnife. The constructor finds each required view
 * in source, casts it into the activity's field and routes back-button clicks to onViewClicked.
 * unbind clears those fields and the listener, and it can run only once.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View backBtnView;

  @UiThread
  public MyMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The clicked view p0 is dropped because onViewClicked takes no argument. The debouncing
    // listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
    // A layout missing any of these ids makes the constructor throw, naming the field in the
    // message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.toolBar = null;
    target.mRecyclerView = null;
    target.llNoMessage = null;
    target.mSwipeRefreshLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
