/*
 * Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry here), written from this
 * project's callers, which only download files with GET.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
