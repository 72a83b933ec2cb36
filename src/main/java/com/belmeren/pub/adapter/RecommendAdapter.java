/*
 * Shows editor-picked items as cards. Each card has a thumbnail with rounded top corners, a title,
 * a favourite count with its heart, and a time trimmed to its first 10 characters.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

/**
 * 编辑推荐
 *
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public RecommendAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_recommend);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                DataPoJo dataPoJo=(DataPoJo) item;
                // Only the top corners are rounded, with a radius argument of 8.
                ImageLoader.loadCenterCropRoundTopImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img),8);
                helper.setText(R.id.tv_desc,dataPoJo.getName());
                // A favourite count of 7 formats as "7人喜欢".
                helper.setText(R.id.tv_like_num,String.format("%s人喜欢",dataPoJo.getFavNum()));
                helper.getView(R.id.iv_like).setSelected(dataPoJo.isFav());
                helper.addOnClickListener(R.id.tv_focus);
                helper.addOnClickListener(R.id.iv_like);
                // A time of 10 characters or more is cut to its first 10, so a 19-character value
                // drops its last 9. Shorter or empty values are shown unchanged. The isEmpty check
                // runs first, so length() is not called on null.
                if(!TextUtils.isEmpty(dataPoJo.getAddTime()) && dataPoJo.getAddTime().length()>=10){
                    helper.setText(R.id.tv_time,dataPoJo.getAddTime().substring(0,10));
                }else{
                    helper.setText(R.id.tv_time,dataPoJo.getAddTime());
                }
                break;
        }
    }
}
