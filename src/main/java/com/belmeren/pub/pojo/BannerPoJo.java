/*
 * Serializable, getter-only banner holder. type is an int, so compare it numerically with 1, 2 or
 * 3 before using id to open the matching content.
 */
package com.belmeren.pub.pojo;

import java.io.Serializable;

/**
 * A banner: its image and the content it opens (type 1 pic-text, 2 courseware, 3 book; id is that
 * content's id).
 */
public class BannerPoJo implements Serializable {

    private String id;
    private String thumb;
    private int type;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }
}
