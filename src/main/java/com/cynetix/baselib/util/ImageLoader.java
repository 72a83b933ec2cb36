/*
 * Static Glide helpers for plain, placeholder, fully rounded and top-rounded loads, each starting
 * a new request bound to the given context. The corner helpers convert dp to pixels with
 * Utils.dip2px and run CenterCrop before rounding, so the corners are cut on the cropped image.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * 图片加载（Glide）。model 可以是 url、本地路径或 drawable 资源 id。
 */
public class ImageLoader {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholderRes) {
        // One resource serves as both the placeholder and the error image, so a failed load leaves
        // the placeholder showing.
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * 居中裁剪并切圆角，radius 单位 dp
     */
    public static void loadCenterCropRoundImage(Context context, String url, ImageView imageView, int radius) {
        // MultiTransformation applies its parts in order: CenterCrop fills the target size first,
        // then RoundedCorners rounds that result. At density 2, a radius of 8 dp becomes 16 px.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(Utils.dip2px(context, radius)))))
                .into(imageView);
    }

    /**
     * 居中裁剪，只切上方两个圆角，radius 单位 dp
     */
    public static void loadCenterCropRoundTopImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedTopCorners(Utils.dip2px(context, radius)))))
                .into(imageView);
    }

    /**
     * Rounds only the top corners. Its cache key, equals and hashCode all depend on radius alone,
     * so two instances with the same radius share Glide's cached results.
     */
    private static class RoundedTopCorners extends BitmapTransformation {

        private final int radius;

        RoundedTopCorners(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output keeps the input's size rather than outWidth by outHeight; in both helpers
            // CenterCrop has already produced the target size before this step runs.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With a CLAMP shader each source pixel is painted at its own position, so the rounded
            // rectangle acts as a mask over the image.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            // 圆角矩形向下多画 radius，下方两个角被裁掉，保持直角
            canvas.drawRoundRect(new RectF(0, 0, width, height + radius), radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The radius is part of the key text so that cache entries for different radii never
            // collide; a radius of 16 gives "RoundedTopCorners16".
            messageDigest.update(("RoundedTopCorners" + radius).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof RoundedTopCorners && ((RoundedTopCorners) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ("RoundedTopCorners" + radius).hashCode();
        }
    }
}
