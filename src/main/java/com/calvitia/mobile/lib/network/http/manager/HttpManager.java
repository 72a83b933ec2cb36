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
    private CookieStrategy mCookieStrategy;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public void init(Application app, boolean traceParameter) {
        mExecutor = OKHttpExecutor.getInstance(app);
        mExecutor.init(app, traceParameter);
    }

    public void setTimeout(long conTimeout, long readTimeout) {
        mExecutor.setTimeout(conTimeout, readTimeout);
    }

    public void setCookieStrategy(CookieStrategy cookieStrategy) {
        mCookieStrategy = cookieStrategy;
    }

    public CookieStrategy getCookieStrategy() {
        return mCookieStrategy;
    }

    public <T> RequestHandlerHolder sendRequest(AbstractRequest request, MyCallback<T> callback) {
        return mExecutor.sendRequest(request, callback);
    }
}
