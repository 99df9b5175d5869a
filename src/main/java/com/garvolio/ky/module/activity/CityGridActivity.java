/*
 * Shows grid prices for owning a chosen city district and lets the user buy that city through
 * WeChat Pay. On start the WeChat API is registered and two independent requests run. One fills
 * the header with the city's owner price, name and address. The other fetches grid prices and,
 * only after they arrive, fetches grid position info and builds a four-column grid from both. The
 * chosen region is kept in shared preferences under province, city, district and grid_address, and
 * picking a new region rewrites these keys and reloads everything. Accepting the protocol dialog
 * requests a purchase order and, on success, hands it to WeChat for payment.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccr.threelinkkagelibrary.listener.OnSimpleCitySelectListener;
import com.ccr.threelinkkagelibrary.view.CityPickerView;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.GridPriceListdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.BuyCityBean;
import com.garvolio.ky.entity.CityInfoBean;
import com.garvolio.ky.entity.GridInfoBean;
import com.garvolio.ky.entity.GridPriceBean;
import com.garvolio.ky.module.dialog.ProtocolDialog;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.garvolio.ky.widget.AddressSelectorDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityGridActivity extends RxBaseActivity  {


    private static final String TAG = "CityGridActivity";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_other_city)
    TextView tvOtherCity;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.img_view)
    CircleImageView imgView;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_city_info)
    RelativeLayout rlCityInfo;

    @BindView(R.id.tv_become_cahtelain)
    TextView tvBecomeCahtelain;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;

    private AddressSelectorDialog addressSelectorDialog;


    private ProtocolDialog protocolDialog;

    private GridPriceListdapter mAdapter;

    /**
     * Grid price rows from the server, replaced rather than appended on each reload.
     */
    private List<GridPriceBean.DataBeanX.DataBean> data = new ArrayList<>();
    private List<GridInfoBean.DataBeanX.DataBean> data2 = new ArrayList<>();
    private List<Boolean> hlist = new ArrayList<>();
    private List<Boolean> llist = new ArrayList<>();
    /**
     * One rent value per grid cell, four per price row, rebuilt in initRecyclerView.
     */
    private List<Double> list = new ArrayList<>();
    private String address;

    /**
     * Header city info, stored before finishTask2 reads it.
     */
    private CityInfoBean.DataBeanX.DataBean data0;


    /**
     * Last purchase response, which goPay reads its payment fields from, so it must be set before
     * goPay runs.
     */
    private BuyCityBean.DataBeanX data3;

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_grid;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, null);
        // Registration happens here so the api instance is ready before goPay calls sendReq on it.
        api.registerApp("YOUR_WECHAT_APP_ID");

        loadData();
    }

    @Override
    public void initToolBar() {
        // These defaults apply until the city picker has saved a region.
        String city = SharePreferenceUtil.getStringSP("city", "北京市");
        String dis = SharePreferenceUtil.getStringSP("district", "昌平区");

        title.setText(city+dis);
    }

    @OnClick({R.id.back_btn, R.id.tv_other_city,R.id.tv_become_cahtelain,R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_other_city:
                setCitySelectorDialog();
                break;
            case R.id.tv_become_cahtelain:
                setProtocolDialog();
                break;
            case R.id.tv_rule:
                startActivity(new Intent(CityGridActivity.this, CityRuleActivity.class));
                break;
        }
    }

    @Override
    public void loadData() {
        // The two requests are independent and may finish in either order; the header depends only
        // on the first, the grid only on the second chain.
        getCityInfo();
        getCityGridPrice();
    }

    private void getCityInfo() {
        String token = SharePreferenceUtil.getStringSP("userToken","");

        // Sends the saved grid_address, which is empty until a region is picked; a failure is only
        // logged, so the header keeps its previous text.
        RetrofitHelper.getCityInfoAPI()
                .getCityInfo(token,"","",SharePreferenceUtil.getStringSP("grid_address",""))
                .compose(bindToLifecycle())
                .map(s -> s.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data-> {
                            this.data0 = data;
                            finishTask2();
                        },
                        e -> LogUtil.all(e.getMessage())
                );
    }

    private void getCityGridPrice() {
        String token = SharePreferenceUtil.getStringSP("userToken","");

        RetrofitHelper.getGridPriceAPI()
                .getGridPrice(token,"","")
                .compose(bindToLifecycle())
                .map(s -> s.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data-> {
                        // The old list is cleared and then the field points at the new list, which
                        // the adapter built later receives.
                        this.data.clear();
                        this.data = data;
                        finishTask();
                    },
                    e -> LogUtil.all(e.getMessage())
                );
    }

    /**
     * Runs only after prices arrive (through finishTask), so initRecyclerView sees both the price
     * rows and the position info.
     */
    private void getCityPositonInfo() {
        String token = SharePreferenceUtil.getStringSP("userToken","");

        RetrofitHelper.getGridInfoAPI()
                .getGridInfo(token,"","", SharePreferenceUtil.getStringSP("grid_address",""))
                .compose(bindToLifecycle())
                .map(s -> s.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data-> {
                            this.data2.clear();
                            this.data2 = data;
                            initRecyclerView();
                        },
                        e -> LogUtil.all(e.getMessage())
                );
    }

    private void finishTask2() {
        // ROUND_DOWN truncates to two decimals, so a price of 12.349 shows as ￥12.34, not ￥12.35.
        tvMoney.setText("￥"+new BigDecimal(data0.getSellOwnerPrice()).setScale(2, BigDecimal.ROUND_DOWN));
        tv1.setText(""+data0.getCityName());
        tv2.setText(data0.getCityAddress());
    }

    @Override
    public void finishTask() {
        // Chains the second grid request after prices are stored instead of building the grid
        // right away.
        getCityPositonInfo();
    }

    @Override
    public void initRecyclerView() {
        // Cleared first so a reload does not add cells after the old ones; for example two price
        // rows with rents 30 and 45 give [30,30,30,30,45,45,45,45], one row of four cells each.
        list.clear();
        // four grid cells per price row
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < 4; j++) {
                list.add(Double.valueOf(data.get(i).getFacadeRent()));
            }
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        // A new adapter is built on every reload rather than refreshing the existing one.
        mAdapter = new GridPriceListdapter(mRecyclerView,data, data2,  hlist, llist, list);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 选择城市
     */

    private  void setCitySelectorDialog(){
        // The picker opens on the region saved in preferences, falling back to these defaults.
        String province = SharePreferenceUtil.getStringSP("province", "北京市");
        String city = SharePreferenceUtil.getStringSP("city", "北京市");
        String district = SharePreferenceUtil.getStringSP("district", "东城区");

        CityPickerView mPicker = new CityPickerView(CityGridActivity.this,province,city,district);

        mPicker.setCancelable(true);
        //设置滚轮文字大小
        mPicker.setTextSize(16);

        mPicker.setTitle("");//设置标题文字
        mPicker.setTitleSize(14);//设置标题文字大小

        mPicker.setCancelTextColor(Color.RED);//取消文字的颜色
        mPicker.setUnderLineColor(Color.parseColor("#FFF1F0F5"));//取消提交线颜色
        mPicker.setCancelTextSize(14);//取消文字大小
        mPicker.setSubmitTextColor(Color.RED);//提交文字颜色
        mPicker.setSubmitTextSize(14);//提交文字大小
        mPicker.setHeadBackgroundColor(Color.WHITE);//设置头布局背景色

        mPicker.setOnCitySelectListener(new OnSimpleCitySelectListener() {
            @Override
            public void onCitySelect(String province, String city,  String district) {

                Log.d("Tobin", "拼接地址:省: " + province + " 市: " + city + " 区: " + district);
                // The title shows only city and district, while the saved address also includes
                // the province.
                title.setText(city+district);
                // The parts are joined with no separator; this grid_address is the value all three
                // region requests send.
                address = province+city+district;

                SharePreferenceUtil.setStringSP("grid_address",address);
                SharePreferenceUtil.setStringSP("province",province);
                SharePreferenceUtil.setStringSP("city",city);
                SharePreferenceUtil.setStringSP("district",district);

                // Reloads header and grid for the new region with the preferences just written.
                loadData();
            }

            @Override
            public void onCitySelect(String fullAddress) {
                // This variant only logs; the three-argument callback above does the real work.
                Log.d("Tobin", "完整地址:" + fullAddress);
            }

        });
        mPicker.show();
    }


    /**
     * 用户协议
     */
    private void setProtocolDialog(){


        // Kept in a field so the listener can dismiss it; a new dialog is built on each tap.
        protocolDialog = new ProtocolDialog(CityGridActivity.this, new ProtocolDialog.ProtocolDialogListener() {
            @Override
            public void onClick(View v) {
                // Accepting the protocol starts the purchase request before the dialog closes.
                loadData2();
                protocolDialog.dismiss();
            }


        });
        protocolDialog.show();
    }

    private  void loadData2() {
        String token = SharePreferenceUtil.getStringSP("userToken","");

        // Buys the region saved under grid_address; errors are only logged and show nothing to the
        // user.
        RetrofitHelper.buyCityAPI()
                .buyCity(token,"","",SharePreferenceUtil.getStringSP("grid_address",""))
                .compose(bindToLifecycle())
                .map(s -> s.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data-> {
                            this.data3 = data;
                            // Code 1 is the only case that continues to payment; any other code
                            // just shows the server's message.
                            if (data3.getCode() == 1) {
                                ToastUtil.showShort(CityGridActivity.this, "" + data3.getContext());
                                goPay();
                            }else {
                                ToastUtil.showShort(CityGridActivity.this, "" + data3.getContext());

                            }

                        },
                        e -> LogUtil.all(e.getMessage())
                );
    }

    private void goPay(){

        // Every payment field is copied unchanged from the server's order data into the WeChat
        // request.
        PayReq request = new PayReq();
        request.appId = data3.getData().getAppid();
        request.partnerId = data3.getData().getPartnerid();
        request.prepayId = data3.getData().getPrepayid();

        request.nonceStr = data3.getData().getNoncestr();
        request.timeStamp = data3.getData().getTimestamp();
        request.packageValue = data3.getData().getPackageX();
        request.sign = data3.getData().getSign();

        // Hands the request to WeChat through the api registered in initViews.
        api.sendReq(request);
    }
}
