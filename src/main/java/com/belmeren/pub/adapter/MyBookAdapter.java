/*
 * Shows the user's books as cards. Each card is a type 0 DataPoJo with a cover image and a title.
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

/**
 * 我的故事
 *
 */
public class MyBookAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public MyBookAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_my_book);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                DataPoJo dataPoJo=(DataPoJo) item;
                // The cover is center-cropped with a corner radius argument of 5, larger than the
                // 3 used for book rows in the search list.
                ImageLoader.loadCenterCropRoundImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img),5);
                helper.setText(R.id.tv_title,dataPoJo.getName());
                break;
        }
    }
}
