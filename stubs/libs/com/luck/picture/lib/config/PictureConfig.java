/*
 * Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib, not served by any registry
 * here), written from this project's callers; the values are the library's.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;

    /** Request code the callers use for the picker (a constant: it is a switch case). */
    public static final int CHOOSE_REQUEST = 188;
}
