/*
 * Stand-in for OkGo 3's Response (com.lzy.okgo, not served by any registry here), written from
 * this project's callers.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    /**
     * Only the body is kept in this stub; OkGo 3's Response also gives the status code, the
     * headers and the exception of a failed call.
     */
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The converted result; null in onError. */
    public T body() {
        return body;
    }
}
