/*
 * Lets the user pick one of five report reasons, type a description and send both to the report
 * API, then shows the server's reply as a toast. Every tap goes through onViewClicked. Choosing a
 * reason stores its code in reportType and restyles the five option views so that only one looks
 * selected. Submit checks the description and reportType, then calls loadData, which runs the
 * request off the main thread with values saved in shared preferences. On success the result is
 * stored in data and finishTask turns it into a toast; on failure the error is logged and a
 * network toast is shown.
 */
package com.garvolio.ky.module.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.ResultBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportActivity extends RxBaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.tv_sq)
    TextView tvSq;
    @BindView(R.id.tv_fd)
    TextView tvFd;
    @BindView(R.id.tv_mm)
    TextView tvMm;
    @BindView(R.id.tv_xj)
    TextView tvXj;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.edt_dec)
    EditText edtDec;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Holds the payload of the last successful report request. The success callback in loadData
     * sets it just before it calls finishTask, and it stays null until that first success.
     */
    private ResultBean.DataBean data;
    /**
     * Value sent to getReport for the chosen option: tv_sq gives 5, tv_fd 4, tv_mm 3, tv_xj 2 and
     * tv_other 1. It stays 0 until an option is tapped, and submit refuses it then.
     */
    private int reportType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // ReportActivity_ViewBinding, so the views cannot be used before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.back_btn, R.id.tv_sq, R.id.tv_fd, R.id.tv_mm, R.id.tv_xj, R.id.tv_other, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Each reason case follows one pattern: set reportType, give the tapped view the red
        // drawable with #FFFFFF text, and reset the other four to the gray drawable with #999999
        // text, so exactly one reason looks chosen. For example, tapping tv_mm sets reportType to
        // 3 and grays tv_sq, tv_fd, tv_xj and tv_other.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_sq:
                reportType = 5;
                tvSq.setBackgroundResource(R.drawable.shape_radius18_red_bg);
                tvSq.setTextColor(Color.parseColor("#FFFFFF"));
                tvFd.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvFd.setTextColor(Color.parseColor("#999999"));
                tvMm.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvMm.setTextColor(Color.parseColor("#999999"));
                tvXj.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvXj.setTextColor(Color.parseColor("#999999"));
                tvOther.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvOther.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_fd:
                reportType = 4;
                tvFd.setBackgroundResource(R.drawable.shape_radius18_red_bg);
                tvFd.setTextColor(Color.parseColor("#FFFFFF"));
                tvSq.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvSq.setTextColor(Color.parseColor("#999999"));
                tvMm.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvMm.setTextColor(Color.parseColor("#999999"));
                tvXj.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvXj.setTextColor(Color.parseColor("#999999"));
                tvOther.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvOther.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_mm:
                reportType = 3;
                tvMm.setBackgroundResource(R.drawable.shape_radius18_red_bg);
                tvMm.setTextColor(Color.parseColor("#FFFFFF"));
                tvFd.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvFd.setTextColor(Color.parseColor("#999999"));
                tvSq.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvSq.setTextColor(Color.parseColor("#999999"));
                tvXj.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvXj.setTextColor(Color.parseColor("#999999"));
                tvOther.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvOther.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_xj:
                reportType = 2;
                tvXj.setBackgroundResource(R.drawable.shape_radius18_red_bg);
                tvXj.setTextColor(Color.parseColor("#FFFFFF"));
                tvFd.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvFd.setTextColor(Color.parseColor("#999999"));
                tvSq.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvSq.setTextColor(Color.parseColor("#999999"));
                tvMm.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvMm.setTextColor(Color.parseColor("#999999"));
                tvOther.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvOther.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_other:
                reportType = 1;
                tvOther.setBackgroundResource(R.drawable.shape_radius18_red_bg);
                tvOther.setTextColor(Color.parseColor("#FFFFFF"));
                tvFd.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvFd.setTextColor(Color.parseColor("#999999"));
                tvSq.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvSq.setTextColor(Color.parseColor("#999999"));
                tvMm.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvMm.setTextColor(Color.parseColor("#999999"));
                tvXj.setBackgroundResource(R.drawable.shape_radius18_gray_bg);
                tvXj.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.btn_submit:
                // An empty or whitespace-only description, or no chosen option, is blocked with a
                // toast.
                if(edtDec.getText().toString().trim().isEmpty()){
                    ToastUtils.showToast("请输入描述内容");
                }else if(reportType==0){
                    ToastUtils.showToast("请选择举报原因");
                }else{
                    loadData();
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // Sends the saved userToken and id (each "" if not stored), two empty strings, reportType
        // and the description as typed. The trim is used only for the check in onViewClicked.
        // subscribeOn runs the call on the io scheduler, and observeOn brings the result back to
        // the main thread, where the toasts and fields are touched.
        RetrofitHelper.getReportAPI()
                .getReport(SharePreferenceUtil.getStringSP("userToken", ""), "", "", SharePreferenceUtil.getStringSP("id", ""),reportType,edtDec.getText().toString())
                .compose(bindToLifecycle())
                .map(bean -> bean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The payload is stored before finishTask runs, because finishTask reads the
                    // field rather than taking a parameter.
                    this.data = data;
                    finishTask();
                }, e ->
                {
                    // Any error from the request or from the map step ends up here; data keeps its
                    // earlier value and finishTask is not called.
                    LogUtil.all(e.getMessage());
                    ToastUtils.showToast("网络连接失败，请检查网络再试");
                });
    }

    @Override
    public void finishTask() {
        // Both branches show data's context text. The "" + concatenation turns a null context into
        // the text "null" instead of throwing.
        if(data.getCode()==1){
            ToastUtils.showToast(""+data.getContext());
        }else{
            ToastUtils.showToast(""+data.getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }
}
