/*
 * Holds the view from attachView until detachView; after detach mView is null, so subclasses check
 * it before use.
 */
package com.cynetix.core.base.presenter;

import com.cynetix.core.base.view.IBaseView;

/**
 * Presenter 基类，在 View 的生命周期内持有 View
 */
public class BasePresenter<V extends IBaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
