/*
 * Shows a list of image sources, one per row. Each row uses the item_img layout, whose ImageView
 * ImageLoader fills from the string at that position, using the stored context.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmeren.R;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

/**
 * 图片
 *
 */
public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public ImageAdapter(@Nullable List<String> data,Context mContext) {
        super(R.layout.item_img,data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.loadImage(mContext,item,helper.getView(R.id.iv_img));
    }
}
