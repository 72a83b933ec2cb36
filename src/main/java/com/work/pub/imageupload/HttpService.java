/*
 * Uploads files in two ways. The first is a multipart POST through the shared Retrofit service,
 * either queued with a callback or run on the calling thread. The second puts the file straight
 * into an OSS bucket using temporary credentials from OSSAuthCredentialsProvider. The OSS path
 * returns the CDN URL of the stored object, or an empty string on any failure, so callers test for
 * emptiness instead of catching exceptions. One lazily created instance is shared through a holder
 * class.
 */
package com.work.pub.imageupload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.work.pub.imageupload.oss.OSSAuthCredentialsProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class HttpService {

    private HttpService() {
    }

    public static HttpService getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Runs asynchronously and reports later through the callback. The token travels in the
     * HTTP_HEADER_TAG header, which the OkHttp interceptor turns into a request tag.
     */
    public void uploadFile(String token, File file, SswgCallback<UploadFilePoJo> callback) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is sent under the form field name file, with the local file name as its
        // filename.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        UploadHttpClient.getXsHttpService().uploadFile(token, body).enqueue(callback);
    }

    /**
     * Blocking variant: execute() runs the request on the calling thread, so it cannot be used on
     * the Android main thread. Transport errors surface as IOException, while HTTP error statuses
     * come back inside the Response.
     */
    public Response<HttpResponse<UploadFilePoJo>> uploadFile(String token, File file) throws IOException {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return UploadHttpClient.getXsHttpService().uploadFile(token, body).execute();
    }

    /**
     * 同步上传
     *
     * @param file       待上传文件
     * @param uploadPath 上传到的文件目录
     */
    public String uploadFile(Context context, File file, String uploadPath) {
        // The provider fetches credentials over HTTP and putObject waits for the upload, so this
        // whole method blocks and must run off the main thread.
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // 初始化OSSClient
        OSS oss = new OSSClient(context, OssConfig.OSS_ENDPOINT, provider, conf);

        // 构建上传请求
        String localFilePath = file.getAbsolutePath();
        String ossUploadFilePath;
        try {
            //此处不做大图片压缩处理，调用者需要自己处理
            ossUploadFilePath = String.format("%s/%s_%d.jpg", uploadPath, BinaryUtil.calculateMd5Str(localFilePath), System.currentTimeMillis());
            PutObjectRequest put = new PutObjectRequest(OssConfig.OSS_BUCKET_NAME, ossUploadFilePath, localFilePath);
            PutObjectResult putResult = null;
            try {

                putResult = oss.putObject(put);
                // A non-null result counts as success. The URL is the CDN prefix plus the key, so
                // OSS_CDN_URL has to end in a slash.
                if (null != putResult) {
                    return OssConfig.OSS_CDN_URL + ossUploadFilePath;
                }
            } catch (ClientException | ServiceException e) {
                e.printStackTrace();
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Reached only when putObject returns null.
        return "";
    }

    /**
     * Holder idiom: class initialization creates INSTANCE once, on the first getInstance() call,
     * without explicit locking.
     */
    private static class SingletonInstance {
        private static final HttpService INSTANCE = new HttpService();
    }

}
