/*
 * Displays a mixed list of liked picture posts, courseware files and books from DataPoJo items,
 * picking one of three layouts by item type. A single showTime flag, set by the owner, decides
 * whether each row's time field is filled. Each type registers its own clickable child views. The
 * owner therefore handles focus, like and download taps through the adapter's item child click
 * listener, not the row click listener.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

public class DataAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_PIC_TEXT = 0;
    public static final int TYPE_COURSE_WARE = 1;
    public static final int TYPE_BOOK = 2;
    /**
     * Read during binding, so a change affects only rows bound afterwards; visible rows pick it up
     * only when they are refreshed. When the flag is false, tv_time is never written.
     */
    private boolean showTime;


    public DataAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_PIC_TEXT, R.layout.item_liked_pic_text);
        addItemType(TYPE_COURSE_WARE, R.layout.item_courseware);
        addItemType(TYPE_BOOK, R.layout.item_book);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_PIC_TEXT:
                DataPoJo dataPoJo = (DataPoJo) item;
                //相关控件处理
                ImageLoader.loadImage(mContext, dataPoJo.getAvatar(), helper.getView(R.id.iv_photo));
                ImageLoader.loadImage(mContext, dataPoJo.getThumb(), helper.getView(R.id.iv_img));
                // In this layout the post name goes into tv_desc and the author into tv_name.
                helper.setText(R.id.tv_desc, dataPoJo.getName());
                helper.setText(R.id.tv_name, dataPoJo.getAuthor());

                if (showTime) {
                    helper.setText(R.id.tv_time, dataPoJo.getAddTime());
                }

                // The focus and like buttons are both registered for child clicks and are reported
                // with their own view ids, so one child click listener can handle both.
                helper.addOnClickListener(R.id.tv_focus);
                helper.addOnClickListener(R.id.iv_like);

                break;

            case TYPE_COURSE_WARE:
                // The courseware layout is shared with CoursewareAdapter. Here the top divider is
                // made invisible, keeping its space, and the bottom divider is made visible on
                // every bind.
                helper.setVisible(R.id.view_top_line, false);
                helper.setVisible(R.id.view_bottom_line, true);
                DataPoJo courseware = (DataPoJo) item;

                helper.setText(R.id.tv_name, courseware.getName());
                helper.setText(R.id.tv_num, String.format("下载量 (%s)", courseware.getDownNums()));
                helper.setText(R.id.tv_size, String.format("%s", courseware.getFileSize()));
                if (showTime) {
                    helper.setText(R.id.tv_time, courseware.getAddTime());
                }
                helper.addOnClickListener(R.id.ll_download);

                break;

            case TYPE_BOOK:

                DataPoJo dataBook = (DataPoJo) item;
                ImageLoader.loadCenterCropRoundImage(mContext, dataBook.getThumb(), helper.getView(R.id.iv_img), 3);
                //相关控件处理
                helper.setText(R.id.tv_title, dataBook.getName());
                helper.setText(R.id.tv_author, String.format("作者：%s", dataBook.getAuthor()));
                helper.setText(R.id.tv_desc, dataBook.getDescription());
                if (showTime) {
                    helper.setText(R.id.tv_time, dataBook.getAddTime());
                }
                LinearLayout llType = helper.getView(R.id.ll_type);
                // Chips left in a recycled row are cleared before one chip is added for each
                // comma-separated category, just as in BookAdapter's book row.
                llType.removeAllViews();
                String[] types = dataBook.getCategoryName().split(",");
                //添加数据
                if (types.length > 0) {

                    for (String type : types) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_type, llType, false);
                        llType.addView(view);
                        TextView name = view.findViewById(R.id.tv_name);
                        name.setText(type);
                    }
                }
                // The book layout's ll_download area is registered, so taps on it arrive through
                // the same child click listener as courseware downloads.
                helper.addOnClickListener(R.id.ll_download);
                break;

        }

    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

}
