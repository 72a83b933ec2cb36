/*
 * Lists the entries of the personal page. Each entry is a type 0 SettingBean showing a title and,
 * optionally, a divider line.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.bean.SettingBean;

import java.util.List;

/**
 * 我的页面
 *
 */
public class MineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MineAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_mine);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                SettingBean bean=(SettingBean) item;
                helper.setText(R.id.tv_name,bean.getTitle());
                // setGone keeps the divider visible when isLine() is true. When it is false the
                // divider is set to GONE and takes no space in the row.
                helper.setGone(R.id.view_line,bean.isLine());
                break;
        }
    }
}
