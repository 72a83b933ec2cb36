/*
 * Getter-only holder for a courseware detail: the owner id, name, share URL, thumbnail, file URL,
 * and the like and favourite flags with their counts. Unlike BookDetailPoJo it carries no id of
 * its own, so a caller must keep the id it made the request with.
 */
package com.belmeren.pub.pojo;

/**
 * A courseware item's detail; filePath is the URL of its PDF.
 */
public class PptDetailPoJo {

    private String userId;
    private String name;
    private String shareH5Url;
    private String thumb;
    private String filePath;
    private boolean like;
    private boolean fav;
    private int likeNum;
    private int favNum;
    private int commentNum;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getShareH5Url() {
        return shareH5Url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getFilePath() {
        return filePath;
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
