package com.talriza.app.mstarchelper2.functions.sport.widget;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CurveChartTest {
    private final RectF area = new RectF(10, 20, 110, 220);

    @Test
    public void pointsSpanTheAreaFromFirstToLastXAndFromZeroToTheTop() {
        float[] xy = BezierCurveChart.toScreen(Arrays.asList(new BezierCurveChart.Point(0, 0),
                new BezierCurveChart.Point(1, 10), new BezierCurveChart.Point(4, 20)), 20, area);
        assertArrayEquals(new float[]{10, 220, 35, 120, 110, 20}, xy, 0.001f);
    }

    @Test
    public void valuesOutsideTheAxisAreDrawnAtItsEndsAndALonePointAtTheLeft() {
        float[] xy = BezierCurveChart.toScreen(Arrays.asList(new BezierCurveChart.Point(0, 250),
                new BezierCurveChart.Point(1, -5)), 200, area);
        assertArrayEquals(new float[]{10, 20, 110, 220}, xy, 0.001f);
        assertArrayEquals(new float[]{10, 120}, BezierCurveChart.toScreen(
                Collections.singletonList(new BezierCurveChart.Point(3, 100)), 200, area), 0.001f);
    }
}
