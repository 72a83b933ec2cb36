/*
 * Holds the string key SP_PUSH_SWITCH, whose value equals its own name.
 */
package com.belmeren.pub.constant;

public class SpConstant {

    public static final String SP_PUSH_SWITCH = "SP_PUSH_SWITCH";

}
