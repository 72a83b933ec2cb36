/*
 * Shows a list of point changes. Both item types use the item_praise layout and share the title
 * and date; they differ only in the amount column. Type 0 rows show a grain amount whose sign and
 * colour depend on getType(). Type 1 rows show a power amount with a plus sign.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.MyPraisePoJo;

import java.util.List;

/**
 *  我的功勋
 */
public class MyPraiseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {


    public MyPraiseAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(0, R.layout.item_praise);
        addItemType(1, R.layout.item_praise);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast comes before the switch, so every row must be a MyPraisePoJo whatever its type.
        MyPraisePoJo pojo=(MyPraisePoJo)item;
        helper.setText(R.id.tv_title,pojo.getNote());
        helper.setText(R.id.tv_date,pojo.getAddTime());
        switch (item.getItemType()){
            case 0:
                // A getType() of 2 marks a deduction. For example, grain 5 shows as "-5" in red
                // (#FF0000), while any other type shows "+5" in #73B5F2.
                if(pojo.getType()==2){
                    helper.setText(R.id.tv_num,"-"+pojo.getGrain());
                    helper.setTextColor(R.id.tv_num,Color.parseColor("#FF0000"));
                }else {
                    helper.setText(R.id.tv_num,"+"+pojo.getGrain());
                    helper.setTextColor(R.id.tv_num,Color.parseColor("#73B5F2"));
                }
                break;
            case 1:
                // Power amounts are not checked by type and always show a plus sign.
                helper.setText(R.id.tv_num,"+"+pojo.getPower());
                helper.setTextColor(R.id.tv_num,Color.parseColor("#73B5F2"));
                break;
        }
    }
}
