/*
 * Lists the accounts the user follows. Each type 0 DataPoJo row shows an avatar and a nickname,
 * with a button to cancel the follow.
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
 * 我的关注
 *
 */
public class MyFocusAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {


    public MyFocusAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_my_focus);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                DataPoJo dataPoJo=(DataPoJo) item;
                // The avatar load passes ic_avatar as its extra drawable argument, as the other
                // avatar rows in these adapters do.
                ImageLoader.loadImage(mContext,dataPoJo.getAvatar(),helper.getView(R.id.iv_photo),R.drawable.ic_avatar);
                helper.setText(R.id.tv_name,dataPoJo.getNickName());
                // The child-click listener receives the tapped view and the row position, which it
                // uses to find the followed entry.
                helper.addOnClickListener(R.id.tv_cancel_focus);
                break;
        }
    }
}
