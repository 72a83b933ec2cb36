/*
 * Getter-only apart from setFollow, so follow is the only viewer flag that can be changed in
 * place; like, fav and the three counts keep the values they were loaded with.
 */
package com.belmeren.pub.pojo;

/**
 * A pic-text's detail; pics is a comma-separated list of image URLs. It is also posted on the
 * event bus (4098) so the feeds can update their cards.
 */
public class PixTextDetailPoJo {

    private String id;
    private String userId;
    private String avatar;
    private String addTime;
    private String nickName;
    private String name;
    private String content;
    private String shareH5Url;
    private String thumb;
    /**
     * One String, not a list, so callers split it on ',' to get the URLs; "a.jpg,b.jpg" gives two
     * entries. In Java, splitting an empty string yields one empty entry, so check for empty
     * before splitting.
     */
    private String pics;
    private boolean follow;
    private boolean like;
    private boolean fav;
    private int likeNum;
    private int favNum;
    private int commentNum;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getShareH5Url() {
        return shareH5Url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPics() {
        return pics;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isFav() {
        return fav;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
