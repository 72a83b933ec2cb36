/*
 * Getter-only holder of the sessionKey string returned by that request.
 */
package com.belmeren.pub.pojo;

/**
 * Result of the change-mobile request: the session key to go on with.
 */
public class ChangePasswordPoJo {

    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
