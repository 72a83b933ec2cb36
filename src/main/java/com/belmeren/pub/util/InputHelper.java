/*
 * Static helpers that open or close the soft keyboard through InputMethodManager.
 */
package com.belmeren.pub.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class InputHelper {

    public static void showSoftInput(View view) {
        // Focus comes first because the input method opens only for the view that holds focus;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When no view has focus, the decor view supplies the activity window's token, so the
        // keyboard can still be closed.
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }
}
