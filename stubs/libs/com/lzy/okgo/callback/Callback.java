/*
 * Stand-in for OkGo 3's Callback (com.lzy.okgo, not served by any registry here), written from
 * this project's callers. Every method but convertResponse() runs on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** An HTTP error status or an I/O failure; the response has no body. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /**
     * OkGo 3's Callback also declares uploadProgress and onCacheSuccess; this stub has neither.
     */
    void downloadProgress(Progress progress);

    /** Turns a successful HTTP response into T; runs on a background thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
