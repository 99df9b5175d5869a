/*
 * Fragment that shows only the fragment_none layout and has no data, state or click handling of
 * its own.
 */
package com.garvolio.ky.module.fragment;

import android.os.Bundle;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxLazyFragment;

/**
 * 啥都没的碎片
 */

public class NoneFragment extends RxLazyFragment {
    public NoneFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_none;
    }

    @Override
    public void finishCreateView(Bundle state) {
    }
}
