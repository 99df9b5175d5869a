/*
 * Drives the home map screen: it follows the device's location, fetches either nearby red packets
 * or timed packets depending on the selected tab, and draws them as markers around the user.
 * onLocationChanged stores each location result and, on the first one, calls loadData. Each reply
 * goes to finishTask or finishTask2, which place markers and record their positions in parallel
 * lists. onMarkerClick searches those lists to open a dialog or a detail screen. The current
 * location, the replies (data, data2), tabPosition and the "red_num" preference count are shared
 * by these paths, and no request is sent before a location arrives because the requests and
 * circles read mLocation.
 */
package com.garvolio.ky.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.pager.HomePagerAdapter;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.entity.GrabRedPacketBean;
import com.garvolio.ky.entity.GuMoneyBean;
import com.garvolio.ky.entity.OpenRedPacketBean;
import com.garvolio.ky.entity.RedPacketListBean;
import com.garvolio.ky.module.activity.CityGridActivity;
import com.garvolio.ky.module.activity.FaRedPacketActivity;
import com.garvolio.ky.module.activity.InviteFriendsActivity;
import com.garvolio.ky.module.activity.MyWalletActivity;
import com.garvolio.ky.module.activity.RedPacketInfoActivity;
import com.garvolio.ky.module.activity.RedPacketInfoActivity3;
import com.garvolio.ky.module.common.GuideActivity;
import com.garvolio.ky.module.common.MainActivity;
import com.garvolio.ky.module.dialog.RedpacketDialog;
import com.garvolio.ky.module.dialog.WishRedpacketDialog;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.DateFormatUtil;
import com.garvolio.ky.utils.DemoUtils;
import com.garvolio.ky.utils.GPSLocation;
import com.garvolio.ky.utils.LocationUtils;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.RxCountDown;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.garvolio.ky.utils.ToastUtils;
import com.garvolio.ky.utils.Utils;
import com.garvolio.ky.widget.CountdownSecondTextView;
import com.garvolio.ky.widget.CountdownTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @desc: 首页
 */

public class HomePageFragment extends RxLazyFragment implements TencentLocationListener, OnTabSelectListener,
        TencentMap.OnMarkerClickListener {

    /**
     * 地图
     */
    @BindView(R.id.mapviewOverlay)
    MapView mMapView;

    private Context mContext;

    // 地图控制
    private TencentMap mTencentMap;

    // 经纬度定位控制
    private TencentLocation mLocation;//定位

    /**
     * 滑动Tab
     */
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;

    /**
     * Avatar image; finishCreateView makes a tap on it open the host's drawer.
     */
    @BindView(R.id.toolbar_user_avatar)
    ImageView mCircleImageView;

    /**
     * Obtained in finishCreateView; startLocation and stopLocation register and remove this
     * fragment as its listener, so finishCreateView has to have run before either is called.
     */
    private TencentLocationManager mLocationManager;//定位服务

    /**
     * Position marker for the device. It stays null until the first successful location, and
     * onLocationChanged uses that null to decide whether to load data; the refresh and tab
     * handlers replace it with a new marker after clearing the map.
     */
    private Marker mLocationMarker;//标记
    /**
     * Most recent tab-0 marker of packet type 1; addMarkers reads its position right after
     * creating it.
     */
    private Marker adMarker;//标记
    /**
     * Most recent tab-0 marker of packet type 3.
     */
    private Marker normalMarker;//标记

    /**
     * Most recent tab-0 marker of packet type 4, the kind opened through WishRedpacketDialog.
     */
    private Marker wishMarker;//标记
    /**
     * Timed-tab marker for the slot with packetsTop 1; the countdown watcher in initTimeView
     * removes and re-adds it on each text change.
     */
    private Marker timedMarker1;//标记
    /**
     * Timed-tab marker for the slot with packetsTop 3, redrawn the same way by its watcher.
     */
    private Marker timedMarker2;

    /**
     * Timed-tab marker for the slot with packetsTop 2, redrawn the same way by its watcher.
     */
    private Marker timedMarker3;

    /**
     * Text of the location request plus its coordinate type, set in startLocation and appended to
     * the text built in onLocationChanged.
     */
    private String mRequestParams;//定位参数

    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    Unbinder unbinder3;
    Unbinder unbinder4;
    Unbinder unbinder5;

    private Circle mAccuracyCircle;// 精度圈
    /**
     * Subscription of the repeating refresh5s countdown; replaced on each restart and cancelled in
     * onPause and onDestroy.
     */
    private Subscription mSubscription;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private static final int[] LEVELS = {0, 1, 3, 4};

    private int mIndex = DEFAULT;
    private int mLevel = LEVELS[mIndex];
    String TAG = "HomePageFragment";

    /**
     * The current location as a GPSLocation, passed to LocationUtils.GetRandomLocation when
     * markers are placed; null until the first successful location.
     */
    private GPSLocation gpsLocation;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;//ViewPager

    /**
     * Length handed to RxCountDown.countDown in refresh5s for each refresh cycle.
     */
    private static final int COUT_DOWN_TIME = 5;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @BindView(R.id.img_refresh_grab_redpacket)
    ImageView imgRefreshGrabRedpacket;

    @BindView(R.id.img_refresh)
    ImageView imgRefresh;

    @BindView(R.id.rl_expand_range)
    RelativeLayout rlExpandRange;

    /**
     * Panel for the timed tab, shown by onTabSelect for tab 1 and hidden for tab 0.
     */
    @BindView(R.id.rl_grab_redpacket)
    RelativeLayout rlGrabRedpacket;

    /**
     * Panel for the nearby tab, shown for tab 0 and hidden for tab 1.
     */
    @BindView(R.id.rl_open_redpacket)
    RelativeLayout rlOpenRedpacket;

    @BindView(R.id.tab_title)
    LinearLayout tabTitle;

    @BindView(R.id.rl_city_grid)
    RelativeLayout rlCityGrid;

    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;

    @BindView(R.id.rl_send_redpacket)
    RelativeLayout rlSendRedpacket;

    /**
     * Countdown for the timed slot packetsTop 1, run with timer key 0; its text also becomes the
     * slot's marker icon.
     */
    @BindView(R.id.tv_time1)
    CountdownTextView tvTime1;

    /**
     * Countdown for the timed slot packetsTop 3, run with timer key 1.
     */
    @BindView(R.id.tv_time2)
    CountdownTextView tvTime2;

    /**
     * Countdown for the timed slot packetsTop 2, run with timer key 2.
     */
    @BindView(R.id.tv_time3)
    CountdownTextView tvTime3;

    /**
     * Shows the string fetched by getGuJia.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Visible only when the "hasNewMessage" preference is true at onResume.
     */
    @BindView(R.id.img_tip)
    ImageView imgTip;

    /**
     * Refill countdown panel; shown while no packets are left and hidden when a reply brings
     * packets.
     */
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;

    /**
     * Refill countdown; finishTask starts it with timer key 1, the dialogs with key 0, and its
     * "00:00:00" text triggers a reload.
     */
    @BindView(R.id.tv_count_down)
    CountdownSecondTextView tvCountDown;

    /**
     * Shows the saved range in meters.
     */
    @BindView(R.id.tv_range)
    TextView tvRange;

    /**
     * Seconds left before each timed slot starts, computed from mTime1, mTime2 and mTime3 at setup
     * and again on each marker click.
     */
    private long time1;
    private long time2;
    private long time3;

    /**
     * Latest text of tvCountDown, compared with "00:00:00".
     */
    private String countTimeStr;
    /**
     * Latest countdown text per slot; addMarkers2 uses it for a marker's first icon, so a marker
     * created before its first tick shows whatever was last stored here.
     */
    private String timeStr1;
    private String timeStr2;
    private String timeStr3;

    private long countDownTime;

    /**
     * Time of the last reload triggered by the countdown reaching zero; it starts at 0, so the
     * first reload always passes the 3-second check.
     */
    private long secondTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        unbinder5 = ButterKnife.bind(this, parent);
        return parent;
    }

    /**
     * Layout the base class inflates for this fragment.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_pager;

    }

    @Override
    public void finishCreateView(Bundle state) {
        setHasOptionsMenu(false);
        // initViewPager registers this fragment as the tab listener, so tab callbacks can arrive
        // from here on.
        initViewPager();
        // Both map fields are filled from mMapView.getMap(); each init sets map type 0, hides the
        // scale view and sends marker clicks to onMarkerClick.
        initMapView();
        initMapView2();
        mLocationManager = TencentLocationManager.getInstance(this.getContext());//定位服务

        mCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // Only a MainActivity host reacts to the tap; any other host ignores it.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
            }
        });

        // Circle radius and marker spread follow the saved range. For example, range 1500 gives
        // circleRange 700 + 500 = 1200 and distance 1000. Any range below 1000 leaves the field
        // defaults 700 and 500 unchanged.
        range = SharePreferenceUtil.getIntSP("redpacket_range", 1000);
        if (range == 1000) {
            circleRange = 700;
            distance = 500;
        } else if (range > 1000) {
            circleRange = 700 + (range - 1000);
            // The spread is kept 200 below the circle radius, as in the 700/500 default pair.
            distance = circleRange - 200;
        }
        tvRange.setText(range + "米");

        // Reacts to the refill countdown; once it shows all zeros the packets are reloaded.
        tvCountDown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countTimeStr = String.valueOf(s);
                Log.d(TAG, "onTextChanged:---onTextChanged----- " + countTimeStr);

                if ("00:00:00".equals("" + countTimeStr)) {
                    Log.d(TAG, "onTextChanged: -------匹配成功-----------");
                    // Only one timer is destroyed: key 0 is checked before key 1.
                    if (tvCountDown.mTimerMap != null && tvCountDown.mTimerMap.get(0) != null) {
                        tvCountDown.destroyTimer(0);
                    } else if (tvCountDown.mTimerMap != null && tvCountDown.mTimerMap.get(1) != null) {
                        tvCountDown.destroyTimer(1);
                    }
                    if (rlCountDown != null) {
                        rlCountDown.setVisibility(View.GONE);
                    }
                    // A Handler made here uses the current thread's looper, the UI thread for text
                    // callbacks, so the reload runs there 2000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Debounce: the reload runs only if more than 3000 ms have passed
                            // since the previous one. For example, with a reload at t=0, runnables
                            // at t=10000 and t=11000 behave differently: the first reloads and
                            // sets secondTime to 10000, and the second sees 1000 < 3000 and is
                            // skipped.
                            if ((System.currentTimeMillis() - secondTime) > 3000) {
                                secondTime = System.currentTimeMillis();
                                // The map is cleared before loading so that new markers and the
                                // circle are not drawn over the old ones.
                                mTencentMap.clear();
                                loadData();
                            }
                        }
                    }, 2000);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Request for the balance string; refresh5s cancels it before each refetch.
     */
    private Subscription guMoneySubscription;

    private String guJiaData;

    /**
     * Fetches the balance with the saved token and two empty strings. The map step keeps
     * bean.getData().getData(), and the result is shown in tvMoney on the main thread; errors are
     * only logged, so the previous text stays.
     */
    private void getGuJia() {
        guMoneySubscription = RetrofitHelper.getGuMoneyAPI()
                .getGuMoney(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "")
                .compose(this.<GuMoneyBean>bindToLifecycle())
                .map((bean) -> bean.getData().getData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    guJiaData = data;
                    tvMoney.setText("" + guJiaData);
                }, (e) -> {
                    LogUtil.all(e.getMessage());
                });

    }

    /**
     * Requests the tab-0 packet list for the current longitude and latitude, so mLocation must be
     * non-null; callers check it or run after a location has arrived. On success the reply is kept
     * in data, then the range circle, the camera and the markers follow in that order. finishTask
     * reads data, so it must come after the assignment.
     */
    @Override
    protected void loadData() {
        Log.d(TAG, "loadData: --------拉取红包--------");
        redPacketListSubscription = RetrofitHelper.getRedPacketListAPI()
                .getRedPackeList(String.valueOf(mLocation.getLongitude()), String.valueOf(mLocation.getLatitude()), SharePreferenceUtil.getStringSP("userToken", ""), "", "")
                .compose(this.<RedPacketListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean) -> {
                    data = bean;
                    addCircle();
                    myLocation();
                    finishTask();
                }, (e) -> {
                    LogUtil.all(e.getMessage());
                });
    }

    /**
     * In-flight tab-0 list request; cancelled when leaving tab 0 or refreshing it.
     */
    private Subscription redPacketListSubscription;

    /**
     * Requests the timed packets with the saved token. Countdowns are set up only on the first
     * reply with ret 200, tracked by first1, so later replies do not attach more watchers. After
     * that come the circle, the camera and the markers, as in loadData.
     */
    private void loadData2() {
        grabRedPacketSubscription = RetrofitHelper.grabRedPacketAPI()
                .getGrabRedPacket(SharePreferenceUtil.getStringSP("userToken", ""),
                        "", "")
                .compose(this.<GrabRedPacketBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean) -> {
                    data2 = bean;
                    if (first1 && bean.getRet() == 200) {
                        initTimeView();
                        first1 = false;
                    }

                    addCircle2();
                    myLocation();
                    finishTask2();
                }, (e) -> {
                    LogUtil.all(e.getMessage());
                });
    }

    /**
     * For each timed entry, packetsTop picks the countdown view and timer key: 1 uses tvTime1 with
     * key 0, 3 uses tvTime2 with key 1, and 2 uses tvTime3 with key 2. Seconds left are the start
     * time in seconds minus the current time in whole seconds; for example, a start of 1000000
     * with now at 999400 gives 600. If two entries share a slot, that view is initialized again
     * and gets a second watcher.
     */
    private void initTimeView() {
        for (int i = 0; i < data2.getData().getData().size(); i++) {
            if (data2.getData().getData().get(i).getPacketsTop() == 1) {
                mTime1 = DateFormatUtil.transForSecond(data2.getData().getData().get(i).getStartTime()).intValue();
                time1 = mTime1 - System.currentTimeMillis() / 1000;
                tvTime1.init("%s", time1);

                tvTime1.start(0);

                // Copied to a final local so the anonymous watcher can reach this entry later.
                final int finalI = i;
                tvTime1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.d(TAG, "beforeTextChanged: ");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        timeStr1 = String.valueOf(s);
                        // The marker is redrawn only while tab 1 is selected; on tab 0 the text is
                        // still recorded in timeStr1.
                        if (tabPosition == 1) {
                            // When the text equals this fixed label, the key-0 countdown is
                            // stopped, and the marker is still redrawn showing that label.
                            if ("抢红包中..".equals("" + timeStr1)) {
                                if (tvTime1.mTimerMap != null && tvTime1.mTimerMap.get(0) != null) {
                                    tvTime1.destroyTimer(0);
                                }
                            }
                            if (timedMarker1 != null) {
                                timedMarker1.remove();
                            }
                            // The marker icon is rebuilt from a View on every tick so that it
                            // shows the current countdown text. The position stays at timedPosition1,
                            // which addMarkers2 chose.
                            timedMarker1 = mTencentMap2.addMarker(new MarkerOptions().position(timedPosition1).icon(BitmapDescriptorFactory.fromView(getMyView(data2.getData().getData().get(finalI).getPacketsTop(), data2.getData().getData().get(finalI).getPacketsName(),
                                    String.valueOf(s)))));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else if (data2.getData().getData().get(i).getPacketsTop() == 3) {
                Log.d(TAG, "initTimeView: ------1----");
                mTime2 = DateFormatUtil.transForSecond(data2.getData().getData().get(i).getStartTime()).intValue();
                time2 = mTime2 - System.currentTimeMillis() / 1000;
                tvTime2.init("%s", time2);
                Log.d(TAG, "initTimeView: ------2----");
                tvTime2.start(1);
                Log.d(TAG, "initTimeView: ------3----");
                // Only the watcher registration for this slot sits in the try block; a failure is
                // logged and the loop goes on to the next entry.
                try {
                    final int finalI1 = i;
                    tvTime2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            Log.d(TAG, "initTimeView: ------4----");
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            Log.d(TAG, "initTimeView: ------5----");
                            timeStr2 = String.valueOf(s);
                            // Same tab check and label handling as slot 1, using timer key 1.
                            if (tabPosition == 1) {
                                if ("抢红包中..".equals("" + timeStr2)) {
                                    if (tvTime2.mTimerMap != null && tvTime2.mTimerMap.get(1) != null) {
                                        tvTime2.destroyTimer(1);
                                    }
                                }
                                if (timedMarker2 != null) {
                                    timedMarker2.remove();
                                }

                                // Same remove-and-add as slot 1, at timedPosition2.
                                timedMarker2 = mTencentMap2.addMarker(new MarkerOptions().position(timedPosition2).icon(BitmapDescriptorFactory.fromView(getMyView(data2.getData().getData().get(finalI1).getPacketsTop(), data2.getData().getData().get(finalI1).getPacketsName(),
                                        String.valueOf(s)))));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d(TAG, "initTimeView: ------6----");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "initTimeView: ---------" + e.toString());
                }
            } else if (data2.getData().getData().get(i).getPacketsTop() == 2) {
                mTime3 = DateFormatUtil.transForSecond(data2.getData().getData().get(i).getStartTime()).intValue();
                time3 = mTime3 - System.currentTimeMillis() / 1000;
                tvTime3.init("%s", time3);

                tvTime3.start(2);

                final int finalI2 = i;
                tvTime3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        timeStr3 = String.valueOf(s);
                        // Same tab check and label handling as slot 1, using timer key 2.
                        if (tabPosition == 1) {
                            if ("抢红包中..".equals("" + timeStr3)) {
                                if (tvTime3.mTimerMap != null && tvTime3.mTimerMap.get(2) != null) {
                                    tvTime3.destroyTimer(2);
                                }
                            }
                            if (timedMarker3 != null) {
                                timedMarker3.remove();
                            }

                            // Same remove-and-add as slot 1, at timedPosition3.
                            timedMarker3 = mTencentMap2.addMarker(new MarkerOptions().position(timedPosition3).icon(BitmapDescriptorFactory.fromView(getMyView(data2.getData().getData().get(finalI2).getPacketsTop(), data2.getData().getData().get(finalI2).getPacketsName(),
                                    String.valueOf(s)))));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    /**
     * Acts on ret 200 only while tab 0 is shown. Ret 406 logs the user out whatever the tab, and
     * other codes or a null reply do nothing.
     */
    @Override
    protected void finishTask() {
        if (data != null && data.getRet() == 200) {
            if (tabPosition == 0) {
                // When packets are present, a marker is placed for each one and any running refill
                // countdown is stopped.
                if (!data.getData().getData().getList().isEmpty()) {
                    for (int i = 0; i < data.getData().getData().getList().size(); i++) {
                        addMarkers(i);
                    }
                    rlCountDown.setVisibility(View.GONE);
                    try {
                        // Only one key is destroyed per call, checking 0 before 1; anything thrown
                        // here is logged.
                        if (tvCountDown.mTimerMap != null && tvCountDown.mTimerMap.get(0) != null) {
                            tvCountDown.destroyTimer(0);
                        } else if (tvCountDown.mTimerMap != null && tvCountDown.mTimerMap.get(1) != null) {
                            tvCountDown.destroyTimer(1);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "finishTask: ----" + e);
                        e.printStackTrace();
                    }


                } else {
                    Log.d(TAG, "finishTask: ");
                    // The difference stays in milliseconds as a long until the division.
                    // The result is the seconds left before packets refill. For example, a reply
                    // of 600000 ms with the last receipt 200000 ms ago gives (600000 - 200000) /
                    // 1000 = 400 seconds. Math.abs keeps a last-receive time that is later than
                    // the device clock from adding time.
                    long time = (data.getData().getData().getRedPacketsReply() - Math.abs((System.currentTimeMillis() - data.getData().getData().getLastReceiveTime()))) / 1000;

                    // The countdown starts only while first is still true. openRedPacket and
                    // openWishRedPacket set first to false when they start their own countdown, so
                    // this branch does not start a second one.
                    if (first) {

                        rlCountDown.setVisibility(View.VISIBLE);

                        Log.d(TAG, "finishTask: ------here---------");
                        tvCountDown.init("%s", time);
                        // This path uses timer key 1, while the dialog paths use key 0.
                        tvCountDown.start(1);
                        first = false;
                    }
                }
                Log.d(TAG, "finishTask: ------ddddddd-----------");
                Log.d(TAG, "finishTask: ------0--num-----------" + data.getData().getData().getList().size());
                // Saves the number of packets left; the dialogs decrement it and start the refill
                // countdown when it reaches 0. An empty list stores 0.
                SharePreferenceUtil.setIntSP("red_num", data.getData().getData().getList().size());
                Log.d(TAG, "finishTask: ------1--num-----------" + data.getData().getData().getList().size());
                // The refill interval in milliseconds is saved alongside the count.
                SharePreferenceUtil.setIntSP("count_down_ms", data.getData().getData().getRedPacketsReply());
            }
        } else if (data != null && data.getRet() == 406) {
            // Ret 406 is treated as an expired login: the login flag is cleared, GuideActivity is
            // started and the host activity is finished.
            SharePreferenceUtil.setIsLogin(false);
            ToastUtil.showShort(getContext(), "登录已经过期，请重新登录");
            Intent i = new Intent(getContext(), GuideActivity.class);
            startActivity(i);
            getActivity().finish();
        }

    }

    /**
     * Places one timed marker per entry only while tab 1 is shown; ret 406 is handled as in
     * finishTask.
     */
    private void finishTask2() {
        if (data2 != null && data2.getRet() == 200) {
            if (tabPosition == 1) {
                if (!data2.getData().getData().isEmpty()) {
                    for (int i = 0; i < data2.getData().getData().size(); i++) {
                        // The time argument is an empty string; addMarkers2 takes the icon text
                        // from the stored timeStr fields instead.
                        addMarkers2(data2.getData().getData().get(i).getPacketsTop(), data2.getData().getData().get(i).getPacketsName(), "", i);
                    }
                }
            }
        } else if (data2 != null && data2.getRet() == 406) {
            SharePreferenceUtil.setIsLogin(false);
            ToastUtil.showShort(getContext(), "登录已经过期，请重新登录");
            Intent i = new Intent(getContext(), GuideActivity.class);
            startActivity(i);
            getActivity().finish();
        }

    }

    //初始化地图
    private void initMapView() {
        // Map type 0 with the scale view hidden; marker clicks from either tab reach
        // onMarkerClick.
        mTencentMap = mMapView.getMap();
        mTencentMap.setMapType(0);

        mTencentMap.getUiSettings().setScaleViewEnabled(false);

        mTencentMap.setOnMarkerClickListener(this);

    }

    private TencentMap mTencentMap2;

    /**
     * Repeats initMapView's setup on mTencentMap2, again taken from mMapView.getMap(); tab-1
     * markers and the tab-1 circle are added through this field.
     */
    private void initMapView2() {
        mTencentMap2 = mMapView.getMap();
        mTencentMap2.setMapType(0);

        mTencentMap2.getUiSettings().setScaleViewEnabled(false);

        mTencentMap2.setOnMarkerClickListener(this);

    }

    //初始化Viewpager
    private void initViewPager() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        HomePagerAdapter mHomePagerAdapter = new HomePagerAdapter(
                getChildFragmentManager(), getApplicationContext());
        mViewPager.setOffscreenPageLimit(2);//设置预加载
        mViewPager.setAdapter(mHomePagerAdapter);
        mSlidingTab.setViewPager(mViewPager);

        // Starts on page 0, matching the initial tabPosition of 0.
        mViewPager.setCurrentItem(0);
        // Tab changes are routed to onTabSelect.
        mSlidingTab.setOnTabSelectListener(this);
    }

    /**
     * Forwards resume to the map view, requests location updates, starts the balance refresh loop,
     * fetches the balance at once, and shows the new-message dot from preferences. Each resume
     * starts a new loop, and onPause cancels the running one.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        startLocation();
        refresh5s();
        getGuJia();

        if (SharePreferenceUtil.getBooleanSP("hasNewMessage", false)) {
            imgTip.setVisibility(View.VISIBLE);
        } else {
            imgTip.setVisibility(View.GONE);
        }

    }

    /**
     * Stops location updates and the balance refresh loop while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopLocation();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Radius of the drawn circle, in the same units as the saved range; myLocation also derives
     * the zoom from it.
     */
    private double circleRange = 700;
    /**
     * Spread passed to GetRandomLocation when marker positions are chosen.
     */
    private double distance = 500;

    private String address;

    /**
     * Centers the camera on the current location and saves its province, city, district and city
     * code; does nothing before a location has arrived.
     */
    public void myLocation() {
        if (mLocation != null) {
            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            // The zoom works out to 15 - 0.5 * (circleRange - 700) / 500, so circleRange 700 gives
            // 15, 1200 gives 14.5 and 1700 gives 14; a wider circle zooms out.
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(latLng, (float) (15 - 0.6 * ((circleRange - 700) / 500)
                            + 0.1 * ((circleRange - 700) / 500)), 15, 15));    // 设置地图中心点以及缩放级别

            mTencentMap.moveCamera(cameraUpdate);

            Log.d(TAG, "myLocation: -----2------" + mLocation.getProvince());
            SharePreferenceUtil.setStringSP("province", mLocation.getProvince());
            SharePreferenceUtil.setStringSP("city", mLocation.getCity());
            SharePreferenceUtil.setStringSP("district", mLocation.getDistrict());
            SharePreferenceUtil.setStringSP("cityCode", mLocation.getCityCode());

            // Joins the saved province, city and district into "grid_address"; the second
            // arguments are the getter's fallbacks.
            address = SharePreferenceUtil.getStringSP("province", "北京") + SharePreferenceUtil.getStringSP("city", "北京市") + SharePreferenceUtil.getStringSP("district", "昌平区");
            SharePreferenceUtil.setStringSP("grid_address", address);
        }

    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // Request level 3 is passed to the location SDK; results arrive in onLocationChanged until
        // stopLocation removes this listener.
        TencentLocationRequest request = TencentLocationRequest.create()
                .setRequestLevel(3);        // 设置定位level
        mLocationManager.requestLocationUpdates(request, this);
        mRequestParams = request.toString() + ", 坐标系="
                + DemoUtils.toString(mLocationManager.getCoordinateType());
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    /**
     * ButterKnife routes clicks on the six listed views here.
     */
    @OnClick({R.id.img_refresh_grab_redpacket, R.id.rl_send_redpacket, R.id.rl_money, R.id.rl_city_grid, R.id.rl_expand_range, R.id.img_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_refresh:
                // The pending list request is cancelled first so that an older reply does not draw
                // onto the cleared map.
                if (redPacketListSubscription != null) {
                    redPacketListSubscription.unsubscribe();
                }
                // Clearing removes the position marker too, which is why it is added again below.
                mTencentMap.clear();
                // loadData reads the coordinates from mLocation and the marker takes the fix's
                // position, so both are skipped until a fix has arrived.
                if (mLocation != null) {
                    loadData();
                    myLocation();
                    mLocationMarker = mTencentMap.addMarker(new MarkerOptions().position(latLngLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));//地图标点
                }
                break;
            case R.id.img_refresh_grab_redpacket:
                // The timed refresh cancels its own pending request first, for the same reason.
                if (grabRedPacketSubscription != null) {
                    grabRedPacketSubscription.unsubscribe();
                }
                // This clears mTencentMap2, but the position marker below is re-added through
                // mTencentMap.
                mTencentMap2.clear();
                // addCircle2 reads mLocation, so the timed list also waits for a fix.
                if (mLocation != null) {
                    loadData2();
                    myLocation();
                    mLocationMarker = mTencentMap.addMarker(new MarkerOptions().position(latLngLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));//地图标点
                }
                break;
            case R.id.rl_city_grid:
                // The grid, wallet and send screens open only with a network connection; the
                // invite screen opens without that check.
                if (!Utils.isNetworkConnected(getContext())) {
                    ToastUtils.showToast("网络连接失败，请检查网络再试");
                    return;
                }
                startActivity(new Intent(getContext(), CityGridActivity.class));
                break;
            case R.id.rl_expand_range:
                startActivity(new Intent(getContext(), InviteFriendsActivity.class));
                break;
            case R.id.rl_money:
                if (!Utils.isNetworkConnected(getContext())) {
                    ToastUtils.showToast("网络连接失败，请检查网络再试");
                    return;
                }
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.rl_send_redpacket:
                if (!Utils.isNetworkConnected(getContext())) {
                    ToastUtils.showToast("网络连接失败，请检查网络再试");
                    return;
                }
                startActivity(new Intent(getContext(), FaRedPacketActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 定位结果回调
     * @param tencentLocation 定位结果
     * @param errorCode 错误码,0:定位成功
     * @param reason  错误消息
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        // Only a result with ERROR_OK is stored; any other code shows a toast and keeps the
        // previous location.
        if (errorCode == TencentLocation.ERROR_OK) {

            mLocation = tencentLocation;

            // A new GPSLocation for each result, so later marker placement centers on the latest
            // location.
            gpsLocation = new GPSLocation();
            gpsLocation.setLatitude(tencentLocation.getLatitude());
            gpsLocation.setLongitude(tencentLocation.getLongitude());

            StringBuilder sb = new StringBuilder();
            sb.append("定位参数=").append(mRequestParams).append("\n")
                    .append("(纬度=").append(tencentLocation.getLatitude()).append(",经度=")
                    .append(tencentLocation.getLongitude()).append(",精度=")
                    .append(tencentLocation.getAccuracy()).append("), 来源=")
                    .append(tencentLocation.getProvider()).append(", 地址=")
                    .append(tencentLocation.getAddress());
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());

            // Kept for the click and tab handlers, which re-add the position marker after clearing
            // the map.
            latLngLocation = latLng;
            SharePreferenceUtil.setStringSP("address_name", tencentLocation.getName());
            SharePreferenceUtil.setStringSP("getLongitude", String.valueOf(tencentLocation.getLongitude()));
            SharePreferenceUtil.setStringSP("getLatitude", String.valueOf(tencentLocation.getLatitude()));

            // The first result creates the marker, centers the map and loads tab-0 packets; later
            // results only move the marker. mLocationMarker is never set back to null in this
            // class, so later results never trigger a load; reloads come from the refresh buttons,
            // tab changes and the refill countdown.
            if (mLocationMarker == null) {
                mLocationMarker = mTencentMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));
                myLocation();
                loadData();
            } else {
                mLocationMarker.setPosition(latLng);
            }

        } else {
            ToastUtils.showToast("定位失败，请检查设置或者重启APP");
        }
    }

    /**
     * Latest location as a LatLng; null until the first successful result.
     */
    private LatLng latLngLocation;

    private Circle circle;
    private Circle circle2;

    /**
     * Draws a circle of radius circleRange around the current location on mTencentMap, with fill
     * and stroke at alpha 0x1A (about 10% opacity). It reads mLocation, so a location must already
     * be known.
     */
    protected void addCircle() {
        LatLng center = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        circle = mTencentMap.addCircle(new CircleOptions()
                .center(center)
                .radius(circleRange)
                .fillColor(0x1A333333)
                .strokeColor(0x1A666666)
                .strokeWidth(1));
    }

    /**
     * Same circle on mTencentMap2 for the timed tab.
     */
    protected void addCircle2() {
        LatLng center = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        circle2 = mTencentMap2.addCircle(new CircleOptions()
                .center(center)
                .radius(circleRange)
                .fillColor(0x1A333333)
                .strokeColor(0x1A666666)
                .strokeWidth(1));
    }

    /**
     * Destroys the map view and stops each countdown by the key it was started with, before
     * calling super. For tvCountDown only the first of keys 0 and 1 found is destroyed.
     */
    @Override
    public void onDestroyView() {
        mMapView.onDestroy();

        if (tvCountDown.mTimerMap != null && tvCountDown.mTimerMap.get(0) != null) {
            tvCountDown.destroyTimer(0);
        } else if (tvCountDown.mTimerMap != null && tvCountDown.mTimerMap.get(1) != null) {
            tvCountDown.destroyTimer(1);
        }

        if (tvTime1.mTimerMap != null && tvTime1.mTimerMap.get(0) != null) {
            tvTime1.destroyTimer(0);
        }

        if (tvTime2.mTimerMap != null && tvTime2.mTimerMap.get(1) != null) {
            tvTime2.destroyTimer(1);
        }

        if (tvTime3.mTimerMap != null && tvTime3.mTimerMap.get(2) != null) {
            tvTime3.destroyTimer(2);
        }
        super.onDestroyView();
    }

    private RedpacketDialog redpacketDialog;

    /**
     * Shows the dialog for packet types 1 and 3; the listener runs when the user opens the packet.
     * It hides the marker, lowers the saved "red_num" count, opens the detail screen and, when the
     * count reaches 0, starts the refill countdown. Example: a count of 1 becomes 0, and an
     * interval of 600000 ms starts a 600-second countdown with key 0. An absent count reads as -1
     * and becomes -2, so no countdown starts.
     */
    public void openRedPacket(Marker marker, int type, int id, String name, String userImg, String packetImg, int advType) {
        redpacketDialog = new RedpacketDialog(getContext(), type, name, userImg, packetImg, new RedpacketDialog.RedpacketDialogListener() {

            @Override
            public void onClick(View v) {

                // The per-type cursor moves past the opened entry; onMarkerClick sets it again from
                // the next clicked marker.
                if (type == 1) {
                    // The per-type cursor moves past the opened entry; onMarkerClick sets it again
                    // from the next clicked marker.
                    index1++;
                } else if (type == 3) {
                    index2++;
                }

                marker.setVisible(false);
                num = SharePreferenceUtil.getIntSP("red_num", -1);
                num--;
                SharePreferenceUtil.setIntSP("red_num", num);

                // For type 1, advType picks the screen: 1 opens RedPacketInfoActivity3, while 2, 3
                // and 4 open RedPacketInfoActivity; any other value opens nothing.
                if (type == 1) {
                    if (advType == 1) {
                        startActivity(new Intent(getContext(), RedPacketInfoActivity3.class).putExtra("packetType", type).putExtra("packetId", id).putExtra("advType", advType));
                    } else if (advType == 3) {
                        startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", id).putExtra("advType", advType));
                    } else if (advType == 4) {
                        startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", id).putExtra("advType", advType));
                    } else if (advType == 2) {
                        startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", id).putExtra("advType", advType));
                    }
                } else if (type == 3) {
                    // Type 3 opens the detail screen without an advType extra.
                    startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", id));
                }


                if (num == 0) {
                    Log.d(TAG, "onClick: ------ System.currentTimeMillis()-----" + System.currentTimeMillis());
                    // commit writes "last_time" synchronously, before the countdown starts.
                    SharePreferenceUtil.getSP().edit().putLong("last_time", System.currentTimeMillis()).commit();
                    // first becomes false so that a following empty tab-0 reply does not start a
                    // second countdown.
                    first = false;
                    rlCountDown.setVisibility(View.VISIBLE);
                    // Uses the interval from the latest tab-0 reply held in data.
                    tvCountDown.init("%s", (data.getData().getData().getRedPacketsReply() / 1000));
                    tvCountDown.start(0);
                }

                redpacketDialog.dismiss();
            }
        });
        // Taps outside the dialog do not close it.
        redpacketDialog.setCanceledOnTouchOutside(false);
        redpacketDialog.show();
    }

    private WishRedpacketDialog wishRedpacketDialog;

    /**
     * Shows WishRedpacketDialog for a type-4 packet; the listener receives a bean and a state.
     * With a bean, the marker is hidden, the count lowered, the detail screen opened with the
     * bean, and the dialog dismissed. With no bean and state 1, the marker is hidden and the count
     * lowered without a detail screen, and the dialog is dismissed only when the count reaches 0.
     * State 0 shows a wait message and changes nothing.
     */
    public void openWishRedPacket(Marker marker, int packetId) {
        wishRedpacketDialog = new WishRedpacketDialog(getContext(), packetId, new WishRedpacketDialog.RedpacketDialogListener() {
            @Override
            public void onClick(View v, OpenRedPacketBean.DataBeanX.DataBean bean, int state) {
                if (bean != null) {
                    marker.setVisible(false);
                    index3++;
                    Log.d(TAG, "onClick: ----------" + index3);
                    num = SharePreferenceUtil.getIntSP("red_num", -1);
                    num--;
                    Log.d(TAG, "onClick: -------num-----------" + num);
                    SharePreferenceUtil.setIntSP("red_num", num);
                    // packetType comes from the type field, which onMarkerClick set to 4 before
                    // calling this method.
                    startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", packetId).putExtra("data", bean));
                    if (num == 0) {
                        SharePreferenceUtil.getSP().edit().putLong("last_time", System.currentTimeMillis()).commit();
                        Log.d(TAG, "onClick: ----hh----" + (data.getData().getData().getRedPacketsReply() / 1000));
                        first = false;
                        rlCountDown.setVisibility(View.VISIBLE);
                        tvCountDown.init("%s", (data.getData().getData().getRedPacketsReply() / 1000));
                        tvCountDown.start(0);
                    }
                    wishRedpacketDialog.dismiss();
                } else if (state == 1) {
                    marker.setVisible(false);
                    index3++;
                    Log.d(TAG, "onClick: ----------" + index3);
                    num = SharePreferenceUtil.getIntSP("red_num", -1);
                    num--;
                    Log.d(TAG, "onClick: -------num-----------" + num);
                    SharePreferenceUtil.setIntSP("red_num", num);

                    if (num == 0) {
                        SharePreferenceUtil.getSP().edit().putLong("last_time", System.currentTimeMillis()).commit();
                        Log.d(TAG, "onClick: ----hh----" + (data.getData().getData().getRedPacketsReply() / 1000));
                        first = false;
                        rlCountDown.setVisibility(View.VISIBLE);
                        tvCountDown.init("%s", (data.getData().getData().getRedPacketsReply() / 1000));
                        tvCountDown.start(0);
                        wishRedpacketDialog.dismiss();
                    }
                } else if (state == 0) {
                    ToastUtil.showShort(getContext(), "正在获取红包信息，请稍等");
                }
            }
        },"","",0);
        // Unlike openRedPacket's dialog, this one can be closed by an outside tap or back.
        wishRedpacketDialog.setCanceledOnTouchOutside(true);
        wishRedpacketDialog.setCancelable(true);
        wishRedpacketDialog.show();
    }


    private static final int WHAT = 101;
    private static final int DEFAULT = 2;
    private int time;
    private static final long MAX_TIME = 4 * 60 * 60;

    /**
     * Status changes from the location SDK are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Positions of tab-0 markers by packet type: list1 for type 1, list2 for type 3 and list3 for
     * type 4. onMarkerClick identifies a marker by finding its position in these lists.
     */
    List<LatLng> list1 = new ArrayList<>();
    List<LatLng> list2 = new ArrayList<>();

    List<LatLng> list3 = new ArrayList<>();
    /**
     * Positions of the timed markers per slot: list4 for packetsTop 1, list5 for 3 and list6 for
     * 2.
     */
    List<LatLng> list4 = new ArrayList<>();
    List<LatLng> list5 = new ArrayList<>();

    List<LatLng> list6 = new ArrayList<>();
    /**
     * Packet ids parallel to list1, list2 and list3: the same index gives the id of the marker at
     * that position.
     */
    private List<Integer> listId1 = new ArrayList<>();
    private List<Integer> listId2 = new ArrayList<>();
    private List<Integer> listId3 = new ArrayList<>();
    /**
     * Working copy of the "red_num" count, read and written by the dialogs.
     */
    private int num;
    /**
     * Latest tab-0 reply; the dialogs also read its refill interval.
     */
    private RedPacketListBean data;
    /**
     * Latest timed reply; passed whole to the detail screen when a timed marker is clicked.
     */
    private GrabRedPacketBean data2;

    /**
     * Per-type cursors, set from the clicked marker's list index and advanced after a packet is
     * opened.
     */
    private int index1 = 0;
    private int index2 = 0;
    private int index3 = 0;
    /**
     * Sender name, packet image and sender image for type-1 packets, parallel to list1.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> imgUserList = new ArrayList<>();

    /**
     * The same three lists for type-3 packets, parallel to list2.
     */
    private ArrayList<String> nameList2 = new ArrayList<>();
    private ArrayList<String> imgList2 = new ArrayList<>();
    private ArrayList<String> imgUserList2 = new ArrayList<>();
    private boolean has1 = false;
    private boolean has2 = false;
    private boolean has4 = false;

    /**
     * In-flight timed request; cancelled when leaving tab 1 or refreshing it.
     */
    private Subscription grabRedPacketSubscription;

    private List<Object> typeList = new ArrayList<>();

    private boolean isMorning = false;
    private boolean isNight = false;
    private boolean isAfternoon = false;

    /**
     * True until a refill countdown is started; finishTask starts one only while it is true.
     */
    private boolean first = true;

    /**
     * Tab currently shown, 0 for nearby packets and 1 for timed ones; the reply handlers and
     * countdown watchers check it before drawing.
     */
    private int tabPosition = 0;

    /**
     * Selecting the tab already shown only cancels the other tab's request. tabPosition is updated
     * in the same call that sends the request, and the reply arrives later on the main thread, so
     * finishTask and finishTask2 see the new tab.
     */
    @Override
    public void onTabSelect(int position) {
        if (position == 0) {
            if (grabRedPacketSubscription != null) {
                grabRedPacketSubscription.unsubscribe();
            }
            if (tabPosition != position) {
                rlOpenRedpacket.setVisibility(View.VISIBLE);
                rlGrabRedpacket.setVisibility(View.GONE);
                // Tab 0 clears mTencentMap2 here, while tab 1 clears mTencentMap below.
                mTencentMap2.clear();
                if (mLocation != null) {
                    loadData();
                    mLocationMarker = mTencentMap.addMarker(new MarkerOptions().position(latLngLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));//地图标点
                }
                tabPosition = position;
            }

        }

        if (position == 1) {//拉取定时抢红包数据
            if (redPacketListSubscription != null) {
                redPacketListSubscription.unsubscribe();
            }

            if (tabPosition != position) {
                mTencentMap.clear();
                // Without a known location the panels still switch, but no timed data is loaded.
                if (mLocation != null) {
                    loadData2();
                }

                rlOpenRedpacket.setVisibility(View.GONE);
                rlGrabRedpacket.setVisibility(View.VISIBLE);
                if (mLocation != null) {
                    mLocationMarker = mTencentMap.addMarker(new MarkerOptions().position(latLngLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));//地图标点
                }
                tabPosition = position;

            }
        }
    }


    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Places entry i of the tab-0 list at a point from
     * LocationUtils.GetRandomLocation(gpsLocation, distance), with an icon chosen by packet type
     * 1, 3 or 4. It appends the position and details to that type's parallel lists so
     * onMarkerClick can map the marker back; other types are skipped. It expects tabPosition 0,
     * since each list reads the marker created in the same branch.
     */
    private void addMarkers(int i) {
        GPSLocation random = LocationUtils.GetRandomLocation(gpsLocation, distance);
        LatLng position = new LatLng(random.getLatitude(), random.getLongitude());

        if (data.getData().getData().getList().get(i).getPacketsType() == 1) {
            has1 = true;
            if (tabPosition == 0) {
                adMarker = mTencentMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_red_packet1))).title("from bitmap"));
            }
            // Every type-1 list grows by one here, so index k in list1 matches index k in listId1,
            // nameList, imgList, imgUserList and advTypeList.
            list1.add(adMarker.getPosition());
            listId1.add(data.getData().getData().getList().get(i).getId());
            nameList.add(data.getData().getData().getList().get(i).getUserName());
            imgList.add(data.getData().getData().getList().get(i).getPacketsImg());
            imgUserList.add(data.getData().getData().getList().get(i).getUserImg());
            advTypeList.add(data.getData().getData().getList().get(i).getPacketsAdvertiserId());

        } else if (data.getData().getData().getList().get(i).getPacketsType() == 3) {
            has2 = true;
            if (tabPosition == 0) {
                normalMarker = mTencentMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_red_packet2))).title("from bitmap"));
            }
            list2.add(normalMarker.getPosition());
            listId2.add(data.getData().getData().getList().get(i).getId());
            nameList2.add(data.getData().getData().getList().get(i).getUserName());
            imgList2.add(data.getData().getData().getList().get(i).getPacketsImg());
            imgUserList2.add(data.getData().getData().getList().get(i).getUserImg());
            Log.d(TAG, "addMarkers: ----------" + data.getData().getData().getList().get(i).getUserImg());

        } else if (data.getData().getData().getList().get(i).getPacketsType() == 4) {
            has4 = true;
            if (tabPosition == 0) {
                wishMarker = mTencentMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_red_packet3))).title("from bitmap"));
            }
            list3.add(wishMarker.getPosition());
            listId3.add(data.getData().getData().getList().get(i).getId());
        }

    }

    /**
     * Packet id per timed slot (packetsTop 1, 3 and 2), sent to the detail screen on click.
     */
    private int timedPacketId1;
    private int timedPacketId2;
    private int timedPacketId3;

    /**
     * Position per timed slot, chosen in addMarkers2 and reused by the countdown watchers when
     * they redraw the marker.
     */
    private LatLng timedPosition1;
    private LatLng timedPosition2;
    private LatLng timedPosition3;

    /**
     * Each time slot gets one marker, from top values 1, 3 and 2. If a later entry has the same
     * slot, it replaces the slot's position and id, but its position is still added to the
     * slot's list.
     */
    private void addMarkers2(int top, String name, String time, int i) {
        if (data2.getData().getData().get(i).getPacketsTop() == 1) {
            // A new random point is drawn for each reply, so every reload moves the slot's marker.
            GPSLocation random = LocationUtils.GetRandomLocation(gpsLocation, distance);
            timedPosition1 = new LatLng(random.getLatitude(), random.getLongitude());
            timedMarker1 = mTencentMap2.addMarker(new MarkerOptions().position(timedPosition1).icon(BitmapDescriptorFactory.fromView(getMyView(top, name, timeStr1))));
            list4.add(timedMarker1.getPosition());
            timedPacketId1 = data2.getData().getData().get(i).getId();
        } else if (data2.getData().getData().get(i).getPacketsTop() == 3) {
            GPSLocation random = LocationUtils.GetRandomLocation(gpsLocation, distance);
            timedPosition2 = new LatLng(random.getLatitude(), random.getLongitude());
            timedMarker2 = mTencentMap2.addMarker(new MarkerOptions().position(timedPosition2).icon(BitmapDescriptorFactory.fromView(getMyView(top, name, timeStr2))));
            list5.add(timedMarker2.getPosition());
            timedPacketId2 = data2.getData().getData().get(i).getId();
        } else if (data2.getData().getData().get(i).getPacketsTop() == 2) {
            GPSLocation random = LocationUtils.GetRandomLocation(gpsLocation, distance);
            timedPosition3 = new LatLng(random.getLatitude(), random.getLongitude());
            timedMarker3 = mTencentMap2.addMarker(new MarkerOptions().position(timedPosition3).icon(BitmapDescriptorFactory.fromView(getMyView(top, name, timeStr3))));
            list6.add(timedMarker3.getPosition());
            timedPacketId3 = data2.getData().getData().get(i).getId();
        }

    }

    /**
     * Start time per timed slot in seconds, from DateFormatUtil.transForSecond; time1, time2 and
     * time3 are derived from it.
     */
    private long mTime1;
    private long mTime2;
    private long mTime3;

    /**
     * Time label of the most recently built marker view.
     */
    private TextView tvTime;

    /**
     * 构建定时红包标记使用的View
     */
    protected View getMyView(int top, String name, String time) {
        // Inflated with no parent, because the view is only rendered into a marker icon. top
        // values 1, 2 and 3 set the icon_morning, icon_night and icon_afternoo backgrounds and
        // show the time text. A value of 4 sets icon_morning without any time, and any other value
        // keeps the layout's defaults. The name is always set.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_marker, null);
        ImageView imgRedPacket = view.findViewById(R.id.img_red_packet);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);

        if (top == 1) {
            imgRedPacket.setBackgroundResource(R.drawable.icon_morning);
            tvTime.setText(time);
        }

        if (top == 2) {
            imgRedPacket.setBackgroundResource(R.drawable.icon_night);
            tvTime.setText(time);
        }
        if (top == 3) {
            imgRedPacket.setBackgroundResource(R.drawable.icon_afternoo);
            tvTime.setText(time);
        }
        if (top == 4) {
            imgRedPacket.setBackgroundResource(R.drawable.icon_morning);
        }

        tvName.setText(name);

        return view;
    }

    /**
     * Packet type of the last clicked marker: 1, 3 and 4 for tab-0 types, and 5, 6 and 7 for timed
     * slots 1, 3 and 2.
     */
    private int type;

    /**
     * Counts every click in "rNum", including clicks on the position marker. A marker is
     * identified by LatLng equality with a stored position, and the tab-0 lists are searched first
     * in type order; indexOf returns the first match. The timed lists are each checked separately,
     * and the time left is recomputed at click time: a start of 5000 s with now at 4700 s sends
     * 300. Returning true reports the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        SharePreferenceUtil.setIntSP("rNum", SharePreferenceUtil.getIntSP("rNum", 0) + 1);

        if (list1.contains(marker.getPosition())) {

            type = 1;

            // The per-type cursor is set to the clicked marker's entry, which addMarkers stored at
            // the same index as its position.
            index1 = list1.indexOf(marker.getPosition());
            openRedPacket(marker, type, listId1.get(index1), nameList.get(index1), imgUserList.get(index1), imgList.get(index1), advTypeList.get(index1));

        } else if (list2.contains(marker.getPosition())) {

            type = 3;
            index2 = list2.indexOf(marker.getPosition());
            Log.d(TAG, "onMarkerClick: ----------" + imgUserList2.get(index2));

            openRedPacket(marker, type, listId2.get(index2), nameList2.get(index2), imgUserList2.get(index2), imgList2.get(index2), -1);

        } else if (list3.contains(marker.getPosition())) {
            type = 4;
            index3 = list3.indexOf(marker.getPosition());
            openWishRedPacket(marker, listId3.get(index3));

        } else {
            if (list4.contains(marker.getPosition())) {
                type = 5;
                time1 = mTime1 - System.currentTimeMillis() / 1000;
                startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", timedPacketId1).putExtra("data2", data2).putExtra("time", time1).putExtra("mTime", mTime1));
            }

            if (list5.contains(marker.getPosition())) {
                type = 6;

                time2 = mTime2 - System.currentTimeMillis() / 1000;
                startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", timedPacketId2).putExtra("data2", data2).putExtra("time", time2).putExtra("mTime", mTime2));
            }

            if (list6.contains(marker.getPosition())) {
                type = 7;
                time3 = mTime3 - System.currentTimeMillis() / 1000;
                startActivity(new Intent(getContext(), RedPacketInfoActivity.class).putExtra("packetType", type).putExtra("packetId", timedPacketId3).putExtra("data2", data2).putExtra("time", time3).putExtra("mTime", mTime3));
            }
        }
        return true;
    }

    /**
     * Runs RxCountDown for COUT_DOWN_TIME. On completion it cancels the previous balance request,
     * fetches the balance again and calls itself, so the balance refreshes once per cycle until
     * mSubscription is cancelled. An error ends the loop, since onError does not restart it.
     */
    public void refresh5s() {
        mSubscription = RxCountDown.countDown(COUT_DOWN_TIME).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                guMoneySubscription.unsubscribe();
                getGuJia();
                refresh5s();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
            }
        });
    }

    /**
     * Stops the refresh loop if it is still running before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Limits initTimeView to the first successful timed reply.
     */
    private boolean first1 = true;

    /**
     * Saved range from the "redpacket_range" preference, 1000 when absent.
     */
    private int range;

    /**
     * Advertiser id per type-1 packet, parallel to list1; onMarkerClick passes it to openRedPacket
     * as advType.
     */
    private List<Integer> advTypeList = new ArrayList<>();

    private String map = null;

}
