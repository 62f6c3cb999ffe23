/*
 * Draws a horizontal timeline of typed time segments as coloured bars between a start and an end
 * timestamp. It prints the start and end times under a baseline and a time-range label above the
 * bar last touched. setProgress supplies the data: entry 0 holds "start" and "end", and each later
 * entry holds "left", "right" and "type", with offsets measured from start. On each draw,
 * adjustPoints scales the offsets into pixel spans in adjustList, and drawColumn and drawX paint
 * them. onTouchEvent hit-tests the touch x against adjustList and sets one flag in text, which the
 * next draw reads to choose the selected paint and the label.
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
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistogramHorStackView extends View {

    private String[] ySteps;
    private Paint xLinePaint;
    private Paint hLinePaint;
    private Paint titlePaint;
    private Paint firstTitlePaint;
    private Paint lastTitlePaint;
    private Paint valuePaint;
    private Paint deepPaint;
    private Paint deepSelectedPaint;
    private Paint lightPaint;
    private Paint lightSelectedPaint;
    /**
     * Held per instance. It is cleared and rebuilt on each drawColumn, and entry
     * i matches progress entry i + 1.
     */
    List<Map<String, Long>> adjustList = new ArrayList<Map<String, Long>>();
    private Bitmap centerBgBitmap;
    private Bitmap firBgBitmap;
    private Bitmap lastBgBitmap;
    float width, height;
    float columCount;
    float step;
    int columnW;
    private List<Map<String, Long>> progress;
    long maxX;
    int dataType = 0;
    private final int TRUE = 1;
    /**
     * Selection flags indexed like adjustList: an entry equal to TRUE makes that bar use its
     * selected paint and get the label; the rest stay 0.
     */
    private Integer[] text;

    public HistogramHorStackView(Context context) {
        super(context);

        init();
        text = new Integer[120];
        for (int i = 0; i < text.length; i++) {
            text[i] = 0;
        }
    }

    public HistogramHorStackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        text = new Integer[120];
        for (int i = 0; i < text.length; i++) {
            text[i] = 0;
        }
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setProgress(List<Map<String, Long>> progress) {
        this.progress = progress;
        this.invalidate();
        // Reallocating the flags clears any earlier selection. Sizing to max(120, progress.size())
        // keeps every index that onTouchEvent clears, up to progress.size() - 1, inside the array.
        text = new Integer[progress == null ? 120 : Math.max(120, progress.size())];
        for (int i = 0; i < text.length; i++) {
            text[i] = 0;
        }
    }

    private void init() {
        ySteps = new String[]{"10k", "7.5k", "5k", "2.5k", "0"};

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

        deepPaint = new Paint();
        deepPaint.setAntiAlias(true);
        deepPaint.setStyle(Paint.Style.FILL);
        deepPaint.setTextSize(sp2px(15));
        deepPaint.setColor(Color.parseColor("#008fd6"));

        deepSelectedPaint = new Paint();
        deepSelectedPaint.setAntiAlias(true);
        deepSelectedPaint.setStyle(Paint.Style.FILL);
        deepSelectedPaint.setTextSize(sp2px(15));
        deepSelectedPaint.setColor(Color.parseColor("#0da2ec"));


        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setTextSize(sp2px(15));
        lightPaint.setColor(Color.parseColor("#00c6f4"));

        lightSelectedPaint = new Paint();
        lightSelectedPaint.setAntiAlias(true);
        lightSelectedPaint.setStyle(Paint.Style.FILL);
        lightSelectedPaint.setTextSize(sp2px(15));
        lightSelectedPaint.setColor(Color.parseColor("#69e1fd"));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextSize(sp2px(12));
        valuePaint.setColor(Color.parseColor("#000000"));


        xLinePaint.setColor(Color.parseColor("#d3d3d3"));
        hLinePaint.setColor(Color.BLUE);
        // This CENTER alignment replaces the RIGHT alignment set above. titlePaint is only
        // measured for text height here, never drawn with.
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.BLACK);
    }

    private int flag;

    public void start(int flag) {
        this.flag = flag;
    }

    private Rect chartRect = new Rect();

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // init runs on every draw, so any paint changed from outside between draws is rebuilt to
        // these values.
        init();
        width = getWidth();
        height = getHeight();
        // progress must already be set and non-empty here, because both this line and drawX read
        // it directly.
        columCount = progress.size() - 1;
        columnW = dp2px(8);
        step = (width - columnW) / columCount;
        // A bottom strip 1.2 times the title text height is reserved for the time labels; bars
        // stop at its top edge and the baseline runs along it. For example, a 16 px text height
        // gives 19.2 px, so on a 300 px view bars end at y = 280.8.
        float minHeight = getTextHeight(titlePaint);
        minHeight = (float) (minHeight * 1.2);
        hLinePaint.setTextAlign(Paint.Align.CENTER);
        drawYLevel();
        drawY();
        drawX(canvas);
        drawColumn(canvas, minHeight);
        // The baseline is drawn last so it lies over the bottom edges of the bars.
        canvas.drawLine(0, height - minHeight, width,
                height - minHeight, xLinePaint);
    }


    private void drawY() {
    }

    private void drawYLevel() {
        float nullHeight = height;
        int yStepSpacing = dp2px(5);
    }

    private void drawColumn(Canvas canvas, float minHeight) {
        if (progress != null && progress.size() > 0) {
            centerBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_value_center);
            firBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_value_first);
            lastBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_value_last);
            // The label bitmap's height fixes the top of every bar, which leaves room above for
            // the label text.
            float topHeight = centerBgBitmap.getHeight();
            int textWidth = centerBgBitmap.getWidth();
            adjustPoints(getWidth());

            for (int i = 0; i < adjustList.size(); i++) {
                Map<String, Long> map = adjustList.get(i);
                RectF rect = new RectF();
                rect.left = map.get("left");
                rect.right = map.get("right");
                rect.top = topHeight;
                rect.bottom = height - minHeight;
                // Type 1 uses the light paints and type 2 the deep paints. Type 3, produced for a
                // zero-length range, and any other type draw nothing.
                if (map.get("type") == 1) {
                    if (text[i] == TRUE) {
                        canvas.drawRect(rect, lightSelectedPaint);
                    } else {
                        canvas.drawRect(rect, lightPaint);
                    }
                } else if (map.get("type") == 2) {
                    if (text[i] == TRUE) {
                        canvas.drawRect(rect, deepSelectedPaint);
                    } else {
                        canvas.drawRect(rect, deepPaint);
                    }
                }
            }
            // The label turns the selected segment's offsets back into absolute times by adding
            // the start value, then scales by 1000 before formatting, the same way drawX formats
            // the axis times. For example, start 1000000 and left 600 give 1000600000.
            long startTimeStrap = progress.get(0).get("start");
            for (int i = 0; i < adjustList.size(); i++) {
                if (text[i] == TRUE) {
                    String level = (progress.get(i + 1).get("type") == 1 ? "浅度睡眠 " : "深度睡眠 ")
                            + DateUtils.formatHHMM((progress.get(i + 1).get("left") + startTimeStrap) * 1000) + "-"
                            + DateUtils.formatHHMM((progress.get(i + 1).get("right") + startTimeStrap) * 1000);
                    float textWidth2 = getTextWidth(valuePaint, level + "");
                    String val = "" + level;
                    // The label is centred across the whole view, not over its bar, with its
                    // baseline at 60% of the bitmap height. onTouchEvent leaves at most one flag
                    // set, so at most one label appears.
                    canvas.drawText(val, (float) (width * 0.5 - textWidth2 * 0.5), (float) (topHeight * 0.6), valuePaint);
                }
            }
        }
    }

    private String partLiuzheng(double d) {
        BigDecimal bdm = new BigDecimal(d);
        bdm.add(new BigDecimal(-100.0));
        double dd = bdm.doubleValue();
        int di = (int) dd;
        if (d == di) {
            return di + "";
        }
        return dd + "";
    }

    private void drawX(Canvas canvas) {
        long startTimeStrap = progress.get(0).get("start");
        long endTimeStrap = progress.get(0).get("end");
        // The time labels sit on a baseline a quarter of the title text height above the bottom
        // edge.
        float textHeight = this.height - getTextHeight(titlePaint) / 4f;
        String startTime = DateUtils.formatHHMM(progress.get(0).get("start") * 1000);
        String endTime = DateUtils.formatHHMM(progress.get(0).get("end") * 1000);
        // The start time is right-aligned at an x equal to its own width, so it lands flush with
        // the left edge. The end time is left-aligned at width minus its width, so it lands flush
        // with the right edge. Both widths come from valuePaint, which shares the 12sp size.
        canvas.drawText(startTime, getTextWidth(valuePaint, startTime), textHeight, firstTitlePaint);
        canvas.drawText(endTime, this.width - getTextWidth(valuePaint, endTime), textHeight, lastTitlePaint);
    }

    /**
     * Sums each character's width rounded up, so the total can slightly exceed the true run width;
     * widths 6.2 and 6.7 give 14. A null or empty string gives 0.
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


    private void adjustPoints(float width) {
        // Removing the list from itself empties it, so spans from the previous draw do not pile
        // up.
        adjustList.removeAll(adjustList);
        // Offsets are scaled by width / maxX and truncated to whole pixels. With width 1080, maxX
        // 28800 and left 7200, the span starts at x = 270.
        maxX = progress.get(0).get("end") - progress.get(0).get("start");
        for (int i = 1; i < progress.size(); i++) {
            Map<String, Long> ponitMap = new HashMap<String, Long>();
            if (maxX != 0) {
                long left = (long) (progress.get(i).get("left") * width / maxX);
                long right = (long) (progress.get(i).get("right") * width / maxX);
                ponitMap.put("left", left);
                ponitMap.put("right", right);
                ponitMap.put("type", progress.get(i).get("type"));
            } else {
                ponitMap.put("left", 0L);
                ponitMap.put("right", 0L);
                ponitMap.put("type", 3L);

            }
            adjustList.add(ponitMap);

        }
    }


    private int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 3, 8 dp gives 24.5
        // and so 24.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private int sp2px(int sp) {
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = 0;
        // This reads progress.size(), so a touch before setProgress fails here. Spans come from
        // the last draw, so before the first draw adjustList is empty and no bar is hit.
        int histogramWidth = getWidth() / progress.size();
        int x = (int) event.getX();
        for (int i = 0; i < adjustList.size(); i++) {
            // select the bar whose horizontal span contains the touch point
            if (x >= adjustList.get(i).get("left") && x < adjustList.get(i).get("right") && adjustList.get(i).get("left") >= 0) {
                position = i;
                text[position] = 1;
                // Every other flag up to progress.size() - 1 is cleared. If spans overlap, the
                // last matching bar stays selected.
                for (int j = 0; j < progress.size(); j++) {
                    if (position != j) {
                        text[j] = 0;
                    }
                }
                // invalidate may only be called on the UI thread, so other threads fall back to
                // postInvalidate.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public float getTextHeight(Paint mPaint) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Height is the ascent-to-descent span, rounded up, minus 2 px.
        float mTxtHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) - 2;
        return mTxtHeight;
    }

}
