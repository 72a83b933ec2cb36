/*
 * Builds one shared OkHttpClient with 10-second connect, read and write timeouts. Its interceptor
 * rewrites every request: it adds a form Content-Type header and moves the value of the
 * HTTP_HEADER_TAG header into the request tag, so that header is not sent over the wire.
 * UploadHttpClient gives this client to Retrofit.
 */
package com.work.pub.imageupload;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SzssHttpClient {

    /**
     * Seconds, used for all three timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    public static final String HTTP_HEADER_TAG = "HTTP_HEADER_TAG";

    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    public static final String SESSION_KEY = "sessionKey";

    private static OkHttpClient sOkHttpClient;

    public static OkHttpClient getHttpClient() {
        // Creates the client once under the class lock; later calls return the same instance.
        if (sOkHttpClient == null) {
            synchronized (SzssHttpClient.class) {
                if (sOkHttpClient == null) {

                    // A bare client is made only to obtain a builder with OkHttp's default
                    // settings.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    OkHttpClient.Builder builder = okHttpClient.newBuilder();
                    builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

                    // Moves the tag header into the request tag
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request originalRequest = chain.request();
                            // The tag value is read from the original request, so removing the
                            // header from the builder afterwards does not lose it.
                            Request.Builder requestBuilder = originalRequest.newBuilder()
                                    .addHeader("Content-Type", CONTENT_TYPE)
                                    .tag(originalRequest.header(HTTP_HEADER_TAG))
                                    .removeHeader(HTTP_HEADER_TAG);
                            return chain.proceed(requestBuilder.build());
                        }
                    });
                    sOkHttpClient = builder.build();
                }
            }
        }
        return sOkHttpClient;
    }
}
