/*
 * Builds styled Android text. getRachText turns each TextEntity into a key/value map and passes
 * the list to getSpannableStringFromList. That method appends the pieces in order to one
 * SpannableStringBuilder and styles each piece over exactly its own character range. The
 * RICHTEXT_* constants are the map keys that both methods share. getStrings stands apart: it
 * returns one fixed sample string with a different span type on each fixed character range.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 富文本功能
 */
public class RichTextUtil {

    /**
     * Required key in every map, and its value must be a String, or the whole build returns null.
     */
    public static final String RICHTEXT_STRING= "string";
    public static final String RICHTEXT_COLOR= "color";     //字符串颜色
    public static final String RICHTEXT_SIZE= "size";       //字体大小
    public static final String RICHTEXT_RSIZE= "relativesize";   //相对字体大小
    public static final String RICHTEXT_DELETE= "delete";        //删除线
    public static final String RICHTEXT_BOLD= "bold";           //粗体

    /**
     * 根据不同字体颜色，字体大小进行样式修改
     */
    public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String,Object>> textList){
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        // Start offset of the current piece inside the builder. For example, with "ab" then "cde",
        // the first piece's spans cover 0..2, curPos becomes 2, and the second piece's spans cover
        // 2..5.
        int curPos = 0;
        for (int i=0; i<textList.size(); i++) {
            HashMap<String,Object> textMap = textList.get(i);
            int strlen = 0;
            // Any failure in this block ends the whole call with null rather than a partial
            // result. Examples are a missing or null string, which fails on length, or a value of
            // the wrong boxed type, which throws ClassCastException.
            try{
                String str = (String) textMap.get(RichTextUtil.RICHTEXT_STRING);
                ssb.append(str);
                strlen = str.length();
                if (textMap.containsKey(RichTextUtil.RICHTEXT_COLOR))      //字符颜色
                {
                    int color = ((Integer)textMap.get(RichTextUtil.RICHTEXT_COLOR));
                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text inserted at either
                    // edge, so the next piece, appended at curPos + strlen, does not pick up this
                    // style.
                    ssb.setSpan(new ForegroundColorSpan(color), curPos, curPos + strlen,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textMap.containsKey(RichTextUtil.RICHTEXT_SIZE))      //字体大小
                {
                    int textsize = ((Integer)textMap.get(RichTextUtil.RICHTEXT_SIZE));
                    // The true flag makes the size count as dip, not pixels.
                    ssb.setSpan(new AbsoluteSizeSpan(textsize, true), curPos,curPos + strlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textMap.containsKey(RichTextUtil.RICHTEXT_RSIZE))      //相对字体大小
                {
                    // The value must be a boxed Float; a Double or Integer here throws and the
                    // method returns null. For example, 1.5f draws the piece at one and a half
                    // times the surrounding size.
                    float textsize = ((Float)textMap.get(RichTextUtil.RICHTEXT_RSIZE));
                    ssb.setSpan(new RelativeSizeSpan(textsize), curPos,curPos + strlen,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Only the key's presence matters; its value is never read, and the bold key below
                // works the same way.
                if (textMap.containsKey(RichTextUtil.RICHTEXT_DELETE))      //删除线
                {
                    ssb.setSpan(new StrikethroughSpan(), curPos, curPos + strlen,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textMap.containsKey(RichTextUtil.RICHTEXT_BOLD))      //粗体
                {
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), curPos, curPos + strlen,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch (Exception e){
                return null;
            }
            // Advanced only after a piece succeeds. An empty string adds 0, so the next piece
            // starts at the same offset.
            curPos += strlen;
        }
        // An empty list gives an empty builder.
        return ssb;
    }

    /**
     * 根据不同字体颜色，字体大小进行样式修改
     */
    public static SpannableStringBuilder getRachText(TextEntity... textEntity){
        List<HashMap<String,Object>> textList=new ArrayList<>();
        // A null entity throws here, outside the list builder's catch, instead of producing null.
        for (TextEntity entity:textEntity){
            String str = entity.getText();
            int textSize=entity.getTextSize();
            int textColor=entity.getTextColor();
            boolean textBold=entity.getTextBold();
            HashMap<String, Object> hashMap=new HashMap<>();
            hashMap.put(RichTextUtil.RICHTEXT_STRING, str);
            // 0 means "not set" for both color and size. A color of exactly 0 or a size of 0
            // therefore adds no span, and the TextView's own value is used.
            if (textColor!=0){
                hashMap.put(RichTextUtil.RICHTEXT_COLOR,new Integer(textColor));
            }
            if (textSize!=0){
                hashMap.put(RichTextUtil.RICHTEXT_SIZE, new Integer(textSize));
            }
            if (textBold){
                // The stored number is never read downstream; the key alone makes the piece bold.
                hashMap.put(RichTextUtil.RICHTEXT_BOLD, new Integer(textSize));
            }
            textList.add(hashMap);
        }


        return getSpannableStringFromList(textList);
    }

    public static SpannableString getStrings(){
        SpannableString spnnableStr = new SpannableString(
                "字体" +
                        "测试" +
                        "字体" +
                        "大小" +
                        "一半" +
                        "两倍" +
                        "前景色" +
                        "背景色" +
                        "正常" +
                        "粗体" +
                        "斜体" +
                        "粗斜体" +
                        "下划线" +
                        "删除线" +
                        "x" +
                        "1" +
                        "x" +
                        "2" +
                        "电话" +
                        "邮件" +
                        "网站" +
                        "短信" +
                        "彩信" +
                        "地图" +
                        "X轴"  +
                        "/" +
                        "bot"
        );

        // Offsets index the concatenated literal: 字体 is 0..2, 测试 2..4, 字体大小 4..8, 一半 8..10, and so
        // on at two or three characters per label. Editing any label shifts every later range.
        spnnableStr.setSpan( new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new TypefaceSpan("sans-serif"), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new AbsoluteSizeSpan(20), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );	// 20px
        // 49..51 is X轴 near the end, drawn at twice its normal width.
        spnnableStr.setSpan(new ScaleXSpan((float) 2.0),49,51,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan( new RelativeSizeSpan(0.5f), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );	// 0.5f,表示默认字号的一半
        spnnableStr.setSpan( new RelativeSizeSpan(2f), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new ForegroundColorSpan(Color.MAGENTA), 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new BackgroundColorSpan(Color.CYAN), 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new StyleSpan(Typeface.NORMAL), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new StyleSpan(Typeface.BOLD), 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new StyleSpan(Typeface.ITALIC), 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new StyleSpan(Typeface.BOLD_ITALIC), 24, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new UnderlineSpan(), 27, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spnnableStr.setSpan( new StrikethroughSpan(), 30, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );


        // 34 and 36 are the digits in x1x2, so the first digit becomes a subscript and the second
        // a superscript.
        spnnableStr.setSpan(new SubscriptSpan(), 34, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan(new SuperscriptSpan(), 36, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each two-character label from 37 to 49 gets a URLSpan whose scheme matches the label:
        // tel, mailto, http, sms, mms or geo. Tapping them acts only if the TextView has a link
        // movement method.
        spnnableStr.setSpan(new URLSpan("tel:4155551212"), 37, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan(new URLSpan("mailto:webmaster@google.com"), 39, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan(new URLSpan("http://www.baidu.com"), 41, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan(new URLSpan("sms:4155551212"), 43, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan(new URLSpan("mms:4155551212"), 45, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnnableStr.setSpan(new URLSpan("geo:38.899533,-77.036476"), 47, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A single bullet with a 2 px gap covers the whole string, so it is drawn once before the
        // first line.
        spnnableStr.setSpan(new BulletSpan(2, 0xFF00FF00), 0, spnnableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spnnableStr;
    }
}
