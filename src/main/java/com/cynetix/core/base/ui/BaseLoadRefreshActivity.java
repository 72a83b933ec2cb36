/*
 * Runs a paged list screen over a BaseQuickAdapter for activities. The subclass fetches pages in
 * loadData, and results come back through getListRst tagged "default" (first load), "down" (pull
 * to refresh) or "up" (load more). A first or refreshed page that is full turns on a load-more
 * listener, which requests pages in order using mCurrentPage. A short page, or a later empty page,
 * ends paging. preInitView must supply a non-null adapter and list before any result arrives,
 * because the result handlers use mAdapter without checks.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ILoadView;
import com.cynetix.core.widget.CustomLoadMoreView;

import java.util.List;

public abstract class BaseLoadRefreshActivity<P extends BasePresenter, D> extends BaseRefreshActivity<P> implements ILoadView<D> {

    protected BaseQuickAdapter<D, ?> mAdapter;
    /**
     * The next page the load-more listener will request; a "default" or "down" result with a full
     * page resets it to pageStart() + 1.
     */
    private int mCurrentPage;

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // The parent setup runs first, including the refresh layout from BaseRefreshActivity.
        super.preInitView(savedInstanceState);
        mCurrentPage = pageStart();
        mAdapter = getAdapter();
        if (mAdapter == null) {
            throw new RuntimeException("mAdapter不能为空");
        }

        if (mCommonRecyclerView == null) {
            throw new RuntimeException("mCommonRecyclerView不能为空");
        }
        mAdapter.setLoadMoreView(getLoadMoreView());
        // Load more stays off until the first page shows whether paging is needed, so scrolling an
        // empty list cannot request page two early.
        mAdapter.setOnLoadMoreListener(null, this.mCommonRecyclerView);


        if (isAutoLoad()) {
            if (autoShowLoading()) {
                showLoading();
            }
            // With the defaults this shows the loading dialog and requests page 1 as a "default"
            // load.
            loadData("default", pageStart());
        }

    }


    protected int pageSize() {
        return 10;
    }

    protected int pageStart() {
        return 1;
    }

    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();

    }


    protected boolean autoShowLoading() {
        return true;
    }

    /**
     * 是否自动加载
     *
     * @return
     */
    protected boolean isAutoLoad() {
        return true;
    }

    protected boolean isPageQuery() {
        return true;
    }

    protected abstract void loadData(String type, int page);

    /**
     * 是否允许空视图
     *
     * @return
     */
    protected boolean allowEmptyView() {
        return true;
    }

    @Override
    public void loadMoreFailed() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefreshData() {
        // While a load-more request is in flight, the pull is cancelled by closing the header, so
        // the two requests cannot race over the list.
        if (mAdapter != null && mAdapter.isLoading()) {
            //adapter是否正在loading  正在loading 的时候不允许下拉刷新
            hideRefreshLoading();
            return;
        }
        loadData("down", pageStart());
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        if (autoShowLoading()) {
            showLoading();
        }
        loadData("default", pageStart());
    }

    @Override
    public void loadFailed(int error, String msg) {
        super.loadFailed(error, msg);
        if (allowEmptyView()) {
            // The error view replaces the adapter's empty view; it is built from the error code,
            // so -110 gets the network message.
            mAdapter.setEmptyView(getErrorView(error));
        }
    }


    @Override
    public void getListRst(String type, List<D> data, int page) {
        switch (type) {
            case "up":   //上拉
                // Stale load-more results are ignored. Example: a reply tagged page 2 that arrives
                // when mCurrentPage is already 3 is dropped.
                if (mCurrentPage != page) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    // A non-empty "up" page counts as complete even if it is shorter than
                    // pageSize(), so paging ends only when a later page comes back empty.
                    mAdapter.loadMoreComplete();
                    handleList(false, data);
                    mCurrentPage++;
                } else {
                    mAdapter.loadMoreEnd();
                    handleList(false, data);
                }
                break;
            case "down":  //刷新
            case "default":  //默认
                if (data != null && data.size() > 0) {
                    handleList(true, data);

                    // Example with the defaults: 10 items on page 1 meets pageSize() = 10, so
                    // mCurrentPage becomes 2 and scrolling requests loadData("up", 2). With 7
                    // items, the else branch turns load more off.
                    if (data.size() >= pageSize() && isPageQuery()) {
                        mCurrentPage = pageStart() + 1;
                        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                loadData("up", mCurrentPage);
                            }
                        }, mCommonRecyclerView);
                        //如果需要分页
                    } else {
                        // A short page ends paging, also after an earlier refresh set a listener.
                        mAdapter.setOnLoadMoreListener(null, mCommonRecyclerView);
                    }
                } else {
                    // The empty view is set before the list is cleared, so the placeholder is
                    // already in place when the empty list redraws.
                    if (allowEmptyView()) {
                        mAdapter.setEmptyView(getEmptyView());
                    }
                    handleList(true, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getRstComplete(boolean success, String msg) {
        if (!success) {
            showRequestError(msg);
        }
    }

    /**
     * First pages replace the list and later pages append to it. An empty first page clears the
     * current items in place and redraws, while an empty later page leaves the list unchanged.
     */
    protected void handleList(boolean first, List<D> data) {
        if (data != null && data.size() > 0) {
            if (first) {
                mAdapter.setNewData(data);
            } else {
                mAdapter.addData(data);
            }
        } else {
            if (first) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    protected abstract BaseQuickAdapter<D, ?> getAdapter();
}
