/*
 * Shows the user's bookshelf as a three-column grid. It pages through results from MyBookListReq
 * and is built on a load-and-refresh base activity that supplies mCommonRecyclerView and mAdapter.
 * initView sets up the grid, the per-cell spacing and the tap handling before attaching the
 * adapter. loadData takes an action and a page number and hands both back through its callback, so
 * the response is matched to the request that asked for it. Tapping an item of type 0 opens the
 * book detail screen for that book.
 */
package com.belmeren.module.mine.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.pub.adapter.MyBookAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.MyBookListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;

import java.util.List;

/**
 * 我的书架
 */
public class MyBookActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity>
        implements ILoadView<MultiItemEntity> {

    /**
     * Starts the shelf from any context. When the context is not an Activity, for example an
     * application context, FLAG_ACTIVITY_NEW_TASK is added, because Android requires it to start
     * an activity from outside an activity task.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, MyBookActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        setToolBarTitle("我的书架");
        // The span count of 3 must match the "% 3" in the item decoration below, or the column
        // computed there will not be the column the cell is actually in.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mCommonRecyclerView.setLayoutManager(gridLayoutManager);
        mCommonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
                // being removed or has no adapter position yet, which is why the range check
                // follows.
                int position = parent.getChildAdapterPosition(view);//获取view 在adapter中的位置。
                // Leaves the offsets at zero for any view not backed by an entry of the data list,
                // such as a negative position or a position past the last data item.
                if (position < 0 || position >= mAdapter.getData().size() || mAdapter.getData().size() <= 0) {
                    return;
                } else {
                    //当前view 所在的列
                    int column = position % 3;
                    // Example: position 7 gives 7 % 3 = 1, the middle column. Every column gets
                    // 5dp left and right and 10dp on top, so neighbouring cells sit 10dp apart and
                    // each row starts 10dp below the one above.
                    if (column == 0) {
                        outRect.set(Utils.dip2px(parent.getContext(), 5f), Utils.dip2px(parent.getContext(), 10f), Utils.dip2px(parent.getContext(), 5f), Utils.dip2px(parent.getContext(), 0));
                    } else if (column == 1) {
                        outRect.set(Utils.dip2px(parent.getContext(), 5f), Utils.dip2px(parent.getContext(), 10f), Utils.dip2px(parent.getContext(), 5f), Utils.dip2px(parent.getContext(), 0));
                    } else if (column == 2) {
                        outRect.set(Utils.dip2px(parent.getContext(), 5f), Utils.dip2px(parent.getContext(), 10f), Utils.dip2px(parent.getContext(), 5f), Utils.dip2px(parent.getContext(), 0));
                    }
                }
            }
        });


        // The adapter is attached after the layout manager and decoration are set, so the first
        // layout already uses the grid and the spacing.
        mCommonRecyclerView.setAdapter(mAdapter);

        //条目点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose item type is 0 are cast to DataPoJo and opened as books; taps
                // on any other item type do nothing.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    DataPoJo bookPoJo = (DataPoJo) mAdapter.getData().get(position);
                    BookDetailActivity.runActivity(getMyActivity(), bookPoJo.getBookId(), Constants.TYPE_CONTENT_BOOK);
                }
            }
        });

    }


    @Override
    protected View getEmptyView() {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // any container at this point.
        return LayoutInflater.from(this).inflate(R.layout.view_book_empty, null);
    }

    @Override
    protected void loadData(final String action, final int page) {
        // The page number comes from the caller and the page size from pageSize(), so each request
        // asks for exactly one page.
        MyBookListReq req = new MyBookListReq(page, pageSize());
        req.enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Returns null once the view is detached, so a response that arrives late is not
                // handed to a screen that is gone.
                return isViewAttached() ? MyBookActivity.this : null;
            }

            // The action and page are echoed back unchanged so the callback can tell which
            // request, refresh or next page, this response belongs to.
            @Override
            protected String getAction() {
                return action;
            }

            @Override
            protected List<?> getList(List<DataPoJo> data) {
                // Passes the list through as is; each DataPoJo becomes a MultiItemEntity row.
                return data;
            }

            @Override
            protected int getReturnPage() {
                return page;
            }
        });
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Created with no data; rows arrive only through loadData.
        return new MyBookAdapter(null, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_list2;
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter; requests are sent directly from loadData.
        return null;
    }
}
