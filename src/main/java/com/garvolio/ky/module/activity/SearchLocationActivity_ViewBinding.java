/*
 * Binds the search-location screen's views to fields of a SearchLocationActivity and sends clicks
 * on the back button and the confirm text to its onViewClicked(View). The constructor looks up
 * each required view in source, casts it and stores it on the target. It also keeps the two
 * clickable views so that unbind can detach their listeners. unbind then clears every field and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.garvolio.ky.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

public class SearchLocationActivity_ViewBinding<T extends SearchLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the back button's click listener.
   */
  private View view2131296348;

  private View view2131297140;

  @UiThread
  public SearchLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and its message names both the
    // field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131296348 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the null check serve as the guard against a second
    // unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.edtSearch = null;
    target.tvSure = null;
    target.toolBar = null;
    target.recyclerView = null;

    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;

    this.target = null;
  }
}
