// Stands in for the AMap 3D map SDK's UiSettings: the map's on-screen controls, which the flat stand-in map does not draw.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
