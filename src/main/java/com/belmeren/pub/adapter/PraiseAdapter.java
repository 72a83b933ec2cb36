/*
 * Serves two kinds of like records: likes received (TYPE_GET) and likes given (TYPE_SEND), each
 * with its own layout. Both branches fill the avatar, thumbnail, nickname and time from a
 * DataPoJo, then label the liked content by getContentType(). The given-likes labels add the
 * possessive "的", so they read as someone else's item.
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
 *  点赞列表adapter
 *
 */
public class PraiseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Row type keys registered in the constructor. Each DataPoJo's getItemType must return one of
     * them.
     */
    public static final int TYPE_GET=0;
    public static final int TYPE_SEND=1;

    public PraiseAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(TYPE_GET, R.layout.item_get_praise);
        addItemType(TYPE_SEND, R.layout.item_send_praise);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case TYPE_GET:
                DataPoJo dataPoJo=(DataPoJo) item;
                ImageLoader.loadImage(mContext,dataPoJo.getAvatar(),helper.getView(R.id.iv_photo),R.drawable.ic_avatar);
                ImageLoader.loadImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name,dataPoJo.getNickName());
                helper.setText(R.id.tv_time,dataPoJo.getAddTime());
                // Content type 1 is "作品" (work), 2 is "课件" (courseware) and 3 is "书籍" (book). Any
                // other value, including 0, falls back to the work label.
                switch (dataPoJo.getContentType()){
                    case 1:
                        helper.setText(R.id.tv_type,"作品");
                        break;
                    case 2:
                        helper.setText(R.id.tv_type,"课件");
                        break;
                    case 3:
                        helper.setText(R.id.tv_type,"书籍");
                        break;
                    default:
                        helper.setText(R.id.tv_type,"作品");
                        break;
                }
                break;
            case TYPE_SEND:
                DataPoJo sendDataPoJo=(DataPoJo) item;
                // Unlike the received branch, this avatar load passes no extra drawable.
                ImageLoader.loadImage(mContext,sendDataPoJo.getAvatar(),helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext,sendDataPoJo.getThumb(),helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name,sendDataPoJo.getNickName());
                helper.setText(R.id.tv_time,sendDataPoJo.getAddTime());
                // The mapping matches the received branch, with the possessive added, so type 2
                // gives "的课件" and unknown types give "的作品".
                switch (sendDataPoJo.getContentType()){
                    case 1:
                        helper.setText(R.id.tv_type,"的作品");
                        break;
                    case 2:
                        helper.setText(R.id.tv_type,"的课件");
                        break;
                    case 3:
                        helper.setText(R.id.tv_type,"的书籍");
                        break;
                    default:
                        helper.setText(R.id.tv_type,"的作品");
                        break;
                }
                break;
        }
    }
}
