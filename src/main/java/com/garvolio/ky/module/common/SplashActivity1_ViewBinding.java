/*
 * Binds three views of SplashActivity1 from a root view and clears them again. The constructor
 * finds app_logo, splash_container and splash_holder by id and casts each to its field type.
 * unbind sets those fields to null and drops the target.
 */
package com.garvolio.ky.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

public class SplashActivity1_ViewBinding<T extends SplashActivity1> implements Unbinder {
    protected T target;

    @UiThread
    public SplashActivity1_ViewBinding(T target, View source) {
        this.target = target;

        target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", FrameLayout.class);
        target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.appLogo = null;
        target.container = null;
        target.splashHolder = null;

        this.target = null;
    }
}
