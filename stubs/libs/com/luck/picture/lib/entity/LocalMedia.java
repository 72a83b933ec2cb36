/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not served by any registry
 * here), written from this project's callers: one picked file.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    /**
     * Only a path is kept in this stub; the library's LocalMedia also carries compressed and
     * cropped paths.
     */
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Path of a readable local file. */
    public String getPath() {
        return path;
    }
}
