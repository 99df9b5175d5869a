/*
 * Lets the user withdraw a number of shares and shows their money value, using a share price from
 * the launch intent. The intent supplies both the price and the held share count as strings. Each
 * edit to the count field recomputes the amount shown and stores the integer count in mGuShu. The
 * withdraw click shows a progress dialog and sends mGuShu with the user token. finishTask then
 * closes the dialog and either finishes on a success code of 1 or shows the server's message.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.GoWithdrawalBean;
import com.garvolio.ky.module.dialog.CustomProgressDialog;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.garvolio.ky.utils.Utils;

import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawActivity extends RxBaseActivity implements View.OnKeyListener, TextWatcher {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.edt_gushu)
    EditText edtGushu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_all_withdrawal)
    TextView tvAllWithdrawal;
    @BindView(R.id.tv_go_withdrawal)
    TextView tvGoWithdrawal;
    @BindView(R.id.tv_withdrawal_record)
    TextView tvWithdrawalRecord;

    /**
     * Held share count and share price as received from the intent; both are parsed as doubles
     * each time they are used.
     */
    private String guShu, guJia;
    private GoWithdrawalBean.DataBean data;
    private CustomProgressDialog customProgressDialog;
    /**
     * Integer share count sent by loadData; it is updated on every non-empty edit and by the
     * withdraw-all button.
     */
    private int mGuShu;

    @Override
    public void initViews(Bundle savedInstanceState) {
        guJia = getIntent().getStringExtra("gujia");
        guShu = getIntent().getStringExtra("gushu");
        tvTotalMoney.setText("我的红包股数" + guShu);
        edtGushu.addTextChangedListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Returning false leaves every key event to the default handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field shows 0 and leaves mGuShu at its previous value.
        if (!edtGushu.getText().toString().isEmpty()) {
            // The amount is count times price with at most two decimals and no trailing zeros; for
            // example, 3 shares at a price of 1.5 gives 4.5.
            String result1 = new DecimalFormat("0.##").format(Double.parseDouble(edtGushu.getText().toString()) * Double.parseDouble(guJia));
            // mGuShu is the count as an int (a count past the int range sends the largest int), and
            // it is the value that loadData sends.
            mGuShu = (int) Double.parseDouble(edtGushu.getText().toString());
            tvMoney.setText(result1 + "(元)");
        } else {
            tvMoney.setText("0(元)");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick({R.id.back_btn, R.id.tv_all_withdrawal, R.id.tv_go_withdrawal, R.id.tv_withdrawal_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_all_withdrawal:
                // Only whole shares are withdrawn: the count is sent as an int.
                String result = new DecimalFormat("0.##").format((int) Double.parseDouble(guShu) * Double.parseDouble(guJia));
                // Setting the text fires onTextChanged, which recomputes the same amount and count
                // from the truncated value. For example, a held count of 10.7 at a price of 2
                // becomes 10 shares worth 20.
                edtGushu.setText(String.valueOf((int) Double.parseDouble(guShu)));
                tvMoney.setText(result + "(元)");
                mGuShu = (int) Double.parseDouble(guShu);
                break;
            case R.id.tv_go_withdrawal:
                // Only emptiness is checked here, and the count sent is whatever mGuShu last held.
                if (edtGushu.getText().toString().isEmpty()) {
                    ToastUtil.showShort(this, "红包股数不能为空");
                } else {
                    // The dialog stays up until the success or error path of loadData dismisses
                    // it.
                    customProgressDialog = new CustomProgressDialog(this, "提现中...");
                    customProgressDialog.setCanceledOnTouchOutside(false);
                    customProgressDialog.show();
                    loadData();
                    Utils.hideKeyboard(edtGushu);
                }
                break;
            case R.id.tv_withdrawal_record:
                startActivity(new Intent(this, RecordActivity.class));
                break;
        }
    }

    @Override
    public void loadData() {
        // The call runs on the io thread and results arrive on the main thread. bindToLifecycle
        // ends the subscription with the activity lifecycle, so its callbacks stop once the
        // lifecycle ends.
        RetrofitHelper.goWithdrawalAPI().goWinthdrawal(SharePreferenceUtil.getStringSP("userToken", ""), ""
                , "", mGuShu)
                .compose(bindToLifecycle())
                .map(goWithdrawalBean -> goWithdrawalBean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> {
                    data = dataBean;
                    finishTask();
                }, throwable -> {
                    LogUtil.all(throwable.getMessage());
                    customProgressDialog.dismiss();
                    ToastUtil.showShort(this, "网络连接失败，请检查网络再试");
                });

    }

    @Override
    public void finishTask() {
        customProgressDialog.dismiss();
        // Only a code of 1 counts as success; any other code keeps the screen open and shows the
        // server's text so the user can try again.
        if (data.getCode() == 1) {
            ToastUtil.showShort(this, "提现成功,请等待审核");
            finish();
        } else {
            ToastUtil.showShort(this, "提现失败," + data.getContext());
        }
    }
}
