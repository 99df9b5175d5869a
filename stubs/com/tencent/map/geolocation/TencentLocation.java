/*
 * Stand-in for the Tencent location SDK (a device): one location fix, read from the seed's
 * device setting "location" (missing text fields are "", missing numbers 0).
 */
package com.tencent.map.geolocation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final JsonObject fix;
    private final List<TencentPoi> poiList = new ArrayList<>();

    TencentLocation(JsonObject fix) {
        this.fix = fix;
        JsonArray pois = fix.has("pois") ? fix.getAsJsonArray("pois") : new JsonArray();
        for (JsonElement poi : pois) {
            poiList.add(new TencentPoi(poi.getAsJsonObject()));
        }
    }

    static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static double number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    public double getLatitude() {
        return number(fix, "latitude");
    }

    public double getLongitude() {
        return number(fix, "longitude");
    }

    public double getAltitude() {
        return number(fix, "altitude");
    }

    public float getAccuracy() {
        return (float) number(fix, "accuracy");
    }

    /**
     * Without a "provider" field every fix here reports "gps", while the SDK reports the provider
     * that actually produced the fix.
     */
    public String getProvider() {
        return fix.has("provider") ? text(fix, "provider") : "gps";
    }

    public String getName() {
        return text(fix, "name");
    }

    public String getAddress() {
        return text(fix, "address");
    }

    public String getNation() {
        return text(fix, "nation");
    }

    public String getProvince() {
        return text(fix, "province");
    }

    public String getCity() {
        return text(fix, "city");
    }

    public String getCityCode() {
        return text(fix, "cityCode");
    }

    public String getDistrict() {
        return text(fix, "district");
    }

    public String getTown() {
        return text(fix, "town");
    }

    public String getVillage() {
        return text(fix, "village");
    }

    public String getStreet() {
        return text(fix, "street");
    }

    public String getStreetNo() {
        return text(fix, "streetNo");
    }

    public List<TencentPoi> getPoiList() {
        return poiList;
    }
}
