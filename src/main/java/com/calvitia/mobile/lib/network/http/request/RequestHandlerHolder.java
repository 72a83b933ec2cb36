/*
 * Wraps an optional Cancelable so callers can cancel or query a request without knowing its
 * transport; with none set, cancel does nothing and isCanceled returns false.
 */
package com.calvitia.mobile.lib.network.http.request;

/**
 * http 请求句柄的通用抽象实现，方便框架对http请求进行取消等控制。
 */
public class RequestHandlerHolder {
    private Cancelable cancelable;

    public RequestHandlerHolder() {
    }

    public RequestHandlerHolder(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public Cancelable getCancelable() {
        return cancelable;
    }

    public void setCancelable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 取消此次http请求
     */
    public void cancel() {
        if (cancelable != null) {
            cancelable.doCancel();
        }
    }

    /**
     * 是否已被取消
     */
    public boolean isCanceled() {
        if (cancelable != null) {
            return cancelable.isMyCanceled();
        }
        return false;
    }

    @Override
    public String toString() {
        // Appends the wrapped Cancelable's own text, or a marker when none is set.
        return super.toString() + ":" + (cancelable == null ? "cancelable is null" : cancelable.toString());
    }
}
