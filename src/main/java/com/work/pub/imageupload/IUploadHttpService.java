/*
 * Declares the Retrofit endpoints for uploads: a multipart file upload relative to
 * UploadHttpClient.BASE_URL, and a POST that fetches OSS credentials from a full URL.
 */
package com.work.pub.imageupload;

import com.work.pub.imageupload.oss.OssToken;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface IUploadHttpService {

    /**
     * The token header is stripped by SzssHttpClient's interceptor and kept as the request tag.
     */
    @Multipart
    @POST("comm/file/uploadFile")
    Call<HttpResponse<UploadFilePoJo>> uploadFile(@Header(SzssHttpClient.HTTP_HEADER_TAG) String token, @Part MultipartBody.Part file);


    /**
     * An absolute URL, which overrides BASE_URL; its path uses /app/api/ rather than /api/.
     */
    String OSS_TOKEN_URL = System.getProperty("belmeren.oss.token.url", "https://api.upload.example/app/api/comm/oss/getOssToken");

    @POST
    Call<OssToken> getOssToken(@Url String url);
}
