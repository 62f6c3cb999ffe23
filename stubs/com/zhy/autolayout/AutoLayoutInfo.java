// Stands in for com.zhy autolayout's AutoLayoutInfo: the px sizes one view's XML gives, in design pixels.
package com.zhy.autolayout;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Only values written in px count as design pixels; dp, sp and references keep their size.
 * They scale by screen width / design width, the design width being the manifest's
 * application meta-data "design_width". Without it a design pixel is one screen pixel.
 */
public class AutoLayoutInfo {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String[] NAMES = {"layout_width", "layout_height", "layout_margin",
            "layout_marginLeft", "layout_marginTop", "layout_marginRight", "layout_marginBottom",
            "padding", "paddingLeft", "paddingTop", "paddingRight", "paddingBottom", "textSize"};
    private static final int WIDTH = 0, HEIGHT = 1, MARGIN = 2, PADDING = 7, TEXT_SIZE = 12;
    private static final int NONE = -1;
    private static float sScale;

    private final int[] mPx = new int[NAMES.length];

    public AutoLayoutInfo(AttributeSet attrs) {
        for (int i = 0; i < NAMES.length; i++) {
            String value = attrs == null ? null : attrs.getAttributeValue(ANDROID, NAMES[i]);
            mPx[i] = value != null && value.endsWith("px")
                    ? Math.round(Float.parseFloat(value.substring(0, value.length() - 2))) : NONE;
        }
    }

    /** Writes the scaled sizes into the view; applying it again gives the same sizes. */
    public void fillAttrs(View view) {
        float scale = designScale(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (mPx[WIDTH] > 0) lp.width = scaled(WIDTH, scale);
            if (mPx[HEIGHT] > 0) lp.height = scaled(HEIGHT, scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                int[] m = sides(MARGIN, scale, mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                mlp.setMargins(m[0], m[1], m[2], m[3]);
            }
        }
        int[] p = sides(PADDING, scale, view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        view.setPadding(p[0], p[1], p[2], p[3]);
        if (view instanceof TextView && mPx[TEXT_SIZE] > 0) {
            float size = mPx[TEXT_SIZE] * scale;
            if (((TextView) view).getTextSize() != size) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    /** Screen pixels per design pixel. */
    public static float designScale(Context context) {
        if (sScale == 0) {
            int designWidth = 0;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                designWidth = meta == null ? 0 : meta.getInt("design_width");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            sScale = designWidth > 0
                    ? context.getResources().getDisplayMetrics().widthPixels / (float) designWidth : 1f;
        }
        return sScale;
    }

    private int scaled(int index, float scale) {
        return Math.round(mPx[index] * scale);
    }

    /** Left, top, right, bottom: the all-sides value first, then each side that the XML names. */
    private int[] sides(int all, float scale, int... current) {
        int[] out = current.clone();
        for (int i = 0; i < 4; i++) {
            if (mPx[all + 1 + i] != NONE) {
                out[i] = scaled(all + 1 + i, scale);
            } else if (mPx[all] != NONE) {
                out[i] = scaled(all, scale);
            }
        }
        return out;
    }
}
