/*
 * Lists notifications. Each row is a NotificationPoJo showing its content and its add time.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.NotificationPoJo;

import java.util.List;

/**
 * 通知
 *
 */
public class NotificationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public NotificationAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_nofitication);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // There is no item-type switch here. Every row is cast to NotificationPoJo and filled the
        // same way, whatever getItemType() returns.
        NotificationPoJo pojo=(NotificationPoJo) item;
        helper.setText(R.id.tv_title,pojo.getContent());
        helper.setText(R.id.tv_time,pojo.getAddTime());
    }
}
