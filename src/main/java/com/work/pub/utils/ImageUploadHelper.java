/*
 * Shrinks an image file for upload. A bounds-only decode yields the size, and an integer sample
 * factor then downscales the real decode. The bitmap is re-encoded as JPEG at falling quality
 * until it is at most about 100 KB.
 */
package com.work.pub.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUploadHelper {
    /**
     * Landscape images aim for 900 px wide and portrait ones for 1200 px high, using integer
     * division: 2000x1000 gives 2000/900 = 2, and 1000x3000 gives 3000/1200 = 2. Square images,
     * and any image whose longer side is within its limit, give 1.
     */
    public static int getRatioSize(int bitWidth, int bitHeight) {
        int imageWidthRatio;
        int imageHeightRatio;
        int ratio = 1;
        imageWidthRatio = 1;
        imageHeightRatio = 1;
        if (bitWidth > bitHeight && bitWidth > 900) {
            // 缩放比,由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
            imageWidthRatio = bitWidth / 900;
        } else if (bitWidth < bitHeight && bitHeight > 1200) {
            // 如果图片高度大于1200则按1200为基准计算缩放比
            imageHeightRatio = bitHeight / 1200;
        }
        // 缩放比,由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
        if (imageWidthRatio > imageHeightRatio) {
            ratio = imageWidthRatio;
        } else {
            ratio = imageHeightRatio;
        }
        if (ratio <= 0)
            ratio = 1;
        return ratio;

    }

    public static ByteArrayOutputStream compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // The first decode only filled outWidth and outHeight, so the sample factor is known
        // before any pixels are loaded.
        options.inSampleSize = getRatioSize(options.outWidth, options.outHeight);

        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(path, options);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Quality steps through 100, 90, ... 0; the loop ends once the size in whole KB is 100 or
        // less, or when the quality-0 encode is still too big.
        while ((stream.toByteArray().length / 1024) > 100) { // 循环判断是否大于100kb
            if (quality > 0) {
                stream.reset();// 重置stream即清空stream
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality -= 10,
                        stream);// 每次都减少10
            } else {
                break;
            }
        }


        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return stream;
    }

}
