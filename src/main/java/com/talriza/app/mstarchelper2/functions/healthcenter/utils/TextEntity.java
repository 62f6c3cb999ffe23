/*
 * Immutable holder for one piece of text passed to RichTextUtil.getRachText. There, a size or
 * color of 0 means "leave unstyled", and textBold adds a bold span.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.utils;

/**
 * 绘制不同字号颜色的TextView包装类
 *
 */

public class TextEntity {
    private int textSize;
    private int textColor;
    private String text;
    private boolean textBold;

    public TextEntity(String text, int textSize, int textColor, boolean textBold) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.textBold = textBold;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean getTextBold() {
        return textBold;
    }
}
