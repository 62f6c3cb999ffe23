package com.talriza.app.mstarchelper2.functions.record.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that slides open to the left. The last child is the surface; the children before it are
 * the bottom views, which the open row shows at its right edge. A tap on a closed surface goes to
 * the MOnClickListener; a tap on an open one closes it.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The bottom views stay put and the surface slides off them. */
        LayDown,
        /** The bottom views slide in together with the surface. */
        PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface MOnClickListener {
        void onClick();
    }

    private final ViewDragHelper dragHelper;
    private final GestureDetector tapDetector;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private MOnClickListener mOnClickListener;
    private ShowMode showMode = ShowMode.PullOut;
    /** Left edge of the surface: 0 when closed, minus the bottom width when open. */
    private int surfaceLeft;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, dragCallback);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getX() < getWidth() + surfaceLeft) {
                    if (open) {
                        close(true);
                    } else if (mOnClickListener != null) {
                        mOnClickListener.onClick();
                    }
                }
                return true;
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setmOnClickListener(MOnClickListener listener) {
        mOnClickListener = listener;
    }

    public void open(boolean smooth) {
        moveTo(-bottomWidth(), smooth);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private void moveTo(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            surfaceLeft = left;
            placeChildren();
            settled();
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getMeasuredWidth());
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        surfaceLeft = Math.max(-bottomWidth(), surfaceLeft);
        placeChildren();
    }

    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int width = getWidth();
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getWidth(), surface.getBottom());
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int childLeft = showMode == ShowMode.LayDown ? width - child.getMeasuredWidth() : width + surfaceLeft;
            child.layout(childLeft, child.getTop(), childLeft + child.getMeasuredWidth(), child.getBottom());
            // Hidden while closed, so a tap on a closed row never reaches a button lying under it.
            child.setVisibility(surfaceLeft == 0 ? INVISIBLE : VISIBLE);
        }
    }

    private void settled() {
        boolean nowOpen = surfaceLeft != 0;
        if (nowOpen == open) {
            return;
        }
        open = nowOpen;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return bottomWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-bottomWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (!open && surfaceLeft == 0 && left < 0) {
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    listener.onStartOpen(SwipeLayout.this);
                }
            }
            surfaceLeft = left;
            placeChildren();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int target = xvel < 0 || (xvel == 0 && surfaceLeft < -bottomWidth() / 2) ? -bottomWidth() : 0;
            dragHelper.settleCapturedViewAt(target, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
