/*
 * Base for every HTTP call: a subclass supplies the path, its own params and optionally headers,
 * and enqueue hands the request to HttpManager. These overrides of AbstractRequest supply the URL,
 * params, headers and method, and results come back through deliverySuccess or deliveryError.
 * deliverySuccess unwraps the JSON envelope by its code, picks the part to parse from the isSelf,
 * isList and isResult hooks, and converts it with Gson into the type argument named in the
 * subclass's extends clause. Both outcomes reach the callback through helpers that switch to the
 * main thread when asked and then call onFinished.
 */
package com.belmeren.pub.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belmeren.BaseApplication;
import com.belmeren.pub.annotation.MyExclusionStrategy;
import com.belmeren.pub.http.req_params.BaseParams;
import com.belmeren.pub.util.AppUtils;
import com.belmeren.pub.util.TimeHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.calvitia.mobile.lib.network.http.manager.HttpManager;
import com.calvitia.mobile.lib.network.http.request.AbstractRequest;
import com.calvitia.mobile.lib.network.http.request.RequestHandlerHolder;
import com.work.pub.GlobalData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getResultType reads ResultType through getGenericSuperclass, so a request class must extend
 * BaseRequest directly with a concrete type argument; a deeper subclass whose superclass is not
 * parameterized makes the cast there throw.
 */
public abstract class BaseRequest<ResultType> extends AbstractRequest {

    /**
     * isTestMode returns this value, so every request reports false.
     */
    private static final boolean STUB_OPEN = false;

    /**
     * Kept for the life of the request object: addMyHeaders writes into this same map on every
     * getHeaders call, so a header added once stays, and a key put again is overwritten.
     */
    private HashMap<String, String> headerMap = new HashMap<>();

    private static final String TOKEN_HEADER = "SNT_TOKEN";
    private static final String INVENTORYSWITCH_CHECK_SWITCH_HEADER = "inventorySwitch";
    private static final String SALT_KEY = "rasSalt";

    private static final String TAG = "BaseRequest";

    /**
     * 接口URL的前面部分；系统属性 belmeren.api.url 可把它指向另一台服务器
     *
     * @return
     */
    public String getBaseURL() {
        // The property is read on every call, so setting it changes the host for URLs built
        // afterwards; when it is absent, the fixed default is used.
        return System.getProperty("belmeren.api.url", "http://api.example/service");
    }

    /**
     * 接口URL的path部分
     *
     * @return
     */
    public abstract String getUrlPath();

    /**
     * 仅GET方式下有用，其他方式计算签名的数据为 getRequestParams 返回值
     *
     * @return
     */
    @Override
    public String getUrl() {
        // The path is joined without adding a slash, so any separator must come from getUrlPath.
        String baseUrl = getBaseURL() + getUrlPath();
        // Only GET requests get a sign parameter; for other methods the joined URL is returned
        // unchanged.
        if (getRequestMethod() == RequestMethod.GET) {

            try {
                URL uri = new URL(baseUrl);
                String query = uri.getQuery();

                try {
                    if (!TextUtils.isEmpty(query)) {
                        // The query is decoded before it is split; if decoding fails, the error is
                        // printed and the raw query is used.
                        query = URLDecoder.decode(query, "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> paramMap = new HashMap<>();
                if (!TextUtils.isEmpty(query)) {
                    String[] querys = query.split("&");
                    for (String pair : querys) {
                        // Example: a=1&b gives a mapped to 1 and b mapped to an empty string; for
                        // x=1=2 only the first two pieces count, so x maps to 1.
                        String[] kvs = pair.split("=");

                        if (kvs.length > 0) {
                            String k = kvs[0];
                            String v = "";
                            if (kvs.length > 1) {
                                v = kvs[1];
                            }
                            paramMap.put(k, v);
                        }
                    }
                }
                // getSign ignores the map and returns an empty string, so the URL ends with an
                // empty sign value.
                String sign = getSign(paramMap);
                try {
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Picks the separator: an existing query gets &sign=, a trailing ? with an empty
                // query gets sign=, and anything else gets ?sign=. For example, .../list?a=1
                // becomes .../list?a=1&sign= and .../list becomes .../list?sign=.
                if (!TextUtils.isEmpty(query)) {
                    baseUrl = baseUrl + "&sign=" + sign;
                } else {
                    if (baseUrl.endsWith("?")) {
                        baseUrl = baseUrl + "sign=" + sign;
                    } else {
                        baseUrl = baseUrl + "?sign=" + sign;
                    }
                }

            } catch (MalformedURLException e) {
                // A malformed URL skips signing, and the joined string is returned as it is.
                e.printStackTrace();
            }
        }
        return baseUrl;
    }


    /**
     * 将bean转换为map
     *
     * @param bean
     * @param map
     */
    public void beanToMap(BaseParams bean, HashMap<String, Object> map) {
        // getDeclaredFields covers only the bean's own class, so fields declared in a superclass
        // are not copied; keys are the Java field names.
        Field[] fields = bean.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field f : fields) {
                // Lets private fields be read.
                f.setAccessible(true);
                try {
                    // Null fields are left out, so they never overwrite entries already in the
                    // map.
                    if (f.get(bean) != null) {
                        map.put(f.getName(), f.get(bean));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subclasses put their business params here; it runs first, so appId, appVersion and
     * sessionKey, added after it, replace any entries with the same names.
     */
    public abstract void addMyParams(HashMap<String, Object> map);

    /**
     * 业务参数
     *
     * @return
     */
    @Override
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> paramMap = new HashMap<>();
        addMyParams(paramMap);
        paramMap.put("appId", "YOUR_APP_ID");
        paramMap.put("appVersion", AppUtils.getVersionName());
        // sessionKey is added only when it is non-empty, so requests without a session omit it.
        String sessionKey = GlobalData.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            paramMap.put("sessionKey", sessionKey);
        }
        // The returned sign is discarded, so the params never carry a sign entry.
        getSign(paramMap);
        return paramMap;
    }

    /**
     * 签名，当前始终为空
     *
     * @param paramMap
     * @return
     */
    private String getSign(HashMap<String, Object> paramMap) {
        return "";
    }

    /**
     * Called on every getHeaders; by default it adds nothing.
     */
    public void addMyHeaders(HashMap<String, String> headerMap) {
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        // getHeaders is final, so every request's headers pass through addMyHeaders into the
        // shared map.
        addMyHeaders(headerMap);
        return headerMap;
    }

    @Override
    public RequestMethod getRequestMethod() {
        // POST by default; a subclass that returns GET gets the sign appended in getUrl.
        return RequestMethod.POST;
    }

    @Override
    public boolean isTestMode() {
        return STUB_OPEN;
    }


    /**
     * 处理Responese Header
     *
     * @param headers
     */
    @Override
    public void handlerResponseHeader(int statusCode, Map<String, List<String>> headers) {

    }

    /**
     * 是否以json格式POST
     *
     * @return
     */
    @Override
    public boolean isJSONParams() {
        return false;
    }

    /**
     * 处理后台传回的时间
     *
     * @param date
     */
    @Override
    public void handlerResponseDate(Date date) {
        // A null date is ignored, so the last known server time is kept.
        if (date != null) {
            TimeHelper.instance().setServerTime(date);
        }
    }

    public boolean needUpdateCsrfToken() {
        return true;
    }


    /**
     * 将服务端结果数据格式化成 bean
     *
     * @param result   服务端返回的数据
     * @param callback result类型
     * @return
     */
    @Override
    public <T> void deliverySuccess(int status, String result, MyCallback<T> callback) {
        // Without a callback nothing is parsed, so no error path runs either.
        if (callback == null) {
            return;
        }
        try {
            JSONObject dataObject = new JSONObject(result);
            // A missing code reads as 0 through optInt and counts as failure; only 200 reaches
            // parsing.
            int code = dataObject.optInt("code");
            if (code == 200) {
                Type type = getResultType();
                // A Void or missing result type means no body is wanted: with isSuccessFromResult
                // off, the call always succeeds with null; with it on, data.response.result must
                // be true.
                if (type == null || type == Void.class) {
                    if (isSuccessFromResult()) {

                        JSONObject data = dataObject.optJSONObject("data");
                        // A reply without data or response fails as a false result does.
                        JSONObject jsonObject = data == null ? null : data.optJSONObject("response");

                        // getBoolean throws when result is absent or cannot be read as a boolean,
                        // which lands in the catch below with code -111.
                        if (jsonObject != null && jsonObject.getBoolean("result")) {
                            safeCallbackSuccess(callback, null, "success");
                        } else {
                            // Reported as a business error with code 0.
                            safelyErrorCallback(0, "操作失败", callback, true);
                        }

                    } else {
                        safeCallbackSuccess(callback, null, "success");
                    }
                    return;
                }
                // Built for each response; MyExclusionStrategy makes Gson skip fields marked with
                // GsonExclude.
                Gson gson = new GsonBuilder().setExclusionStrategies(new MyExclusionStrategy()).create();
                // With isSelf on, the whole envelope, code included, is parsed instead of
                // data.response.
                if (isSelf()) {

                    if (type == String.class) {
                        // For String results, the raw envelope JSON is passed on without Gson.
                        safeCallbackSuccess(callback, (T) (dataObject.toString()), "success");
                    } else {
                        safeCallbackSuccess(callback, gson.fromJson(dataObject.toString(), getResultType()), "success");
                    }


                } else {
                    // In every other case the payload sits under data.response, and a missing data
                    // object succeeds with null.
                    JSONObject data = dataObject.optJSONObject("data");

                    if (data != null) {
                        JSONObject jsonObject = data.optJSONObject("response");
                        // Checks run in this order: String, isList, isResult, then the whole
                        // response. Because isResult defaults to true, a subclass that wants the
                        // whole response must override it to return false.
                        if (type == String.class) {
                            safeCallbackSuccess(callback, (T) jsonObject.toString(), "success");
                        } else if (isList()) {
                            // Reads response.rows, so ResultType should be a list or array type
                            // that matches those rows.
                            safeCallbackSuccess(callback, gson.fromJson(jsonObject.opt("rows").toString(), getResultType()), "success");
                        } else if (isResult()) {
                            // A missing result succeeds with null rather than failing.
                            Object responseResult = jsonObject.opt("result");
                            if (responseResult == null) {
                                safeCallbackSuccess(callback, null, "success");
                            } else {
                                // toString gives JSON text for an object or an array, which Gson
                                // then parses into ResultType.
                                safeCallbackSuccess(callback, gson.fromJson(responseResult.toString(), getResultType()), "success");
                            }
                        } else {
                            safeCallbackSuccess(callback, gson.fromJson(jsonObject.toString(), getResultType()), "success");
                        }

                    } else {
                        safeCallbackSuccess(callback, null, "success");
                    }

                }
            } else {
                String msg;
                // The error text comes from messages[0]: its message field when it is an object,
                // its string form otherwise; an absent or empty array gives the generic
                // server-error text. Example: {"code":500,"messages":[{"message":"x"}]} reaches
                // onError as 500, true, "x".
                JSONArray array = dataObject.optJSONArray("messages");
                if (array != null && array.length() > 0) {
                    if (array.optJSONObject(0) != null) {
                        msg = array.getJSONObject(0).optString("message");
                    } else {
                        msg = array.get(0).toString();
                    }
                } else {
                    msg = "服务端异常";
                }

                // Passed as a business code, so a code of 20000 also leads to logout in
                // handlerCommonError.
                safelyErrorCallback(dataObject.optInt("code"), msg, callback, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable body is reported with the non-business code -111.
            safelyErrorCallback(-111, "响应数据格式错误", callback, false);
        }
    }


    /**
     * 是否取的是 result
     *
     * @return
     */
    protected boolean isResult() {
        return true;
    }


    /**
     * Returning true makes deliverySuccess read response.rows; it is checked before isResult.
     */
    protected boolean isList() {
        return false;
    }

    /**
     * 获取当前请求的resultType：即 泛型T的class
     *
     * @return
     */
    @Override
    public Type getResultType() {
        // 获得该类所带有的泛型数组
        Type type = getClass().getGenericSuperclass();
        // getClass gives the runtime subclass, so this reads the argument that subclass passed to
        // BaseRequest; for example, a class declared as extending BaseRequest<UserBean> yields
        // UserBean.
        Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
        // 因为第一个参数为泛型参数，也就是我们所要想的t
        return trueType[0];
    }


    /**
     * 直接拿response本身。
     *
     * @return
     */
    protected boolean isSelf() {
        return false;
    }

    /**
     * When true, a request with a Void result succeeds only if data.response.result is true.
     */
    protected boolean isSuccessFromResult() {
        return false;
    }

    @Override
    public <T> void deliveryError(int errorCode, String msg, MyCallback<T> callback) {
        // Transport errors are never business codes, so here only an HTTP 401 leads to logout.
        safelyErrorCallback(errorCode, msg, callback, false);
    }

    /**
     * Created lazily, shared by both callback helpers, and set back to null after each posted
     * callback runs.
     */
    private Handler mCallbackHandler;

    protected <T> void safeCallbackSuccess(final MyCallback<T> callback, final T rst, final String msg) {
        if (callback == null) {
            return;
        }
        // Posts to the main thread only when the callback asks for it and the current thread is
        // not the main one; otherwise the callback runs directly on the current thread.
        if (callback.callbackOnUIThread() && Looper.getMainLooper().getThread() != Thread.currentThread()) {
            if (mCallbackHandler == null) {
                mCallbackHandler = new Handler(Looper.getMainLooper());
            }
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(rst, msg);
                    // onFinished runs right after onSuccess on both paths.
                    callback.onFinished();
                    // Removes any other callbacks still pending on this Handler and resets the
                    // field, so the next callback from off the main thread creates a new Handler.
                    mCallbackHandler.removeCallbacksAndMessages(null);
                    mCallbackHandler = null;
                }
            });
        } else {
            callback.onSuccess(rst, msg);
            callback.onFinished();
        }
    }

    /**
     * 错误回调
     *
     * @param errorCode
     * @param msg
     * @param callback
     * @param isBizCode 是否是业务错误码，false认为是http错误码，如 404
     * @param <T>
     */
    protected <T> void safelyErrorCallback(final int errorCode, final String msg, final MyCallback<T> callback, final boolean isBizCode) {
        // An empty message becomes a default text for onError, while handlerCommonError still
        // receives the original msg.
        final String errMsg = TextUtils.isEmpty(msg) ? "服务器开小差啦~~" : msg;
        if (callback == null) {
            return;
        }
        if (callback.callbackOnUIThread() && Looper.getMainLooper().getThread() != Thread.currentThread()) {
            if (mCallbackHandler == null) {
                mCallbackHandler = new Handler(Looper.getMainLooper());
            }
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorCode, isBizCode, errMsg);
                    callback.onFinished();
                    mCallbackHandler.removeCallbacksAndMessages(null);
                    mCallbackHandler = null;
                    // Logout handling runs only after the caller's own onError and onFinished.
                    handlerCommonError(errorCode, msg, isBizCode);
                }
            });
        } else {
            callback.onError(errorCode, isBizCode, errMsg);
            callback.onFinished();
            handlerCommonError(errorCode, msg, isBizCode);
        }
    }


    /**
     * token失效，统一跳转到登录界面
     *
     * @param errorCode
     * @param msg
     * @param isBizCode 是否是业务错误码，false认为是http错误码，如 404
     */
    private void handlerCommonError(int errorCode, String msg, boolean isBizCode) {
        // Logout happens for HTTP 401 or business code 20000; the same number with the other flag
        // does nothing. For example, business code 401 or HTTP 20000 leaves the session alone.
        if ((!isBizCode && errorCode == 401) || (isBizCode && errorCode == 20000)) {
            // The null check lets this run when no application instance exists.
            if (BaseApplication.instance() != null) {
                BaseApplication.instance().logoutAndGotoLogin();
            }
        }
    }


    /**
     * Pulls a number from an error text: the digits after the last #, or the whole text when it is
     * only digits; anything else gives 9999. For example, timeout#504 gives 504, while abc#x and
     * digit strings too large for an int give 9999.
     */
    protected static int parseErrorCode(String errorMsg) {
        final int UNKNOWN = 9999;
        if (TextUtils.isEmpty(errorMsg)) {
            return UNKNOWN;
        }
        if (errorMsg.contains("#")) {
            try {
                int lastIndex = errorMsg.lastIndexOf("#");
                String codeStr = errorMsg.substring(lastIndex + 1);
                return Integer.valueOf(codeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (TextUtils.isDigitsOnly(errorMsg)) {
                try {
                    return Integer.valueOf(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return UNKNOWN;
    }


    public RequestHandlerHolder enqueue(MyCallback<ResultType> callback) {
        // Hands this request and the typed callback to HttpManager and returns the holder it gives
        // back.
        return HttpManager.getInstance().sendRequest(this, callback);
    }
}
