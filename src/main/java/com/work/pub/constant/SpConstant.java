/*
 * Preference key names shared by code that reads and writes stored values.
 */
package com.work.pub.constant;

public class SpConstant {
    public static final String SP_SESSIONKEY = "SP_SESSIONKEY";
    public static final String SP_USER = "SP_USER";
}
