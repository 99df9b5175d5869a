/*
 * Stand-in for the Tencent map SDK (a renderer): a marker on a TencentMap. It keeps its options;
 * a hidden or removed marker cannot be tapped.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> mapMarkers;
    private final MarkerOptions options;
    private boolean visible = true;

    /** Made by TencentMap.addMarker, which passes the map's marker list. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
