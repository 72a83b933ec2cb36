/*
 * Holds the OSS endpoint, bucket, public URL prefix and upload folder used by HttpService; the
 * endpoint and prefix can be overridden through system properties.
 */
package com.work.pub.imageupload;

public class OssConfig {

    public static final String OSS_ENDPOINT = System.getProperty("belmeren.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    public static final String OSS_BUCKET_NAME = "demo-bucket";
    public static final String OSS_CDN_URL = System.getProperty("belmeren.oss.cdn", "http://demo-bucket.oss.example/");
    /**
     * 图片上传存放到OSS中的文件夹名称
     */
    public static final String WORKTABLE_FOLDER_NAME = "image";
}
