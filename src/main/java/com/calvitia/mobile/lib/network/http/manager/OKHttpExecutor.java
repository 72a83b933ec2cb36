/*
 * Executes AbstractRequest objects over OkHttp and reports each outcome through the request's own
 * delivery methods. One process-wide instance holds the application context, a main-thread Handler
 * and a single OkHttpClient. The client is built lazily on the first sendRequest from the timeouts
 * stored by setTimeout, so timeouts set after that first send have no effect. sendRequest either
 * returns early (test mode, no network) or builds headers, a JSON or form body and the HTTP
 * method. It then enqueues the call asynchronously and returns a RequestHandlerHolder for
 * cancellation, while cookies are saved and loaded under the CookieStrategy read from HttpManager
 * on every exchange.
 */
package com.calvitia.mobile.lib.network.http.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.calvitia.mobile.lib.network.http.request.AbstractRequest;
import com.calvitia.mobile.lib.network.http.request.Cancelable;
import com.calvitia.mobile.lib.network.http.request.RequestHandlerHolder;
import com.calvitia.mobile.lib.network.util.LogUtil;
import com.calvitia.mobile.lib.network.util.NetUtil;
import com.calvitia.mobile.lib.network.util.OKHttpCookieStore;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

class OKHttpExecutor implements IRequestExecutor {
    private static final String TAG = "OKHttpExecutor";
    private static OKHttpExecutor instance;

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static OKHttpExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (OKHttpExecutor.class) {
                if (instance == null) {
                    instance = new OKHttpExecutor(context);
                }
            }
        }
        return instance;
    }

    private OKHttpExecutor(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // holds no shorter-lived context; it serves the network check and disk cookie storage.
        mContext = context.getApplicationContext();
        // Bound to the main looper and used only to post test-mode callbacks to the UI thread.
        mCallbackHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Created on the first sendRequest and reused for every later request.
     */
    private OkHttpClient mOkHttpClient;
    private Handler mCallbackHandler;
    private Context mContext;
    /**
     * Milliseconds; used when the stored value is zero or negative, for example when setTimeout
     * was never called.
     */
    public static final int DEFAULT_CONN_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 15 * 1000;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private long conTimeout;
    private long readTimeout;
    private boolean traceParameter;

    @Override
    public void init(Application app, boolean traceParameter) {
        // Only the trace flag is kept; when true, every non-empty parameter map is logged through
        // trackParams before the body is built.
        this.traceParameter = traceParameter;
    }

    @Override
    public void setTimeout(long conTimeout, long readTimeout) {
        // Values are milliseconds and are read only when the client is first built, so this must
        // run before the first sendRequest to take effect.
        this.conTimeout = conTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public <DataType> RequestHandlerHolder sendRequest(final AbstractRequest request, final MyCallback<DataType> callback) {
        // Test mode skips the network and hands getTestData to onSuccess, then onFinished; with a
        // null callback it falls through to a real request instead.
        if (request.isTestMode() && callback != null) {
            // Posts to the main thread only when the callback wants UI-thread delivery and the
            // caller is on another thread; otherwise both calls run synchronously on the caller's
            // thread.
            if (callback.callbackOnUIThread() && Looper.getMainLooper().getThread() != Thread.currentThread()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess((DataType) request.getTestData(), "success");
                        callback.onFinished();
                    }
                });
            } else {
                callback.onSuccess((DataType) request.getTestData(), "success");
                callback.onFinished();
            }
            // No handle is returned in test mode or when the network check fails, so callers must
            // accept null.
            return null;
        }
        if (!NetUtil.isNetworkAvailable(mContext)) {
            // Reported synchronously on the calling thread, before any client is built, with a
            // negative code that cannot collide with an HTTP status.
            requestErrorCallback(request, -110, "网络不可用", callback);
            return null;
        }
        final HashMap<String, Object> requestParams = request.getRequestParams();

        if (mOkHttpClient == null) {
            // Non-positive stored values fall back to the defaults, e.g. setTimeout(0, 5000) gives
            // a 30000 ms connect and a 5000 ms read timeout.
            long conTimeout = this.conTimeout <= 0 ? DEFAULT_CONN_TIMEOUT : this.conTimeout;
            long readTimeout = this.readTimeout <= 0 ? DEFAULT_READ_TIMEOUT : this.readTimeout;

            mOkHttpClient = new OkHttpClient.Builder().connectTimeout(conTimeout, TimeUnit.MILLISECONDS).readTimeout(readTimeout, TimeUnit.MILLISECONDS).cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // The strategy is looked up on each response, so changes made through
                    // HttpManager apply to the shared client without rebuilding it.
                    CookieStrategy cookieStrategy = HttpManager.getInstance().getCookieStrategy();
                    if (cookieStrategy == null) {
                        return;
                    }
                    boolean needSave = false;
                    // With refresh paths configured, cookies are saved only when the request path
                    // ends with one of them, e.g. path /api/user/login with entry /login saves; a
                    // null or empty list saves cookies from every response.
                    if (cookieStrategy.getRefreshCookieUrlPath() != null && cookieStrategy.getRefreshCookieUrlPath().size() > 0) {
                        for (String path : cookieStrategy.getRefreshCookieUrlPath()) {
                            if (url.url().getPath() != null && url.url().getPath().endsWith(path)) {
                                needSave = true;
                            }
                        }
                    } else {
                        needSave = true;
                    }

                    // A disabled strategy, or a cookie type other than DISK or MEMORY, stores
                    // nothing.
                    if (cookieStrategy.isEnableCookie() && needSave) {
                        CookieType cookieType = cookieStrategy.getCookieType();
                        if (cookieType == CookieType.DISK) {
                            OKHttpCookieStore.saveCookieToDisk(mContext, cookies);
                        } else if (cookieType == CookieType.MEMORY) {
                            OKHttpCookieStore.saveCookieInMemory(cookies);
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    CookieStrategy cookieStrategy = HttpManager.getInstance().getCookieStrategy();
                    if (cookieStrategy == null) {
                        return Collections.emptyList();
                    }
                    if (cookieStrategy.isEnableCookie()) {
                        List<Cookie> cookies = null;
                        CookieType cookieType = cookieStrategy.getCookieType();
                        if (cookieType == CookieType.DISK) {
                            cookies = OKHttpCookieStore.getCookieFromDisk(mContext);
                        } else if (cookieType == CookieType.MEMORY) {
                            cookies = OKHttpCookieStore.getCookieFromMemory();
                        }

                        // Stored cookies are filtered with Cookie.matches, so only those whose
                        // domain, path and secure flag fit this URL are sent; no strategy, a
                        // disabled one or an empty store sends none.
                        if (cookies != null && cookies.size() > 0) {
                            ArrayList<Cookie> out = new ArrayList<>();
                            for (Cookie cookie : cookies) {
                                if (cookie.matches(url)) {
                                    out.add(cookie);
                                }
                            }
                            return out;
                        }
                    }
                    return Collections.emptyList();
                }
            }).build();
        }
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        // 处理头部
        HashMap<String, String> headers = request.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader appends rather than replaces, so these sit alongside any headers
                // OkHttp adds itself.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // 处理Body参数
        RequestBody body = null;
        if (requestParams != null && requestParams.size() > 0) {
            if (traceParameter) {
                trackParams(request, requestParams);
            }
            if (request.isJSONParams()) {
                // JSON mode serializes the whole map as one object sent with the JSON media type.
                JSONObject jsonObject = new JSONObject(requestParams);
                body = RequestBody.create(JSON, jsonObject.toString());
            } else {
                FormBody.Builder formbuilder = new FormBody.Builder();
                for (Map.Entry entry : requestParams.entrySet()) {
                    // A List value becomes repeated form fields under the same key, e.g. ids=[1,2]
                    // gives ids=1&ids=2; null values and null list items are sent as empty
                    // strings.
                    if (entry.getValue() instanceof List) {
                        for (Object v : (List) entry.getValue()) {
                            formbuilder.add((String) entry.getKey(), v != null ? v.toString() : "");
                        }
                    } else {
                        formbuilder.add((String) entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
                    }
                }
                body = formbuilder.build();
            }
        } else {
            LogUtil.d(TAG, "##no body params");
        }

        if (body == null) {
            // Without parameters, POST, PUT, DELETE and OPTIONS get a zero-length body, since each
            // builder method below is handed a body.
            body = RequestBody.create(null, new byte[0]);
        }

        // 配置请求方法
        switch (request.getRequestMethod()) {
            case POST:
                builder.post(body);
                break;
            case PUT:
                builder.put(body);
                break;
            case DELETE:
                builder.delete(body);
                break;
            case OPTIONS:
                builder.method("OPTIONS", body);
                break;
            // GET leaves the builder at its default GET, and the body built above is not attached.
            default:
                break;
        }

        LogUtil.d(TAG, String.format("##method = %s, URL = %s", request.getRequestMethod(), request.getUrl()));
        final Request okRequest = builder.build();

        final Call call = mOkHttpClient.newCall(okRequest);
        // enqueue runs the call on OkHttp's dispatcher threads, so every outcome below is
        // delivered from a background thread, and any switch to the UI thread is left to the
        // request's delivery methods.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e != null) {
                    e.printStackTrace();
                }
                int code = -1;
                String msg = "请求失败";
                // Only the exception's cause is inspected: a cause of ConnectException or
                // SocketException maps to -112, SocketTimeoutException to -113, and anything else,
                // including a cancelled call or a timeout with no such cause, stays -1.
                if (e != null && (e.getCause() instanceof ConnectException || e.getCause() instanceof SocketException)) {
                    code = -112;
                    msg = "连接失败";
                } else if (e != null && e.getCause() instanceof SocketTimeoutException) {
                    code = -113;
                    msg = "连接超时";
                }
                requestErrorCallback(request, code, msg, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "##Response = " + response);
                if (response != null) {
                    // Date and status headers reach the request for every non-null response,
                    // before success or failure is decided.
                    request.handlerResponseDate(response.headers().getDate("Date"));
                    request.handlerResponseHeader(response.code(), response.headers().toMultimap());
                }
                if (response != null && response.isSuccessful()) {
                    try {
                        ResponseBody responseBody = response.body();
                        String responseStr = "";
                        if (responseBody != null) {
                            // string() reads the whole body into memory and closes it.
                            responseStr = responseBody.string();
                        }
                        LogUtil.d(TAG, "##ResponseBody = " + responseStr);
                        request.deliverySuccess(response.code(), responseStr, callback);
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "onResponse error:" + e);
                        e.printStackTrace();
                        requestErrorCallback(request, -111, "APP内部错误，回调或者解析响应异常", callback);
                    }
                } else if (response != null) {
                    // Non-2xx responses pass the positive HTTP status as the error code, which
                    // keeps them apart from the negative local codes. Their body is not read, so it
                    // is closed to free the connection.
                    response.close();
                    requestErrorCallback(request, response.code(), response.message(), callback);
                } else {
                    requestErrorCallback(request, -111, "响应对象为空", callback);
                }
            }
        });
        // The holder is returned at once while the call runs; cancelling it makes OkHttp fail the
        // call, which then reaches onFailure.
        return new RequestHandlerHolder(new RequestCancelable(call));
    }

    private void trackParams(AbstractRequest request, HashMap<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each entry passes through encryptParamInLog so a request can mask values before
            // logging; the parameter map itself is not changed.
            AbstractRequest.KV<String, ? extends Object> kv = request.encryptParamInLog(entry.getKey(), entry.getValue());
            LogUtil.d(TAG, String.format("##key = %s, value = %s", kv.k, kv.v));
        }
    }

    /**
     * Every error path funnels through here, so the request alone decides how the error reaches
     * the callback.
     */
    private <DataType> void requestErrorCallback(final AbstractRequest request, final int errorCode, final String errorContent, final MyCallback<DataType> callback) {
        request.deliveryError(errorCode, errorContent, callback);
    }

    /**
     * Adapts an OkHttp Call to the Cancelable interface used by RequestHandlerHolder; with a null
     * call, cancel does nothing and the call reports not cancelled.
     */
    public static class RequestCancelable implements Cancelable{

        Call mCall;
        public RequestCancelable(Call call) {
            mCall = call;
        }

        @Override
        public void doCancel() {
            if (mCall != null){
                mCall.cancel();
            }
        }

        @Override
        public boolean isMyCanceled() {
            if (mCall != null) {
                return mCall.isCanceled();
            }
            return false;
        }
    }

}
