/*
 * Builds QR code bitmaps from a string with ZXing. Each method encodes with UTF-8 and
 * error-correction level H, copies the resulting bit matrix into an int pixel array, and loads
 * that array into a new Bitmap. The variants differ in module colour, quiet-zone margin and
 * whether a scaled logo replaces the centre. Each returns null for empty input or when encoding
 * throws WriterException.
 */
package cn.com.cyroza.meixin.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ZxingUtil {
    /**
     * Dark modules become opaque black and light ones opaque white, in an ARGB_8888 bitmap of
     * exactly widthPix by heightPix. No MARGIN hint is given, so ZXing's default quiet zone
     * applies.
     */
    public static Bitmap createQRImage(String url,int widthPix, int heightPix) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }


            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();

            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int width = widthPix;
            int height = heightPix;

            // Row-major layout: pixel (x, y) sits at y*width + x, the order setPixels expects with
            // stride width. A 300x300 request needs 90000 ints.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as createQRImage, except that MARGIN 0 removes the quiet zone so the code fills the
     * bitmap, and dark modules use the colour 0xff00498e instead of black.
     */
    public static Bitmap createQRStyleImage(String url, int widthPix, int heightPix) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int width = widthPix;
            int height = heightPix;

            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff00498e;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only url is checked up front; LogoBp must be non-null because its size is read before
     * anything is drawn. Error-correction level H lets the code still be read with its centre
     * covered by the logo.
     */
    public static Bitmap createQRCodeWithLogo(String url, int widthPix, int heightPix,Bitmap LogoBp) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Both logo half-sizes come from the width, so the logo is always square. For widthPix
            // 400 the half-size is 40 and the logo is drawn at 80x80.
            int LOGO_WIDTH = widthPix/10;
            int LOGO_HEIGHT = widthPix/10;

            Hashtable<EncodeHintType, Object>  hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 1);
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            Matrix m = new Matrix();
            // The scale makes the logo exactly twice the half-size in each direction, so it fills
            // the square halfW ± LOGO_WIDTH.
            m.setScale((float) (LOGO_WIDTH * 2 ) / LogoBp.getWidth(), (float) (LOGO_HEIGHT * 2) / LogoBp.getHeight());
            LogoBp = Bitmap.createBitmap(LogoBp, 0, 0, LogoBp.getWidth(), LogoBp.getHeight(), m, false);

            // The centre comes from the encoded matrix size, while the loop and the output bitmap
            // use the requested widthPix and heightPix.
            int halfW = width/2;
            int halfH = height/2;

            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Pixels inside the centered logo square come from the scaled logo
                    if (x > halfW - LOGO_WIDTH && x < halfW + LOGO_WIDTH
                            && y > halfH - LOGO_HEIGHT
                            && y < halfH + LOGO_HEIGHT) {
                        // The strict bounds keep logo coordinates between 1 and 2×LOGO_WIDTH−1.
                        // For example, with halfW 200 and a half-size of 40, x runs from 161 to
                        // 239 and maps to logo columns 1 to 79.
                        pixels[y * widthPix + x] = LogoBp.getPixel(x - halfW + LOGO_WIDTH, y - halfH + LOGO_HEIGHT);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000;
                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;
                        }
                    }
                }
            }

            // ARGB_4444 stores 16 bits per pixel, so the logo's colours lose precision, unlike the
            // ARGB_8888 used by the other two methods.
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;

    }
}
