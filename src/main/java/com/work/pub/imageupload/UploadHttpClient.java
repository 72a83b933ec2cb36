/*
 * Lazily builds one Retrofit instance on the shared OkHttp client and exposes its
 * IUploadHttpService proxy. Relative endpoint paths resolve against BASE_URL, which a system
 * property can override.
 */
package com.work.pub.imageupload;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadHttpClient {

    public static final String BASE_URL = System.getProperty("belmeren.upload.url", "https://api.upload.example/api/");

    /**
     * volatile so that the double-checked lock publishes a fully built proxy to other threads.
     */
    private static volatile IUploadHttpService xsHttpService = null;

    public static IUploadHttpService getXsHttpService() {
        if (xsHttpService == null) {
            synchronized (UploadHttpClient.class) {
                if (xsHttpService == null) {
                    // Scalars is registered first, so it handles String and primitive bodies,
                    // while other types such as HttpResponse fall through to Gson.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(SzssHttpClient.getHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    xsHttpService = retrofit.create(IUploadHttpService.class);
                }
            }
        }
        return xsHttpService;
    }

}
