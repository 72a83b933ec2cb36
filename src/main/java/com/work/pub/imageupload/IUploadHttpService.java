package com.work.pub.imageupload;

import com.work.pub.imageupload.oss.OssToken;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IUploadHttpService {

    /**
     * The token travels in HTTP_HEADER_TAG, which the interceptor turns into the request tag and
     * removes before sending.
     */
    @Multipart
    @POST("comm/file/uploadFile")
    Call<HttpResponse<UploadFilePoJo>> uploadFile(@Header(SzssHttpClient.HTTP_HEADER_TAG) String token, @Part MultipartBody.Part file);


    /**
     * This absolute URL overrides BASE_URL, and its path uses /app/api/ rather than /api/.
     */
    @POST("https://api.upload.example/app/api/comm/oss/getOssToken")
    Call<OssToken> getOssToken();
}
