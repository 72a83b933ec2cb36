/*
 * Contract for the object that actually sends requests. HttpManager calls init right after
 * obtaining an executor and routes every sendRequest through it, returning the
 * RequestHandlerHolder that the executor gives back.
 */
package com.calvitia.mobile.lib.network.http.manager;

import android.app.Application;

import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.calvitia.mobile.lib.network.http.request.AbstractRequest;
import com.calvitia.mobile.lib.network.http.request.RequestHandlerHolder;

/**
 * http 请求的执行者
 */
public interface IRequestExecutor {

    void init(Application app, boolean traceParameter);

    void setTimeout(long conTimeout, long readTimeout);

    <T> RequestHandlerHolder sendRequest(AbstractRequest request, MyCallback<T> callback);
}
