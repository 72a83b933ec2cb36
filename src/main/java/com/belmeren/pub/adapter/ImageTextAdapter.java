/*
 * Renders categories as image-above-text cells, all of item type 0. A CategoryPoJo flagged as
 * "more" becomes a fixed entry with a local icon and the label "更多" (more), in place of its own
 * icon and name.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.CategoryPoJo;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

/**
 * 上图下文adapter
 *
 */
public class ImageTextAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ImageTextAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_top_img_bottom_text);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            // convert fills only type 0 rows, the only type registered in the constructor.
            case 0:
                CategoryPoJo pojo=(CategoryPoJo) item;
                // The "more" cell ignores the pojo's icon and name, so such an entry needs no data
                // besides the flag.
                if(pojo.isMore()){
                    ImageLoader.loadImage(mContext,R.drawable.ic_more_ppt,helper.getView(R.id.iv_img));
                    helper.setText(R.id.tv_title,"更多");
                }else{
                    ImageLoader.loadImage(mContext,pojo.getIcon(),helper.getView(R.id.iv_img));
                    helper.setText(R.id.tv_title,pojo.getName());
                }
                break;
        }
    }
}
