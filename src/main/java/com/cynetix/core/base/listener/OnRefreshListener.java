/*
 * Called by BaseRefreshFragment when a pull-down refresh passes its network check.
 */
package com.cynetix.core.base.listener;

/**
 * 下拉刷新时重新加载数据
 */
public interface OnRefreshListener {

    void onRefreshData();
}
