/*
 * Binds OwnedCityFragment's list field from the source view by id; the view must exist and be a
 * RecyclerView. unbind clears the field and then the target, and throws if it is called twice.
 */
package com.garvolio.ky.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

/**
 * Binds OwnedCityFragment's list.
 */
public class OwnedCityFragment_ViewBinding<T extends OwnedCityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OwnedCityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field lets the fragment drop its reference to the list once its view is gone.
    target.recycleView = null;

    this.target = null;
  }
}
