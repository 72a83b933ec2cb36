/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry here),
 * written from this project's callers on the support library's SwipeRefreshLayout: pulling the
 * content down, or autoRefresh(), shows the spinner and calls the listener; finishRefresh() hides
 * it. The given RefreshHeader is kept but the platform spinner is drawn instead, and load-more and
 * content translation (left to the list adapters here) are not part of it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Named in full: SwipeRefreshLayout has a nested OnRefreshListener of its own.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private RefreshHeader mRefreshHeader;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mRefreshHeader = header;
        return this;
    }

    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        setDistanceToTriggerSync((int) (heightDp * getResources().getDisplayMetrics().density));
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        // The listener runs at once, inside this call, whereas the library first animates its
        // header down and then calls the listener.
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        // success is ignored in this stub; in the library it chooses whether the header shows its
        // finished or failed state.
        setRefreshing(false);
        return this;
    }
}
