// Stands in for com.zhy autolayout's AutoUtils: scales a view inflated outside an auto layout.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.AutoLayoutInfo;

/** Each call multiplies the view's present sizes, so callers call it once per view. */
public class AutoUtils {

    /** Size, margins, padding and text size of the view itself. */
    public static void autoSize(View view) {
        float scale = AutoLayoutInfo.designScale(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * scale);
            if (lp.height > 0) lp.height = Math.round(lp.height * scale);
        }
        scaleMargins(view, scale);
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
    }

    /** Margins only, of a view inflated from the given layout. */
    public static void autoMargin(View view, int layoutId) {
        scaleMargins(view, AutoLayoutInfo.designScale(view.getContext()));
    }

    private static void scaleMargins(View view, float scale) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(Math.round(lp.leftMargin * scale), Math.round(lp.topMargin * scale),
                    Math.round(lp.rightMargin * scale), Math.round(lp.bottomMargin * scale));
        }
    }
}
