// Stands in for the AMap 3D map SDK's MapView (its renderer is native Android code): a flat view of markers, lines and labels on a plain ground, no tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;

/** Points are placed by Web Mercator at the camera's zoom, 256 px per world at zoom 0. */
public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#EEEBE4"));
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mMap.bounds != null) {
            fitBounds();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (PolylineOptions line : mMap.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                float[] p = toScreen(line.getPoints().get(i));
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : mMap.markers) {
            float[] p = toScreen(marker.getPosition());
            mPaint.setColor(marker.getIcon().getColor());
            canvas.drawCircle(p[0], p[1] - radius, radius, mPaint);
        }
        for (TextOptions text : mMap.texts) {
            float[] p = toScreen(text.getPosition());
            mPaint.setTextSize(text.getFontSize());
            mPaint.setTypeface(text.getTypeface());
            Rect box = new Rect();
            mPaint.getTextBounds(text.getText(), 0, text.getText().length(), box);
            box.offset(Math.round(p[0] - box.width() / 2f), Math.round(p[1] + box.height() / 2f));
            mPaint.setColor(text.getBackgroundColor());
            canvas.drawRect(box.left - 4, box.top - 4, box.right + 4, box.bottom + 4, mPaint);
            mPaint.setColor(text.getFontColor());
            canvas.drawText(text.getText(), p[0] - box.width() / 2f, p[1] + box.height() / 2f, mPaint);
        }
    }

    /** The highest zoom at which the box fits inside the padded view. */
    private void fitBounds() {
        double[] sw = mercator(mMap.bounds.southwest), ne = mercator(mMap.bounds.northeast);
        double width = Math.max(1, getWidth() - 2 * mMap.boundsPadding);
        double height = Math.max(1, getHeight() - 2 * mMap.boundsPadding);
        double spanX = Math.max(Math.abs(ne[0] - sw[0]), 1e-9), spanY = Math.max(Math.abs(ne[1] - sw[1]), 1e-9);
        double zoom = Math.log(Math.min(width / (spanX * 256), height / (spanY * 256))) / Math.log(2);
        mMap.zoom = (float) Math.max(3, Math.min(20, zoom));
        mMap.bounds = null;
    }

    private float[] toScreen(LatLng point) {
        double scale = 256 * Math.pow(2, mMap.zoom);
        double[] p = mercator(point), c = mercator(mMap.target);
        return new float[]{(float) ((p[0] - c[0]) * scale + getWidth() / 2.0),
                (float) ((p[1] - c[1]) * scale + getHeight() / 2.0)};
    }

    /** x and y in 0..1 across the world, y growing southwards. */
    private static double[] mercator(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360,
                0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
