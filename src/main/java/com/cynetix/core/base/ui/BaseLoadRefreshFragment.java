/*
 * Runs a paged list screen over a BaseQuickAdapter for fragments, with the same result handling as
 * the activity version. Results tagged "default", "down" or "up" replace, refresh or extend the
 * list, and a full first page turns on load more. Setup is split around the parent's onCreateView:
 * preInitView fetches the adapter during the parent's view setup, and the rest validates and
 * configures it afterwards. The first load starts either at once in onCreateView, or through
 * loadLazyData when isLazy() is true and the page has become visible.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ILoadView;
import com.cynetix.core.widget.CustomLoadMoreView;

import java.util.List;

public abstract class BaseLoadRefreshFragment<P extends BasePresenter, D> extends BaseRefreshFragment<P> implements ILoadView<D> {

    protected BaseQuickAdapter<D, ?> mAdapter;
    /**
     * The next page the load-more listener will request; it is reset to pageStart() every time the
     * view is created.
     */
    private int mCurrentPage;

    @Override
    protected void preInitView() {
        super.preInitView();
        // Runs inside the parent's onCreateView before initView, so subclasses can use mAdapter
        // while setting up views.
        mAdapter = getAdapter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // By the time this returns, the parent has already run preInitView, initView and lazyLoad.
        View view = super.onCreateView(inflater, container, savedInstanceState);


        mCurrentPage = pageStart();
        if (mAdapter == null) {
            throw new RuntimeException("mAdapter不能为空");
        }

        if (mCommonRecyclerView == null) {
            throw new RuntimeException("mCommonRecyclerView不能为空");
        }
        mAdapter.setLoadMoreView(getLoadMoreView());
        // Load more stays off until the first page shows whether paging is needed.
        mAdapter.setOnLoadMoreListener(null, this.mCommonRecyclerView);


        // Lazy fragments skip this direct load; loadLazyData starts them instead once the view
        // exists and the page is visible.
        if (isAutoLoad() && !isLazy()) {
            if (autoShowLoading()) {
                showLoading();
            }
            loadData("default", pageStart());
        }
        return view;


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

    protected boolean isLazy() {
        return false;
    }

    protected boolean isPageQuery() {
        return true;
    }

    protected abstract void loadData(String type, int page);

    @Override
    protected void loadLazyData() {
        // Without isLazy() this hook does nothing, because onCreateView has already started the
        // first load.
        if (isLazy()) {
            if (autoShowLoading()) {
                showLoading();
            }
            loadData("default", pageStart());
        }

    }

    protected int pageSize() {
        return 10;
    }

    protected int pageStart() {
        return 1;
    }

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
        // Retrying shows the dialog and reloads page 1 as a "default" load, which then rebuilds
        // paging from scratch.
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

                    // Example with the defaults: 10 items meets pageSize() = 10, so mCurrentPage
                    // becomes 2 and the listener asks for page 2. 9 items, or isPageQuery()
                    // returning false, turns load more off.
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
