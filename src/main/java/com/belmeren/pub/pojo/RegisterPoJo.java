/*
 * Getter-only; nothing in this class sets sessionKey.
 */
package com.belmeren.pub.pojo;

/**
 * Registration result: the new session key.
 */
public class RegisterPoJo {

    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
