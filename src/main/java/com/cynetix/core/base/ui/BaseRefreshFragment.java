/*
 * Adds pull-to-refresh to BaseFragment by configuring the refresh layout found in the root view. A
 * user pull reaches onRefreshData only when an activity is attached and the network is up. Show
 * and hide are posted to the layout's UI thread, and two protected hooks let subclasses change the
 * header and whether the content moves.
 */
package com.cynetix.core.base.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.cynetix.baselib.util.NetWorkUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.basicres.R;
import com.cynetix.core.base.listener.OnRefreshListener;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.IRefreshView;

/**
 * The fragment form of BaseRefreshActivity: pull-to-refresh when the layout contains
 * common_layout_swipe_refresh, otherwise every refresh call does nothing.
 */
public abstract class BaseRefreshFragment<P extends BasePresenter>
        extends BaseFragment<P>
        implements OnRefreshListener, IRefreshView {

    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected void preInitView() {
        super.preInitView();
        // Runs after the base setup, then searches mRootView for the refresh layout.
        initSwipeLayout();
    }

    protected void initSwipeLayout() {
        mRefreshLayout = mRootView.findViewById(R.id.common_layout_swipe_refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableHeaderTranslationContent(isWhenRefreshTranslate());
            // Only pull-down refresh is turned on here.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setRefreshHeader(getRefreshHeader());
            mRefreshLayout.setHeaderHeight(60);
            mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // getActivity() is null once the fragment is detached; the check keeps null
                    // out of the network call.
                    if (getActivity() != null && NetWorkUtil.isNetworkAvailable(getActivity())) {
                        onRefreshData();
                    } else {
                        ToastUtil.showShortToast(getActivity(), getString(R.string.common_tip_network_no));
                        // Ends the pull that just started, otherwise the header would stay in its
                        // refreshing state with nothing loading.
                        hideRefreshLoading();
                    }
                }
            });
        }
    }

    @Override
    public void showRefreshLoading() {
        if (mRefreshLayout != null) {
            // Posting runs autoRefresh on the UI thread once the layout is attached.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.autoRefresh();
                }
            });
        }
    }

    @Override
    public void hideRefreshLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.finishRefresh(true);
                }
            });
        }
    }

    /**
     * Decides whether the content slides down with the header during a pull; subclasses return
     * false to keep it still.
     */
    protected boolean isWhenRefreshTranslate() {
        return true;
    }

    /**
     * Override this to supply another header; it is read once in initSwipeLayout.
     */
    protected RefreshHeader getRefreshHeader() {
        return new ClassicsHeader(getActivity());
    }
}
