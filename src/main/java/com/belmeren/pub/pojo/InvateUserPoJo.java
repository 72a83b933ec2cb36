/*
 * Holds the invateCode and invateUrl strings as plain mutable fields with no validation; both stay
 * null until set.
 */
package com.belmeren.pub.pojo;

public class InvateUserPoJo {

    private String invateCode;
    private String invateUrl;

    public String getInvateCode() {
        return invateCode;
    }

    public void setInvateCode(String invateCode) {
        this.invateCode = invateCode;
    }

    public String getInvateUrl() {
        return invateUrl;
    }

    public void setInvateUrl(String invateUrl) {
        this.invateUrl = invateUrl;
    }

}
