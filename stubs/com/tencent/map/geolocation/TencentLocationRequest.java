/*
 * Stand-in for the Tencent location SDK (a device): a location request. The stand-in fills every
 * field of a fix whatever the level, so the settings are only kept.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private int requestLevel;
    private boolean allowGPS;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    @Override
    public String toString() {
        return "TencentLocationRequest{level=" + requestLevel + ", allowGPS=" + allowGPS + "}";
    }
}
