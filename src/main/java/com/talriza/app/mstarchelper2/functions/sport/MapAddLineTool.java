/*
 * Draws a recorded sport GPS track on an AMap map. addPolylinessoild turns each G7SportGps into a
 * LatLng, taking latitude from getGooglepy and longitude from getGooglepx. With one point, or with
 * no point apart from the first, it centres on a single red marker through showCurrPosition.
 * Otherwise it fits the camera to the bounds of all points and draws a red polyline. The "apart"
 * test uses getDistance, and callers share one instance from getInstance.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.talriza.app.mstarchelper2.common.entity.G7SportGps;

import java.util.ArrayList;
import java.util.List;

public class MapAddLineTool {

    static MapAddLineTool map;


    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static MapAddLineTool getInstance() {
        if (map == null) {
            map = new MapAddLineTool();
        }
        return map;
    }

    /**
     * Moves the camera to a fixed coordinate at zoom 17 and adds a bold text label at that spot,
     * without reading any track data.
     */
    public void updateAfterNull(AMap aMap) {

        LatLng latLng = new LatLng(36.17668151855469, 120.41478729248047);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.addText(new TextOptions().position(latLng)
                .text("示例地点")
                .fontColor(Color.parseColor("#FF3F00"))   //字体颜色
                .backgroundColor(Color.parseColor("#ffffffff"))
                .fontSize(20)
                .rotate(0)
                .align(4, 32)
                .zIndex(1.f).typeface(Typeface.DEFAULT_BOLD));


    }

    public void addPolylinessoild(ArrayList<G7SportGps> points, AMap mAMap, ImageView ivMapRouteShot) {
        List<LatLng> latLngs = new ArrayList<>();
        // An empty list leaves the map untouched: no camera move, no marker, no line.
        if (points.size() == 0) {
            return;
        } else if (points.size() == 1) {
            LatLng latLngpoid = getPointLatLng(points.get(0));
            showCurrPosition(latLngpoid, mAMap);
            return;
        } else {
            // Becomes true once any point is more than 0 m from the first one. For example, with
            // points A, A, B it turns true at i = 2. Point 0 compared with itself always yields 0
            // through the equality shortcut in getDistance.
            boolean hasmove = false;
            for (int i = 0; i < points.size(); i++) {
                double distance = getDistance(points.get(0), points.get(i));
                if (distance > 0) {
                    hasmove = true;
                }
                G7SportGps g7SportGps = points.get(i);
                // Same order as getPointLatLng: latitude from getGooglepy, longitude from
                // getGooglepx. Double.parseDouble throws NumberFormatException on a non-numeric
                // string and NullPointerException on null.
                LatLng latLng1 = new LatLng(Double.parseDouble(g7SportGps.getGooglepy()), Double.parseDouble(g7SportGps.getGooglepx()));
                latLngs.add(latLng1);
            }
            if (!hasmove) {

                LatLng latLngpoid = getPointLatLng(points.get(0));
                showCurrPosition(latLngpoid, mAMap);
            } else {
                // The bounds grow to cover every point, so the whole track fits the view, with 100
                // padding around it after the animation.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < latLngs.size(); i++) {
                    builder.include(latLngs.get(i));
                }
                LatLngBounds bounds = builder.build();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                mAMap.addPolyline(new PolylineOptions().
                        addAll(latLngs).width(10).color(Color.RED));
            }
        }
    }

    /**
     * The screenshot arrives asynchronously. Only the two-argument callback puts the bitmap into
     * the image view; the one-argument callback does nothing.
     */
    private void setImgShot(AMap aMap, final ImageView ivMapRouteShot) {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                ivMapRouteShot.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * The camera is centred first and then zoomed to 17. Each call adds a new default red marker,
     * and earlier markers stay on the map.
     */
    public void showCurrPosition(LatLng latlng, AMap aMap) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    // Distance in meters between two GPS points
    private double getDistance(G7SportGps point1, G7SportGps point2) {
        LatLng point1Latlng = getPointLatLng(point1);
        LatLng point2Latlng = getPointLatLng(point2);
        return getDistance(point1Latlng, point2Latlng);
    }

    private LatLng getPointLatLng(G7SportGps point1) {
        // new Double(String) parses the text the same way Double.parseDouble does, so both
        // coordinates follow the same number rules.
        LatLng latLng = new LatLng(new Double(point1.getGooglepy()), Double.parseDouble(point1.getGooglepx()));
        // Logs every conversion at error level under the tag "resulttt".
        Log.e("resulttt", latLng.longitude + "====" + point1.getGooglepx() + "---经----" + new Double(point1.getGooglepy()));
        return latLng;
    }

    // Great-circle distance in meters (spherical law of cosines, earth radius 6371 km)
    public double getDistance(LatLng start, LatLng end) {
        // 0.017453292519943295 is π/180, which turns degrees into radians.
        double startLng = start.longitude * 0.017453292519943295D;
        double endLng = end.longitude * 0.017453292519943295D;
        double startLat = start.latitude * 0.017453292519943295D;
        double endLat = end.latitude * 0.017453292519943295D;
        // Identical points return exactly 0. Without this check, rounding can push the acos
        // argument a little above 1, and Math.acos then returns NaN.
        if (start.latitude == end.latitude && start.longitude == end.longitude) {
            return 0.0D;
        }
        // Example: two points on the same meridian 0.001° of latitude apart give an angle of
        // 1.745e-5 rad. Multiplied by 6,371,000 m, that is about 111 m.
        return Math.acos(Math.sin(startLat) * Math.sin(endLat)
                + Math.cos(startLat) * Math.cos(endLat) * Math.cos(endLng - startLng)) * 6371.0D * 1000.0D;
    }
}
