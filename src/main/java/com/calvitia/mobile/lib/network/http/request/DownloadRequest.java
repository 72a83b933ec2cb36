/*
 * Describes a download by URL, target directory, optional file name and whether an existing
 * partial file is resumed.
 */
package com.calvitia.mobile.lib.network.http.request;

public abstract class DownloadRequest {

    public abstract String getUrl();

    /**
     * 设置是否需要在已下载的情况下，自动续接,
     * 为true ,在文件存在的情况下，继续从之前的接着下载
     */
    public abstract boolean isAutoResume();

    /**
     * 设置文件保存路径  （不含文件名）
     */
    public abstract String getFileSaveDirPath();

    /**
     * 文件名，默认为null。
     */
    public String getFileName() {
        return null;
    }
}
