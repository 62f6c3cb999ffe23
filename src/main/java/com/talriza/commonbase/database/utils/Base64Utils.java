package com.talriza.commonbase.database.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Utils {

    /**
     * Base64
     * 得到字符串后将字符串解码
     *
     * @param string base64字符串
     * @return bitmap
     */
    public static Bitmap string2Bitmap(String string) {
        Bitmap bitmap = null;
        try {
            // 将字符串转换成Bitmap类型
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Base64
     * 将Bitmap转换成字符串
     *
     * @param bitmap
     * @return String
     */
    public static String bitmap2String(Bitmap bitmap) {
        String string = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }
}
