/*
 * Lets a presenter start and stop the pull-down refresh indicator.
 */
package com.cynetix.core.base.view;

/**
 * 下拉刷新的 View
 */
public interface IRefreshView {

    void showRefreshLoading();

    void hideRefreshLoading();
}
