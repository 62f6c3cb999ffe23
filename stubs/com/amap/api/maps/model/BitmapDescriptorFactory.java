// Stands in for the AMap 3D map SDK's BitmapDescriptorFactory: marker looks by hue.
package com.amap.api.maps.model;

import android.graphics.Color;

public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1, 1}));
    }
}
