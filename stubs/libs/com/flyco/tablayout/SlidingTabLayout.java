/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, not served by any registry
 * here), written from this project's callers: setViewPager() builds one text tab per page from the
 * adapter's page titles, a tap selects that page (onTabSelect, or onTabReselect for the current
 * one), and the pager's scrolling moves the underline. The selected tab is drawn in the theme's
 * primary colour with the underline below it, the others in grey.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int UNSELECTED_COLOR = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private final float mIndicatorHeight;

    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /** Page the pager is on or scrolling away from, and how far (0..1) towards the next one. */
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reaches HorizontalScrollView, so the tl_ XML attributes are ignored and the
     * colours are fixed in code. FlycoTabLayout reads them from XML, defaulting to white text and
     * a white indicator.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedValue value = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                ? value.data : 0xFF104298;
        mIndicatorPaint.setColor(mSelectedColor);
        mIndicatorHeight = 2 * getResources().getDisplayMetrics().density;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Links the strip to a pager whose adapter is already set, and builds the tabs from it.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = viewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        buildTabs(viewPager.getAdapter());
    }

    private void buildTabs(PagerAdapter adapter) {
        mTabsContainer.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(mTabsContainer.indexOfChild(v));
                }
            });
            // Every tab gets an equal share of the width. FlycoTabLayout does this only with
            // tl_tab_space_equal; by default it sizes each tab to its title plus padding.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection(mCurrentTab);
    }

    private void onTabClicked(int position) {
        if (position < 0) {
            return;
        }
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedColor : UNSELECTED_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Keeps the indicator near the middle of the strip when the tabs are wider than the view. */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = (TextView) mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // The underline is as wide as the tab's title and slides towards the next tab while the
        // pager scrolls.
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // The underline here is as wide as the title. FlycoTabLayout's default underline spans the
        // whole tab unless tl_indicator_width_equal_title is set.
        float width = tab.getPaint().measureText(tab.getText().toString());
        TextView next = (TextView) mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            float nextWidth = next.getPaint().measureText(next.getText().toString());
            center += (nextCenter - center) * mCurrentPositionOffset;
            width += (nextWidth - width) * mCurrentPositionOffset;
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - width / 2, bottom - mIndicatorHeight, center + width / 2, bottom, mIndicatorPaint);
    }
}
