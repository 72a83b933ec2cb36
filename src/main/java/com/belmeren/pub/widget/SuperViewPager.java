/*
 * A ViewPager subclass that adds only the two-argument constructor used when inflating from XML
 * and changes no behaviour.
 */
package com.belmeren.pub.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面内嵌的 ViewPager
 */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
