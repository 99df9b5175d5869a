/*
 * Shows the user's stored invitation code, builds one share text around it for WeChat and QQ, and
 * submits a friend's code typed into edtCode. This activity is also the ShareSDK listener, so its
 * three callbacks report the share outcome as toasts.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.ShareSDKUtils;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请好友: the user's invitation code, shared to WeChat or QQ, and the code of the friend who invited the user.
 */
public class InviteFriendsActivity extends RxBaseActivity implements PlatformActionListener {

    /**
     * Set in initViews; loadData reads it, so loadData must not run before initViews.
     */
    private EditText edtCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Empty when no code is stored, and the share text then carries no code.
        String code = SharePreferenceUtil.getStringSP("inviteCode", "");
        ((TextView) findViewById(R.id.tv_code)).setText(code);
        edtCode = findViewById(R.id.edt_code);
        String text = "我在" + getString(R.string.app_name) + "抢红包，填写我的邀请码" + code + "，一起来抢吧";
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.tv_share_wx).setOnClickListener(v -> ShareSDKUtils.shareWeiXinAwaken(text, this));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> ShareSDKUtils.shareQQAwaken(text, this));
        findViewById(R.id.btn_submit).setOnClickListener(v -> loadData());
    }

    @Override
    public void initToolBar() {
    }

    /** Submits the friend's code; the server's answer shows. */
    @Override
    public void loadData() {
        // Sends the user token, two empty strings and the trimmed code. The request runs on the io
        // scheduler and the toast on the main thread, and bindToLifecycle drops the result if the
        // activity ends first. Errors are only logged.
        RetrofitHelper.submitCodeAPI()
                .submitCode(SharePreferenceUtil.getStringSP("userToken", ""), "", "", edtCode.getText().toString().trim())
                .compose(bindToLifecycle())
                .map(resultBean -> resultBean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> ToastUtil.showShort(this, data.getContext()),
                        e -> LogUtil.all(e.getMessage()));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Share callbacks are not promised on the main thread, so the toast is posted there.
        runOnUiThread(() -> ToastUtil.showShort(this, "分享成功"));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(() -> ToastUtil.showShort(this, "分享失败"));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(() -> ToastUtil.showShort(this, "分享已取消"));
    }
}
