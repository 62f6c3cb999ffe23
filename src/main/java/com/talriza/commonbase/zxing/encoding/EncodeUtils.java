/*
 * Turns text into Android bitmaps with ZXing: either a CODE_128 barcode, or a QR code at
 * error-correction level H that is cropped to its black modules, recoloured by code type, framed
 * in white for the paying type and optionally given a centred logo. Both paths copy a BitMatrix
 * into a row-major ARGB int array and then into a new ARGB_8888 bitmap. Three private helpers scan
 * runs of exactly BLACK and WHITE pixels in such an array to find the centre square of a corner
 * finder pattern and paint it in place.
 */
package com.talriza.commonbase.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 功能：二维码生成。（当前实现使用google zxing库）
 */

public class EncodeUtils {
    /**
     * Opaque ARGB colours; the finder-pattern helpers compare pixels against these by exact value.
     */
    static final int BLACK = 0xff000000;
    static final int WHITE = 0xFFFFFFFF;
    /**
     * These are only the requested size; the QR bitmap that is returned is smaller after cropping,
     * plus the frame for paying codes.
     */
    private static final int QR_WIDTH = 320;
    private static final int QR_HEIGHT = 320;
    private static final int BAR_WIDTH = 320;
    public static final int RECOMMEND_BRIGHTNESS = 225;
    private static final int BAR_HEIGHT = 108;

    public static Bitmap createBarImage(String contents) {
        return createBarImage(contents, BAR_WIDTH, BAR_HEIGHT, Color.WHITE);
    }

    public static Bitmap createBarImage(String contents, int width, int height,
                                        int back) {
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // ZXing renders the bars into a matrix of the requested size; a WriterException makes
            // the method return null.
            bitMatrix = qrCodeWriter.encode(contents, BarcodeFormat.CODE_128,
                    width, height, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Unset modules take the caller's background colour, so the bars are always opaque
                // black while the background can be any colour.
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : back;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        return bitmap;
    }

    /**
     * Only QRCODE_TYPE_PAYING is tested below; any other codeType value is drawn like the bonding
     * type.
     */
    public static final int QRCODE_TYPE_BONDING = 0;
    public static final int QRCODE_TYPE_PAYING = 1;

    public static Bitmap createQRImage(String url, int codeType, Bitmap logo) {
        return createQRImage(url, codeType, logo, QR_WIDTH, QR_HEIGHT, Color.WHITE);
    }

    /**
     * 生成二维码
     *
     * @param url       解析的url字符串
     * @param bgW       请求的二维码宽度
     * @param bgH       请求的二维码高度
     * @param codeType  二维码形态（0：绑定状态，1：支付状态）
     * @param logo      如果logo==null，则不添加logo
     * @param brightPer 支付状态下的背景颜色
     * @return 生成的二维码，url为空或生成失败时返回null
     */
    public static Bitmap createQRImage(String url, int codeType, Bitmap logo,
                                       int bgW, int bgH, int brightPer) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, ErrorCorrectionLevel> hst = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
            // Level H lets the code still decode with roughly 30 percent of it damaged, which
            // leaves room for the logo drawn over its centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix bitMatrix;
            // QRCodeWriter scales modules by a whole factor and centres them inside a four-module
            // quiet zone. A 21-module code asked for at 320 gets 11-pixel modules, since
            // 29*11=319, and starts at (320-231)/2=44, so its black spans columns 44 to 274 until
            // deleteWhite crops it.
            bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    bgW, bgH, hst);
            bitMatrix = deleteWhite(bitMatrix);
            // The cropped matrix's black starts at 0,0, so these come out as its full size: 232 in
            // the example.
            bgW = bitMatrix.getEnclosingRectangle()[2] + 1;
            bgH = bitMatrix.getEnclosingRectangle()[3] + 1;

            // set color
            int[] pixels = new int[bgW * bgH];
            for (int y = 0; y < bgH; y++) {
                for (int x = 0; x < bgW; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * bgW + x] = BLACK;
                    } else {
                        // Light modules take brightPer for paying codes and a fixed opaque colour
                        // otherwise; dark modules are always BLACK.
                        if (codeType == QRCODE_TYPE_PAYING) {
                            pixels[y * bgW + x] = brightPer;
                        } else {
                            // 绑定/未绑定状态
                            pixels[y * bgW + x] = 0xFF00AAEE;
                        }
                    }
                }
            }
            // 画边框
            if (codeType == QRCODE_TYPE_PAYING) {
                // Adds a 5-pixel white frame on every side, so a 232-pixel code becomes 242 by
                // 242.
                int borderSize = 5;
                int pixels2W = bgW + borderSize * 2;
                int pixels2H = bgH + borderSize * 2;
                int[] pixels2 = new int[pixels2W * pixels2H];
                for (int y = 0; y < pixels2H; y++) {
                    for (int x = 0; x < pixels2W; x++) {
                        // A pixel belongs to the frame if it lies in the first or last 5 columns
                        // or rows; any other pixel copies the code pixel offset by 5 in both
                        // directions.
                        if ((x >= 0 && x < borderSize)
                                || (x >= (borderSize + bgW) && x < pixels2W)
                                || (y >= 0 && y < borderSize)
                                || (y >= (borderSize + bgH) && y < pixels2H)) {
                            pixels2[y * pixels2W + x] = WHITE;
                        } else {
                            pixels2[y * pixels2W + x] = pixels[(y - borderSize) * bgW
                                    + (x - borderSize)];
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(pixels2W, pixels2H,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels2, 0, pixels2W, 0, 0, pixels2W, pixels2H);

                // The logo is added after the frame, so its size is worked out from the framed
                // width.
                bitmap = addLogo(bitmap, logo);
                return bitmap;
            } else {
                Bitmap bitmap = Bitmap.createBitmap(bgW, bgH,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, bgW, 0, 0, bgW, bgH);
                bitmap = addLogo(bitmap, logo);
                return bitmap;

            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Crops the matrix to the bounding box of its black modules. getEnclosingRectangle returns
     * left, top, width and height, so the copy is width+1 by height+1 and carries one light column
     * and row past the last black module. That extra column and row are read from just beyond the
     * box, which the quiet zone keeps inside the source.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 将左上角定位点内部的黑色方块填充为指定颜色
     */
    private static void fillFirstAnchorPoint(int[] pixels, int width,
                                             int height, int fillColor) {
        // Works only on an array cropped so that the finder pattern's outer ring touches pixel 0;
        // otherwise it leaves the pixels unchanged.
        if (pixels[0] != BLACK)
            return;

        // 顶部黑边的右端
        int borderRight = 0;
        while (borderRight + 1 < width && pixels[borderRight + 1] == BLACK)
            borderRight++;

        // 左侧黑边的下端
        int borderBottom = 0;
        // Stops on the first row whose left pixel isn't black, one past the ring. With 10-pixel
        // modules, borderRight is 69 and borderBottom 70, so midRow is 35.
        while (borderBottom + 1 < height && pixels[borderBottom * width] == BLACK)
            borderBottom++;

        int midRow = borderBottom / 2;
        int x1 = 0;
        // Along midRow this skips the 10-pixel black ring and then the WHITE gap, leaving x1 at
        // 20; x2 then runs through the black centre to 49. If the gap isn't exactly WHITE, the
        // second loop stops after one step.
        while (++x1 < width && pixels[midRow * width + x1] == BLACK) {
        }
        while (++x1 < width && pixels[midRow * width + x1] == WHITE) {
        }
        int x2 = x1;
        while (x2 + 1 < width && pixels[midRow * width + x2 + 1] == BLACK)
            x2++;

        // The same scan down midColumn gives the centre's rows y1 to y2, so the example fills
        // 20..49 by 20..49.
        int midColumn = borderRight / 2;
        int y1 = 0;
        while (++y1 < height && pixels[y1 * width + midColumn] == BLACK) {
        }
        while (++y1 < height && pixels[y1 * width + midColumn] == WHITE) {
        }
        int y2 = y1;
        while (y2 + 1 < height && pixels[(y2 + 1) * width + midColumn] == BLACK)
            y2++;

        for (int x3 = x1; x3 <= x2; x3++) {
            for (int y3 = y1; y3 <= y2; y3++) {
                pixels[y3 * width + x3] = fillColor;
            }
        }
    }

    /**
     * 将右上角定位点内部的黑色方块填充为指定颜色
     */
    private static void fillSecondAnchorPoint(int[] pixels, int width,
                                              int height, int fillColor) {
        // Mirror of the first helper for the top-right corner: it starts at the last pixel of row
        // 0 and scans leftward.
        int right = width - 1;
        if (pixels[right] != BLACK)
            return;

        // 顶部黑边的左端
        int borderLeft = right;
        while (borderLeft - 1 > 0 && pixels[borderLeft - 1] == BLACK)
            borderLeft--;

        // 右侧黑边的下端
        int borderBottom = 0;
        while (borderBottom + 1 < height && pixels[(borderBottom + 1) * width + right] == BLACK)
            borderBottom++;

        int midRow = borderBottom / 2;
        int x = right;
        while (x - 1 > 0 && pixels[midRow * width + x - 1] == BLACK)
            x--;
        x--;
        while (x - 1 > 0 && pixels[midRow * width + x - 1] == WHITE)
            x--;
        // Here x sits on the gap's leftmost pixel, so x2 is the centre square's right column and
        // x1 walks left to its left column.
        int x2 = x - 1;
        int x1 = x2;
        while (x1 - 1 > 0 && pixels[midRow * width + x1 - 1] == BLACK)
            x1--;

        int midColumn = (borderLeft + right) / 2;
        int y1 = 0;
        while (++y1 < height && pixels[y1 * width + midColumn] == BLACK) {
        }
        while (++y1 < height && pixels[y1 * width + midColumn] == WHITE) {
        }
        int y2 = y1;
        while (y2 + 1 < height && pixels[(y2 + 1) * width + midColumn] == BLACK)
            y2++;

        for (int x3 = x1; x3 <= x2; x3++) {
            for (int y3 = y1; y3 <= y2; y3++) {
                pixels[y3 * width + x3] = fillColor;
            }
        }
    }

    /**
     * 将左下角定位点内部的黑色方块填充为指定颜色
     */
    private static void fillThirdAnchorPoint(int[] pixels, int width,
                                             int height, int fillColor) {
        // For the bottom-left corner, reads the last row rightward and the first column upward,
        // then scans across midRow and up midColumn for the centre.
        int bottom = height - 1;
        int bottomRowStart = bottom * width;
        if (pixels[bottomRowStart] != BLACK)
            return;

        // 底部黑边的右端
        int borderRight = 0;
        while (borderRight + 1 < width && pixels[bottomRowStart + borderRight + 1] == BLACK)
            borderRight++;

        // 左侧黑边的上端
        int borderTop = bottom;
        while (borderTop - 1 > 0 && pixels[(borderTop - 1) * width] == BLACK)
            borderTop--;

        int midRow = (borderTop + bottom) / 2;
        int x = 0;
        while (x + 1 < width && pixels[midRow * width + x + 1] == BLACK)
            x++;
        x++;
        while (x + 1 < width && pixels[midRow * width + x + 1] == WHITE)
            x++;
        // x stopped on the gap's rightmost pixel, so x1 is the centre square's left column; in the
        // same way y2 below is its bottom row.
        int x1 = x + 1;
        int x2 = x1;
        while (x2 + 1 < width && pixels[midRow * width + x2 + 1] == BLACK)
            x2++;

        int midColumn = borderRight / 2;
        int y = bottom;
        while (y - 1 > 0 && pixels[(y - 1) * width + midColumn] == BLACK)
            y--;
        y--;
        while (y - 1 > 0 && pixels[(y - 1) * width + midColumn] == WHITE)
            y--;
        int y2 = y - 1;
        int y1 = y2;
        while (y1 - 1 > 0 && pixels[(y1 - 1) * width + midColumn] == BLACK)
            y1--;

        for (int x3 = x1; x3 <= x2; x3++) {
            for (int y3 = y1; y3 <= y2; y3++) {
                pixels[y3 * width + x3] = fillColor;
            }
        }
    }


    /*
  * bitmap --产生的二维码
  * logo --二维码中心的logo
  * */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        // A null or empty code gives null; a null or empty logo returns the code unchanged.
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }

        //获取图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (width == 0 || height == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The canvas is scaled about its centre before the logo is drawn at its centred
            // full-size position, so the shrunken logo stays centred. Any exception here returns
            // null.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            newBitmap = null;
            e.getStackTrace();
        }

        return newBitmap;
    }

}
