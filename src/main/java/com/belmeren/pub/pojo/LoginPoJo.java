/*
 * Pairs a session key with its UserPoJo as plain mutable fields; both are null until set.
 */
package com.belmeren.pub.pojo;

public class LoginPoJo {
    private String sessionKey;
    private UserPoJo user;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public UserPoJo getUser() {
        return user;
    }

    public void setUser(UserPoJo user) {
        this.user = user;
    }
}
