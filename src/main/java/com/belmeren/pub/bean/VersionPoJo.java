/*
 * A read-only version check result: each field has a getter and no setter, and needForce is read
 * as a boolean while needUpdate stays an int flag.
 */
package com.belmeren.pub.bean;

/**
 * Version check result: needUpdate is 1 when the server has a newer version; url is its APK.
 */
public class VersionPoJo {

    private int needUpdate;
    private String version;
    private String url;
    private String content;
    private boolean needForce;

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean getNeedForce() {
        return needForce;
    }
}
