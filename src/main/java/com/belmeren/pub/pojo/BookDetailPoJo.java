/*
 * Getter-only holder for a book's detail screen. It carries identity and author fields, display
 * text, the share and file URLs, the book status, and the like, favourite and bookshelf flags
 * together with their counts.
 */
package com.belmeren.pub.pojo;

/**
 * A book's detail. bookStatus 0 is still being written; userBook tells whether it is on the user's
 * bookshelf; filePath is the book file's URL.
 */
public class BookDetailPoJo {

    private String id;
    private String userId;
    private String name;
    private String thumb;
    private String author;
    private String avatar;
    private String nickName;
    private String description;
    private String categoryName;
    private String shareH5Url;
    private String filePath;
    /**
     * Only the value 0 is documented, so compare against 0 rather than assuming what any other
     * value means.
     */
    private int bookStatus;
    private boolean userBook;
    /**
     * Unlike DataPoJo, these flags and counts have no setters. A like or favourite toggled on
     * screen cannot be written back into this object, so the screen must hold its own copy of the
     * flag and the count.
     */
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

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getShareH5Url() {
        return shareH5Url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public boolean isUserBook() {
        return userBook;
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
