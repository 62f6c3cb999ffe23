// Stands in for the AMap 3D map SDK's CameraPosition: where the map looks from.
package com.amap.api.maps.model;

/** The flat stand-in map draws straight down, so tilt and bearing are kept but not drawn. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
