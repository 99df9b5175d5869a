package com.garvolio.ky.utils;

public class DemoUtils {

    /**
     * Names the coordinate system of TencentLocationManager.getCoordinateType(): 0 is GCJ-02,
     * 1 is WGS84.
     */
    public static String toString(int coordinateType) {
        if (coordinateType == 0) {
            return "GCJ-02";
        } else if (coordinateType == 1) {
            return "WGS84";
        }
        return "unknown";
    }
}
