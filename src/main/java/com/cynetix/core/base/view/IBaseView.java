/*
 * Callbacks a presenter uses to show loading and report errors on its view.
 */
package com.cynetix.core.base.view;

/**
 * MVP 中 View 层的基本能力
 */
public interface IBaseView {

    void showLoading();

    void showLoading(int resId);

    void hideLoading();

    void showRequestError(String msg);

    void loadFailed(int errorCode, String errorMsg);
}
