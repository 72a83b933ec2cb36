/*
 * Eager singleton that owns one IRequestExecutor. init must run before sendRequest, because
 * mExecutor is null until then and sendRequest would throw a NullPointerException. Each request
 * and callback passes straight to the executor, and the returned holder comes from the executor.
 */
package com.calvitia.mobile.lib.network.http.manager;

import android.app.Application;

import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.calvitia.mobile.lib.network.http.request.AbstractRequest;
import com.calvitia.mobile.lib.network.http.request.RequestHandlerHolder;

/**
 * 网络请求入口：应用启动时 init 一次，之后所有请求经由 OKHttpExecutor 发出。
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    private IRequestExecutor mExecutor;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * Calling this again replaces mExecutor with OKHttpExecutor.getInstance(app) and runs its init
     * again.
     */
    public void init(Application app, boolean traceParameter) {
        mExecutor = OKHttpExecutor.getInstance(app);
        mExecutor.init(app, traceParameter);
    }

    /**
     * 本应用未配置 Cookie 策略，OKHttpExecutor 因此不保存也不发送 cookie
     */
    public CookieStrategy getCookieStrategy() {
        return null;
    }

    public <T> RequestHandlerHolder sendRequest(AbstractRequest request, MyCallback<T> callback) {
        return mExecutor.sendRequest(request, callback);
    }
}
