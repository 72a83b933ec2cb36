/*
 * Renders single-image posts. Each type 0 DataPoJo row shows the author's avatar and nickname, a
 * follow button, a thumbnail, a title, and a favourite count with its heart icon. Follow and
 * favourite taps go to the adapter's child-click listener, which tells them apart by view id.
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
 *  单图文Adapter
 *
 */
public class PicTextAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public PicTextAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_pic_text);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                DataPoJo dataPoJo=(DataPoJo) item;
                ImageLoader.loadImage(mContext,dataPoJo.getAvatar(),helper.getView(R.id.iv_photo),R.drawable.ic_avatar);
                ImageLoader.loadImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_desc,dataPoJo.getName());
                // A favourite count of 3 formats as "3人喜欢".
                helper.setText(R.id.tv_like_num,String.format("%s人喜欢",dataPoJo.getFavNum()));
                helper.setText(R.id.tv_name,dataPoJo.getNickName());
                // The label follows isFollow(): "取消关注" (unfollow) when already following, "关注"
                // (follow) otherwise.
                helper.setText(R.id.tv_focus,dataPoJo.isFollow()?"取消关注":"关注");
                helper.getView(R.id.iv_like).setSelected(dataPoJo.isFav());
                helper.addOnClickListener(R.id.tv_focus);
                // Here the heart icon itself is the click target, whereas the search list uses the
                // ll_like container.
                helper.addOnClickListener(R.id.iv_like);
                break;
        }
    }
}
