/*
 * Shows an app update prompt that downloads a new APK into the app's external files directory.
 * When the download finishes, it checks that the file has the same package name and signatures as
 * the installed app, and only then turns the OK button into an install button. The cancel button's
 * effect depends on the type passed to the second constructor: type 1 calls finishAllActivity on
 * the app manager, type 2 only dismisses, and any other value, including the 0 left by the
 * listener constructor, does nothing. Views are bound in onCreate, so the click and download paths
 * rely on onCreate having run first.
 */
package com.garvolio.ky.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.base.AppManager;
import com.garvolio.ky.utils.ChannelUtils;
import com.garvolio.ky.utils.ToastUtils;
import com.garvolio.ky.widget.progressbar.NumberProgressBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.vondear.rxtools.RxAppTool;

import java.io.File;
import java.util.Arrays;

public class UpdateDialog extends Dialog {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.progress_bar)
    NumberProgressBar progressBar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Selects what cancel does; stays 0 when the listener constructor is used.
     */
    private int type;
    private Context context;
    UpdateDialogListener listener;


    public UpdateDialog(@NonNull Context context, UpdateDialogListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        this.context = context;

    }

    public UpdateDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.context = context;
        this.type = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_update_app_dialog);
        ButterKnife.bind(this);
        // Fixed release notes replace whatever text the layout holds.
        tvUpdateInfo.setText("1、优化用户体验\n" +
                "2、添加部分功能\n" +
                "3、修复发现的bug");
    }


    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (type == 1) {
                    AppManager.getAppManager().finishAllActivity();
                } else if (type == 2) {
                    dismiss();
                }
                break;
            case R.id.btn_ok:
                // The download address is built around the channel name from ChannelUtils, so each
                // channel fetches its own release APK.
                dowload("http://downloads.example/app-" + ChannelUtils.getChannel(context) + "-release.apk");
                break;
        }
    }

    private void dowload(String path) {
        HttpUtils httpUtils = new HttpUtils();
        // Each download writes a new file named after the current time in milliseconds, so
        // repeated downloads never overwrite an earlier file.
        File file = new File(getContext().getExternalFilesDir(null), System.currentTimeMillis() + ".apk");
        Log.d("test", "dowload: ----------" + file.getAbsolutePath());
        // The true argument asks HttpUtils to resume a partial download into the target path.
        httpUtils.download(path, file.getAbsolutePath(), true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                // Hiding the OK button while the bar shows stops the download from being started
                // again from it.
                progressBar.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                Log.d("test", "onLoading: -------" + total);
                Log.d("test", "onLoading: ---------" + Math.round(current / total));
                // The bar works in raw bytes with total as its maximum, so 3,000,000 of 12,000,000
                // bytes shows a quarter filled.
                progressBar.setProgress((int) current);
                progressBar.setMax((int) total);

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Only a package matching the running app is offered for install; anything else is
                // deleted before the failure toast.
                if (isSignedAsInstalledApp(responseInfo.result)) {
                    showInstallBtn(responseInfo);
                } else {
                    if (responseInfo.result != null) {
                        responseInfo.result.delete();
                    }
                    ToastUtils.showToast("升级失败，稍后请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("升级失败，稍后请重试");
            }
        });
    }

    /**
     * True only when the file is a regular file that parses as an archive with this app's package
     * name and at least one signature, and that signature array equals the installed app's.
     * Arrays.equals compares element by element in order. If the installed package cannot be
     * found, the caught exception turns that into false.
     */
    private boolean isSignedAsInstalledApp(File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 显示安装btn
     */
    private void showInstallBtn(final ResponseInfo<File> responseInfo) {
        // Setting a new click listener replaces the bound one, so from here the OK button installs
        // the downloaded file through RxAppTool instead of reaching onViewClicked and downloading
        // again.
        progressBar.setVisibility(View.GONE);
        btnOk.setText("安装");
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxAppTool.installApp(context, responseInfo.result);
            }
        });
    }


    public interface UpdateDialogListener {
        void onClick(View view);
    }
}
