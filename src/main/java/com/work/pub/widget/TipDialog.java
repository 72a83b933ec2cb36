/*
 * A centered modal dialog that shows a title, a read-only message and cancel and OK buttons from
 * its layout, with the same construction and sizing as InputDialog. Each button cancels the dialog
 * until a caller sets its own listener. The message text, its gravity, the title and its
 * visibility, and the button texts and tags can be changed after construction. The stored width
 * and height reach the window only in onCreate, so they apply from the first show, with 0 meaning
 * wrap content.
 */
package com.work.pub.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belmeren.R;

public class TipDialog extends Dialog {
    private TextView mTitle;
    private TextView mTip;
    private Button cancelButton;
    private Button okBtn;
    /**
     * Window width in pixels, where 0 means wrap content; it is read only in onCreate.
     */
    private int width;
    private int height;

    public TipDialog(Context context) {
        this(context, 0, 0);
    }

    @SuppressLint("InflateParams")
    public TipDialog(Context context, int width, int height) {
        super(context, R.style.custom_dialog);
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        // Field initializers run before the constructor body, so defaultListener, declared below,
        // is already assigned.
        cancelButton.setOnClickListener(defaultListener);
        okBtn = rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mTitle = rootView.findViewById(com.cynetix.core.R.id.title);
        mTip = rootView.findViewById(R.id.dialog_tip);
        // Touches outside the window do not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        if (null != getWindow()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Gravity is set on the window right away, and again in onCreate together with the
            // size.
            lp.gravity = Gravity.CENTER;
            onWindowAttributesChanged(lp);
        }
        setContentView(rootView);
        this.width = width;
        this.height = height;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getWindow()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // For example, new TipDialog(ctx) passes 0 and 0, so the window wraps its content both
            // ways.
            lp.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
            lp.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置提示内容
     *
     * @param tip
     */
    public void setTip(String tip) {
        // Unlike in InputDialog, where the tip is a hint, here it replaces the message text.
        if (mTip != null) {
            mTip.setText(tip);
        }
    }

    public void setTip(Spannable tip) {
        if (mTip != null) {
            mTip.setText(tip);
        }
    }

    /**
     * 设置提示内容的对齐方式
     *
     * @param gravity
     */
    public void setTipGravity(int gravity) {
        if (mTip != null) {
            mTip.setGravity(gravity);
        }
    }

    /**
     * 设置Title是否展示
     *
     * @param visibility 是否可见 {@link View#VISIBLE}{@link View#INVISIBLE}{@link View#GONE}
     */
    public void setTitleVisibility(int visibility) {
        if (mTitle != null) {
            mTitle.setVisibility(visibility);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Used by the cancel button from the start, and by the OK button when setOkBtnListener gets
     * null.
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    /**
     * 设置取消按钮的监听
     *
     * @param listener
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置取消按钮的Tag
     *
     * @param tag
     */
    public void setCancelBtnTag(Object tag) {
        if (cancelButton != null) {
            cancelButton.setTag(tag);
        }
    }

    /**
     * 设置确定按钮的监听
     *
     * @param listener 为null时，默认是取消事件
     */
    public void setOkBtnListener(View.OnClickListener listener) {
        if (okBtn != null) {
            listener = listener == null ? defaultListener : listener;
            okBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置确定按钮的Tag
     *
     * @param tag
     */
    public void setOkBtnTag(Object tag) {
        if (okBtn != null) {
            okBtn.setTag(tag);
        }
    }

    public void setBtnText(String cancelText, String okText) {
        // The arguments are the cancel text and then the OK text.
        okBtn.setText(okText);
        cancelButton.setText(cancelText);
    }

    /**
     * 取消按钮是否展示
     *
     * @param visibility
     */
    public void setCancelBtnVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
    }
}
