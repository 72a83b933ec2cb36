/*
 * Binds a mixed list of reward records to rows, choosing the row layout by item type. The
 * constructor registers one layout for received entries and one for sent entries, and keeps the
 * context that convert later passes to every ImageLoader call. Both branches of convert read the
 * same DataPoJo fields into the same view ids, so both layouts must contain those ids.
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

public class RewardAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * An item's getItemType must return one of these values for convert to bind it; any other
     * value matches no case and the row is left unbound.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_SEND = 1;

    public RewardAdapter(@Nullable List<MultiItemEntity> data, Context mContext) {
        super(data);
        addItemType(TYPE_GET, R.layout.item_get_reward);
        addItemType(TYPE_SEND, R.layout.item_send_reward);
        // Kept in the inherited mContext field because convert reads it for each image load.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_GET:
                // Any item reporting TYPE_GET must be a DataPoJo, or this cast throws
                // ClassCastException.
                DataPoJo dataPoJo = (DataPoJo) item;
                ImageLoader.loadImage(mContext, dataPoJo.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, dataPoJo.getThumb(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, dataPoJo.getNickName());
                helper.setText(R.id.tv_time, dataPoJo.getAddTime());
                // The grain value is formatted with %s, so a null grain shows as the text null
                // followed by the unit label.
                helper.setText(R.id.tv_num, String.format("%s个粒子", dataPoJo.getGrain()));
                break;
            case TYPE_SEND:
                DataPoJo sendDataPoJo = (DataPoJo) item;
                ImageLoader.loadImage(mContext, sendDataPoJo.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, sendDataPoJo.getThumb(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, sendDataPoJo.getNickName());
                helper.setText(R.id.tv_time, sendDataPoJo.getAddTime());
                helper.setText(R.id.tv_num, String.format("%s个粒子", sendDataPoJo.getGrain()));
                break;
        }
    }
}
