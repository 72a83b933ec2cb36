/*
 * One class covers every kind of list row, so for any given row many fields are simply unset.
 * like, fav, follow and their counts have setters so that a screen can update a row in place after
 * a toggle. itemType is the only field that the listing screen, not the data, decides.
 */
package com.belmeren.pub.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list row: a pic-text, courseware, book or application, or a record about one (like, praise,
 * comment, reward, follow, bookshelf). The item type is set by the screen that lists it.
 */
public class DataPoJo implements MultiItemEntity {

    private String id;
    private String userId;
    /**
     * contentId together with contentType names the content that a record row points at,
     * separately from the row's own id.
     */
    private String contentId;
    private int contentType;
    private String bookId;
    private String name;
    private String thumb;
    private String avatar;
    private String nickName;
    private String author;
    private String description;
    private String content;
    private String addTime;
    private String categoryName;
    private int downNums;
    private String fileSize;
    private int grain;
    private int commentNum;
    private boolean fav;
    private int favNum;
    /**
     * The setters change only this object, and each count is a separate field, so a toggle must
     * update both. For example, like going from false to true goes with likeNum going from 4 to 5.
     */
    private boolean like;
    private int likeNum;
    private boolean follow;
    /**
     * An int field starts at 0, so a row whose screen never calls setItemType is shown with item
     * type 0.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getDownNums() {
        return downNums;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getGrain() {
        return grain;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
