/*
 * Lists the user's published posts. Each type 0 DataPoJo row shows the author's avatar, a
 * thumbnail, a title, the nickname, the add time and a remove button.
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
 * 我的发布
 *
 */
public class MyContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public MyContentAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_my_content);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                DataPoJo dataPoJo=(DataPoJo) item;
                ImageLoader.loadImage(mContext,dataPoJo.getAvatar(),helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_desc,dataPoJo.getName());
                helper.setText(R.id.tv_name,dataPoJo.getNickName());
                // The add time is shown as received, without the 10-character trim that
                // RecommendAdapter applies.
                helper.setText(R.id.tv_time,dataPoJo.getAddTime());
                // Only iv_remove is a child click target. Taps elsewhere on the row reach the
                // ordinary item click listener instead.
                helper.addOnClickListener(R.id.iv_remove);
                break;
        }
    }
}
