/*
 * Wires SendBlessingsFragment to its inflated layout. The constructor finds each required view by
 * id, casts it and stores it in the fragment's field. The three clickable views also get debounced
 * listeners that forward to onViewClicked, and the binding keeps references to them so that unbind
 * can detach those listeners.
 */
package com.garvolio.ky.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolio.ky.R;

public class SendBlessingsFragment_ViewBinding<T extends SendBlessingsFragment> implements Unbinder {
    /**
     * Kept only so that unbind can remove the click listeners; the field views themselves live on
     * the target.
     */
    private View rlRangeView;
    protected T target;
    private View tvGoPayView;
    private View tvPreviewView;

    @UiThread
    public SendBlessingsFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        // This view is looked up first and cast second because the same view is needed both for
        // the field and for the click listener, and the description names both uses for the
        // missing-view error.
        View view = Utils.findRequiredView(source, R.id.rl_range, "field 'rlRange' and method 'onViewClicked'");
        target.rlRange =
                Utils.castView(view,
                        R.id.rl_range, "field 'rlRange'",
                        RelativeLayout.class);
        this.rlRangeView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // after the first click, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onViewClicked'");
        target.tvGoPay = Utils.castView(view,
                R.id.tv_go_pay, "field 'tvGoPay'",
                TextView.class);
        this.tvGoPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
        target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edtNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
        target.tvPreview = Utils.castView(view,
                R.id.tv_preview, "field 'tvPreview'",
                TextView.class);
        this.tvPreviewView=view;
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
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of failing quietly.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.recycleView = null;
            target.llTop = null;
            target.rlRange = null;
            target.tvGoPay = null;
            target.tvRange = null;
            target.tvAddress = null;
            target.edtContent = null;
            target.edtMoney = null;
            target.edtNum = null;
            target.tvPreview = null;
            // Listeners are removed before the references are dropped, because each anonymous
            // listener holds the target and would keep it reachable from the view.
            this.rlRangeView.setOnClickListener(null);
            this.rlRangeView = null;
            this.tvGoPayView.setOnClickListener(null);
            this.tvGoPayView = null;

            this.tvPreviewView.setOnClickListener(null);
            this.tvPreviewView = null;
            // Clearing target last is what marks these bindings as cleared for the check above.
            this.target = null;
        }
    }
}
