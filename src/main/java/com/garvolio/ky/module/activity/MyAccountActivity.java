/*
 * Lets the user bind a withdrawal account by choosing an account type, typing an account and
 * attaching a payment QR image. An upload token is requested as soon as the screen opens. A chosen
 * gallery or camera image is uploaded with that token, and the upload's completion stores the file
 * key and builds the QR address. Saving checks the type, the account text, the image path and the
 * file key in that order, then posts the binding. So the token must arrive before an image is
 * picked, and the upload must finish before saving.
 */
package com.garvolio.ky.module.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.BindAccountBean;
import com.garvolio.ky.entity.QNTokenBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.vondear.rxtools.RxPermissionsTool;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyAccountActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_skm)
    TextView tvSkm;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.tv_view3)
    TextView tvView3;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.rdg)
    RadioGroup rdg;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.rl_send_code)
    RelativeLayout rlSendCode;
    private static final int COUT_DOWN_TIME = 60;
    private UploadManager uploadManager;
    private Uri mUri;
    /**
     * Set only when an upload completes with a response body; the save handler treats null as
     * "upload not finished yet".
     */
    private String fileKey;//七牛云的唯一key
    /**
     * Built from a fixed prefix plus fileKey and sent as the QR address in the bind request.
     */
    private String QRcodeUrl;//存到数据库后台的二维码地址

    private String fileHash;
    private String rate;
    private String money;

    /**
     * Stays null until loadData2 succeeds; onActivityResult checks it before uploading and shows
     * the upload-failed toast when it is missing.
     */
    private QNTokenBean.DataBean qnBean;
    /**
     * Latest bind response, read by finishTask right after it is stored.
     */
    private BindAccountBean.DataBean data;
    private Unbinder unbinder;
    /**
     * -1 means no type picked yet and blocks saving; onCheckedChanged sets 1 or 2.
     */
    private int qRcodeType = -1;
    private RadioButton rb;
    private int type;
    /**
     * Absolute path of the picked image; non-null means an image was chosen, whether or not its
     * upload succeeded.
     */
    private String path;

    @Override
    public void initViews(Bundle savedInstanceState) {
        rate = getIntent().getStringExtra("gujia");
        money = getIntent().getStringExtra("money");
        // Defaults to 0 when the extra is absent, and is passed as the last argument of the bind
        // call.
        type = getIntent().getIntExtra("type", 0);

        rdg.setOnCheckedChangeListener(this);
        // The token is fetched at once so it is likely ready when an image comes back; on failure
        // it is only logged and qnBean stays null.
        loadData2();

    }

    private void loadData2() {
        // Requests the upload token with the stored user token and two empty strings;
        // bindToLifecycle drops the result once the activity ends, and the work runs on an io
        // thread with delivery on the main thread.
        RetrofitHelper.getQNTokenAPI().getQNToken(SharePreferenceUtil.getStringSP("userToken", ""), "", "")
                .compose(bindToLifecycle())
                .map(qnTokenBean -> qnTokenBean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QNTokenBean.DataBean>() {
                    @Override
                    public void call(QNTokenBean.DataBean dataBean) {
                        qnBean = dataBean;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.all(throwable.getMessage());

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myacoount;
    }

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.back_btn, R.id.tv_save, R.id.img_add, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_save:
                // The first check that fails shows its toast and nothing is sent; for example,
                // with a type, an account and an image but an upload still running, fileKey is
                // null and the "wait" toast appears.
                if (qRcodeType == -1) {
                    ToastUtil.showShort(this, "请选择账号类型");
                } else if (edtAccount.getText().toString().length() == 0) {
                    ToastUtil.showShort(this, "账号不能为空");
                } else if (path == null) {
                    ToastUtil.showShort(this, "请先添加收款二维码");
                } else if (fileKey == null) {
                    ToastUtil.showShort(this, "待二维码上传完毕再试");
                } else {
                    loadData();
                }
                break;
            case R.id.img_add:
                ToastUtil.showLong(this, "请到相册去找到你保存的收款二维码");

                // Permissions are requested, and the chooser dialog is then shown without waiting
                // for the grant result.
                RxPermissionsTool.with(this)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.CAMERA)
                        .initPermission();

                // The dialog starts the gallery or camera, and the chosen image comes back through
                // onActivityResult under the RxPhotoTool request codes.
                initDialogChooseImage();
                break;
        }


    }

    @Override
    public void loadData() {
        // Sends the stored user token, two empty strings, the QR address, the account text, the
        // type code and the intent's type; success hands the response to finishTask, and an error
        // logs and shows a network toast.
        RetrofitHelper.bindAccountAPI().bindWithdrawalAccount(SharePreferenceUtil.getStringSP("userToken", ""), "", "", QRcodeUrl, edtAccount.getText().toString(), qRcodeType, type)
                .compose(bindToLifecycle())
                .map(accountBean -> accountBean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindAccountBean.DataBean>() {
                    @Override
                    public void call(BindAccountBean.DataBean dataBean) {
                        data = dataBean;
                        finishTask();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.all(throwable.getMessage());
                        ToastUtil.showShort(MyAccountActivity.this, "网络连接失败，请检查网络再试");
                    }
                });
    }

    @Override
    public void finishTask() {
        // Code 1 means success: the server message is shown and the screen closes; any other code
        // shows the same message and leaves the form open for another try.
        if (data.getCode() == 1) {
            ToastUtil.showShort(this, data.getContext());
            finish();
        } else {
            ToastUtil.showShort(this, data.getContext());
        }
    }

    private void initDialogChooseImage() {
        RxDialogChooseImage dialogChooseImage;
        dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理


                if (resultCode == RESULT_OK) {
                    // The preview replaces the add button, and the image path is resolved from the
                    // returned content uri.
                    imgQrCode.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    Glide.with(this).load(RxPhotoTool.getImageAbsolutePath(this, data.getData())).thumbnail(0.5f).into(imgQrCode);

                    path = RxPhotoTool.getImageAbsolutePath(this, data.getData());
                    if (qnBean == null) {
                        ToastUtil.showShort(this, "二维码上传失败");
                    } else if (data != null) {
                        upload(qnBean.getData());
                    }
                }

                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA://选择照相机之后的处理

                if (resultCode == RESULT_OK) {
                    imgQrCode.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    // The camera result uses the uri that RxPhotoTool kept when it launched the
                    // camera, not the result intent.
                    Glide.with(this).load(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.imageUriFromCamera)).thumbnail(0.5f).into(imgQrCode);

                    path = RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.imageUriFromCamera);
                    Log.d("test", "onActivityResult: --------" + path);

                    if (qnBean == null) {
                        ToastUtil.showShort(this, "二维码上传失败");
                    } else {
                        upload(qnBean.getData());
                    }
                }

                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates one UploadManager lazily and reuses it for later uploads, then uploads the file at
     * path with a null key and the given token.
     */
    private void upload(String token) {

        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        // The options carry only an empty progress handler, so progress is not shown.
        UploadOptions opt = new UploadOptions(null, null, false,
                new UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {

                    }

                }, null);//这里是上传到七牛部分的响应监听
        long startTime = System.currentTimeMillis();
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {

            }
        });
        uploadManager.put(new File(path), null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The key, the hash and the QR address are written on the main thread,
                        // where the save click reads them.
                        AsyncRun.runInMain(new Runnable() {
                            @Override
                            public void run() {
                                if (res != null) {
                                    try {
                                        fileHash = res.getString("hash");
                                        fileKey = res.getString("key");
                                        // For example, a returned key "abc" yields the fixed
                                        // prefix followed by "abc".
                                        QRcodeUrl = "http://cdn.example/" + fileKey;


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        //获取文件上传后的状态
                        long endTime = System.currentTimeMillis();
                        // Whole seconds through integer division; for example, 2500 ms gives 2.
                        long totalTime = (endTime - startTime) / 1000;
                        // After a failed upload the response is normally null, so fileKey keeps
                        // any earlier value, or stays null and saving stays blocked.
                        if (info.isOK()) {//上传成功、上传失败，以及详细的信息都在info对象里
                            ToastUtil.showShort(MyAccountActivity.this, "二维码上传成功");
                        } else {
                            AsyncRun.runInMain(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(MyAccountActivity.this, "二维码上传失败");
                                }
                            });

                            //上传异常
                        }
                    }
                }, opt);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button's label to a code: one label gives 1 and the other gives 2, and
        // any other label keeps the previous value.
        rb = findViewById(group.getCheckedRadioButtonId());
        //1微信，2支付宝
        if (rb.getText().equals("微信")) {
            qRcodeType = 1;
        }
        if (rb.getText().equals("支付宝")) {
            qRcodeType = 2;
        }

    }
}
