/*
 * Wraps one ProgressDialog for an activity that is created up front and then shown and dismissed
 * repeatedly. setResId changes its message between uses.
 */
package com.cynetix.core.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cynetix.core.R;

/**
 * 加载等待框，一个页面复用一个
 */
public class ProgressDialogUtil {

    private final Activity mActivity;
    private final ProgressDialog mDialog;

    public ProgressDialogUtil(Activity activity) {
        this(activity, R.string.common_tip_loading);
    }

    public ProgressDialogUtil(Activity activity, int tipRes) {
        mActivity = activity;
        mDialog = new ProgressDialog(activity);
        // A touch outside does not close it, though the back key still cancels it by default.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(activity.getString(tipRes));
    }

    public void setResId(int tipRes) {
        mDialog.setMessage(mActivity.getString(tipRes));
    }

    public void showProgressDialog() {
        // Skips showing for a finishing activity and avoids a second show while the dialog is
        // already visible.
        if (!mActivity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
