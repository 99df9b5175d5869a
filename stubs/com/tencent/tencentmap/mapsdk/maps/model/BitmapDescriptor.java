/*
 * Stand-in for the Tencent map SDK (a renderer): a marker icon. It keeps what it was made from
 * (a drawable id, a Bitmap or a View); nothing is drawn.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
