/*
 * Stand-in for PageIndicatorView (com.rd, not served by any registry here), written from this
 * project's callers: draws app:piv_count dots in a centred row (the attribute is declared in this
 * app's res/values/attrs.xml, hence com.belmeren.R), the selected one in the theme's primary
 * colour and the others in light grey.
 */
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belmeren.R;

public class PageIndicatorView extends View {

    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private final float mRadius;
    private final float mSpacing;
    private final int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        // Without app:piv_count the count is 0 in this stub and nothing is drawn, whereas the
        // library defaults to three dots.
        mCount = a.getInt(R.styleable.PageIndicatorView_piv_count, 0);
        a.recycle();
        TypedValue value = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                ? value.data : 0xFF104298;
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 8 * density;
    }

    /** Highlights the dot at position. */
    public void setSelection(int position) {
        // A position outside 0 to count-1 is stored as given, so no dot is highlighted; the
        // library clamps it into that range.
        mSelection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectedColor : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
