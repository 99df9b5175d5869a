/*
 * Shows a Tencent map and follows the device location. onResume asks the location manager for
 * updates with this fragment as listener, and onPause removes them. Each successful fix is stored
 * in mLocation and places or moves a marker. The first fix also centres the camera and draws a
 * single fixed circle. A click on img_refresh centres the camera on the last fix again. The
 * fragment's lifecycle callbacks are passed on to the MapView.
 */
package com.garvolio.ky.module.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.utils.DemoUtils;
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

/**
 * 开红包碎片
 */

public class OpenRedPacketFragment extends RxLazyFragment implements TencentLocationListener {
    /**
     * Log tag used by every Log.d call in the class.
     */
    String TAG = "OpenRedPacketFragment";
    @BindView(R.id.mapviewOverlay)
    MapView mMapView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.rl_expand_range)
    RelativeLayout rlExpandRange;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.rl_city_grid)
    RelativeLayout rlCityGrid;
    @BindView(R.id.rl_send_redpacket)
    RelativeLayout rlSendRedpacket;

    Unbinder unbinder;


    private static final String[] NAMES = {"GEO", "NAME", "ADMIN AREA", "POI"};
    private static final int[] LEVELS = {0, 1, 3, 4};

    private static final int DEFAULT = 2;
    private TencentMap mTencentMap;
    private int mIndex = DEFAULT;
    /**
     * Starts at LEVELS[DEFAULT], i.e. LEVELS[2] = 3.
     */
    private int mLevel = LEVELS[mIndex];

    /**
     * Set in finishCreateView; startLocation and stopLocation both rely on it being non-null.
     */
    public TencentLocationManager mLocationManager;

    /**
     * Text of the last location request plus its coordinate type, built in startLocation and
     * written to the log.
     */
    private String mRequestParams;
    /**
     * Last fix reported with ERROR_OK. It stays null until the first one, and myLocation and
     * addCircle read it.
     */
    private TencentLocation mLocation;

    /**
     * circle becomes non-null after the first successful fix and then keeps addCircle from adding
     * another.
     */
    private Circle mAccuracyCircle, circle;
    /**
     * Created on the first fix and moved on every later one.
     */
    private Marker mLocationMarker;

    public OpenRedPacketFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_get_red_packet;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // mTencentMap has to exist before any location callback places a marker, so the map is set
        // up first.
        initMapView();
        mLocationManager = TencentLocationManager.getInstance(getContext());

        // lazyLoad runs its setup only when the fragment is both prepared and visible, and it
        // resets isPrepared so that setup happens at most once per preparation.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initRefreshLayout();
        initRecyclerView();
        isPrepared = false;
    }

    @Override
    protected void finishTask() {

    }

    @Override
    protected void initRecyclerView() {

    }

    @Override
    protected void initRefreshLayout() {

    }

    @Override
    protected void loadData() {

    }

    private void initMapView() {
        mTencentMap = mMapView.getMap();
        //设置地图类型
        mTencentMap.setMapType(0);
        // Hides the map's scale bar.
        mTencentMap.getUiSettings().setScaleViewEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // A fresh request is made on each resume. It is paired with removeUpdates in onPause, so
        // the listener is not registered twice.
        startLocation();
        Log.d(TAG, "onResume: --------------");
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Location updates stop while paused; onResume requests them again.
        stopLocation();
        Log.d(TAG, "onPause: -----open------");

    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Moves the camera at once, without animation, to the last fix, passing 15F for each of the
     * three float arguments. It does nothing before the first successful fix.
     */
    public void myLocation() {
        Log.d(TAG, "myLocation: ----------" + mLocation);
        if (mLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(
                            new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                            15F, 15F, 15F)
            );
            mTencentMap.moveCamera(cameraUpdate);
        }
    }


    private void startLocation() {
        // The request is created with the SDK's defaults.
        TencentLocationRequest request = TencentLocationRequest.create();
        mLocationManager.requestLocationUpdates(request, this);
        mRequestParams = request.toString();
        mRequestParams += ", 坐标系=" + DemoUtils.toString(mLocationManager.getCoordinateType());
        Log.d(TAG, "startLocation: ------------" + mRequestParams);
    }

    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }


    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        Log.d(TAG, "onLocationChanged: -----open-e--" + error);
        // Failed fixes are only logged, and mLocation keeps the previous good fix.
        if (error == TencentLocation.ERROR_OK) {
            mLocation = location;
            StringBuilder sb = new StringBuilder();
            sb.append("定位参数=").append(mRequestParams).append("\n");
            sb.append("(纬度=").append(location.getLatitude()).append(",经度=")
                    .append(location.getLongitude()).append(",精度=")
                    .append(location.getAccuracy()).append("), 来源=")

                    .append(location.getProvider()).append(", 地址=")
                    .append(location.getAddress());

            LatLng center = new LatLng(location.getLatitude(), location.getLongitude());

            // Only the first fix centres the camera. Later fixes just move the marker, so the
            // camera stays where the user left it.
            if (mLocationMarker == null) {
                mLocationMarker = mTencentMap.addMarker(new MarkerOptions()
                        .position(center)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));
                myLocation();
            } else {
                mLocationMarker.setPosition(center);
            }

            // This is called on every fix but returns early after the first, so the circle stays
            // centred on the first fix even as the marker moves.
            addCircle();
        }

    }

    /**
     * Requires mLocation to be non-null; its only caller sets mLocation just before calling it.
     */
    protected void addCircle() {
        if (null != circle) {
            return;
        }
        LatLng center = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        // The colours are ARGB, and their alpha byte 0x1a (26 of 255) leaves fill and stroke about
        // 10% opaque.
        circle = mTencentMap.addCircle(new CircleOptions()
                .center(center)
                .radius(700)
                .fillColor(0x1a333333)
                .strokeColor(0x1a666666)
                .strokeWidth(1));
    }


    @Override
    public void onDestroyView() {
        // Tears down the map together with the fragment's view.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @OnClick({R.id.rl_money, R.id.rl_send_redpacket, R.id.rl_expand_range, R.id.rl_city_grid, R.id.img_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_refresh:
                myLocation();
                break;
        }
    }
}
