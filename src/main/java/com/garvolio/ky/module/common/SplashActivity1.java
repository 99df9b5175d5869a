/*
 * Runs the launch screen: it asks for runtime permissions, fetches a remote checking state, loads
 * one native ad through the iFlytek SDK and shows it behind a five-second skip countdown, then
 * opens the next screen. initViews reads the app's meta-data with getChannel, starts the
 * asynchronous checkState request, then calls requestPermission, which reaches loadAD either at
 * once or from onRequestPermissionsResult. The SDK answers through onADLoaded, which stores the
 * first item and calls showAD, or through onAdFailed, which navigates after a delay. The
 * isChecking flag written by checkState decides at each exit whether goCheckMain or goMain runs,
 * using whatever value it holds at that moment.
 */
package com.garvolio.ky.module.common;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.androidquery.AQuery;
import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.dmgameapp.mvp.ui.activity.MainActivity1;
import com.garvolio.ky.entity.GuoShenBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.SystemUiVisibilityUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.vondear.rxtools.RxPermissionsTool;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity1 extends RxBaseActivity implements IFLYNativeListener {

    /**
     * Requested in one batch by requestPermission; only the entries not yet granted are put in the
     * request.
     */
    public static String[] permissionArray = new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
    };
    public boolean canJump = false;
    @BindView(R.id.app_logo)
    ImageView appLogo;
    @BindView(R.id.splash_container)
    FrameLayout container;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;

    protected AQuery aQuery;

    /**
     * The %d receives the remaining whole seconds computed in the countdown's onTick.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    private SplashAD splashAD;

    private IFLYNativeAd nativeAd;

    private NativeADDataRef adItem;

    /**
     * Milliseconds that onAdFailed waits before leaving the splash screen.
     */
    private int minSplashTimeWhenNoAD = 3000;
    private long fetchSplashADTime = 0;

    private static final String TAG = "SplashActivity1";


    private Handler handler = new Handler(Looper.getMainLooper());
    private CountDownTimer countDownTimer;
    /**
     * Set from the server reply in checkState and reset to false if that request fails; when true,
     * every exit path opens MainActivity1 through goCheckMain.
     */
    private boolean isChecking = false;

    /**
     * Also written to shared preferences under the key "huaweiIsChecking", so it outlives this
     * activity.
     */
    private boolean huaweiIsChecking = false;

    /**
     * These request codes tell onRequestPermissionsResult which request is answering.
     */
    public final int PERMISSION_RESULT_CODE = 100;
    public final int PERMISSION_STORAGE_CODE = 101;

    private GuoShenBean.DataBeanX bean;

    /**
     * Filled by getChannel; checkState reads the UMENG_CHANNEL meta-data value from it.
     */
    private ApplicationInfo appInfo;

    @Override
    public void initToolBar() {

    }


    @Override
    public int getLayoutId() {
        SystemUiVisibilityUtil.hideStatusBar(getWindow(), true);
        return R.layout.activity_splash1;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // RECORD_AUDIO is prompted here through RxPermissionsTool with a toast, separately from
        // the batch request, which also contains it.
        if (lacksPermission(this, Manifest.permission.RECORD_AUDIO)) {
            RxPermissionsTool.with(SplashActivity1.this)
                    .addPermission(Manifest.permission.RECORD_AUDIO)
                    .initPermission();
            ToastUtil.showShort(this, "请允许权限开关哦，否则登录不了");
        }

        aQuery = new AQuery(this);

        // Runs synchronously before checkState subscribes, so appInfo is set before the reply
        // handler reads its meta-data.
        getChannel();

        checkState();

        // Ad loading waits on this: loadAD runs either directly or once the permission dialog
        // returns.
        requestPermission();
    }

    /**
     * Android 6.0 之后需要动态申请权限
     */
    public void requestPermission() {
        // Example: if only location and storage are ungranted, the list holds two entries and a
        // single dialog asks for both; an empty list loads the ad at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(TAG, "requestPermission: ----SDK_INT >= 23------");
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissionArray) {
                Log.d("And--M", permission);
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (permissionList.size() > 0) {
                Log.d(TAG, "requestPermission: ----有未授权-----");
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSION_RESULT_CODE);
            } else {
                Log.d(TAG, "requestPermission: ----全部授权---即将拉取广告--");
                loadAD();
            }
        } else {
            Log.d(TAG, "requestPermission: ----SDK_INT < 23------");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_STORAGE_CODE);
            } else {
                // Below API 23 permissions are granted at install time, so the ad is loaded
                // directly.
                loadAD();
            }
        }
    }

    /**
     * Returns false at the first DENIED entry; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: --------------");
        switch (requestCode) {
            case PERMISSION_RESULT_CODE:
                Log.d(TAG, "onRequestPermissionsResult: -------1-------");
                // The splash goes on whether or not every permission was granted.
                loadAD();
                break;
            // Only the first result is inspected; on denial a dialog offers the app's system
            // settings page, and loadAD is not called on this path.
            case PERMISSION_STORAGE_CODE:
                Log.d(TAG, "onRequestPermissionsResult: -------2-------");
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this)
                            .setMessage("需要授权存储权限!")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //引导用户到应用详情页手动开启权限
                                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The package URI selects this app's details page in system
                                    // settings.
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    i.setData(uri);
                                    startActivity(i);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears pending work on the main-looper handler and the countdown when the activity
        // goes away.
        handler.removeCallbacksAndMessages(null);
        // The timer exists only after showAD has run, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so pressing back does not close the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Logged-in users go to MainActivity, all others to GuideActivity; finish removes the splash
     * screen from the back stack.
     */
    private void goMain() {
        if (SharePreferenceUtil.isLogin()) {
            intent2Activity(MainActivity.class);
            finish();
        } else {
            intent2Activity(GuideActivity.class);
            finish();
        }
    }

    private void goCheckMain() {
        intent2Activity(MainActivity1.class);
        finish();
    }


    private void checkState() {
        // bindToLifecycle ties the subscription to this activity; the request runs on the io
        // scheduler and the reply is handled on the main thread because it changes the container
        // view.
        RetrofitHelper.getCheckingAPI().getCheckingState()
                .compose(bindToLifecycle())
                .map(guoShenBean -> guoShenBean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    this.bean = bean;
                    // If any field is missing, both flags keep their current values and the
                    // container visibility is not changed.
                    if (this.bean == null || this.bean.getData() == null || this.bean.getData().getIsChecking() == null || this.bean.getData().getIsApp() == null) {
                        return;
                    }

                    // Needs three things: the flag equals "是", the isApp string contains the
                    // UMENG_CHANNEL value, and that channel is "xiaomi". Example: with isApp
                    // "xiaomi,huawei" and channel "huawei", isChecking becomes false and the next
                    // check sets huaweiIsChecking.
                    if (this.bean.getData().getIsChecking().equals("是") && this.bean.getData().getIsApp().contains(appInfo.metaData.getString("UMENG_CHANNEL")) && appInfo.metaData.getString("UMENG_CHANNEL").equals("xiaomi")) {
                        isChecking = true;
                    } else {
                        isChecking = false;
                    }


                    // For the huawei channel under checking, the ad container is hidden and the
                    // flag is stored in preferences.
                    if (this.bean.getData().getIsChecking().equals("是") && this.bean.getData().getIsApp().contains(appInfo.metaData.getString("UMENG_CHANNEL")) && appInfo.metaData.getString("UMENG_CHANNEL").equals("huawei")) {
                        huaweiIsChecking = true;
                        SharePreferenceUtil.setBooleanSP("huaweiIsChecking", true);
                        container.setVisibility(View.GONE);
                    } else {
                        huaweiIsChecking = false;
                        SharePreferenceUtil.setBooleanSP("huaweiIsChecking", false);
                        container.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    // Only isChecking is reset on error; huaweiIsChecking and its preference keep
                    // their values.
                    isChecking = false;
                });

    }

    /**
     * Set by the skip button; the countdown's onFinish reads it so navigation is not repeated
     * after a skip.
     */
    private boolean isClick = false;

    /**
     * If the package lookup fails, appInfo stays null.
     */
    private void getChannel() {
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void loadAD() {
        if (nativeAd == null) {
            // Created once and reused; the activity is the listener, so results arrive in
            // onADLoaded or onAdFailed.
            nativeAd = new IFLYNativeAd(this, "YOUR_IFLYTEK_AD_UNIT_ID", this);
        }
        nativeAd.setParameter("download_alert", "true");
        nativeAd.setParameter("debug_mode", "true");
        // Asks for one ad; onADLoaded uses only the first entry of the list.
        nativeAd.loadAd(1);

    }

    /**
     * Requires adItem, which onADLoaded sets before calling this. The first image URL is shown if
     * there is one, otherwise the single image.
     */
    public void showAD() {
        if (adItem.getImgUrls() != null && adItem.getImgUrls().size() > 0) {
            aQuery.id(R.id.splash_holder).image(adItem.getImgUrls().get(0), false, true);
        } else {
            aQuery.id(R.id.splash_holder).image(adItem.getImage(), false, true);
        }
        splashHolder.setVisibility(View.VISIBLE);

        aQuery.id(R.id.skip_view).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isClick = true;

                if (isClick) {
                    if (isChecking) {
                        goCheckMain();
                    } else {
                        goMain();
                    }

                }

            }
        });

        // Five seconds with one-second ticks. Example: a tick at 4980 ms gives 4.98, which rounds
        // to 5, so the button reads the skip text with 5.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String skipText = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f));
                aQuery.id(R.id.skip_view).text(skipText);
                aQuery.id(R.id.skip_view).visibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // A skip calls finish, but the timer keeps running until onDestroy cancels it;
                // this check stops a second navigation.
                if (!isClick) {
                    if (isChecking) {
                        goCheckMain();
                    } else {
                        goMain();
                    }
                }
                aQuery.id(R.id.skip_view).visibility(View.GONE);
            }
        }.start();

        // Clicks on the ad image are forwarded to the SDK.
        aQuery.id(R.id.splash_holder).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广告被点击时通知广告SDK
                adItem.onClicked(view);

            }
        });
        // Press and release coordinates are passed to the SDK as strings; returning false leaves
        // the event to the click listener.
        findViewById(R.id.splash_holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取按下X坐标
                        nativeAd.setParameter("ACTION_DOWN_X", event.getX() + "");
                        //获取按下Y坐标
                        nativeAd.setParameter("ACTION_DOWN_Y", event.getY() + "");
                        break;
                    case MotionEvent.ACTION_UP:
                        //获取抬起X坐标
                        nativeAd.setParameter("ACTION_UP_X", event.getX() + "");
                        //获取抬起Y坐标
                        nativeAd.setParameter("ACTION_UP_Y", event.getY() + "");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Reports the impression for the shown view; a true result is only logged.
        if (adItem.onExposured(findViewById(R.id.splash_holder))) {
            Log.d("", "曝光成功");
        }
    }


    //请求广告监听
    @Override
    public void onAdFailed(AdError error) {
        Log.d("onAdFailed", error.getErrorCode() + "/" + error.getErrorDescription());
        aQuery.id(R.id.skip_view).visibility(View.GONE);
        // Hides the skip button, then after minSplashTimeWhenNoAD navigates by the current
        // isChecking value; onDestroy clears this callback if the activity is gone first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isChecking) {
                    goCheckMain();
                } else {
                    goMain();
                }

            }
        }, minSplashTimeWhenNoAD);
    }

    //请求广告监听
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // An empty list shows nothing and starts no countdown.
        if (list.size() > 0) {
            adItem = list.get(0);
            showAD();
        }
    }


    /**
     * 权限是否缺失
     */
    private static boolean lacksPermission(Context context, String permission) {
        // True only when the permission's state is DENIED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Required by IFLYNativeListener; both callbacks do nothing here.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
