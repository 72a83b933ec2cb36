/*
 * Binds data objects to rows of a single layout, filling each row with a thumbnail, a name and a
 * description; only item type 0 is registered and handled.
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

public class ApplicationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public ApplicationAdapter(@Nullable List<MultiItemEntity> data,Context context) {
        super(data);
        //指定Item布局类型
        addItemType(0, R.layout.item_application);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()){
            case 0:
                // Items reporting type 0 must be DataPoJo instances, or this cast throws
                // ClassCastException.
                DataPoJo dataPoJo = (DataPoJo) item;
                //加载Item图片
                ImageLoader.loadImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img));
                //相关控件处理
                helper.setText(R.id.tv_name,dataPoJo.getName());
                // Both text fields are set on every bind, so a recycled row never keeps text from
                // the item it showed before.
                helper.setText(R.id.tv_desc,dataPoJo.getDescription());
                break;
        }

    }

}
