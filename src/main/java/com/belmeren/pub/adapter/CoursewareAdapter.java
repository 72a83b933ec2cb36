/*
 * Lists downloadable courseware grouped under section headers. Type 1 items are SectionBean
 * headers drawn in fake bold, and type 0 items are DataPoJo files showing a name, a download count
 * and a size.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.bean.SectionBean;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

public class CoursewareAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CoursewareAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        //指定Item布局类型
        addItemType(1,R.layout.item_courseware_header);
        addItemType(0,R.layout.item_courseware);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()){
            case 1: //头部
                SectionBean sectionBean = (SectionBean) item;
                helper.setText(R.id.tv_head, sectionBean.getTitle());

                TextView tvHead = helper.getView(R.id.tv_head);
                // Fake bold makes the header text bolder through the paint without needing a bold
                // typeface.
                tvHead.getPaint().setFakeBoldText(true);

                break;

            case 0:

                // Besides filling the texts, this registers the download area for child clicks, so
                // taps on it reach the owner's item child click listener rather than the row click
                // listener.
                DataPoJo dataPoJo = (DataPoJo) item;

                helper.setText(R.id.tv_name, dataPoJo.getName());
                // Whatever getDownNums returns is formatted with %s inside the label, so a count
                // of 12 appears as the label followed by (12).
                helper.setText(R.id.tv_num, String.format("下载量 (%s)", dataPoJo.getDownNums()));
                helper.setText(R.id.tv_size, String.format("%s", dataPoJo.getFileSize()));
                //添加下载事件
                helper.addOnClickListener(R.id.ll_download);
                break;
        }

    }

}
