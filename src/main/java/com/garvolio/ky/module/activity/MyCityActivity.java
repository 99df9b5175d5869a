/*
 * Shows the signed-in user's city holdings. On start it requests them with the stored user token
 * and keeps the response payload in data. finishTask then picks one of two layouts from the
 * payload's code: with holdings it fills the income figures and builds a tabbed pager from the
 * owner models, otherwise it shows the empty layout with a buy button. The buttons lead to the
 * city list or the purchase record.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.pager.MyCityPagerAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.MyCityBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的城主
 */
public class MyCityActivity extends RxBaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_gushu)
    TextView tvGushu;
    @BindView(R.id.tv_total_gushu)
    TextView tvTotalGushu;
    @BindView(R.id.tv_buy_record)
    TextView tvBuyRecord;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    @BindView(R.id.ll_have)
    LinearLayout llHave;
    @BindView(R.id.btn_buy_city)
    Button btnBuyCity;

    /**
     * Payload from the last successful load. It stays null until the first request succeeds, so
     * finishTask may only run from the success callback.
     */
    private MyCityBean.DataBeanX data;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Loading starts as soon as the views are set up, and results arrive later on the main
        // thread.
        loadData();
    }

    @Override
    public void loadData() {
        // The two empty strings are sent as they stand. The stream is tied to the activity
        // lifecycle, unwrapped to its payload, fetched on an IO thread and delivered on the main
        // thread, where views can be touched. A failure is only logged and leaves the layouts as
        // they were.
        RetrofitHelper.getMyCityAPI()
                .getMyCity(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "")
                .compose(bindToLifecycle())
                .map(MyCityBean::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanX -> {
                    data = dataBeanX;
                    finishTask();
                },e -> {
                    LogUtil.all(e.getMessage());
                });

    }

    @Override
    public void finishTask() {
        // Code 1 shows the holdings layout and hides the empty one, code 28 does the opposite, and
        // any other code changes neither.
        if (data.getCode() == 1) {
            llHave.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
            // Example: a total of 12.5 shows as "¥ 12.5". The two stock counts are turned into
            // text by appending an empty string.
            tvMoney.setText("¥ " + data.getData().getGCityOwnerIncomeModel().getAllCityOwnerMoney());
            tvGushu.setText(data.getData().getGCityOwnerIncomeModel().getDayIncomeStock() + "");
            tvTotalGushu.setText(data.getData().getGCityOwnerIncomeModel().getAllIncomeStock() + "");
            initViewPager();
        } else if (data.getCode() == 28) {
            llHave.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        }
    }

    private void initViewPager() {
        // The pager is rebuilt each time code 1 arrives. A limit of two keeps the fragments of up
        // to two tabs on each side alive while swiping.
        MyCityPagerAdapter adapter = new MyCityPagerAdapter(getSupportFragmentManager(), getApplicationContext(), data.getData().getGCityOwnerModels());
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        // The tab strip takes its tabs from the pager's adapter, so it must be attached after
        // setAdapter.
        mSlidingTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_btn, R.id.btn_buy_city, R.id.tv_buy_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.btn_buy_city:
                // Going to the city list also closes this screen, so pressing back there does not
                // return here. The purchase record keeps this screen on the stack.
                startActivity(new Intent(this, CityGridActivity.class));
                finish();
                break;

            case R.id.tv_buy_record:
                startActivity(new Intent(MyCityActivity.this, BuyRecordActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_city;
    }
}
