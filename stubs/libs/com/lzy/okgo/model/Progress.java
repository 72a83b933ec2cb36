/*
 * Stand-in for OkGo 3's Progress (com.lzy.okgo, not served by any registry here), written from
 * this project's callers, which only print it.
 */
package com.lzy.okgo.model;

public class Progress {

    public String url;
    public String filePath;
    /** Bytes received so far, and in all (-1 when the server does not say). */
    public long currentSize;
    public long totalSize;
    /** currentSize / totalSize, or 0 while totalSize is unknown. */
    public float fraction;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", filePath=" + filePath + ", url=" + url + "}";
    }
}
