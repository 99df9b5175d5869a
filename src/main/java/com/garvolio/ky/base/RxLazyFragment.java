package com.garvolio.ky.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * fragment基类
 * <p>
 * Inflates getLayoutResId(), binds the views with ButterKnife and then calls finishCreateView.
 * lazyLoad is called whenever the fragment becomes visible to the user (a page of a ViewPager);
 * subclasses check isPrepared and isVisible there. loadData, finishTask, initRecyclerView and
 * initRefreshLayout are hooks that only subclasses call.
 */
public abstract class RxLazyFragment extends RxFragment {

    protected boolean isPrepared;

    protected boolean isVisible;

    private Unbinder bind;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Runs after onCreateView has returned, so views a subclass binds in its own onCreateView are
     * bound too when finishCreateView runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void finishTask() {
    }

    protected void initRecyclerView() {
    }

    protected void initRefreshLayout() {
    }
}
