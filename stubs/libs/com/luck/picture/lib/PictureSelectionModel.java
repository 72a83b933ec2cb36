/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib, not served by any
 * registry here), written from this project's callers: starts the system's picker.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final int mMimeType;
    private int mMaxSelectNum = 9;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** The picks come back to the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mMimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMaxSelectNum > 1) {
            // This flag only allows several picks. The system picker does not hold the count to
            // mMaxSelectNum, unlike the library's own gallery, which stops at the limit.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }
}
