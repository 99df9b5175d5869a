/*
 * Stand-in for the Tencent map SDK (a renderer): the map's control settings, kept as set.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean scaleViewEnabled = true;

    public void setScaleViewEnabled(boolean enabled) {
        scaleViewEnabled = enabled;
    }
}
