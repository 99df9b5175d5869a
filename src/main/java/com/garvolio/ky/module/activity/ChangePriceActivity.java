/*
 * City price-setting screen that reads a city and base price from the launching intent, then shows
 * that price with a higher (×1.2) and a lower (×0.8) option. Tapping one of four options moves the
 * checkmark and sets isSell and priceType. The confirm button sends that pair for the city.
 * finishTask shows the server's message and closes the screen only when the response code is 1.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.ResultBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;

import java.math.BigDecimal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 区域定价
 */
public class ChangePriceActivity extends RxBaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_high)
    RelativeLayout rlHigh;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.img_g1)
    ImageView imgG1;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.img_g2)
    ImageView imgG2;
    @BindView(R.id.rl_low)
    RelativeLayout rlLow;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.img_g3)
    ImageView imgG3;
    @BindView(R.id.rl_no_sell)
    RelativeLayout rlNoSell;
    @BindView(R.id.tv_no_sell)
    TextView tvNoSell;
    @BindView(R.id.img_g4)
    ImageView imgG4;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    /**
     * City name from the intent extra "address", shown on screen and sent as the city in the
     * request.
     */
    private String address;
    /**
     * Base price from the intent extra "price", 0 if absent.
     */
    private double normaPrice;
    /**
     * 1 for the three selling options, 0 only for the no-sell option.
     */
    private int isSell = 1;
    /**
     * Defaults match what the high option sets, so confirming without a tap sends isSell 1 and
     * type "1".
     */
    private String priceType = "1";
    private String cityName;
    /**
     * Response from the last successful request, read by finishTask.
     */
    private ResultBean.DataBean data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_price;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        address = getIntent().getStringExtra("address");
        normaPrice = getIntent().getDoubleExtra("price", 0);
        tvCity.setText(address + "");
        // Concatenating a double uses Java's double formatting, so a price of 25 shows as "¥25.0".
        tvMoney.setText("¥" + normaPrice);
        // BigDecimal.valueOf uses the double's decimal string, and ROUND_DOWN truncates to two
        // places: 10.99 × 1.2 = 13.188 shows "¥13.18".
        tvHigh.setText("¥" + BigDecimal.valueOf(normaPrice).multiply(new BigDecimal("1.2")).setScale(2, BigDecimal.ROUND_DOWN));
        tvNormal.setText("¥" + normaPrice);
        // Same truncation for the low option: 10.99 × 0.8 = 8.792 shows "¥8.79".
        tvLow.setText("¥" + BigDecimal.valueOf(normaPrice).multiply(new BigDecimal("0.8")).setScale(2, BigDecimal.ROUND_DOWN));

    }

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.back_btn, R.id.rl_high, R.id.rl_low, R.id.rl_no_sell, R.id.rl_normal, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Each option case marks its own checkmark and clears the other three, so after a tap only
        // one option shows as selected.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rl_high:
                imgG1.setBackgroundResource(R.drawable.icon_gou_sel);
                imgG2.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG3.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG4.setBackgroundResource(R.drawable.icon_gou_nor);
                isSell = 1;
                priceType = "1";
                break;
            // The low option is price type "2".
            case R.id.rl_low:
                imgG1.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG2.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG3.setBackgroundResource(R.drawable.icon_gou_sel);
                imgG4.setBackgroundResource(R.drawable.icon_gou_nor);
                isSell = 1;
                priceType = "2";
                break;
            // No-sell sends isSell 0 with price type "3".
            case R.id.rl_no_sell:
                imgG1.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG2.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG3.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG4.setBackgroundResource(R.drawable.icon_gou_sel);
                isSell = 0;
                priceType = "3";
                break;
            // The normal option also sends type "3" and differs from no-sell only by isSell 1.
            case R.id.rl_normal:
                imgG1.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG2.setBackgroundResource(R.drawable.icon_gou_sel);
                imgG3.setBackgroundResource(R.drawable.icon_gou_nor);
                imgG4.setBackgroundResource(R.drawable.icon_gou_nor);
                isSell = 1;
                priceType = "3";
                break;
            // Sends whatever option was last chosen; no request is made until this is tapped.
            case R.id.tv_sure:
                loadData();
                break;
        }
    }

    @Override
    public void loadData() {
        // Sends the city, sell flag and price type with the stored token. An error shows a toast
        // and the screen stays open.
        RetrofitHelper.changeCityPriceAPI().changeCityPrice(SharePreferenceUtil.getStringSP("userToken", "")
                , "", "", address, isSell, priceType, "")
                .compose(bindToLifecycle())
                .map(resultBeanBaseBean -> resultBeanBaseBean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ResultBean.DataBean dataBean) -> {
                            this.data = dataBean;
                            finishTask();
                        }
                        , (Throwable throwable) -> {
                            LogUtil.all(throwable.getMessage());
                            ToastUtil.showShort(this, "网络连接失败，请检查网络再试");
                        });

    }

    @Override
    public void finishTask() {
        // Code 1 shows the server's message and closes the screen; any other code shows the
        // message and stays open so another option can be sent.
        if (data.getCode() == 1) {
            ToastUtil.showShort(this, data.getContext());
            finish();
        } else {
            ToastUtil.showShort(this, data.getContext());
        }
    }

}
