/*
 * Binds recommendation entries to a single small card layout that shows a rounded, center-cropped
 * thumbnail and a title; BookAdapter creates one of these for every recommendation strip it binds.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

public class BookRecommendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public BookRecommendAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        //指定Item布局类型
        addItemType(0, R.layout.item_book_recommend);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()){
            case 0:

                // Items of type 0 must be DataPoJo instances, or this cast throws
                // ClassCastException.
                DataPoJo dataPoJo = (DataPoJo) item;
                ImageLoader.loadCenterCropRoundImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img),3);
                //相关控件处理
                helper.setText(R.id.tv_title,dataPoJo.getName());
                break;
        }

    }

}
