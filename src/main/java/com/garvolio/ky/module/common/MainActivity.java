/*
 * Sets up the main screen: a HomePageFragment in the container, a side drawer whose rows come from
 * NavItemAdapter, and a version check against the server. A tap on one of the first four drawer
 * rows closes the drawer and opens the matching screen from NAV_TARGETS; later rows do nothing
 * here. onResume redraws the drawer rows, and toggleDrawer opens or closes the drawer on request.
 */
package com.garvolio.ky.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvolio.ky.BuildConfig;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.NavItemAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.VersionBean;
import com.garvolio.ky.module.activity.MyCityActivity;
import com.garvolio.ky.module.activity.MyMessageActivity;
import com.garvolio.ky.module.activity.MyWalletActivity;
import com.garvolio.ky.module.activity.RedPacketRecordActivity;
import com.garvolio.ky.module.dialog.UpdateDialog;
import com.garvolio.ky.module.fragment.HomePageFragment;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页: the home map (HomePageFragment) under a side menu (NavItemAdapter); checks for a newer version.
 */
public class MainActivity extends RxBaseActivity {

    /** The screens of the side menu's rows; 在线客服 (row 4) has none. */
    private static final Class<?>[] NAV_TARGETS = {
            MyWalletActivity.class, RedPacketRecordActivity.class, MyCityActivity.class, MyMessageActivity.class};

    private DrawerLayout mDrawerLayout;

    /**
     * Kept as a field so onResume can redraw the rows.
     */
    private NavItemAdapter mNavItemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The fragment is added only on a fresh start. After re-creation the fragment manager
        // restores the earlier fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, HomePageFragment.newInstance()).commit();
        }
        RecyclerView navRecycler = findViewById(R.id.main_drawer);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        mNavItemAdapter = new NavItemAdapter(navRecycler);
        mNavItemAdapter.setOnItemClickListener((position, holder) -> {
            // The position indexes NAV_TARGETS directly, so the adapter's row order must match
            // this array. For example, position 1 opens RedPacketRecordActivity and position 4 is
            // ignored.
            if (position < NAV_TARGETS.length) {
                // The drawer is closed before the new screen starts, so it is shut when the user
                // comes back.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, NAV_TARGETS[position]));
            }
        });
        navRecycler.setAdapter(mNavItemAdapter);
        checkVersion();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message row's dot follows SP hasNewMessage.
        mNavItemAdapter.notifyDataSetChanged();
    }

    /**
     * Offers the update when the server's version is newer than this build: type 1 forced, 2 optional.
     */
    private void checkVersion() {
        // Sends the stored token with sign and requestTime empty. The result is observed on the
        // main thread because it may show a dialog.
        RetrofitHelper.getVersionCodeAPI()
                .getVersionCode(SharePreferenceUtil.getStringSP("userToken", ""), "", "")
                .compose(this.<VersionBean>bindToLifecycle())
                .map(bean -> bean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    // Compares the server's integer code with this build's VERSION_CODE. An equal
                    // or lower code shows nothing, and a failed request is only logged.
                    if (version.getVersionCode() > BuildConfig.VERSION_CODE) {
                        UpdateDialog updateDialog = new UpdateDialog(this, version.getType());
                        // A type 1 update cannot be dismissed with back or an outside tap; any
                        // other type can.
                        updateDialog.setCancelable(version.getType() != 1);
                        updateDialog.show();
                    }
                }, e -> LogUtil.all(e.getMessage()));
    }

    /**
     * Opens the side drawer, or closes it when it is open.
     */
    public void toggleDrawer() {
        // START is the drawer on the layout's start edge, the same one the item listener closes.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
