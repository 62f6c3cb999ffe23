/*
 * Draws a bar chart of integer values: one rounded, gradient-filled column per entry, x-axis
 * labels under a grey baseline, and an optional value bubble above one tapped column. Callers
 * supply the values through setProgress and the labels through setxWeeks before the view is drawn,
 * because onDraw reads both. Each onDraw rebuilds the paints and measures the view. It then spaces
 * the columns evenly from the left edge to the right edge, scales their tops against the largest
 * value through adjustPoints, and draws the labels, columns and selected bubble. A touch marks the
 * column under the finger in text and triggers a redraw.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.talriza.app.mstarchelper2.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View{

	/**
	 * When above 13, bubble labels show the value divided by 100 with integer division, so 1234
	 * shows as 12.
	 */
	int dataType = 0;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	private List<Integer> progress;
	/**
	 * Filled in onDraw with one zero per value; drawColumn only draws when this list is non-empty,
	 * but column heights come from progress.
	 */
	private List<Integer> aniProgress;
	private int flag;
	/**
	 * Value stored in a text slot to mark that column's bubble as shown.
	 */
	private final int TRUE = 1;
	private String[] xWeeks;

	/**
	 * set the data
	 * 
	 * @param progressList
	 */
	public void setProgress(List<Integer> progressList) {
		this.progress = progressList;
		invalidate();
		// Clears any tapped selection so that new data starts with no bubble shown.
		text = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	public void setxWeeks(String[] weekStrings) {
		this.xWeeks = weekStrings;
	}

	public HistogramView(Context context) {
		super(context);
		init();
		text = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		text = new Integer[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	private Paint xLinePaint;// X axis paint
	private Paint hLinePaint;// y axis paint
	private Paint valuePaint;// value paint
	private Paint titlePaint;// Title paint
	private Paint firstTitlePaint;// Title paint
	private Paint lastTitlePaint;// Title paint
	private Paint paint;// column paint
	private Bitmap firBgBitmap;
	private Bitmap centerBgBitmap;
	private Bitmap lastBgBitmap;
	private String[] ySteps;
	private float scaleY;
	private Rect chartRect = new Rect();
	/**
	 * One flag per column, where 1 means that column's bubble is drawn; its 32 slots bound how
	 * many values touch handling can index.
	 */
	private Integer[] text;
	private HistogramAnimation ani;

	private void init() {
		ySteps = new String[] { "10k", "7.5k", "5k", "2.5k", "0" };
		xLinePaint = new Paint();
		xLinePaint.setAntiAlias(true);
		hLinePaint = new Paint();
		titlePaint = new Paint();// Title paint
		titlePaint.setTextAlign(Align.RIGHT);
		titlePaint.setTextSize(sp2px(12));
		titlePaint.setAntiAlias(true);
		titlePaint.setStyle(Style.FILL);
		firstTitlePaint = new Paint();// Title paint
		firstTitlePaint.setTextAlign(Align.RIGHT);
		firstTitlePaint.setTextSize(sp2px(12));
		firstTitlePaint.setAntiAlias(true);
		firstTitlePaint.setStyle(Style.FILL);
		lastTitlePaint = new Paint();// Title paint
		lastTitlePaint.setTextAlign(Align.LEFT);
		lastTitlePaint.setTextSize(sp2px(12));
		lastTitlePaint.setAntiAlias(true);
		lastTitlePaint.setStyle(Style.FILL);
		paint = new Paint();
		valuePaint = new Paint();
		// Overrides the RIGHT alignment set above, so middle x labels are centred on their x
		// position.
		titlePaint.setTextAlign(Align.CENTER);
		valuePaint.setAntiAlias(true);
		valuePaint.setStyle(Style.FILL);
		valuePaint.setTextSize(sp2px(12));
		valuePaint.setColor(Color.parseColor("#ffffff"));
		xLinePaint.setColor(Color.parseColor("#d3d3d3"));
		hLinePaint.setColor(Color.BLUE);
		titlePaint.setColor(Color.BLACK);

	}

	public void start(int flag) {
		this.flag = flag;
		startAnimation(ani);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Paints are rebuilt on every draw, so changes made to them between draws do not survive
		// the next onDraw.
		init();
		aniProgress = new ArrayList<Integer>();
		ani = new HistogramAnimation();
		ani.setDuration(2000);
		for (int i = 0; i < progress.size(); i++) {
			aniProgress.add(0);
		}
		width = getWidth();
		height = getHeight();
		// 计算列的个数
		columCount = progress.size() - 1;
		columnW = dp2px(8);
		// Columns run from x = 0 to width - columnW; with width 328, columnW 8 and 24 values, step
		// = 320 / 23, about 13.9.
		step = (width - columnW) / columCount;
		// Height reserved at the bottom for x labels; the baseline and the column clip both sit at
		// height - topTextH.
		float topTextH = (float) (getTextHeight(titlePaint) * 1.2);
		hLinePaint.setTextAlign(Align.CENTER);
		drawYLevel();
		drawY();
		drawX(canvas);
		drawColumn(canvas, topTextH);
		canvas.drawLine(0, height - topTextH, width, height - topTextH, xLinePaint);
	}

	private void drawYLevel() {
		float singleH = height;
		dp2px(5);
	}

	int columnW;// 列的宽度
	float height;// 整个View的高度
	float width;// 整个View的宽度
	float step;// x轴，每个点的距离
	float columCount;// 列的个数

	/**
	 * 绘制列
	 */
	private void drawColumn(Canvas canvas, float topTextH) {
		if (aniProgress != null && aniProgress.size() > 0) {// 遍历列

			centerBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_value_center);
			firBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_value_first);
			lastBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hc_bg_value_last);

			// 数值背景图的高和宽
			float valueH = centerBgBitmap.getHeight();
			float valueW = centerBgBitmap.getWidth();

			// Subtracting the bubble height keeps the tallest column's bubble inside the view,
			// with its top at y = 0.
			adjustPoints((int) (height - topTextH - valueH));// 计算点的位置的偏移量
			for (int i = 0; i < aniProgress.size(); i++) {// 遍历列
				// 柱形图的点
				int mainTop = adjustList.get(i);
				paint.setAntiAlias(true);
				paint.setStyle(Style.FILL);
				paint.setTextSize(sp2px(15));
				paint.setColor(Color.parseColor("#000000"));
				LinearGradient linearGradient = new LinearGradient(0, 0, 20, height, new int[] { Color.parseColor("#ffa300"), Color.parseColor("#d16b00") },
						null, Shader.TileMode.MIRROR);
				paint.setShader(linearGradient);// 线性渐变

				RectF rect = new RectF();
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
				rect.top = mainTop + valueH;
				// Extends 10 px below the clip line, so the rounded bottom corners are cut off and
				// columns end flat on the baseline.
				rect.bottom = height - topTextH + 10;

				canvas.clipRect(0, 0, width, height - topTextH);// 限制下边界

				canvas.drawRoundRect(rect, 10, 10, paint);// 调用画圆角矩形
			}

			for (int i = 0; i < aniProgress.size(); i++) {
				int mainTop = adjustList.get(i);

				// 显示框内数据
				if (text[i] == 1) {
					String data = progress.get(i) + "";
					if (dataType > 13) {
						data = (progress.get(i) / 100) + "";
					}
					float textWidth = getTextWidth(valuePaint, data + "");
					// Offset that centres the label inside the bubble bitmap; the text baseline
					// sits at 60% of the bubble height.
					float w = (valueW - textWidth) / 2;

					if (i == 0) {
						canvas.drawBitmap(firBgBitmap, 0, mainTop, titlePaint);
						canvas.drawText(data + "", 0 + w, mainTop + (float) (valueH * 0.6), valuePaint);
					} else if (i == (aniProgress.size() - 1)) {
						canvas.drawBitmap(lastBgBitmap, width - valueW, mainTop, titlePaint);
						canvas.drawText(data + "", width - valueW + w, mainTop + (float) (valueH * 0.6), valuePaint);
					} else {
						// Centres the bubble on the column's midpoint; columnW / 2 uses integer
						// division.
						canvas.drawBitmap(centerBgBitmap, step * i + (columnW / 2) - valueW / 2, mainTop, titlePaint);
						canvas.drawText(data + "", step * i + (columnW / 2) - textWidth / 2, mainTop + (float) (valueH * 0.6), valuePaint);
					}

				}
			}
		}
	}

	private String partLiuzheng(double n) {
		String number;
		BigDecimal coordinate = new BigDecimal(n);
		BigDecimal weixiaoshu = new BigDecimal(-100);
		coordinate.add(weixiaoshu);
		int jiedianYInt = (int) coordinate.doubleValue();
		// Whole inputs return without a decimal part, for example 5.0 gives "5", while 5.5 gives
		// "5.5".
		if (n == jiedianYInt) {
			number = jiedianYInt + "";
		} else {
			number = coordinate.doubleValue() + "";
		}

		return number;
	}

	/**
	 * 绘制X轴
	 */
	private void drawX(Canvas canvas) {
		int size = xWeeks.length;
		// Label spacing spreads the labels over the full width, so 7 labels on 300 px are 50 px
		// apart.
		float wei = width / (size - 1);
		float topY = height - getTextHeight(titlePaint) / 4;

		for (int i = 0; i < xWeeks.length; i++) {
			float textWidth = getTextWidth(titlePaint, xWeeks[i]);
			if (i == 0) {
				// The first label uses a right-aligned paint at x = textWidth, so its text spans 0
				// to textWidth.
				canvas.drawText(xWeeks[i], textWidth, topY, firstTitlePaint);
				continue;
			}
			if (i == (xWeeks.length - 1)) {
				// The last label uses a left-aligned paint, so its text ends exactly at the right
				// edge.
				canvas.drawText(xWeeks[i], width - textWidth, topY, lastTitlePaint);
				continue;
			} 
			else if (progress.size() == 24){
				// With 24 values, middle labels shift by half a column width to sit over the
				// column centres.
				canvas.drawText(xWeeks[i], i * wei + (columnW / 2), topY, titlePaint);
			}else
				canvas.drawText(xWeeks[i], i * wei, topY, titlePaint);

		}

	}

	/**
	 * Sums each character's width rounded up, so two glyphs of 6.2 px give 14 rather than 12.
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
	 * Static, so every instance shares one list; adjustPoints clears and refills it before each
	 * drawColumn pass reads it.
	 */
	static List<Integer> adjustList = new ArrayList<Integer>();
	int maxY;

	/**
	 * 按最大值把每个数据换算成列顶的纵坐标
	 */
	private void adjustPoints(int totalHeight) {
		// Column tops are y = totalHeight * (1 - value / max); with totalHeight 200 and max 8000,
		// a value of 2000 gives 150.
		adjustList.removeAll(adjustList);
		this.maxY = 0;
		for (Integer y : progress) {
			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		for (int i = 0; i < progress.size(); i++) {
			// If no value is positive, every top is totalHeight and the columns are clipped away
			// entirely.
			if (maxY != 0) {
				adjustList.add((int) (totalHeight - (progress.get(i) / (double) maxY) * totalHeight));
			} else {
				adjustList.add(totalHeight);
			}
		}
	}

	private void drawY() {

	}

	/**
	 * dp转px
	 * 
	 * @param dp
	 * @return
	 */
	private int dp2px(int dp) {
		// Adds 0.5 before truncating to round to the nearest pixel: at density 2.0, 8 dp gives
		// 16.5, which becomes 16.
		return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * sp转px
	 * 
	 * @param sp
	 * @return
	 */
	private int sp2px(int sp) {
		return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same spacing as step in onDraw, so hit regions match the drawn columns.
		float xinterval = (this.getWidth() - columnW) / (float) (progress.size() - 1);
		int x = (int) event.getX();

		// Columns with a zero or negative value cannot be selected; a touch on them leaves the
		// selection unchanged.
		if (x > 0 && x < columnW && progress.get(0) > 0) {
			text[0] = TRUE;
			for (int i = 1; i < progress.size(); i++)
				text[i] = 0;
			// invalidate is used on the UI thread and postInvalidate from any other thread.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				invalidate();
			} else {
				postInvalidate();
			}
			return super.onTouchEvent(event);
		}
		// The last column is tested against width - columnW, the same position drawColumn uses for
		// it.
		if (x > (width - columnW) && x < width && progress.get(progress.size() - 1) > 0) {
			text[progress.size() - 1] = TRUE;
			for (int i = 0; i < progress.size() - 1; i++)
				text[i] = 0;
			if (Looper.getMainLooper() == Looper.myLooper()) {
				invalidate();
			} else {
				postInvalidate();
			}
			return super.onTouchEvent(event);
		}

		for (int i = 0; i < progress.size(); i++) {
			// Every event type, including moves, reselects the column under the finger; returning
			// super's result decides whether later events arrive.
			if (x > (xinterval * i) && x < (xinterval * i + columnW) && progress.get(i) > 0) {
				text[i] = TRUE;
				for (int j = 0; j < progress.size(); j++) {
					if (i != j) {
						text[j] = 0;
					}
				}
				if (Looper.getMainLooper() == Looper.myLooper()) {
					invalidate();
				} else {
					postInvalidate();
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Rounds the ascent-to-descent span up, then trims 2 px; a span of 14.3 gives 13.
		return (float) Math.ceil(fm.descent - fm.ascent) - 2;
	}

	/**
	 * Passed to startAnimation by start; each frame replaces the contents of aniProgress and
	 * invalidates the view.
	 */
	private class HistogramAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			List<Integer> temp = new ArrayList<Integer>();
			aniProgress.removeAll(aniProgress);
			if (interpolatedTime < 1.0f && flag == 2) {
				for (int i = 0; i < aniProgress.size(); i++) {
					temp.add((int) (progress.get(i) * interpolatedTime));
				}
			} else {
				for (int i = 0; i < aniProgress.size(); i++) {
					temp.add(progress.get(i));
				}
			}
			aniProgress.addAll(temp);
			invalidate();
		}
	}

}
