// Stands in for the AMap 3D map SDK's BitmapDescriptor: a marker's look, here a coloured dot.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
