/*
 * Draws a line after each visible RecyclerView child, below it for VERTICAL_LIST or to its right
 * for HORIZONTAL_LIST, and reserves that space in getItemOffsets so rows do not cover it. The line
 * comes from a drawable, a filled Paint rectangle, or both when both are set, and mDividerHeight
 * gives its thickness.
 */
package com.talriza.app.mstarchelper2.functions.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
	/**
	 * Theme attribute the two-argument constructor reads for the default divider drawable.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider }; //分割线的属性
    private Drawable mDivider;
	private int mOrientation; // 当前布局的方向
	private Paint mPaint;
	private int mDividerHeight = 2;//分割线高度,默认为2px
	public static final int HORIZONTAL_LIST = 0;
	public static final int VERTICAL_LIST = 1;

	public RecycleViewDivider(Context context, int orientation) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	/**
	 * Replaces the theme drawable with the given one and takes its intrinsic height as the
	 * thickness.
	 */
	public RecycleViewDivider(Context context, int orientation, int drawableId) {
		this(context, orientation);
		mDivider = ContextCompat.getDrawable(context, drawableId);
		mDividerHeight = mDivider.getIntrinsicHeight();
	}

    /**
     * Keeps the theme drawable from the base constructor and adds a paint of the given colour
     * resource, so both fill the same bounds; a height of 1 gives a 1px line.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

	public void setOrientation(int orientation) {
		// Only 0 and 1 are accepted; any other value throws.
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	/**
	 * Older two-argument overload; the three-argument onDraw below calls super, and the
	 * support-library base forwards that call here.
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}

	}

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * A child whose bottom is 120 with a bottom margin of 0 and a height of 1 gets a line from y
     * 120 to 121, spanning the padded width.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			//获取child的一些属性
			RecyclerView v = new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDividerHeight;//分割线高度
			if (mDivider != null) {
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
			if (mPaint != null) {
				c.drawRect(left, top, right, bottom, mPaint);
			}
		}

	}

	/**
	 * Like drawVertical, but the line starts at the child's right edge plus its right margin and
	 * spans the padded height.
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDividerHeight;
			if (mDivider != null) {
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
			if (mPaint != null) {
				c.drawRect(left, top, right, bottom, mPaint);
			}
		}
	}

	/**
	 * The base getItemOffsets forwards to this overload; it reserves mDividerHeight below or to
	 * the right of every item, matching the drawn bounds.
	 */
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			outRect.set(0, 0, 0, mDividerHeight);
		} else {
			outRect.set(0, 0, mDividerHeight, 0);
		}
	}
}
