/*
 * Pinch-zooms and pans a RecyclerView by drawing its children through a shifted and scaled canvas,
 * while scrolling and layout keep unscaled coordinates. The scale detector updates mScale, and
 * single-finger moves while zoomed update the offsets; both clamp before redrawing. With scaling
 * off, every touch goes straight to RecyclerView.
 */
package com.work.pub.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放的 RecyclerView（PDF 页面列表）：setEnableScale(true) 后，捏合在 1 到 3 倍之间缩放，
 * 放大时单指拖动平移。
 */
public class ZoomRecyclerView extends RecyclerView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector mScaleDetector;
    private boolean mEnableScale;
    private float mScale = 1f;
    private float mTranslateX;
    private float mTranslateY;
    private float mLastX;
    private float mLastY;

    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, at scale 2.5 a factor of 1.5 gives 3.75, which is capped to 3;
                // shrinking stops at 1.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                clampTranslation();
                invalidate();
                return true;
            }
        });
    }

    public void setEnableScale(boolean enableScale) {
        mEnableScale = enableScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mEnableScale) {
            return super.onTouchEvent(e);
        }
        mScaleDetector.onTouchEvent(e);
        if (mScale > 1f && e.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mTranslateX += e.getX() - mLastX;
                mTranslateY += e.getY() - mLastY;
                clampTranslation();
                invalidate();
            }
            // The last position is recorded on every single-finger event, including down, so the
            // first move adds only its own delta.
            mLastX = e.getX();
            mLastY = e.getY();
        }
        // While a pinch is in progress the event is consumed here, so the list does not scroll
        // under it.
        return mScaleDetector.isInProgress() || super.onTouchEvent(e);
    }

    private void clampTranslation() {
        float maxX = getWidth() * (mScale - 1f);
        float maxY = getHeight() * (mScale - 1f);
        // Offsets stay within [-width*(scale-1), 0]; at scale 2 on a 500 px wide view, x runs from
        // -500 to 0.
        mTranslateX = Math.max(-maxX, Math.min(0f, mTranslateX));
        mTranslateY = Math.max(-maxY, Math.min(0f, mTranslateY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScale, mScale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
