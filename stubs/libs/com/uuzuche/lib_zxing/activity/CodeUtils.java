/*
 * Stand-in for lib_zxing's CodeUtils (com.uuzuche.lib_zxing, not served by any registry here),
 * written from this project's callers on zxing core: a black-on-white QR code, with the logo (if
 * any) drawn in the centre at a fifth of the code's size.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {

    /** A w x h QR code of text, or null for empty text or text too long to encode. */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error correction, so the code still reads with the logo covering its middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            float scale = Math.min(w / 5f / logo.getWidth(), h / 5f / logo.getHeight());
            float logoWidth = logo.getWidth() * scale;
            float logoHeight = logo.getHeight() * scale;
            RectF dst = new RectF((w - logoWidth) / 2, (h - logoHeight) / 2, (w + logoWidth) / 2, (h + logoHeight) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }
}
