/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib, not served by any registry
 * here), written from this project's callers.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** The gallery type that offers only images. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
