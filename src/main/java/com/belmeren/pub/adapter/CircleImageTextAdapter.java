/*
 * Binds categories to cells that show an image above a caption. An entry flagged as the "more"
 * item shows a fixed local icon and label instead of its own data, and every other entry shows its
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

public class CircleImageTextAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public CircleImageTextAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        //指定Item布局类型
        addItemType(0, R.layout.item_top_circle_img_bottom_text);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()) {
            case 0:
                // Items of type 0 must be CategoryPoJo instances, or this cast throws
                // ClassCastException.
                CategoryPoJo categoryPoJo = (CategoryPoJo) item;
                // The more entry ignores its own icon and name. Both branches set the image and
                // the text, so a recycled cell never keeps content from its previous category.
                if (categoryPoJo.isMore()) {
                    ImageLoader.loadImage(mContext,R.drawable.ic_more_book , helper.getView(R.id.iv_img));
                    helper.setText(R.id.tv_title,"更多");
                }else {
                    //加载Item图片
                    ImageLoader.loadImage(mContext,categoryPoJo.getIcon() ,helper.getView(R.id.iv_img));
                    //相关控件处理
                    helper.setText(R.id.tv_title,categoryPoJo.getName());
                }
                break;
        }

    }

}
