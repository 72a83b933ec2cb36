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

public class RewardAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_GET = 0;
    public static final int TYPE_SEND = 1;

    public RewardAdapter(@Nullable List<MultiItemEntity> data, Context mContext) {
        super(data);
        addItemType(TYPE_GET, R.layout.item_get_reward);
        addItemType(TYPE_SEND, R.layout.item_send_reward);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_GET:
                DataPoJo dataPoJo1 = (DataPoJo) item;
                ImageLoader.loadImage(mContext, dataPoJo1.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, dataPoJo1.getThumb(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, dataPoJo1.getNickName());
                helper.setText(R.id.tv_time, dataPoJo1.getAddTime());
                helper.setText(R.id.tv_num, String.format("%s个粒子", dataPoJo1.getGrain()));
                break;
            case TYPE_SEND:
                DataPoJo dataPoJo2 = (DataPoJo) item;
                ImageLoader.loadImage(mContext, dataPoJo2.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, dataPoJo2.getThumb(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, dataPoJo2.getNickName());
                helper.setText(R.id.tv_time, dataPoJo2.getAddTime());
                helper.setText(R.id.tv_num, String.format("%s个粒子", dataPoJo2.getGrain()));
                break;
        }
    }
}
