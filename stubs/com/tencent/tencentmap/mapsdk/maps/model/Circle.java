/*
 * Stand-in for the Tencent map SDK (a renderer): a circle on a TencentMap, keeping its options.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {
    private final CircleOptions options;

    /** Made by TencentMap.addCircle. */
    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }
}
