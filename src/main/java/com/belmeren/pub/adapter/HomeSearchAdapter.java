/*
 * Binds a mixed search-result list that holds three kinds of rows, each a DataPoJo, to three
 * layouts. The constructor registers one layout per item type. convert reads the row's type to
 * choose which fields to fill and which child views become click targets. Those taps are handled
 * by whatever child-click listener is set on the adapter. Every branch casts the item to DataPoJo,
 * so a row of another class fails with a ClassCastException.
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

/**
 * 综合搜索列表adapter
 *
 */
public class HomeSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type keys. A row's getItemType must return one of these for the row to match a
     * registered layout.
     */
    public static final int TYPE_PIC_TEXT=0;
    public static final int TYPE_COURSE_WARE=1;
    public static final int TYPE_BOOK=2;

    /**
     * Stores the context in the base adapter's mContext field, which convert passes to
     * ImageLoader.
     */
    public HomeSearchAdapter(@Nullable List<MultiItemEntity> data,Context mContext) {
        super(data);
        addItemType(TYPE_PIC_TEXT, R.layout.item_search_pic_text);
        addItemType(TYPE_COURSE_WARE, R.layout.item_courseware);
        addItemType(TYPE_BOOK, R.layout.item_search_book);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case TYPE_PIC_TEXT:
                DataPoJo dataPoJo=(DataPoJo) item;
                ImageLoader.loadImage(mContext,dataPoJo.getAvatar(),helper.getView(R.id.iv_photo),R.drawable.ic_avatar);
                ImageLoader.loadImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_desc,dataPoJo.getName());
                // Counts are formatted with %s, so a like count of 12 shows as "12人点赞". The
                // favourite and comment labels are built the same way.
                helper.setText(R.id.tv_praise,String.format("%s人点赞",dataPoJo.getLikeNum()));
                helper.setText(R.id.tv_like,String.format("%s人喜欢",dataPoJo.getFavNum()));
                helper.setText(R.id.tv_name,dataPoJo.getNickName());
                // The follow button text follows isFollow(): "取消关注" (unfollow) when already
                // following, "关注" (follow) otherwise.
                helper.setText(R.id.tv_focus,dataPoJo.isFollow()?"取消关注":"关注");
                // The icons' selected state mirrors isFav() and isLike().
                helper.getView(R.id.iv_like).setSelected(dataPoJo.isFav());
                helper.getView(R.id.iv_praise).setSelected(dataPoJo.isLike());
                helper.setText(R.id.tv_comment,String.format("%s人评论",dataPoJo.getCommentNum()));
                // Three child views become click targets, and the listener tells them apart by
                // view id.
                helper.addOnClickListener(R.id.tv_focus);
                helper.addOnClickListener(R.id.ll_praise);
                helper.addOnClickListener(R.id.ll_like);
                break;
            case TYPE_COURSE_WARE:
                // setVisible(false) makes the top divider invisible, so it still takes up space.
                // The bottom divider is shown.
                helper.setVisible(R.id.view_top_line,false);
                helper.setVisible(R.id.view_bottom_line,true);
                DataPoJo courseware=(DataPoJo)item;
                ImageLoader.loadImage(mContext,courseware.getThumb(),helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name,courseware.getName());
                helper.setText(R.id.tv_num,String.format("下载量 (%s)",courseware.getDownNums()));
                helper.setText(R.id.tv_size,String.format("%s",courseware.getFileSize()));
                helper.addOnClickListener(R.id.ll_download);
                break;
            case TYPE_BOOK:
                DataPoJo book=(DataPoJo)item;
                // Book covers are center-cropped with rounded corners, radius argument 3.
                ImageLoader.loadCenterCropRoundImage(mContext,book.getThumb(),helper.getView(R.id.iv_img),3);
                helper.setText(R.id.tv_title,book.getName());
                helper.setText(R.id.tv_author,String.format("作者：%s",book.getAuthor()));
                helper.setText(R.id.tv_desc,book.getDescription());
                LinearLayout llType=helper.getView(R.id.ll_type);
                // Row views are recycled, so tags from the previous binding must be removed first
                // or they would pile up.
                llType.removeAllViews();
                // Category names arrive as one comma-separated string, so "a,b" yields two tag
                // views, "a" and "b".
                String[] category=book.getCategoryName().split(",");
                if(category.length>0){
                    for (String name:category) {
                        // The tag is inflated with attachToRoot false and then added by hand, so
                        // item_book_type's layout params apply inside llType.
                        View childView= LayoutInflater.from(mContext).inflate(R.layout.item_book_type,llType,false);
                        llType.addView(childView);
                        TextView tv=childView.findViewById(R.id.tv_name);
                        tv.setText(name);
                    }
                }
                // Book rows reuse the ll_download id for their click target, as courseware rows
                // do.
                helper.addOnClickListener(R.id.ll_download);
                break;
        }
    }
}
