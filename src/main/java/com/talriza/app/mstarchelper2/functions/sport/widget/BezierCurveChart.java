package com.talriza.app.mstarchelper2.functions.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A smooth curve chart of one sport series. The x axis runs from the first to the last point and
 * is labelled with keys spread evenly under it; the y axis runs from 0 to the given top, labelled
 * at 0, half and top. Values above the top are drawn at the top.
 */
public class BezierCurveChart extends View {

    public static class Point {
        public final float x;
        public final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private static final int CURVE_COLOR = Color.parseColor("#2A8CFF");

    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Point> points = new ArrayList<>();
    private List<String> keys = new ArrayList<>();
    private String unit = "";
    private int maxY = 1;

    public BezierCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(2 * density);
        curvePaint.setColor(CURVE_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(CURVE_COLOR);
        fillPaint.setAlpha(48);
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(11 * density);
    }

    /**
     * Sets the series, the x labels, the unit written after the y labels and the y axis top, then
     * redraws.
     */
    public void init(List<Point> points, List<String> keys, String unit, int maxY) {
        this.points = new ArrayList<>(points);
        this.keys = new ArrayList<>(keys);
        this.unit = unit == null ? "" : unit;
        this.maxY = maxY > 0 ? maxY : 1;
        invalidate();
    }

    /**
     * Where the points fall inside area, as x0, y0, x1, y1, ...: x from the first point's x (left
     * edge) to the last one's (right edge), y from 0 (bottom) to maxY (top), clamped to the area.
     */
    static float[] toScreen(List<Point> points, int maxY, RectF area) {
        float[] xy = new float[points.size() * 2];
        if (points.isEmpty()) {
            return xy;
        }
        float minX = points.get(0).x;
        float spanX = points.get(points.size() - 1).x - minX;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            float fx = spanX > 0 ? (p.x - minX) / spanX : 0;
            float fy = Math.max(0, Math.min(1, p.y / maxY));
            xy[2 * i] = area.left + fx * area.width();
            xy[2 * i + 1] = area.bottom - fy * area.height();
        }
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        float labelWidth = textPaint.measureText(maxY + unit) + textHeight / 2;
        RectF area = new RectF(getPaddingLeft() + labelWidth, getPaddingTop() + textHeight,
                getWidth() - getPaddingRight() - textHeight, getHeight() - getPaddingBottom() - 2 * textHeight);
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        int[] levels = {0, maxY / 2, maxY};
        for (int level : levels) {
            float y = area.bottom - area.height() * level / maxY;
            canvas.drawLine(area.left, y, area.right, y, gridPaint);
            canvas.drawText(level + unit, getPaddingLeft(), y + textHeight / 3, textPaint);
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            float x = keys.size() > 1 ? area.left + area.width() * i / (keys.size() - 1) : area.left;
            canvas.drawText(key, x - textPaint.measureText(key) / 2, area.bottom + 1.5f * textHeight, textPaint);
        }
        float[] xy = toScreen(points, maxY, area);
        if (xy.length == 0) {
            return;
        }
        // Each span is a cubic curve whose control points sit half way across at both ends'
        // heights, so the curve is flat at every point and never overshoots between them.
        Path curve = new Path();
        curve.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            float midX = (xy[i - 2] + xy[i]) / 2;
            curve.cubicTo(midX, xy[i - 1], midX, xy[i + 1], xy[i], xy[i + 1]);
        }
        Path fill = new Path(curve);
        fill.lineTo(xy[xy.length - 2], area.bottom);
        fill.lineTo(xy[0], area.bottom);
        fill.close();
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(curve, curvePaint);
    }
}
