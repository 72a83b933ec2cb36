/*
 * Sends every inflated tag to the given AppCompatDelegate's createView, so both Factory2 entry
 * points build views the same way. The older entry point has no parent and passes null.
 */
package com.cynetix.core.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 布局加载工厂：BaseActivity 先于 AppCompat 设置它，所以由它把视图交给 AppCompatDelegate 创建，
 * 使布局中的 TextView、ImageView 等仍是 AppCompat 版本。
 */
public class SongshuFactory implements LayoutInflater.Factory2 {

    private final AppCompatDelegate mDelegate;

    public SongshuFactory(AppCompatDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // A null result lets LayoutInflater fall back to creating the view itself.
        return mDelegate.createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
