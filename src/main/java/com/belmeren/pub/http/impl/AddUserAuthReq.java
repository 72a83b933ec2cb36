/*
 * Describes one call to /user/auth/add. The constructor stores five image URL strings, and
 * addMyParams copies each into the parameter map under the same name.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 提交达人认证：authType "1" 学生认证（studentId 学生证，teamId
 * 营业执照，可空），"2" 普通认证（idCard 身份证正面，idCardBack
 * 反面）；参数都是图片URL
 */
public class AddUserAuthReq extends BaseRequest<Void> {

    private String authType;
    private String idCard;
    private String idCardBack;
    private String studentId;
    private String teamId;

    public AddUserAuthReq(String authType, String idCard, String idCardBack, String studentId,
            String teamId) {
        this.authType = authType;
        this.idCard = idCard;
        this.idCardBack = idCardBack;
        this.studentId = studentId;
        this.teamId = teamId;
    }

    @Override
    public String getUrlPath() {
        return "/user/auth/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // All five keys are put for both auth types, so the fields the chosen authType doesn't use
        // go in as null or as passed, not left out.
        map.put("authType", authType);
        map.put("idCard", idCard);
        map.put("idCardBack", idCardBack);
        map.put("studentId", studentId);
        map.put("teamId", teamId);
    }
}
