/*
 * Stand-in for the Tencent location SDK (a device): a place near the fix, from the "pois" list
 * of the seed's device setting "location".
 */
package com.tencent.map.geolocation;

import com.google.gson.JsonObject;

public class TencentPoi {
    private final JsonObject poi;

    TencentPoi(JsonObject poi) {
        this.poi = poi;
    }

    public String getName() {
        return TencentLocation.text(poi, "name");
    }

    public String getAddress() {
        return TencentLocation.text(poi, "address");
    }

    public String getCatalog() {
        return TencentLocation.text(poi, "catalog");
    }

    public double getDistance() {
        return TencentLocation.number(poi, "distance");
    }

    public double getLatitude() {
        return TencentLocation.number(poi, "latitude");
    }

    public double getLongitude() {
        return TencentLocation.number(poi, "longitude");
    }
}
