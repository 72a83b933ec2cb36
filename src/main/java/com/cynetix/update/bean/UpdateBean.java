/*
 * Carries what the update prompt shows and downloads, plus a forced flag and an optional postpone
 * callback. Version, size, url and content are fixed at construction; the other two are set
 * afterwards.
 */
package com.cynetix.update.bean;

import com.cynetix.update.utils.UpdateUtil;

import java.util.List;

/**
 * 一次版本更新：版本号、安装包大小、下载地址、更新内容，是否强制更新
 */
public class UpdateBean {

    private String version;
    private String apkSize;
    private String url;
    private List<String> content;
    /**
     * False by default; UpdateUtil reads it to drop the postpone button and to re-show the prompt
     * after a failed download.
     */
    private boolean forceUpdate;
    /**
     * Called only when the user picks postpone, and it may stay null.
     */
    private UpdateUtil.OnNextTimeListener onNextTimeListener;

    public UpdateBean(String version, String apkSize, String url, List<String> content) {
        this.version = version;
        this.apkSize = apkSize;
        this.url = url;
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public UpdateUtil.OnNextTimeListener getOnNextTimeListener() {
        return onNextTimeListener;
    }

    public void setOnNextTimeListener(UpdateUtil.OnNextTimeListener onNextTimeListener) {
        this.onNextTimeListener = onNextTimeListener;
    }
}
