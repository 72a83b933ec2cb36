/*
 * A centered modal dialog built from a layout with a title, one text field and cancel and OK
 * buttons, all looked up in the constructor. Both buttons start by cancelling the dialog. Callers
 * swap in their own listeners or tags, set the field's hint, gravity and input type, and read the
 * trimmed entry with getInputContent. The width and height given at construction are stored and
 * only applied in onCreate, where 0 becomes wrap content, and a touch outside does not close the
 * dialog.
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
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;

public class InputDialog extends Dialog {
    private TextView mTitle;
    private EditText mInput;
    private Button cancelButton;
    private Button okBtn;
    /**
     * Window size in pixels, where 0 for either value means wrap content.
     */
    private int width;
    private int height;

    public InputDialog(Context context) {
        this(context, 0, 0);
    }

    @SuppressLint("InflateParams")
    public InputDialog(Context context, int width, int height) {
        super(context, R.style.custom_dialog);
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        // defaultListener is declared further down, but field initializers run before this
        // constructor body, so it is already set here.
        cancelButton.setOnClickListener(defaultListener);
        okBtn = rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The title id comes from the core library's R, not the app's; if the layout has no such
        // view, mTitle is null and the title setters do nothing.
        mTitle = rootView.findViewById(com.cynetix.core.R.id.title);
        mInput = rootView.findViewById(R.id.dialog_edit);
        setCanceledOnTouchOutside(false);
        if (null != getWindow()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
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
            // For example, new InputDialog(ctx, 600, 0) yields a window 600 px wide whose height
            // wraps its content.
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
        // The tip becomes the field's hint, which is shown only while the field is empty.
        if (mInput != null) {
            mInput.setHint(tip);
        }
    }

    public void setTip(Spannable tip) {
        if (mInput != null) {
            mInput.setHint(tip);
        }
    }

    /**
     * 设置提示内容的对齐方式
     *
     * @param gravity
     */
    public void setTipGravity(int gravity) {
        if (mInput != null) {
            mInput.setGravity(gravity);
        }
    }

    /**
     * 设置Title是否展示
     *
     * @param visibility 是否可见 {@link android.view.View#VISIBLE}{@link android.view.View#INVISIBLE}{@link android.view.View#GONE}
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
        // Passing null leaves the button with no click action, whereas setOkBtnListener falls back
        // to cancelling.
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
    public void setInputType(int type) {
        if (mInput != null) {
            mInput.setInputType(type);
        }
    }

    /**
     * 获取输入的内容
     *
     * @return
     */
    public String getInputContent() {
        if (mInput != null) {
            // Leading and trailing spaces are dropped, so input of only spaces gives an empty
            // string.
            return mInput.getText().toString().trim();
        }
        return "";
    }

    /**
     * The arguments are the cancel text and then the OK text, though the OK button is set first.
     */
    public void setBtnText(String cancelText, String okText) {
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
