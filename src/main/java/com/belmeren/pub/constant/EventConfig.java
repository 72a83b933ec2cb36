/*
 * Distinct integer event ids, numbered consecutively from 4096.
 */
package com.belmeren.pub.constant;

public class EventConfig {

    //Home页的搜索
    public static final int EVENT_HOME_SEARCH = 4096;
    //刷新用户信息
    public static final int EVENT_REFRESH_USER = 4097;

    public static final int EVENT_REFRESH_PIC_TEXT = 4098;

}
