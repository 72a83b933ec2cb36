/*
 * Renders a mixed list of section headers, book rows and horizontal recommendation strips,
 * choosing the layout and the binding code by each item's type constant. Header items must be
 * SectionBean, book items DataPoJo and recommendation items BookListBean. Each recommendation
 * strip gets its own nested adapter. Taps inside a strip are forwarded to whichever
 * OnRecommendClickListener the owner set through setOnRecommendClickListener.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.bean.BookListBean;
import com.belmeren.pub.bean.SectionBean;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

public class BookAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Read at click time rather than at bind time, so a listener set after the rows are shown
     * still receives clicks; null means taps are ignored.
     */
    private OnRecommendClickListener onRecommendClickListener;
    public static final int TYPE_BOOK = 0;//书籍
    public static final int TYPE_SECTION_HEADER = 1;//条目头

    public static final int TYPE_RECOMMEND = 2;//推荐

    /**
     * Each item's getItemType value must match one of these three constants, since convert casts
     * the item according to that value.
     */
    public BookAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        //指定Item布局类型
        addItemType(TYPE_SECTION_HEADER,R.layout.item_courseware_header);
        addItemType(TYPE_RECOMMEND,R.layout.item_book_recommend_list);
        addItemType(TYPE_BOOK, R.layout.item_book);
        //指定上下文
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        //分类进行处理
        switch (item.getItemType()){
            case TYPE_SECTION_HEADER: //头部
                SectionBean sectionBean = (SectionBean) item;
                helper.setText(R.id.tv_head, sectionBean.getTitle());
                TextView tvHead = helper.getView(R.id.tv_head);
                // Fake bold makes the header text bolder through the paint without needing a bold
                // typeface.
                tvHead.getPaint().setFakeBoldText(true);
                break;
            case TYPE_BOOK:

                DataPoJo dataPoJo = (DataPoJo) item;
                ImageLoader.loadCenterCropRoundImage(mContext,dataPoJo.getThumb(),helper.getView(R.id.iv_img),3);
                //相关控件处理
                helper.setText(R.id.tv_title,dataPoJo.getName());
                helper.setText(R.id.tv_author,String.format("作者：%s",dataPoJo.getAuthor()));
                helper.setText(R.id.tv_desc,dataPoJo.getDescription());
                LinearLayout llType = helper.getView(R.id.ll_type);
                // Rows are recycled, so chips added for an earlier book are removed first; without
                // this the category chips would pile up.
                llType.removeAllViews();
                // Category names arrive comma-separated, so "a,b" yields two chips. split drops
                // trailing empty pieces, so "a,b," also yields two, while an empty string yields
                // one chip with empty text.
                String[] types = dataPoJo.getCategoryName().split(",");
                //添加数据
                if (types.length>0){

                    for (String type : types) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_type,llType,false);
                        llType.addView(view);
                        TextView name = view.findViewById(R.id.tv_name);
                        name.setText(type);
                    }
                }

                break;
            case TYPE_RECOMMEND:
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // A fresh nested adapter and layout manager are created on every bind of this row,
                // with null data so the adapter starts from its own empty list.
                BookRecommendAdapter adapter = new BookRecommendAdapter(null,mContext);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                recyclerView.setAdapter(adapter);
                //清除上次数据
                adapter.getData().clear();
                BookListBean dataPoJoBean = (BookListBean) item;
                if (dataPoJoBean.getDataPoJoList() != null){
                    //获取推荐信息
                    adapter.getData().addAll(dataPoJoBean.getDataPoJoList());
                }
                // The list was changed directly rather than through the adapter's setters, so the
                // adapter must be told to refresh.
                adapter.notifyDataSetChanged();

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onRecommendClickListener != null) {
                            // The position is relative to the nested strip, not to this outer
                            // list, and the cast assumes every recommendation entry is a DataPoJo.
                            onRecommendClickListener.onRecommendClick((DataPoJo) adapter.getData().get(position), position);
                        }

                    }
                });

                break;
        }

    }

    public void setOnRecommendClickListener(OnRecommendClickListener onRecommendClickListener) {
        this.onRecommendClickListener = onRecommendClickListener;
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(DataPoJo dataEntity, int pos);
    }

}
