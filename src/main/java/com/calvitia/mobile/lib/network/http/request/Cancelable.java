/*
 * Abstracts cancelling an in-flight request and asking whether it was cancelled.
 */
package com.calvitia.mobile.lib.network.http.request;

/**
 * 可取消的http请求句柄的抽象。
 */
public interface Cancelable {
    public void doCancel();
    public boolean isMyCanceled();
}
