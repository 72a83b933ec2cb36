/*
 * Shared codes compared with server fields: gender, verification status and verification type are
 * strings, content types are ints, and DIALOG_WEIGHT is a float.
 */
package com.belmeren.pub.constant;

public class Constants {
    public static final float DIALOG_WEIGHT = 0.85f;

    public static final String GENDER_MAN = "1";
    public static final String GENDER_FEMALE = "2";

    public static final String AUTH_RESULT_ING = "0";
    public static final String AUTH_RESULT_OK = "1";
    public static final String AUTH_RESULT_FAIL = "2";

    public static final String AUTH_TYPE_STUDENT = "1";
    public static final String AUTH_TYPE_COMM = "2";

    /**
     * Content type ints run from 1 to 4 and must stay distinct.
     */
    public static final int TYPE_CONTENT_PIC_TEXT = 1;
    public static final int TYPE_CONTENT_PPT = 2;
    public static final int TYPE_CONTENT_BOOK = 3;
    public static final int TYPE_APPLICATION = 4;
}
