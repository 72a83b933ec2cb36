/*
 * Bottom-anchored dialog that is built completely in its constructor. The constructor inflates
 * dialog_handle, sizes the window, pins it to the bottom with an animation and makes cancel
 * dismiss the dialog. Callers add the shield and share actions afterwards through the two setters.
 */
package com.belmeren.pub.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belmeren.R;

/**
 * 内容详情右上角的操作框：举报、分享、取消。宽高为 0 时铺满。
 */
public class HandleDialog extends Dialog {

    public HandleDialog(Context context, int width, int height) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_handle);
        setCanceledOnTouchOutside(true);
        // A width or height of 0 picks MATCH_PARENT or WRAP_CONTENT, and any other value is used
        // as pixels. For example, width 0 and height 0 give a full-width window whose height wraps
        // its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width == 0 ? WindowManager.LayoutParams.MATCH_PARENT : width;
        lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.window_anim);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Listeners set here do not dismiss the dialog; only cancel and a touch outside do, so a
     * handler that should close it must call dismiss itself.
     */
    public void setShieldListener(View.OnClickListener listener) {
        findViewById(R.id.tv_shield).setOnClickListener(listener);
    }

    public void setShareListener(View.OnClickListener listener) {
        findViewById(R.id.tv_share).setOnClickListener(listener);
    }
}
