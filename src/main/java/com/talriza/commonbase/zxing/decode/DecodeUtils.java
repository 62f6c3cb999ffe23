/*
 * Decodes a QR code from an Android bitmap: its ARGB pixels feed a ZXing luminance source,
 * HybridBinarizer turns that into black and white, and QRCodeReader reads the text; any decode
 * failure is printed and leaves the empty-string result.
 */
package com.talriza.commonbase.zxing.decode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class DecodeUtils {

    /**
     * 解析二维码
     *
     * @param bm
     *            要解析的bitmap
     * @return 解析出的文本，解析失败时返回空字符串
     */
    public static String parsePic(Bitmap bm) {
        String result = "";
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];
        // A stride of w packs the rows back to back, the row-major layout RGBLuminanceSource
        // expects.
        bm.getPixels(pixels, 0, w, 0, 0, w, h);

        // 使用ZXing
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        try {
            Result re = reader.decode(bitmap);
            result = re.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
