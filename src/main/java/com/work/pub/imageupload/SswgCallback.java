/*
 * Adapts Retrofit's callback to the server's envelope: onComplete runs first, then one of
 * onSuccess or onFail. A reply succeeds only when the HTTP status is 2xx and the envelope code is
 * 200. Otherwise onFail gets the first server message or a generic network-failure string.
 */
package com.work.pub.imageupload;

import com.cynetix.baselib.util.ResUtil;
import com.cynetix.core.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SswgCallback<T> implements Callback<HttpResponse<T>> {

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        onComplete();
        // Retrofit leaves body() null for non-2xx replies, so those normally reach the last branch
        // with null data.
        HttpResponse<T> httpResponse = response.body();
        if (httpResponse != null) {
            // An error reply may carry no data object; its failure then passes null.
            T data = httpResponse.getData() == null ? null : httpResponse.getData().getResponse();
            if (response.isSuccessful()) {
                if (200 == httpResponse.getCode()) {
                    // A success reply must carry data.
                    onSuccess(httpResponse.getData().getResponse());
                } else {
                    // Only the first message is shown; an absent or empty list falls back to the
                    // generic text.
                    if (httpResponse.getMessages() != null && httpResponse.getMessages().size() > 0) {
                        onFail(httpResponse.getMessages().get(0).getMessage(), data);
                    } else {
                        onFail(ResUtil.getString(R.string.common_tip_network_failed), data);
                    }
                }
            } else {
                onFail(ResUtil.getString(R.string.common_tip_network_failed), data);
            }
        } else {
            onFail(ResUtil.getString(R.string.common_tip_network_failed), null);
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // Transport failures such as timeouts or a lost connection end here, with no data.
        onComplete();
        onFail(ResUtil.getString(R.string.common_tip_network_failed), null);
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     */
    public abstract void onFail(String msg, T data);

    /**
     * 请求完成
     */
    public abstract void onComplete();
}
