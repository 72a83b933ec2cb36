/*
 * Adds pull-to-refresh to an activity through a SmartRefreshLayout found by a fixed id. Setup
 * happens in preInitView. A pull calls onRefreshData only when the network is available; otherwise
 * it shows a toast and closes the header. The show and hide methods post their work to the layout,
 * and every method does nothing when the layout is absent.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

public abstract class BaseRefreshActivity<P extends BasePresenter>
        extends BaseActivity<P>
        implements OnRefreshListener, IRefreshView {


    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected void preInitView(@Nullable Bundle savedInstanceState) {
        super.preInitView(savedInstanceState);
        initSwipeLayout();
    }

    protected void initSwipeLayout() {
        // Null when the layout lacks this id; the refresh helpers then do nothing.
        mRefreshLayout = findViewById(R.id.common_layout_swipe_refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableHeaderTranslationContent(isWhenRefreshTranslate());
            // The layout's own load more is switched off, so any paging has to come from
            // elsewhere, such as the adapter in the load-refresh subclasses.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setRefreshHeader(getRefreshHeader());
            // SmartRefreshLayout takes this header height in dp.
            mRefreshLayout.setHeaderHeight(60);
            mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                    // Without a network the pull ends at once, so the header never stays open
                    // waiting for a request that was never made.
                    if (NetWorkUtil.isNetworkAvailable(BaseRefreshActivity.this)) {
                        onRefreshData();
                    } else {
                        ToastUtil.showShortToast(BaseRefreshActivity.this, getString(R.string.common_tip_network_no));
                        hideRefreshLoading();
                    }
                }
            });
        }

    }

    @Override
    public void showRefreshLoading() {
        if (mRefreshLayout != null) {
            // Posted to the layout's queue so the refresh runs on the UI thread after any pending
            // layout work, even when called from another thread.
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
                    // The true argument ends the refresh as a success.
                    mRefreshLayout.finishRefresh(true);
                }
            });
        }

    }

    /**
     * true means the content slides down with the header while refreshing.
     */
    protected boolean isWhenRefreshTranslate() {
        return true;
    }

    protected RefreshHeader getRefreshHeader() {
        return new ClassicsHeader(this);
    }

}
