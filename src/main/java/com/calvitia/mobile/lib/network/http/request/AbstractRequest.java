/*
 * Describes one HTTP request for an executor: method, URL, headers, parameters and whether they go
 * as JSON or as a form, plus the result type used to parse the reply. The executor reads these
 * getters to build the call, then passes each response to handlerResponseDate and
 * handlerResponseHeader before deliverySuccess or deliveryError, leaving parsing and callback
 * dispatch to the subclass.
 */
package com.calvitia.mobile.lib.network.http.request;

import com.calvitia.mobile.lib.network.http.callback.MyCallback;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为http请求的抽象化请求类，用于设置http请求参数: http请求方法；http URL；http请求参数；http返回类型
 * <p>
 * 本类的目的是：
 * 1:使请求发起者与请求者导向统一的接口。
 * 2:使http请求接口抽象化，而且尽量的简约化，使接口使用者尽可能少的关心http 相关NetWork API的细节。
 */
public abstract class AbstractRequest {

    public enum RequestMethod {
        POST,
        GET,
        PUT,
        DELETE,
        OPTIONS;
    }

    /**
     * @return http 请求方法（POST ， GET 等）
     */
    public abstract RequestMethod getRequestMethod();

    /**
     * @return 设置http请求的URL
     */
    public abstract String getUrl();

    /**
     * True sends the parameters as one JSON object; false sends them as form fields, with List
     * values repeated under the same key.
     */
    public abstract boolean isJSONParams();

    /**
     * 是否是测试模式,默认为false,测试可以返回true
     * 如果为true ，callback 的onSucess方法使用 getTestData。
     */
    public boolean isTestMode() {
        return false;
    }

    /**
     * 测试模式，如果 isTestMode 返回 true，则这个方法的返回值用来作为回调数据。
     * 默认为null，测试可以，自由设置
     */
    public Object getTestData() {
        return null;
    }

    /**
     * @return http 请求参数 <param,value>
     */
    public abstract HashMap<String, Object> getRequestParams();

    /**
     * @return http 请求头部
     */
    public abstract HashMap<String, String> getHeaders();

    /**
     * 获取响应结果的类型对象。主要用于解析请求返回的结果
     *
     * @return 返回http请求回来的数据的对应类型
     */
    public abstract Type getResultType();

    public abstract <T> void deliverySuccess(int statusCode, String responseStr, MyCallback<T> callback);

    /**
     * Receives negative local codes for network, connection and internal failures, or the positive
     * HTTP status for non-2xx responses.
     */
    public abstract <T> void deliveryError(int errorCode, String errorContent, MyCallback<T> callback);

    /**
     * 当http请求的body参数需要在log日志中替换时，实现此方法,用于系统追踪使用。
     */
    public KV<String, ? extends Object> encryptParamInLog(String k, Object v) {
        return new KV<String, Object>(k, v);
    }

    /**
     * 在一次http请求的服务端响应时，传入响应状态码和头部信息。
     */
    public abstract void handlerResponseHeader(int statusCode, Map<String, List<String>> headers);

    /**
     * 在一次http请求的服务端响应时，传入header中的Date字段，默认不做处理。
     */
    public void handlerResponseDate(Date date) {
    }

    public static class KV<K, V> {
        public K k;
        public V v;

        public KV(K k, V v) {
            this.k = k;
            this.v = v;
        }
    }
}
