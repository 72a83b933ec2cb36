/*
 * The editable profile fields have setters, so an edit can be applied to the object in place.
 * userId, myInvite, grains and computePower have getters only, so they change only when a fresh
 * profile is loaded.
 */
package com.belmeren.pub.pojo;

/**
 * The logged-in user's profile, kept as JSON under "SP_USER". Gender is "1" man, "2" woman;
 * birthday is "y-m-d".
 */
public class UserPoJo {

    private String userId;
    private String avatar;
    private String nickName;
    /**
     * A String, so compare it as "1".equals(gender); a null or any other value then matches
     * neither man nor woman.
     */
    private String gender;
    /**
     * Set this in the same y-m-d form it is kept in; nothing here checks the format.
     */
    private String birthday;
    private String school;
    private String name;
    private String mobile;
    private String identityCard;
    private String myInvite;
    private int grains;
    private int computePower;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getMyInvite() {
        return myInvite;
    }

    public int getGrains() {
        return grains;
    }

    public int getComputePower() {
        return computePower;
    }

    /**
     * Prints only userId, nickName and mobile, so avatar, birthday, identityCard and the counters
     * stay out of any log output.
     */
    @Override
    public String toString() {
        return "UserPoJo{userId=" + userId + ", nickName=" + nickName + ", mobile=" + mobile + "}";
    }
}
