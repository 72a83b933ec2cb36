/*
 * Stand-in for OkGo 3's Request (com.lzy.okgo, not served by any registry here), written from this
 * project's callers: execute(), called on the main thread, calls onStart at once, sends the
 * request with OkHttp on its own threads, and then calls on the main thread onSuccess (2xx, after
 * the callback converted the body) or onError (other status, I/O failure or bad URL), then
 * onFinish.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String url;
    private Object tag;
    private CacheMode cacheMode;

    public Request(String url) {
        this.url = url;
    }

    /** Marks the underlying OkHttp call with tag. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Kept, but see CacheMode: there is no cache to read. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The OkHttp request this one sends. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        okhttp3.Request request;
        try {
            // Here the tag only reaches the OkHttp request; OkGo 3 also lets a tagged call be
            // cancelled through OkGo.cancelTag, which this stub lacks.
            request = generateRequest(new okhttp3.Request.Builder().url(url).tag(tag));
        } catch (IllegalArgumentException e) {
            callback.onError(new Response<T>(null));
            callback.onFinish();
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postResult(main, callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postResult(main, callback, false, null);
                        return;
                    }
                    postResult(main, callback, true, callback.convertResponse(response));
                } catch (Throwable e) {
                    // The exception is dropped here: OkGo 3 passes it to onError inside the
                    // Response, but this stub's Response holds only a null body.
                    postResult(main, callback, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void postResult(Handler main, final Callback<T> callback, final boolean success,
                                       final T body) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    callback.onError(new Response<T>(null));
                }
                callback.onFinish();
            }
        });
    }
}
