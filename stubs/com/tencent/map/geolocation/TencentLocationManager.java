/*
 * Stand-in for the Tencent location SDK (a device): each request gets one fix, posted to the
 * given looper (the main looper when none is given), from the seed's device setting "location";
 * without that setting the listener gets error 404 instead. removeUpdates stops a pending delivery.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import standin.Seed;

public class TencentLocationManager {
    private static final int ERROR_UNKNOWN = 404;
    /** GCJ-02, the coordinates the fixes are given in. */
    private static final int COORDINATE_TYPE_GCJ02 = 1;
    private static TencentLocationManager instance;

    /** The latest request of each listener; a delivery whose request is no longer here is dropped. */
    private final Map<TencentLocationListener, Object> requests = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.getMainLooper());
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final Object token = new Object();
        requests.put(listener, token);
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (requests.get(listener) != token) {
                    return;
                }
                JsonObject fix = Seed.device("location");
                if (fix == null) {
                    listener.onLocationChanged(null, ERROR_UNKNOWN, "no location");
                } else {
                    listener.onLocationChanged(new TencentLocation(fix), TencentLocation.ERROR_OK, "OK");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        requests.remove(listener);
    }

    public int getCoordinateType() {
        return COORDINATE_TYPE_GCJ02;
    }
}
