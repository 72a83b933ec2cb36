/*
 * Stand-in for youth Banner 1.x (com.youth.banner, not served by any registry here), written from
 * this project's callers: update() shows the images in a ViewPager, each loaded by the image
 * loader, turns to the next one every delay ms (paused while touched or detached), marks the
 * current one with a row of dots (style CIRCLE_INDICATOR) at the bottom, on the right for
 * BannerConfig.RIGHT and centred otherwise, and a tap reports the image's index in the list.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int SELECTED_DOT_COLOR = 0xFFFFFFFF;
    private static final int DOT_COLOR = 0x80000000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mImageViews = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private int mDelayTime = 2000;
    private OnBannerListener mListener;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1) {
                // When the last image is showing, this stub jumps straight back to the first one
                // with no animation, and a swipe cannot wrap past either end. The library instead
                // loops through copies of the end pages, so the last image slides on into the
                // first.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Back to the first image without sliding across all the others.
                mViewPager.setCurrentItem(next, next != 0);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int margin = dp(10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        // Any style other than CIRCLE_INDICATOR simply hides the dots here. The library's number
        // and title styles therefore show nothing in this stub.
        mIndicator.setVisibility(bannerStyle == BannerConfig.CIRCLE_INDICATOR ? VISIBLE : GONE);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // Only RIGHT is honoured here, and every other value centres the dots. The library's LEFT
        // gravity would put them on the left.
        params.gravity = Gravity.BOTTOM
                | (type == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Replaces the shown images with one page per entry of imageUrls (each handed as it is to the
     * image loader) and starts from the first one.
     */
    @SuppressWarnings("unchecked")
    public void update(List<?> imageUrls) {
        stopAutoPlay();
        mImageViews.clear();
        mIndicator.removeAllViews();
        int dotSize = dp(8);
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = mImageLoader.createImageView(getContext());
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            mImageLoader.displayImage(getContext(), imageUrls.get(i), view);
            mImageViews.add(view);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.leftMargin = dotSize / 2;
            dotParams.rightMargin = dotSize / 2;
            mIndicator.addView(dot, dotParams);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mImageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateIndicator(0);
        startAutoPlay();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? SELECTED_DOT_COLOR : DOT_COLOR);
            mIndicator.getChildAt(i).setBackground(circle);
        }
    }

    private void startAutoPlay() {
        removeCallbacks(mAutoPlay);
        if (mImageViews.size() > 1) {
            postDelayed(mAutoPlay, mDelayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
