/*
 * Shows a list of selectable entries, each with a title, a logo from a drawable resource id and a
 * check mark whose visibility follows the entry's checked flag.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.bean.CheckBean;

import java.util.List;

public class CheckedAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CheckedAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        //指定Item布局类型
        addItemType(0, R.layout.item_pic_text_checked);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()) {

            case 0:
                // The check mark is shown when the flag is true and removed from layout when it is
                // false, so a toggled CheckBean appears changed only after its row is rebound.
                CheckBean checkBean = (CheckBean) item;
                //标题
                helper.setText(R.id.tv_title, checkBean.getTitle());
                //选中状态
                helper.setGone(R.id.iv_check, checkBean.isChecked());

                // The logo comes straight from a resource id through setImageResource, not through
                // the image loader.
                helper.setImageResource(R.id.iv_logo, checkBean.getDrawableId());
                break;
        }

    }

}
