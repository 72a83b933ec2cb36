/*
 * Process-wide singleton holding one offset in milliseconds, equal to server time minus local
 * time. A server 10000 ms ahead gives +10000, and the offset stays 0 until setServerTime is
 * called.
 */
package com.belmeren.pub.util;

import java.util.Date;

/**
 * 记录服务端时间与本机时间的差
 */
public class TimeHelper {

    private static final TimeHelper instance = new TimeHelper();

    private long serverOffset;

    public static TimeHelper instance() {
        return instance;
    }

    public void setServerTime(Date serverTime) {
        serverOffset = serverTime.getTime() - System.currentTimeMillis();
    }
}
