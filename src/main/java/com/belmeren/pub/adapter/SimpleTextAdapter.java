/*
 * Shows comments as single text rows: the only registered type, 0, uses one layout, and convert
 * joins a CommentPoJo's nickname and content with a full-width colon.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.CommentPoJo;

import java.util.List;

public class SimpleTextAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SimpleTextAdapter(@Nullable List<MultiItemEntity> data, Context mContext) {
        super(data);
        addItemType(0, R.layout.item_simple_text);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                // Items of type 0 must be CommentPoJo instances; items of any other type match no
                // case and stay unbound.
                CommentPoJo commentPoJo = (CommentPoJo) item;
                helper.setText(R.id.tv_title, String.format("%s：%s", commentPoJo.getNickName(), commentPoJo.getContent()));
                break;
        }
    }
}
