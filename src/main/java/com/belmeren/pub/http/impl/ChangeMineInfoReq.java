/*
 * Sends the whole editable profile in one call: the constructor takes seven strings, and
 * addMyParams puts each under its own field name.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 修改个人资料：gender "1" 男，"2" 女；birthday 为 y-m-d
 */
public class ChangeMineInfoReq extends BaseRequest<Void> {

    private String avatar;
    private String birthday;
    private String gender;
    private String identityCard;
    private String name;
    private String nickName;
    private String school;

    /**
     * Seven String parameters in a row mean the compiler can't catch a swapped pair such as name
     * and nickName, so they must be passed in exactly this order.
     */
    public ChangeMineInfoReq(String avatar, String birthday, String gender, String identityCard,
            String name, String nickName, String school) {
        this.avatar = avatar;
        this.birthday = birthday;
        this.gender = gender;
        this.identityCard = identityCard;
        this.name = name;
        this.nickName = nickName;
        this.school = school;
    }

    @Override
    public String getUrlPath() {
        return "/user/info/change";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // All seven keys are always put, so a field passed as null is sent as a null entry rather
        // than left out.
        map.put("avatar", avatar);
        map.put("birthday", birthday);
        map.put("gender", gender);
        map.put("identityCard", identityCard);
        map.put("name", name);
        map.put("nickName", nickName);
        map.put("school", school);
    }
}
