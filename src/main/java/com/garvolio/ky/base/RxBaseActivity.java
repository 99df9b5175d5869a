/*
 * Base activity that runs a fixed setup sequence when it is created: it sets the layout from
 * getLayoutId, binds views with ButterKnife, then calls initViews and initToolBar, and registers
 * itself with AppManager. On destroy it deregisters from AppManager and releases the view
 * bindings. The other hooks are empty, and subclasses may override them.
 */
package com.garvolio.ky.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * activity基类
 */

public abstract class RxBaseActivity extends RxAppCompatActivity {

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so that the views exist. The Unbinder is kept for
        // onDestroy.
        bind = ButterKnife.bind(this);
        // initViews runs after binding, so subclasses can use their bound view fields here.
        initViews(savedInstanceState);
        initToolBar();
        AppManager.getAppManager().addActivity(this);
    }

    protected void intent2Activity(Class<? extends Activity> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    public void initRefreshLayout() {
    }

    public void initRecyclerView() {
    }

    public void loadData() {
    }

    public void hideProgressBar() {
    }

    public void showProgressBar() {
    }

    public void finishTask() {
    }



    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        // Unbinding happens last, after the base destroy.
        bind.unbind();
    }
}
