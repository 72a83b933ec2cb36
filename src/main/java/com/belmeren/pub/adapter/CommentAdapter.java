/*
 * Shows a comment thread in which fetched and sent comments use two different layouts, chosen by
 * item type. Both types are bound the same way: avatar, attached image, nickname, time and comment
 * text are all taken from a DataPoJo. Each of the two layouts must therefore contain all five view
 * ids. Because of this, the item type changes only how a comment looks, not which data it shows.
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

public class CommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values decide which layout a comment gets, so each DataPoJo must report one of them
     * from getItemType.
     */
    public static final int TYPE_GET = 0;//获取评论
    public static final int TYPE_SEND = 1;//发送评论

    public CommentAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        //指定Item布局类型
        addItemType(TYPE_GET, R.layout.item_get_comment);
        addItemType(TYPE_SEND, R.layout.item_send_comment);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()) {
            case TYPE_GET:
                DataPoJo dataPoJo = (DataPoJo) item;
                //相关控件处理
                ImageLoader.loadImage(mContext, dataPoJo.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, dataPoJo.getThumb(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, dataPoJo.getNickName());
                helper.setText(R.id.tv_time, dataPoJo.getAddTime());
                helper.setText(R.id.tv_comment, dataPoJo.getContent());


                break;
            case TYPE_SEND:
                // All cases of a switch share one scope, so the variable declared under TYPE_GET
                // is reassigned here instead of being declared again.
                dataPoJo = (DataPoJo) item;
                //相关控件处理
                ImageLoader.loadImage(mContext, dataPoJo.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, dataPoJo.getThumb(), helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, dataPoJo.getNickName());
                helper.setText(R.id.tv_time, dataPoJo.getAddTime());
                helper.setText(R.id.tv_comment, dataPoJo.getContent());


                break;
        }

    }

}
