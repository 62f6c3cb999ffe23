// Stands in for the AMap 3D map SDK's AMap controller: keeps the camera and what is drawn on the stand-in MapView.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<MarkerOptions> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<TextOptions> texts = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 3;
    /** A box still to fit once the view has a size, with its padding. */
    LatLngBounds bounds;
    int boundsPadding;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            bounds = update.bounds;
            boundsPadding = update.padding;
            target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
                bounds = null;
            }
        }
        mView.invalidate();
    }

    /** The stand-in map moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        mView.invalidate();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        mView.invalidate();
    }

    public void addText(TextOptions options) {
        texts.add(options);
        mView.invalidate();
    }

    /** Removes every marker, line and label. */
    public void clear() {
        markers.clear();
        polylines.clear();
        texts.clear();
        mView.invalidate();
    }

    /** Status 0 with no bitmap while the view has no size yet; else the drawn map and status 1. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            listener.onMapScreenShot(null, 0);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /** Told when an animated camera move ends; the stand-in map does not animate. */
    public interface CancelableCallback {
    }
}
