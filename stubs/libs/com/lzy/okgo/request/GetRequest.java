/*
 * Stand-in for OkGo 3's GetRequest (com.lzy.okgo, not served by any registry here), written from
 * this project's callers.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        return builder.get().build();
    }
}
