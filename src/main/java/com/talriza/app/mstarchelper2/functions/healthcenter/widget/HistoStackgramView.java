/*
 * Draws a stacked bar chart: for each index, a lighter rounded bar shows the total value, and a
 * darker bar for the partial value is drawn over its lower part. All bars are scaled to the
 * largest total, with x-axis labels and a baseline underneath. Callers set the values with
 * setProgress and the labels with setxWeeks before the view is drawn. Each onDraw rebuilds the
 * paints, the geometry and a new animation, then runs drawX, drawColumn and the baseline in that
 * order. drawColumn turns values into y positions through adjustPoints, which fills two static
 * lists, and it can place a bitmap bubble showing a time length above a column whose entry in text
 * equals TRUE.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoStackgramView extends View {
    private Paint paint, paintLower;
    private Paint hLinePaint;
    private Paint xLinePaint, valuePaint;
    private Paint titlePaint, firstTitlePaint, lastTitlePaint;
    /**
     * Animation mode set by start; the animation scales values by elapsed time only when this
     * equals 2.
     */
    private int flag;
    /**
     * Per-column flags with 32 slots, indexed like progress; a column whose entry equals TRUE gets
     * a time-length bubble above it in drawColumn.
     */
    Integer[] text;
    private final int TRUE = 1;
    private float scaleY;
    private List<Integer> progress;
    /**
     * Rebuilt with one zero per value on every draw; drawColumn only uses its size, as the column
     * count.
     */
    private List<Integer> aniProgress;
    /**
     * Per-column totals: their maximum sets the scale and each one sets the top of the lighter
     * bar, while progress at the same index sets the darker lower bar.
     */
    private List<Integer> totalProgress;
    int dataType = 0;
    private String[] xWeeks;
    private String[] ySteps;

    private Bitmap centerBgBitmap;
    private Bitmap firBgBitmap;
    private Bitmap lastBgBitmap;
    private Rect chartRect = new Rect();

    /**
     * Assigned only in onDraw, so start relies on the view having been drawn at least once.
     */
    private HistogramAnimation ani;

    public HistoStackgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        text = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
    }

    public HistoStackgramView(Context context) {
        super(context);
        init();
        text = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
    }

    public void setDataType(int isAll) {
        this.dataType = isAll;
    }

    public void setProgress(List<Integer> progress, List<Integer> totalProgress) {
        // Both lists are read by the same column index, so totalProgress needs at least as many
        // entries as progress.
        this.totalProgress = totalProgress;
        this.progress = progress;
        this.invalidate();
    }

    public void setxWeeks(String[] weeks) {
        this.xWeeks = weeks;
    }

    private void init() {
        this.ySteps = new String[]{"10k", "7.5k", "5k", "2.5k", "0"};
        xLinePaint = new Paint();
        xLinePaint.setAntiAlias(true);
        hLinePaint = new Paint();

        titlePaint = new Paint();
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(sp2px(12));
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);

        firstTitlePaint = new Paint();
        firstTitlePaint.setTextAlign(Paint.Align.RIGHT);
        firstTitlePaint.setTextSize(sp2px(12));
        firstTitlePaint.setAntiAlias(true);
        firstTitlePaint.setStyle(Paint.Style.FILL);

        lastTitlePaint = new Paint();
        lastTitlePaint.setTextAlign(Paint.Align.LEFT);
        lastTitlePaint.setTextSize(sp2px(12));
        lastTitlePaint.setAntiAlias(true);
        lastTitlePaint.setStyle(Paint.Style.FILL);

        paint = new Paint();
        paintLower = new Paint();
        valuePaint = new Paint();
        // Overrides the RIGHT alignment set above, so middle x labels are centered on their x
        // position.
        titlePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextSize(sp2px(11));
        valuePaint.setColor(Color.parseColor("#ffffff"));
        xLinePaint.setColor(Color.parseColor("#d3d3d3"));
        hLinePaint.setColor(Color.BLUE);
        titlePaint.setColor(Color.BLACK);
    }

    public void start(int flag) {
        this.flag = flag;
        startAnimation(ani);
    }

    float width, height;
    int maxY;
    int columnW;
    float columCount;
    float step;

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // progress and xWeeks are dereferenced during every draw, so both must be set before the
        // view is first drawn.
        this.init();
        aniProgress = new ArrayList<Integer>();
        ani = new HistogramAnimation();
        ani.setDuration(2000);
        for (int i = 0; i < progress.size(); i++) {
            aniProgress.add(0);
        }
        width = getWidth();
        height = getHeight();
        columCount = progress.size() - 1;
        columnW = dp2px(8);
        // Example: width 708, columnW 24 and 7 values give columCount 6 and step 114, so the last
        // column starts at 684, which is width - columnW. With a single value step is infinite,
        // but that column takes the i == 0 branch and never reads step.
        step = (width - columnW) / columCount;

        // Space kept at the bottom for x labels; the baseline and the bottom of every column sit
        // at height minus this value.
        float textMaringH = (float) (getTextHeight(titlePaint) * 1.2d);
        hLinePaint.setTextAlign(Paint.Align.CENTER);

        drawYLevel();
        drawY();
        drawX(canvas);
        drawColumn(canvas, textMaringH);
        canvas.drawLine(0, height - textMaringH, width, height - textMaringH, xLinePaint);
    }

    private void drawY() {

    }

    private void drawYLevel() {
        float columMiddleWidth = height + 0;
        int marginT = dp2px(5);
    }

    private void drawColumn(Canvas canvas, float textMaringH) {
        if (aniProgress == null || aniProgress.size() <= 0)
            return;
        centerBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_sleep_time_center);
        firBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_sleep_time_first);
        lastBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_sleep_time_last);
        float centerBgH = centerBgBitmap.getHeight();
        float centerBgW = centerBgBitmap.getWidth();
        // Subtracting the bubble height lets the tallest column's bubble, drawn centerBgH above
        // its column top, start at y 0.
        adjustPoints((int) (height - textMaringH - centerBgH));
        for (int i = 0; i < aniProgress.size(); i++) {
            int levelTotalY = totalAdjustList.get(i);
            int levelY = adjustList.get(i);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(sp2px(15));
            paint.setColor(Color.parseColor("#00c6f4"));
            paintLower.setAntiAlias(true);
            paintLower.setStyle(Paint.Style.FILL);
            paintLower.setTextSize(sp2px(15));
            paintLower.setColor(Color.parseColor("#008fd6"));
            RectF rect = new RectF();

            // The first and last columns are pinned to the left and right edges; the others start
            // at step * i.
            if (i == 0) {
                rect.left = 0;
                rect.right = columnW;
            } else if (i == aniProgress.size() - 1) {
                rect.left = width - columnW;
                rect.right = width;
            } else {
                rect.left = step * i;
                rect.right = step * i + columnW;
            }
            // The total bar extends 10 px below the baseline and the clip cuts it there, so only
            // its top corners show rounded.
            rect.top = levelTotalY + centerBgH;
            rect.bottom = height - textMaringH + 10;
            canvas.clipRect(0, 0, width, height - textMaringH);
            canvas.drawRoundRect(rect, 10, 10, paint);

            // Both bars share one maxY, so a part value no larger than its total stays inside the
            // lighter bar.
            rect.top = levelY + centerBgH;
            rect.bottom = height - textMaringH;
            canvas.drawRect(rect, paintLower);
        }
        for (int i = 0; i < aniProgress.size(); i++) {
            int levelTotalY = totalAdjustList.get(i);
            StringBuilder temText;
            if (text[i] == TRUE) {
                // The value multiplied by 60 is formatted by DateUtils.getTimeLength for the
                // bubble text.
                String temp = DateUtils.getTimeLength(progress.get(i) * 60);
                temText = new StringBuilder();
                temText.append(temp);
                float tempW = getTextWidth(valuePaint, String.valueOf(temText));
                float toSubW = tempW;
                float subW = 0;
                // Each bubble's top is at levelTotalY, directly above its column top, with the
                // text baseline 60% down the bubble. Edge text is centered across centerBgW: a
                // bubble 100 wide with text 40 wide gives an offset of 30.
                if (i == 0) {
                    subW = (centerBgW - toSubW) / 2;
                    canvas.drawBitmap(firBgBitmap, 0, levelTotalY, titlePaint);
                    canvas.drawText(String.valueOf(temText), subW, levelTotalY + (float) (centerBgH * 0.6), valuePaint);
                } else if (i == aniProgress.size() - 1) {
                    subW = (centerBgW - toSubW) / 2;
                    canvas.drawBitmap(lastBgBitmap, width - centerBgW, levelTotalY, titlePaint);
                    canvas.drawText(String.valueOf(temText), width - centerBgW + subW, levelTotalY + (float) (centerBgH * 0.6), valuePaint);
                } else {
                    // Middle bubbles and their text are centered on step * i + columnW / 2, where
                    // columnW / 2 is integer division.
                    canvas.drawBitmap(centerBgBitmap, step * i + columnW / 2 - centerBgW / 2, levelTotalY, titlePaint);
                    canvas.drawText(String.valueOf(temText), step * i + columnW / 2 - tempW / 2, levelTotalY + (float) (centerBgH * 0.6), valuePaint);
                }
            }
        }
    }

    private void drawX(Canvas canvas) {
        // Labels spread over the full width: 8 labels on a 700 px view give stepLen 100.
        float stepLen = width / (xWeeks.length - 1);
        // The text baseline sits a quarter of the text height above the bottom edge.
        float descent = height - getTextHeight(titlePaint) / 4;
        float textWidth;
        for (int i = 0; i < xWeeks.length; i++) {
            textWidth = getTextWidth(titlePaint, xWeeks[i]);
            // firstTitlePaint aligns right, so x = textWidth puts the label's left edge at 0.
            // lastTitlePaint aligns left, so x = width - textWidth ends the label at the right
            // edge.
            if (i == 0) {
                canvas.drawText(xWeeks[i], textWidth, descent, firstTitlePaint);
            } else if (i == xWeeks.length - 1) {
                canvas.drawText(xWeeks[i], width - textWidth, descent, lastTitlePaint);
            } else if (progress.size() == 24) {
                canvas.drawText(xWeeks[i], i * stepLen + columnW / 2, descent, titlePaint);
            } else {
                canvas.drawText(xWeeks[i], i * stepLen, descent, titlePaint);
            }
        }
    }

    /**
     * Adds each glyph width rounded up, so glyph widths 5.2 and 6.0 give 12; null or empty text
     * gives 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Static, so every instance of the view shares these lists; adjustPoints refills them just
     * before drawColumn reads them.
     */
    static List<Integer> adjustList = new ArrayList<Integer>();
    static List<Integer> totalAdjustList = new ArrayList<Integer>();

    /**
     * Maps values to y positions with the top at 0: y = height - value * height / maxY, in integer
     * math. Example: height 200, maxY 400, value 100 gives 150. maxY is reset here, so it is the
     * largest total in the current data.
     */
    private void adjustPoints(int height) {
        // removeAll with the list itself empties it before the new positions are appended.
        adjustList.removeAll(adjustList);
        totalAdjustList.removeAll(totalAdjustList);
        // number/max*height
        maxY = 0;
        for (Integer i : totalProgress) {
            if (i > maxY) {
                maxY = i;
            }
        }
        for (int i = 0; i < progress.size(); i++) {
            // When every total is 0 the division is skipped and each point is placed at height,
            // which gives bars of zero height.
            if (maxY != 0) {
                // Integer division truncates: height 200, maxY 3 and value 1 give 200 - 66 = 134.
                adjustList.add(height - progress.get(i) * height / maxY);
            } else {
                adjustList.add(height);
            }
        }
        for (int i = 0; i < totalProgress.size(); i++) {
            if (maxY != 0) {
                totalAdjustList.add(height - totalProgress.get(i) * height / maxY);
            } else {
                totalAdjustList.add(height);
            }
        }
    }

    private int dp2px(int value) {
        // Rounds to the nearest pixel: density 2.75 and 8 dp give 22.5, which truncates to 22.
        float v = getContext().getResources().getDisplayMetrics().density;
        return (int) (v * value + 0.5f);
    }

    private int sp2px(int value) {
        // Same rounding but with scaledDensity, which also follows the user's font size setting.
        float v = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (v * value + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Full line height from ascent to descent, rounded up, minus 2 px.
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        return (float) Math.ceil(fontHeight) - 2;
    }

    //动画
    private class HistogramAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            List<Integer> tempPress = new ArrayList<Integer>();
            aniProgress.removeAll(aniProgress);

            // Full values are used once the animation has finished or when flag is not 2;
            // otherwise each value is scaled by elapsed time, so 300 at time 0.5 gives 150.
            if (interpolatedTime >= 1 || flag != 2) {
                for (int i = 0; i < aniProgress.size(); i++) {
                    tempPress.add(progress.get(i));
                }
            } else {
                for (int i = 0; i < aniProgress.size(); i++) {
                    tempPress.add((int) (progress.get(i) * interpolatedTime));
                }
            }
            aniProgress.addAll(tempPress);
            invalidate();
        }
    }
}
