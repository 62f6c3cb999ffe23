package com.talriza.app.mstarchelper2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;

/**
 * Wraps one scrolling view (the only child in the layout). Pulling down while that view is at its
 * top shows a header and, when released past the header's height, asks the header listener to
 * refresh; pulling up at its bottom does the same with a footer. The header or footer stays until
 * the matching ...RefreshComplete is called.
 */
public class PullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    /**
     * The finger's travel is halved on screen, so a pull feels springy.
     */
    private static final float RESISTANCE = 2f;

    private View header;
    private TextView headerText;
    private TextView footerText;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private View content;
    private int headerHeight;
    private int footerHeight;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private int pullState = PULL_NONE;
    private boolean refreshing;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        // The header's fixed height comes from its layout; it sits above the top edge until pulled.
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        headerHeight = params.height;
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(1);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
        footerText = (TextView) footer.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pull_to_load_progress);
        footerHeight = footer.getLayoutParams().height;
        addView(footer);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    public void onHeaderRefreshComplete() {
        finishRefresh();
    }

    public void onFooterRefreshComplete() {
        finishRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getRawY());
        }
        return false;
    }

    /**
     * Also gets the whole gesture when no child takes the touch, e.g. over an empty list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullState == PULL_NONE) {
                    startPull(event.getRawY());
                    return true;
                }
                float dy = (event.getRawY() - lastY) / RESISTANCE;
                lastY = event.getRawY();
                int margin = headerMargin() + (int) dy;
                if (pullState == PULL_DOWN) {
                    margin = Math.max(margin, -headerHeight);
                    setHeaderMargin(margin);
                    headerText.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
                } else {
                    margin = Math.min(margin, -headerHeight);
                    setHeaderMargin(margin);
                    footerText.setText(-headerHeight - margin >= footerHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullState != PULL_NONE) {
                    release();
                }
                return true;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an edge that the
     * content has reached.
     */
    private boolean startPull(float rawY) {
        float dy = rawY - downY;
        if (dy > touchSlop && onHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
            pullState = PULL_DOWN;
        } else if (dy < -touchSlop && onFooterRefreshListener != null && !content.canScrollVertically(1)) {
            pullState = PULL_UP;
        } else {
            return false;
        }
        lastY = rawY;
        return true;
    }

    private void release() {
        int margin = headerMargin();
        if (pullState == PULL_DOWN && margin >= 0) {
            refreshing = true;
            setHeaderMargin(0);
            headerText.setText("正在刷新…");
            headerProgress.setVisibility(VISIBLE);
            onHeaderRefreshListener.onHeaderRefresh(this);
        } else if (pullState == PULL_UP && -headerHeight - margin >= footerHeight) {
            refreshing = true;
            setHeaderMargin(-headerHeight - footerHeight);
            footerText.setText("正在加载…");
            footerProgress.setVisibility(VISIBLE);
            onFooterRefreshListener.onFooterRefresh(this);
        } else {
            setHeaderMargin(-headerHeight);
        }
        pullState = PULL_NONE;
    }

    private void finishRefresh() {
        refreshing = false;
        pullState = PULL_NONE;
        setHeaderMargin(-headerHeight);
        headerText.setText("下拉刷新");
        footerText.setText("上拉加载更多");
        headerProgress.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
    }

    private int headerMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }
}
