/*
 * Builds a reusable title bar by inflating R.layout.top_titlebar into itself and caching its child
 * views, which callers then show, hide, relabel or fetch through the public methods. Every setter
 * works on the views cached by the constructor, so none can be used before construction finishes.
 * The back action runs through shared state: setTitleReturn or setReturn stores an Activity and
 * registers this object as the click listener of the left RelativeLayout, and onClick later
 * finishes that stored Activity.
 */
package com.talriza.app.mstarchelper2.common.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 自定义标题栏的View
 */

public class TopTitleLayout extends AutoLinearLayout implements View.OnClickListener {


    private TextView centerTvTitle;    //标题的文本
    public ImageView titleIvReturn;    //标题左边的箭头
    private TextView titleTvReturn;    //标题 左边的文字按钮
    private TextView titleTvRight;    //标题右边 文字按钮
    private ImageView titleIvRight;    //标题右边 图片按钮
    private ImageView titleIvRight2; //标题右边 第二个图片按钮
    private CheckBox titleCKLeft;    //标题左边的选择框

    /**
     * Clickable left-side container; it, not the arrow image, receives the back click listener.
     */
    private RelativeLayout TopTitleRl;
    AutoLinearLayout allTitleRl;
    /**
     * Activity finished by onClick; null until setTitleReturn or setReturn is called.
     */
    private Activity activity;


    //在java中new时使用，比如 new TopTitleLayout(this);
    public TopTitleLayout(Context context) {
        // Passes null attributes, so no XML attributes apply.
        this(context, null);
    }

    public TopTitleLayout(Context context, AttributeSet attrs) {
        // Default style attribute 0 means no theme style is applied.
        this(context, attrs, 0);
    }

    public TopTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children to this view; each
        // findViewById below depends on that and returns null for an id the layout lacks.
        inflate(context, R.layout.top_titlebar, this);
        titleIvReturn = (ImageView) findViewById(R.id.title_iv_left_back);
        titleTvRight = (TextView) findViewById(R.id.title_tv_right);
        centerTvTitle = (TextView) findViewById(R.id.center_title_tv);
        titleTvReturn = (TextView) findViewById(R.id.title_tv_left_back);
        titleIvRight = (ImageView) findViewById(R.id.title_iv_right);
        titleIvRight2 = (ImageView) findViewById(R.id.title_iv_right2);
        TopTitleRl = (RelativeLayout) findViewById(R.id.common_title_rl);
        allTitleRl = (AutoLinearLayout) findViewById(R.id.title);
        titleCKLeft = (CheckBox) findViewById(R.id.ck_title_left_select);
    }

    public CheckBox getTitleCKLeft() {
        return titleCKLeft;
    }

    public AutoLinearLayout getAllTitleRl() {
        return allTitleRl;
    }

    /**
     * 设置标题的内容
     */
    public void setTitleContent(String string) {
        centerTvTitle.setText(string);
    }

    /**
     * 设置标题左边返回按钮的布局及其点击事件
     *
     * @param state  是否显示标题栏左边图标
     * @param at     点击的返回Activity
     * @param isWord 是否显示左边文字按钮
     */


    public void setTitleReturn(boolean state, Activity at, boolean isWord) {
        // The Activity is stored even when state is false, so a listener registered by an earlier
        // call will now finish this one.
        activity = at;
        if (state) {
            titleIvReturn.setVisibility(VISIBLE);
            TopTitleRl.setOnClickListener(this);

            if (isWord) {
                titleTvReturn.setVisibility(VISIBLE);
            } else {
                titleTvReturn.setVisibility(GONE);
            }
        } else {
            // Hiding the arrow neither removes the click listener nor changes the text button's
            // visibility.
            titleIvReturn.setVisibility(GONE);
        }
    }

    //设置标题右边的字符串按钮并显示
    public void setTitleTvRight(String str) {
        // Shown before the null check, so a null str reveals the button with its previous text.
        titleTvRight.setVisibility(VISIBLE);
        if (str != null) {
            titleTvRight.setText("" + str);
        }
    }

    //设置标题左边的字符串按钮并显示
    public void setTitleTvLeft(String str) {
        titleTvReturn.setVisibility(VISIBLE);
        if (str != null) {
            titleTvReturn.setText("" + str);
        }
    }

    //设置标题右边的图片按钮并显示  图片的来源
    public void setTitleIvRight(int pic) {
        titleIvRight.setVisibility(VISIBLE);
        // 0 is treated as no image: the view is still shown with its current drawable.
        if (pic != 0) {
            titleIvRight.setImageResource(pic);
        }

    }


    /**
     * Shows both right image buttons; each 0 argument keeps that view's current drawable, e.g.
     * (icon, 0) changes only the first image.
     */
    public void setTitleIvRight(int pic1, int pic2) {
        titleIvRight.setVisibility(VISIBLE);
        if (pic1 != 0) {
            titleIvRight.setImageResource(pic1);
        }
        titleIvRight2.setVisibility(VISIBLE);
        if (pic2 != 0) {
            titleIvRight2.setImageResource(pic2);
        }


    }

    //设置标题左边的图片按钮并显示  图片的来源
    public void setTitleIvReturn(int pic) {
        titleIvReturn.setVisibility(VISIBLE);
        if (pic != 0) {
            titleIvReturn.setImageResource(pic);
        }
    }

    //返回按钮的点击事件
    @Override
    public void onClick(View v) {
        // Only clicks on the left container finish the Activity; other views that share this
        // listener are ignored.
        if (v.getId() == R.id.common_title_rl) {
            activity.finish();
        }

    }


    /**
     * 获取标题的文本控件
     */
    public TextView getCenterTvTitle() {
        return centerTvTitle;
    }


    /**
     * 获取返回按钮
     */
    public ImageView getTitleIvReturn() {
        return titleIvReturn;
    }

    /**
     * 返回按钮的监听
     */
    public void setReturn(Activity activity) {
        this.activity = activity;
        // Unlike setTitleReturn, this changes no visibility; it only wires the back click.
        TopTitleRl.setOnClickListener(this);
    }

    public ImageView getTitleIvRight2() {
        return titleIvRight2;
    }

    /**
     * Only replaces the held reference; the inflated view stays in the layout, and later
     * setTitleIvRight(int, int) calls act on the new reference.
     */
    public void setTitleIvRight2(ImageView titleIvRight2) {
        this.titleIvRight2 = titleIvRight2;
    }

    /**
     * 获取标题右边的文字按钮
     */
    public TextView getTitleTvRight() {
        return titleTvRight;
    }

    public ImageView getTitleIvRight() {
        return titleIvRight;
    }

    /**
     * 获取标题左边的文字按钮
     */
    public TextView getTitleTvReturn() {
        return titleTvReturn;
    }


    /**
     * Returns the left container unchanged; this is the view that carries the back click listener.
     */
    public RelativeLayout setTopTitleRl() {
        return TopTitleRl;

    }

    /**
     * color must be a color resource id; getResources().getColor resolves it and throws
     * Resources.NotFoundException when no such resource exists, so a raw ARGB value fails.
     */
    public void setBackgroundColors(int color) {
        this.setBackgroundColor(getResources().getColor(color));
    }


}
