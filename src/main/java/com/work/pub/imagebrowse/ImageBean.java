/*
 * Holds one image URL that can travel in an Intent or Bundle as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order.
 */
package com.work.pub.imagebrowse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大图浏览的一张图片
 */
public class ImageBean implements Parcelable {

    private String imgUrl;

    public ImageBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    protected ImageBean(Parcel in) {
        imgUrl = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
