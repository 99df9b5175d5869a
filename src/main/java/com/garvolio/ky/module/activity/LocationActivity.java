/*
 * Lets the user pick a place on a Tencent map and saves the choice to shared preferences for other
 * screens to read. When the launching Intent carries "Lat" and "Lng", loadData fetches nearby
 * places from the server for that point and finishTask lists them; otherwise each device location
 * fix supplies its own place list through initRecyclerView. Location updates run only between
 * onResume and onPause, and each successful fix in onLocationChanged stores mLocation and poiList
 * and places or moves the one shared marker. Tapping a list row moves the camera and marker
 * through toPoi and writes the row's name and coordinates. Focusing the search field swaps this
 * screen for SearchLocationActivity.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.GetPoiAdapter;
import com.garvolio.ky.adapter.garvolio.PoiAddressAdapter;
import com.garvolio.ky.adapter.garvolio.SearchAdapter;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.GetPoiBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.DemoUtils;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 位置选择页
 */
public class LocationActivity extends RxBaseActivity implements TencentLocationListener, AbsRecyclerViewAdapter.OnItemClickListener, View.OnFocusChangeListener {
    private static final String TAG = "LocationActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.mapviewOverlay)
    MapView mMapView;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_one_km)
    TextView tvOneKm;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.tv_whole_city)
    TextView tvWholeCity;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Obtained from mMapView in initMapView; every camera move and marker add goes through it.
     */
    private TencentMap mTencentMap;
    /**
     * Last successful fix; stays null until the first one arrives, and myLocation and toPoi check
     * it before moving the camera.
     */
    private TencentLocation mLocation;
    private TencentLocationManager mLocationManager;
    /**
     * The single position marker shared by onLocationChanged, myLocation and toPoi: whichever runs
     * first creates it, and after that it is only moved.
     */
    private Marker mLocationMarker;
    private String mRequestParams;
    private String msg = null;
    private boolean isClick = true;
    /**
     * Places from the latest fix; backs PoiAddressAdapter, so onItemClick's selectId indexes
     * straight into it.
     */
    private List<TencentPoi> poiList;
    private PoiAddressAdapter adapter;
    private SearchAdapter mAdapter;
    /**
     * Intent extras kept as strings; only when both are non-null does the screen list server
     * results instead of places from the device fix.
     */
    private String lat;
    private String lng;
    //经度
    private double mLongitude;
    //纬度
    private double mLatitude;
    private LatLng latLngLocation;
    /**
     * Result of the last getPoi response; backs GetPoiAdapter and is indexed by its click handler.
     */
    private List<GetPoiBean.DataBeanX.DataBean> datas;
    /**
     * Sent as the page argument of getPoi; nothing shown here changes it from 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        lat = getIntent().getStringExtra("Lat");
        lng = getIntent().getStringExtra("Lng");
        tvWholeCity.setSelected(true);
        initMapView();
        mLocationManager = TencentLocationManager.getInstance(this);
        edtSearch.setOnFocusChangeListener(this);
        // With both coordinates given, the server list is requested now; without them the list is
        // built later from the first location fix.
        if (lat != null && lng != null) {
            loadData();
            // After 1500 ms, toPoi moves the marker to the passed point, but it animates the
            // camera only if a fix has arrived by then; with no fix yet, just the marker is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toPoi(Double.parseDouble(lat), Double.parseDouble(lng));
                }
            }, 1500);

        }

    }

    /**
     * Mirrors the search field's focus, set in onFocusChange; the confirm button finishes only
     * while this is false.
     */
    private boolean mHasFocus;

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Paired with stopLocation in onPause, so location updates arrive only while the screen is
        // in the foreground.
        startLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void loadData() {
        // Sends the stored user token (empty if none), two empty strings, the Intent coordinates
        // and page; bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitHelper.getPoiAPI().getPoi(SharePreferenceUtil.getStringSP("userToken", ""), "", "", lat, lng, page)
                .compose(this.<GetPoiBean>bindToLifecycle())
                .map(new Func1<GetPoiBean, List<GetPoiBean.DataBeanX.DataBean>>() {
                    @Override
                    public List<GetPoiBean.DataBeanX.DataBean> call(GetPoiBean getPoiBean) {
                        // Unwraps the nested data list, so the subscriber receives only the place
                        // entries.
                        return getPoiBean.getData().getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Each successful response replaces datas, and finishTask rebuilds the list
                    // adapter from it.
                    datas = data;
                    Log.d(TAG, "loadData: -------------" + datas.toString());
                    finishTask();
                }, throwable -> {
                    // On failure datas and the list are left as they were; the user sees only a
                    // network error toast.
                    LogUtil.all(throwable.getMessage() + "-----------------------------");
                    ToastUtil.showShort(this, "网络连接失败，请检查网络再试");
                });
    }

    private GetPoiAdapter adapter2;

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        stopLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds mMapView.
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initMapView() {
        // Must run before any location callback, since myLocation, toPoi and onLocationChanged all
        // use mTencentMap without a null check.
        mTencentMap = mMapView.getMap();
        //设置地图类型
        mTencentMap.setMapType(0);
        UiSettings settings = mTencentMap.getUiSettings();
        //比例尺控件
        settings.setScaleViewEnabled(false);
    }

    /**
     * Called by the refresh button and by the first fix. It recentres on the device position,
     * moves the marker there and saves the fix's province, city, district, city code and first
     * place name; before any fix it does nothing.
     */
    public void myLocation() {
        if (mLocation != null) {
            final CameraUpdate cu = CameraUpdateFactory
                    .newCameraPosition((new CameraPosition(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 15, 15, 15)));
            mTencentMap.animateCamera(cu);
            // Overwrites latLngLocation with the device position even when Intent coordinates were
            // given.
            latLngLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            if (mLocationMarker == null) {
                mLocationMarker = mTencentMap.addMarker(new MarkerOptions()
                        .position(latLngLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));
            } else mLocationMarker.setPosition(latLngLocation);
            SharePreferenceUtil.setStringSP("province", mLocation.getProvince());
            SharePreferenceUtil.setStringSP("city", mLocation.getCity());
            SharePreferenceUtil.setStringSP("district", mLocation.getDistrict());
            SharePreferenceUtil.setStringSP("cityCode", mLocation.getCityCode());
            // poiList is set in the same location callback that sets mLocation, so it is not null
            // here, but it may hold no entries.
            if (!poiList.isEmpty()) {
                SharePreferenceUtil.setStringSP("address_name", poiList.get(0).getName());
            }
            String province = SharePreferenceUtil.getStringSP("province", "北京");
            String city = SharePreferenceUtil.getStringSP("city", "北京市");
            String district = SharePreferenceUtil.getStringSP("district", "昌平区");
        }
    }

    private void startLocation() {
        // The request level passed here is one of the levels that toString(location, level)
        // handles, the one that also appends places.
        TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(4);
        mLocationManager.requestLocationUpdates(request, this);
        // Rebuilt on each startLocation from the request text plus the manager's coordinate type.
        mRequestParams = request.toString() + ", 坐标系=" + DemoUtils.toString(mLocationManager.getCoordinateType());
    }

    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @OnClick({R.id.back_btn, R.id.tv_district, R.id.img_refresh, R.id.tv_whole_city, R.id.tv_one_km, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_refresh:
                myLocation();
                break;
            case R.id.tv_district:
                tvOneKm.setBackgroundResource(R.drawable.icon_nor_bg);
                tvDistrict.setBackgroundResource(R.drawable.icon_sel_bg);
                tvWholeCity.setBackgroundResource(R.drawable.icon_nor_bg);
                tvOneKm.setTextColor(Color.parseColor("#666666"));
                tvDistrict.setTextColor(Color.parseColor("#FFFFFF"));
                tvWholeCity.setTextColor(Color.parseColor("#666666"));
                SharePreferenceUtil.setStringSP("range", "3");
                break;
            case R.id.tv_whole_city:
                tvOneKm.setBackgroundResource(R.drawable.icon_nor_bg);
                tvDistrict.setBackgroundResource(R.drawable.icon_nor_bg);
                tvWholeCity.setBackgroundResource(R.drawable.icon_sel_bg);
                tvOneKm.setTextColor(Color.parseColor("#666666"));
                tvDistrict.setTextColor(Color.parseColor("#666666"));
                tvWholeCity.setTextColor(Color.parseColor("#FFFFFF"));
                SharePreferenceUtil.setStringSP("range", "2");
                break;
            case R.id.tv_one_km:
                tvOneKm.setBackgroundResource(R.drawable.icon_sel_bg);
                tvDistrict.setBackgroundResource(R.drawable.icon_nor_bg);
                tvWholeCity.setBackgroundResource(R.drawable.icon_nor_bg);
                tvOneKm.setTextColor(Color.parseColor("#FFFFFF"));
                tvDistrict.setTextColor(Color.parseColor("#666666"));
                tvWholeCity.setTextColor(Color.parseColor("#666666"));
                SharePreferenceUtil.setStringSP("range", "4");
                break;
            case R.id.tv_sure:
                // While the search field has focus, onFocusChange has already opened the search
                // screen and finished this one, so confirm does nothing then.
                if (!mHasFocus) {

                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Fixes with any other error code are ignored, so mLocation, poiList and the marker keep
        // their previous values.
        if (error == TencentLocation.ERROR_OK) {
            this.mLocation = location;
            poiList = location.getPoiList();
            // With Intent coordinates the marker target stays at the passed point and the server
            // list is kept; otherwise the target follows the device, and the list adapter is
            // rebuilt from the new place list on every fix.
            if (lat != null && lng != null) {
                latLngLocation = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            } else {
                latLngLocation = new LatLng(this.mLocation.getLatitude(), this.mLocation.getLongitude());
                initRecyclerView();
            }
            // On the first fix the marker is created and myLocation then moves camera and marker
            // to the device position, even in the Intent case; later fixes move the marker to
            // latLngLocation.
            if (mLocationMarker == null) {
                mLocationMarker = mTencentMap.addMarker(new MarkerOptions()
                        .position(latLngLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));
                myLocation();
            } else mLocationMarker.setPosition(latLngLocation);
        }
    }

    /**
     * Builds a debug string: coordinates, altitude and accuracy at every level, then name and
     * address for level 1, or administrative fields for levels 3, 4 and 7. Other levels add
     * nothing more.
     */
    private String toString(TencentLocation location, int level) {
        StringBuilder sb = new StringBuilder();
        sb.append("latitude=");
        sb.append(location.getLatitude());
        sb.append(",");
        sb.append("longitude=");
        sb.append(location.getLongitude());
        sb.append(",");
        sb.append("altitude=");
        sb.append(location.getAltitude());
        sb.append(",");
        sb.append("accuracy=");
        sb.append(location.getAccuracy());
        sb.append(",");
        switch (level) {
            case 1:
                sb.append("name=");
                sb.append(location.getName());
                sb.append(",");
                sb.append("address=");
                sb.append(location.getAddress());
                sb.append(",");
                break;
            case 3:
            case 4:
            case 7:
                sb.append("nation=");
                sb.append(location.getNation());
                sb.append(",");
                sb.append("province=");
                sb.append(location.getProvince());
                sb.append(",");
                sb.append("city=");
                sb.append(location.getCity());
                sb.append(",");
                sb.append("district=");
                sb.append(location.getDistrict());
                sb.append(",");
                sb.append("town=");
                sb.append(location.getTown());
                sb.append(",");
                sb.append("village=");
                sb.append(location.getVillage());
                sb.append(",");
                sb.append("street=");
                sb.append(location.getStreet());
                sb.append(",");
                sb.append("streetNo=");
                sb.append(location.getStreetNo());
                sb.append(",");
                if (level == 4) {
                    // At level 4 this also replaces the activity's poiList with the location's
                    // places.
                    poiList = location.getPoiList();
                    final int size = poiList.size();
                    Log.d(TAG, "toString: ---size------" + poiList);
                    // Capped at 20 entries: a location with 35 places yields poi[0] through
                    // poi[19].
                    for (int i = 0; i < 20 && i < size; i++) {
                        sb.append("\n");
                        sb.append("poi[");
                        sb.append(i);
                        sb.append("]=");
                        sb.append(toString(poiList.get(i)));
                        sb.append(",");
                    }
                }
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * One place rendered as comma-terminated key=value pairs, used for each entry of the level-4
     * list.
     */
    private static String toString(TencentPoi poi) {
        StringBuilder sb = new StringBuilder();
        sb.append("name=");
        sb.append(poi.getName());
        sb.append(",");
        sb.append("address=");
        sb.append(poi.getAddress());
        sb.append(",");
        sb.append("catalog=");
        sb.append(poi.getCatalog());
        sb.append(",");
        sb.append("distance=");
        sb.append(poi.getDistance());
        sb.append(",");
        sb.append("latitude=");
        sb.append(poi.getLatitude());
        sb.append(",");
        sb.append("longitude=");
        sb.append(poi.getLongitude());
        sb.append(",");
        return sb.toString();
    }

    @Override
    public void initRecyclerView() {
        // Builds a new adapter on every call, replacing whatever adapter the RecyclerView held,
        // including the server list from finishTask.
        adapter = new PoiAddressAdapter(recycleView, poiList);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int selectId, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
        Log.d(TAG, "onItemClick: ---------" + selectId);
        mLatitude = poiList.get(selectId).getLatitude();
        mLongitude = poiList.get(selectId).getLongitude();
        toPoi(poiList.get(selectId).getLatitude(), poiList.get(selectId).getLongitude());
        // Stores the chosen name and coordinates as strings under the same keys the server-list
        // click handler uses, so readers see the latest choice from either list.
        SharePreferenceUtil.setStringSP("address_name", poiList.get(selectId).getName());
        SharePreferenceUtil.setStringSP("getLongitude", String.valueOf(poiList.get(selectId).getLongitude()));
        SharePreferenceUtil.setStringSP("getLatitude", String.valueOf(poiList.get(selectId).getLatitude()));


        PoiAddressAdapter.ItemViewHolder vHolder = (PoiAddressAdapter.ItemViewHolder) holder;
        Log.d(TAG, "onItemClick: -------" + vHolder.getAdapterPosition());
        vHolder.imgG.setChecked(true);
        if (vHolder.imgG.isChecked()) {
            // selectId is a static field on the adapter class, so the stored selection is shared
            // by every instance; notifyDataSetChanged redraws the rows against it.
            PoiAddressAdapter.selectId = selectId;
        } else {
            PoiAddressAdapter.selectId = -1;
        }

        adapter.notifyDataSetChanged();


    }

    /**
     * The marker is always moved to the given point, or created there if absent; the camera is
     * animated only once a location fix exists.
     */
    public void toPoi(double lat, double lng) {
        if (mLocation != null) {
            final CameraUpdate cu = CameraUpdateFactory
                    .newCameraPosition((new CameraPosition(new LatLng(lat, lng), 15, 15, 15)));
            mTencentMap.animateCamera(cu);
        }
        latLngLocation = new LatLng(lat, lng);
        if (mLocationMarker == null) {
            mLocationMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(latLngLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.position)));
        } else mLocationMarker.setPosition(latLngLocation);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus opens the search screen and finishes this one; losing focus only updates
        // the flag.
        mHasFocus = hasFocus;
        if (mHasFocus) {
            startActivity(new Intent(LocationActivity.this, SearchLocationActivity.class));
            finish();
        }

    }


    @Override
    public void finishTask() {
        adapter2 = new GetPoiAdapter(recycleView, datas);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int selectId, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // The server returns coordinates as strings; they are parsed for toPoi, while the
                // preferences receive the original strings.
                mLatitude = Double.parseDouble(datas.get(selectId).getLocation().getLat());
                mLongitude = Double.parseDouble(datas.get(selectId).getLocation().getLng());
                toPoi(mLatitude, mLongitude);
                SharePreferenceUtil.setStringSP("address_name", datas.get(selectId).getTitle());
                SharePreferenceUtil.setStringSP("getLongitude", String.valueOf(datas.get(selectId).getLocation().getLng()));
                SharePreferenceUtil.setStringSP("getLatitude", String.valueOf(datas.get(selectId).getLocation().getLat()));


                GetPoiAdapter.ItemViewHolder vHolder = (GetPoiAdapter.ItemViewHolder) holder;
                Log.d(TAG, "onItemClick: -------" + vHolder.getAdapterPosition());
                vHolder.imgG.setChecked(true);
                if (vHolder.imgG.isChecked()) {
                    // Like PoiAddressAdapter.selectId, this static selection is shared by every
                    // GetPoiAdapter instance and read when the rows are redrawn.
                    GetPoiAdapter.selectId = selectId;
                } else {
                    GetPoiAdapter.selectId = -1;
                }

                adapter2.notifyDataSetChanged();
            }
        });

    }
}
