/*
 * Abstract request callback with a typed success result and an error that carries a code.
 * onFinished and callbackOnUIThread have defaults, so subclasses override them only to add cleanup
 * or to get results off the main thread.
 */
package com.calvitia.mobile.lib.network.http.callback;

/**
 * 请求回调。onSuccess/onError 之后总会调用 onFinished。
 */
public abstract class MyCallback<T> {

    public abstract void onSuccess(T data, String msg);

    /**
     * @param isBizCode 是否是业务错误码，false 为本地错误码或 http 状态码
     */
    public abstract void onError(int code, boolean isBizCode, String msg);

    public void onFinished() {
    }

    /**
     * 回调是否切换到主线程，默认 true
     */
    public boolean callbackOnUIThread() {
        return true;
    }
}
