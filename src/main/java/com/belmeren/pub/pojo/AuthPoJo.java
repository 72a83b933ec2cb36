/*
 * Six string fields with getters only; nothing in the class sets them. It is Serializable, so an
 * instance can be written out and read back whole.
 */
package com.belmeren.pub.pojo;

import java.io.Serializable;

/**
 * Verification state: status "0" under review, "1" passed, "2" refused, empty when never
 * submitted; authType "1" student, "2" ordinary; the rest are image URLs.
 */
public class AuthPoJo implements Serializable {

    /**
     * A String, not a number, so compare it as "1".equals(status); a null or empty value then
     * fails every match instead of throwing.
     */
    private String status;
    private String authType;
    private String idCard;
    private String idCardBack;
    private String studentId;
    private String teamId;

    public String getStatus() {
        return status;
    }

    public String getAuthType() {
        return authType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTeamId() {
        return teamId;
    }
}
