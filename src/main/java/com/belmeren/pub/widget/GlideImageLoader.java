/*
 * Bridges the banner library's loader to the app's ImageLoader. CENTER_CROP is set before loading
 * because Glide reads the ImageView's scale type when the load starts, so each banner fills its
 * view and is cropped.
 */
package com.belmeren.pub.widget;

import android.content.Context;
import android.widget.ImageView;

import com.cynetix.baselib.util.ImageLoader;

/**
 * 轮播图的图片加载
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(context, path, imageView);
    }
}
