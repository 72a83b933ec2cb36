/*
 * Lists followed entries page by page through MyFollowListReq in a single vertical column, and the
 * cancel button unfollows one through FollowDeleteReq. BaseLoadRefreshActivity drives loading by
 * calling loadData with an action and a page, and the ListCallback returns the results to this
 * activity. An unfollow removes its row only after the server confirms it, and the empty view is
 * shown when that leaves the list empty.
 */
package com.belmeren.module.mine.focus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.adapter.MyFocusAdapter;
import com.belmeren.pub.http.impl.FollowDeleteReq;
import com.belmeren.pub.http.impl.MyFollowListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;

import java.util.List;

public class MyFocusActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, as Android
     * requires when starting an activity from such a context.
     */
    public static void runActivity(Context context) {

        Intent intent = new Intent(context, MyFocusActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("我的关注");
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel_focus:
                        // The row is captured as its DataPoJo object, and the unfollow request
                        // identifies it by getUserId rather than by the item id.
                        final DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                        new FollowDeleteReq(dataPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void result, String msg) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                hideLoading();
                                // The index is looked up again when the response arrives, because
                                // other removals or a reload may have shifted the row since the
                                // tap.
                                int index = mAdapter.getData().indexOf(dataPoJo);
                                if (index >= 0) {
                                    mAdapter.remove(index);
                                }
                                // Removing the last row leaves the adapter empty, so the empty
                                // view is set; e.g. unfollowing the one remaining entry shows it.
                                if (mAdapter.getData().size() <= 0) {
                                    mAdapter.setEmptyView(getEmptyView());
                                }
                            }

                            @Override
                            public void onError(int errorCode, boolean isBizCode, String errorMessage) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // On failure the row stays and the server's message is shown.
                                hideLoading();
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
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_list1;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void loadData(final String action, final int page) {
        // The request gets the page and the page size. Action and page come back unchanged through
        // the callback's getters, which matches the response to its load.
        new MyFollowListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // This activity is returned as the view only while it is attached; after that the
                // callback gets null.
                return isViewAttached() ? MyFocusActivity.this : null;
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
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        return new MyFocusAdapter(null, this);
    }
}
