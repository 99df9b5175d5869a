/*
 * Shows a three-image swipeable intro with a dot indicator, asks for phone, storage and location
 * permissions, and on first launch takes one location fix whose province, city and district go
 * into shared preferences. Tapping the login area shows a progress dialog and asks a server
 * whether this build's channel is under review. A matching channel uses fixed test credentials;
 * any other answer or an error starts WeChat login, whose callbacks come back through UIHandler to
 * handleMessage. Both paths read the IMEI once READ_PHONE_STATE is granted and call loadData,
 * whose result finishTask stores before opening MainActivity. The user fields, imei and
 * customProgressDialog carry state between these asynchronous steps, and every later step
 * dismisses the dialog that onViewClicked creates.
 */
package com.garvolio.ky.module.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.garvolio.ky.BaseApplicaton;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.GuideAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.GuoShenBean;
import com.garvolio.ky.entity.LoginBean;
import com.garvolio.ky.module.activity.LoginActivity;
import com.garvolio.ky.module.activity.ProtocolActivity;
import com.garvolio.ky.module.dialog.CustomProgressDialog;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.DisplayUtil;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.LoginRequestUtils;
import com.garvolio.ky.utils.LoginSDKUtils;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.SystemUiVisibilityUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.garvolio.ky.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.RxPermissionsTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuideActivity extends RxBaseActivity implements
        ViewPager.OnPageChangeListener,
        TencentLocationListener,
        PlatformActionListener,
        Handler.Callback {

    private static final String TAG = "GuideActivity";
    private static final int MSG_ACTION_CCALLBACK = 0;

    private Unbinder unbinder;
    //有序、可重复的、有索引的集合
    private List<View> imgList;
    private int[] imageRes;
    /**
     * Equal to imageRes.length; onPageSelected uses it to map a page position to a dot index.
     */
    private int pointSize;// 点的总数
    //选中
    private int selectRes = R.drawable.shape_dots_select2;
    //未选中
    private int unSelcetRes = R.drawable.shape_dots_default2;

    // 当前选中点
    private int currentPos;

    private TencentLocationManager mLocationManager;


    private TencentMap mTencentMap;
    /**
     * True between a registered location request and its removal; it guards against registering
     * twice and against removing when nothing was started.
     */
    private boolean mStarted;
    private String mRequestParams;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.btn_guide)
    Button btnGuide;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    /**
     * Login result kept by loadData for finishTask to read.
     */
    private LoginBean.DataBeanX data;
    private CustomProgressDialog customProgressDialog;
    private ActivityInfo info;
    private ApplicationInfo appInfo;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String userCountry = "";
    private String userToken;
    /**
     * Review-state reply from checkState; its inner data holds the isChecking flag and the isApp
     * channel list.
     */
    private GuoShenBean.DataBeanX bean;
    /**
     * Filled from the device just before each loadData call and sent with the login request.
     */
    private String imei = null;
    /**
     * Requested together in initViews with request code 1.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION

    };
    @BindView(R.id.tv_prot)
    TextView tvProt;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        SystemUiVisibilityUtil.hideStatusBar(getWindow(), true);
        // Page changes reach onPageSelected, which is what moves the selected dot.
        viewPager.setOnPageChangeListener(this);
        imgList = new ArrayList<>();
        //放图片地址
        imageRes = new int[]{
                R.drawable.g1,
                R.drawable.g2,
                R.drawable.g3,
        };
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //创建指示器的小圆点
        //获取有多少个圆点
        pointSize = imageRes.length;
        //创建之前需要检测是否小圆点已经存在，存在需要移除
        if (indicator.getChildCount() != 0) indicator.removeAllViewsInLayout();
        for (int i = 0; i < pointSize; i++) {
            //创建小圆点
            View view = new View(this);
            //设置背景
            view.setBackgroundResource(unSelcetRes);
            //设置宽高
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(DisplayUtil.dp2px(this, 8.0F), DisplayUtil.dp2px(this, 8.0F));

            //设置左边距
            params.leftMargin = 13;

            //设置小圆点布局参数
            view.setLayoutParams(params);
            view.setEnabled(false);
            //添加到LinearLayout
            indicator.addView(view);
        }
        //设置第一个为选中状态
        indicator.getChildAt(0).setBackgroundResource(selectRes);


        //1.准备数据源
        //2.准备Adapter(PagerAdapter)
        for (int i = 0; i < imageRes.length; i++) {
            ImageView imageView = new ImageView(this);
            //设置拉伸方式  ---宽高进行拉伸
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(imageRes[i]).into(imageView);
            imgList.add(imageView);
        }
        GuideAdapter adapter = new GuideAdapter(imgList);

        //3.设置adapter给viewpager
        viewPager.setAdapter(adapter);
        //判断app是否有存储权限，没有则请求存储权限

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        //第一次打开判断，判断是否是第一次打开，
        if (SharePreferenceUtil.isFirstOpen()) {
            // The location manager is created only on first launch, so startLocation must not run
            // on later launches.
            mLocationManager = TencentLocationManager.getInstance(this);
            startLocation(null);
            // The flag is cleared right after the request starts, so if this fix fails or the
            // activity closes first, no later launch tries again.
            SharePreferenceUtil.setIsFirstOpen(false);
        }

        // Loads the manifest metadata that checkState reads for the UMENG_CHANNEL value; it runs
        // here, before any login tap can reach checkState.
        getChannel();
    }

    private void getChannel() {
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入App
     */
    private void enterApp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //进入登录页面
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        }, 1000);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        //所有圆点改为默认状态，再设置当前位置为选中状态
        currentPos = position % pointSize;
        for (int x = 0; x < indicator.getChildCount(); x++) {
            indicator.getChildAt(x).setBackgroundResource(unSelcetRes);
        }
        indicator.getChildAt(currentPos).setBackgroundResource(selectRes);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 开启定位
     */
    public void startLocation(View view) {
        // Registers the listener at most once per start; updates are delivered on the main looper,
        // so onLocationChanged runs on the UI thread.
        if (!mStarted) {
            mStarted = true;
            // 创建定位请求
            TencentLocationRequest request = TencentLocationRequest.create()
                    .setAllowGPS(true)
                    // 设置请求级别
                    .setRequestLevel(3);
            mLocationManager.requestLocationUpdates(request, this, getMainLooper());
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation(View view) {
        if (mStarted) {
            mStarted = false;
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // stopLocation does nothing unless a request was started, so on later launches, where
        // mLocationManager was never created, it is never touched.
        stopLocation(null);
        super.onDestroy();

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        // A successful fix is saved and the request stops after this first result. On an error
        // only a toast is shown and the request stays active for further updates.
        if (errorCode == TencentLocation.ERROR_OK) {
            SharePreferenceUtil.setStringSP("province", tencentLocation.getProvince());
            SharePreferenceUtil.setStringSP("city", tencentLocation.getCity());
            SharePreferenceUtil.setStringSP("district", tencentLocation.getDistrict());
            stopLocation(null);
        } else {
            ToastUtils.showToast("定位失败");
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @OnClick({R.id.rl_login, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_login:
                // 微信登录
                customProgressDialog = new CustomProgressDialog(this, "登陆中");
                customProgressDialog.show();
                checkState();
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            default:
                break;
        }
    }


    private void checkState() {
        RetrofitHelper.getCheckingAPI().getCheckingState()
                .compose(bindToLifecycle())
                .map(bean -> bean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    this.bean = bean;
                    // Any missing level of the reply falls through to WeChat login, as does a
                    // network error below.
                    if (bean != null && bean.getData() != null && bean.getData().getIsChecking() != null && bean.getData().getIsApp() != null) {
                        // 审核中的渠道使用测试账号登录
                        if (this.bean.getData().getIsChecking().equals("是") && this.bean.getData().getIsApp().contains(appInfo.metaData.getString("UMENG_CHANNEL"))) {
                            userId = "111";
                            userName = "测试账号";
                            userIcon = "http://avatar.example/mmopen/vi_32/132";
                            userGender = "m";
                            userToken = "10086";
                            // Without phone-state access the login pauses with the dialog still
                            // showing; onRequestPermissionsResult resumes it.
                            if (lacksPermission(GuideActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                                RxPermissionsTool.with(this)
                                        .addPermission(Manifest.permission.READ_PHONE_STATE)
                                        .initPermission();
                                ToastUtils.showToast("请允许权限开关哦，否则登录不了");
                            } else {
                                imei = RxDeviceTool.getDeviceIdIMEI(BaseApplicaton.getInstance());
                                loadData();
                            }
                        } else {
                            LoginSDKUtils.wechatLogin(GuideActivity.this);
                        }
                    } else {
                        LoginSDKUtils.wechatLogin(GuideActivity.this);
                    }
                }, e -> {
                    LogUtil.all(e.getMessage());
                    LoginSDKUtils.wechatLogin(GuideActivity.this);
                });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 用户成功授权
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.obj = platform;
        // Passing this as the callback sends the message to handleMessage instead of acting inside
        // the platform callback.
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //用户授权出错
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        //用户授权取消
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.arg1) {
            case 1: {
                //成功
                Platform userPlatform = (Platform) message.obj;
                userId = userPlatform.getDb().getUserId();
                userName = userPlatform.getDb().getUserName();
                userIcon = userPlatform.getDb().getUserIcon();
                userGender = userPlatform.getDb().getUserGender();
                userToken = userPlatform.getDb().getToken();

                // Same permission gate as the test-account path: login waits for the permission
                // result before reading the IMEI.
                if (lacksPermission(GuideActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    RxPermissionsTool.with(this)
                            .addPermission(Manifest.permission.READ_PHONE_STATE)
                            .initPermission();
                    ToastUtils.showToast("请允许权限开关哦，否则登录不了");
                } else {
                    imei = RxDeviceTool.getDeviceIdIMEI(BaseApplicaton.getInstance());
                    loadData();
                }
            }
            break;
            case 2: {
                //失败
                ToastUtils.showToast("授权登陆失败");
                customProgressDialog.dismiss();
                // Error and cancel both close this screen after hiding the dialog.
                finish();
            }
            break;
            case 3: {
                //取消
                ToastUtils.showToast("授权登陆取消");
                customProgressDialog.dismiss();
                finish();
            }
            break;
        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }

    @Override
    public void loadData() {
        // Falls back to fixed place names when no location fix was ever saved; the address sent is
        // the three strings joined, e.g. "北京市" + "北京市" + "昌平区".
        String province = SharePreferenceUtil.getStringSP("province", "北京市");
        String city = SharePreferenceUtil.getStringSP("city", "北京市");
        String district = SharePreferenceUtil.getStringSP("district", "昌平区");
        // A platform may give no gender; "m" is used so sexdivide always gets a value.
        if (userGender == null) {
            userGender = "m";
        }
        RetrofitHelper.getWxLoginAPI().getLogin(userId,
                "", "", imei, userName, SharePreferenceUtil.getStringSP("CLIENT_ID", ""),
                userIcon, LoginRequestUtils.sexdivide(userGender),
                province + city + district)
                .compose(bindToLifecycle())
                .map(login -> login.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    this.data = data;
                    finishTask();
                }, e -> {
                    LogUtil.all(e.getMessage());
                    customProgressDialog.dismiss();
                });

    }

    @Override
    public void finishTask() {
        customProgressDialog.dismiss();
        // Code 1 means success; any other code shows the server's text, and a null text shows as
        // "null" through the + "".
        if (data != null) {
            if (data.getCode() == 1) {
                ToastUtil.showShort(this, "登录成功");
                SharePreferenceUtil.setStringSP("nickName", data.getData().getUserName());
                SharePreferenceUtil.setStringSP("sex", data.getData().getUserSex());
                SharePreferenceUtil.setStringSP("userPhoto", data.getData().getUserImg());
                SharePreferenceUtil.setStringSP("userToken", data.getData().getToken());
                SharePreferenceUtil.setStringSP("id", String.valueOf(data.getData().getId()));
                SharePreferenceUtil.setStringSP("inviteCode", String.valueOf(data.getData().getUserInvitationCode()));
                // Each range step adds 500 to a base of 1000: range 1 gives 1000, range 3 gives
                // 2000.
                SharePreferenceUtil.setIntSP("redpacket_range", (data.getData().getUserRange() - 1) * 500 + 1000);
                SharePreferenceUtil.setIsLogin(true);
                finish();
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
            } else {
                ToastUtils.showToast(data.getContext() + "");
            }
        } else {
            ToastUtils.showToast("登录失败");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A login waiting for the phone-state permission goes on once it is granted, and ends if
        // it is refused.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            if (lacksPermission(GuideActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                customProgressDialog.dismiss();
            } else {
                imei = RxDeviceTool.getDeviceIdIMEI(BaseApplicaton.getInstance());
                loadData();
            }
        }
    }

    /**
     * True only when the check returns PERMISSION_DENIED.
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
