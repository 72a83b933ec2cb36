/*
 * Lists content items fetched page by page through MyContentListReq in a two-column grid. A tap on
 * an item opens it in PicTextDetailActivity as picture-text content, and the remove icon deletes
 * it on the server. BaseLoadRefreshActivity drives paging by calling loadData with an action and a
 * page, and the ListCallback reports each page back to this activity as its ILoadView. A deletion
 * changes the local list only after the server confirms it, by finding the same DataPoJo object
 * again in the adapter's data.
 */
package com.belmeren.module.mine.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.MyContentAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.MyContentDeleteReq;
import com.belmeren.pub.http.impl.MyContentListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;

import java.util.List;

/**
 * Implements ILoadView so that loadData's callback can hand this activity back as the view to
 * fill; getPresenter returns null, so no presenter is used.
 */
public class MyContentActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_list1;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, such as an application context, so the flag is added only in that case.
     */
    public static void runActivity(Context context) {

        Intent intent = new Intent(context, MyContentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("我的内容");
        final GridLayoutManager manager = new GridLayoutManager(this,2);
        mCommonRecyclerView.setLayoutManager(manager);
        mCommonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 根据position 决定item的左边距和右边距
                int position = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition gives a negative value (NO_POSITION) for a view that is
                // not bound or is being removed. Such views, and positions beyond the data list,
                // keep the zero offsets set by super.
                if (position < 0 || position >= mAdapter.getData().size() || mAdapter.getData().size() <= 0) {
                    return;
                }
                // With one span per item, even positions fall in the left column and odd ones in
                // the right. The outer edge gets 10dp and the inner edge 2dp, which leaves a 4dp
                // gap between columns; e.g. position 3 is odd and gets left 2, top 10, right 10,
                // bottom 0 dp.
                if (position % 2 == 0) {
                    outRect.set(Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 2), Utils.dip2px(parent.getContext(), 0));
                } else {
                    outRect.set(Utils.dip2px(parent.getContext(), 2), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 0));
                }
            }
        });

        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter item is a DataPoJo, which matches the lists that
                // loadData supplies.
                DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                PicTextDetailActivity.runActivity(getMyActivity(),dataPoJo.getId(),Constants.TYPE_CONTENT_PIC_TEXT);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_remove:
                        final DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                        // Nothing changes locally until the server confirms the delete; on failure
                        // the item stays in place and the server's message is shown.
                        new MyContentDeleteReq(dataPoJo.getId()).enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void result, String msg) {
                                // Once the view has detached, the response is dropped without
                                // touching the adapter.
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The deleted item's row is looked up now: earlier removals or a
                                // reload may have moved it since the tap.
                                int index = mAdapter.getData().indexOf(dataPoJo);
                                if (index >= 0) {
                                    mAdapter.remove(index);
                                }
                            }

                            @Override
                            public void onError(int errorCode, boolean isBizCode, String errorMessage) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                showToast(errorMessage);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {
        // The request gets the page number and the base class's page size. Action and page are
        // echoed back unchanged through getAction and getReturnPage, which ties the response to
        // the load that asked for it.
        new MyContentListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Hands back this activity only while its view is attached and null after that,
                // because the response may arrive after the screen has closed.
                return isViewAttached() ? MyContentActivity.this : null;
            }

            @Override
            protected String getAction() {
                return action;
            }

            @Override
            protected int getReturnPage() {
                return page;
            }

            @Override
            protected List<?> getList(List<DataPoJo> data) {
                return data;
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MyContentAdapter(null, this);
    }
}
