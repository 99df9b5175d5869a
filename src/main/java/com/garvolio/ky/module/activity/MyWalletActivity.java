/*
 * Shows the signed-in user's wallet: three balance figures, a chart of ratio history, and buttons
 * for withdrawal, the rank list, account binding and two binding guides. On every resume it sends
 * two independent requests with the stored user token. One fills data, and finishTask then draws
 * the figures and the chart; the other sets hasBind from the account response. The click handler
 * reads both fields, so withdraw and change-bind do nothing until wallet data has arrived, and
 * withdraw picks its target screen from hasBind. Both subscriptions are tied to the activity
 * lifecycle through bindToLifecycle.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.UserAccountBean;
import com.garvolio.ky.entity.WalletInfoBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.widget.ScoreTrend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zqg.dialogviewpager.DepthPageTransformer;
import com.zqg.dialogviewpager.StepDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends RxBaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;

    @BindView(R.id.tv_gu_jia)
    TextView tvGuJia;

    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    @BindView(R.id.tv_recieve_total_money)
    TextView tvRecieveTotalMoney;

    @BindView(R.id.tv_wallet_total_money)
    TextView tvWalletTotalMoney;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.tv_gu_jia_red)
    TextView tvGuJiaRed;

    @BindView(R.id.scoreTrend)
    ScoreTrend scoreTrend;

    @BindView(R.id.tv_change_bind)
    TextView tvChangeBind;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.tv_bind_wechat_coach)
    TextView tvBindWechatCoach;

    @BindView(R.id.tv_bind_alipay_coach)
    TextView tvBindAlipayCoach;

    /**
     * Latest wallet record. It is null until the first wallet request succeeds, and a failed
     * request leaves the previous value in place.
     */
    private WalletInfoBean.DataBeanX.DataBean data;
    /**
     * Latest account record; only its nested getData() is read, to set hasBind.
     */
    private UserAccountBean.DataBeanX data2;
    /**
     * Starts false and changes only when the account request succeeds, so until then a withdraw
     * tap opens the account screen rather than the withdrawal screen.
     */
    private boolean hasBind = false;

    /**
     * Chart series filled in step by finishTask: index i of listGuJia (the ratio) and index i of
     * listDate (the day label) come from the same record.
     */
    private List<Double> listGuJia = new ArrayList<>();
    private List<String> listDate = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Withdraw stays unclickable until loadData succeeds and turns it back on; onViewClicked
        // also checks data for null before using it.
        tvWithdraw.setClickable(false);

    }

    @Override
    protected void onResume() {
        // Both requests run again on every resume, so returning from the withdraw or binding
        // screens reloads the balance and the binding state; the two results can arrive in either
        // order.
        loadData();
        loadData2();
        super.onResume();
    }

    /**
     * Sends the account request on an IO thread and handles the result on the main thread; a
     * failure is only logged and leaves data2 and hasBind unchanged.
     */
    private void loadData2() {
        RetrofitHelper.getUserAccountAPI()
                .getUserAccount(SharePreferenceUtil.getStringSP("userToken", ""), "", "")
                .compose(bindToLifecycle())
                .map(o -> o.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    data2 = o;
                    if (data2.getData() != null) {//已绑定账号 不用管信息是否正规
                        hasBind = true;
                    } else {//第一次绑定账号
                        hasBind = false;
                    }

                }, throwable -> {
                    LogUtil.all(throwable.getMessage());
                });
    }


    @Override
    public void loadData() {
        // Unwraps the response twice (getData().getData()) to reach the wallet record, then stores
        // it and renders it; errors are only logged, so the screen keeps its earlier values.
        RetrofitHelper.getWalletInfoAPI()
                .getWalletInfo(SharePreferenceUtil.getStringSP("userToken", ""), "", "")
                .compose(bindToLifecycle())
                .map(o -> o.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    data = o;
                    // finishTask reads data, so it must run after the assignment above.
                    finishTask();
                    tvWithdraw.setClickable(true);
                }, throwable -> {
                    LogUtil.all(throwable.getMessage());
                });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishTask() {

        // The three server strings are shown as they arrive, with no number formatting.
        tvGuJia.setText(data.getMoney());
        tvRecieveTotalMoney.setText(data.getRate());
        tvWalletTotalMoney.setText(data.getStock());

        // Clearing first keeps repeated resumes from appending the same history again.
        listGuJia.clear();
        listDate.clear();
        //股价
        for (int i = 0; i < data.getGStockRatioModels().size(); i++) {
            // Double.parseDouble throws NumberFormatException for a non-numeric ratio string.
            listGuJia.add(Double.parseDouble(data.getGStockRatioModels().get(i).getRatio()));
            // Keeps characters 5 to 9 of the timestamp; for a string that starts in the yyyy-MM-dd
            // form, that is the MM-dd part. A timestamp shorter than 10 characters makes substring
            // throw.
            listDate.add(data.getGStockRatioModels().get(i).getCreateTime().substring(5, 10));
        }
        Log.d("test", "finishTask: ---------" + listGuJia.toString());

        // Max and min set the chart's vertical range, and the max is also shown in tvGuJiaRed.
        // A wallet without price history (a new user) keeps the layout's "0" and an empty chart.
        if (listGuJia.isEmpty()) {
            return;
        }
        double maxGuJia = Collections.max(listGuJia);//最大股价
        double minGuJia = Collections.min(listGuJia);//最小股价

        Log.d("test", "finishTask: -----------" + maxGuJia);

        // The concatenation uses Double.toString, so a whole value such as 2 shows as 2.0.
        tvGuJiaRed.setText("" + maxGuJia);
        // The two lists must have equal length, which the loop above guarantees by adding to both
        // in each pass.
        scoreTrend.setScore(this, listGuJia, listDate, maxGuJia, minGuJia);


    }

    @Override
    public void initRecyclerView() {

    }

    @OnClick({R.id.back_btn, R.id.tv_bind_wechat_coach, R.id.tv_bind_alipay_coach, R.id.tv_withdraw, R.id.tv_rank, R.id.tv_change_bind})
    public void onViewClicked(View view) {
        // Each case matches one id in the @OnClick list above.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_withdraw:
                // No wallet record yet, either still loading or the request failed, so there is
                // nothing to pass on.
                if (data == null) {
                    break;
                }
                // hasBind chooses between the withdrawal screen and the account binding screen.
                // parseDouble on the money string ("12.50" gives 12.5) throws if the string is not
                // numeric.
                if (hasBind) {//已经绑定
                    // WithDrawActivity receives "money" as a double, while MyAccountActivity
                    // below receives the raw string. Each receiver must read the matching extra
                    // type.
                    startActivity(new Intent(this, WithDrawActivity.class)
                            .putExtra("gujia", data.getRate())
                            .putExtra("gushu", data.getStock())
                            .putExtra("money", Double.parseDouble(data.getMoney())));
                } else {
                    // An unbound account is sent to bind one first, without the gushu extra.
                    startActivity(new Intent(this, MyAccountActivity.class)
                            .putExtra("gujia", data.getRate())
                            .putExtra("money", data.getMoney()));
                }

                break;
            //提现排行榜
            case R.id.tv_rank:
                startActivity(new Intent(this, RankActivity.class));
                break;
            case R.id.tv_change_bind:
                if (data == null) {
                    break;
                }
                // Same extras as the unbound withdraw path, plus type 1, which is the only thing
                // that sets this launch apart from that path.
                startActivity(new Intent(this, MyAccountActivity.class)
                        .putExtra("gujia", data.getRate())
                        .putExtra("money", data.getMoney())
                        .putExtra("type", 1));
                break;
            case R.id.tv_bind_wechat_coach:
                // Shows a paged guide of four images with a depth transition; tapping outside the
                // dialog closes it.
                StepDialog.getInstance()
                        .setImages(new int[]{R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d})
                        .setPageTransformer(new DepthPageTransformer())
                        .setCanceledOnTouchOutside(true)
                        .show(getFragmentManager());
                break;
            case R.id.tv_bind_alipay_coach:
                // Same guide dialog with a two-image set.
                StepDialog.getInstance()
                        .setImages(new int[]{R.drawable.a1, R.drawable.a2})
                        .setPageTransformer(new DepthPageTransformer())
                        .setCanceledOnTouchOutside(true)
                        .show(getFragmentManager());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the onViewClicked handler through
        // MyWalletActivity_ViewBinding, which throws if any required id is missing from the
        // current content view.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every @BindView and @OnClick id used above.
        return R.layout.activity_wallet;
    }
}
