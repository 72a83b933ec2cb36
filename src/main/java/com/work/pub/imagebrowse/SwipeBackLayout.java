/*
 * Lets the user drag the child along one axis set by setDragDirectMode. On release, the child
 * either closes the hosting activity or springs back. Touches go to a ViewDragHelper whose
 * callback locks the other axis and reports the dragged fraction on every move; computeScroll
 * drives the spring-back frame by frame.
 */
package com.work.pub.imagebrowse;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 拖动关闭：内容可按 DragDirectMode 的方向拖动，拖动时回调移出屏幕的比例，
 * 松手时超过 vanishOffset（高度的 1/4）就关闭所在的 Activity，否则回弹。
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragDirectMode {
        VERTICAL, HORIZONTAL
    }

    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionOnScreen, float vanishOffset);
    }

    /**
     * The share of range() the child must pass on release to close the activity; it is also handed
     * to the listener.
     */
    private static final float VANISH_FRACTION = 0.25f;

    private final ViewDragHelper mDragHelper;
    private DragDirectMode mDragDirectMode = DragDirectMode.VERTICAL;
    private SwipeBackListener mSwipeBackListener;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragDirectMode(DragDirectMode dragDirectMode) {
        mDragDirectMode = dragDirectMode;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        mSwipeBackListener = listener;
    }

    private int range() {
        // Height in vertical mode and width in horizontal mode; it is 0 before the first layout.
        return mDragDirectMode == DragDirectMode.VERTICAL ? getHeight() : getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the drag can continue.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            // Keeps asking for frames until the settle started in onViewReleased has finished.
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning 0 pins the locked axis, so the child moves only along the chosen
            // direction.
            return mDragDirectMode == DragDirectMode.VERTICAL ? top : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return mDragDirectMode == DragDirectMode.HORIZONTAL ? left : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mDragDirectMode == DragDirectMode.VERTICAL ? getHeight() : 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mDragDirectMode == DragDirectMode.HORIZONTAL ? getWidth() : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int offset = Math.abs(mDragDirectMode == DragDirectMode.VERTICAL ? top : left);
            // Skipped while range() is 0 before layout, which avoids dividing by zero.
            if (mSwipeBackListener != null && range() > 0) {
                // For example, height 1000 and top 300 report 0.3; dragging past the edge is
                // capped at 1.
                mSwipeBackListener.onViewPositionChanged(Math.min(1f, (float) offset / range()), VANISH_FRACTION);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int offset = Math.abs(mDragDirectMode == DragDirectMode.VERTICAL ? releasedChild.getTop() : releasedChild.getLeft());
            // With height 1000, the offset must pass 250 px. If the context is not an Activity,
            // the child springs back even past that point.
            if (offset > range() * VANISH_FRACTION && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            } else if (mDragHelper.settleCapturedViewAt(0, 0)) {
                postInvalidateOnAnimation();
            }
        }
    }
}
