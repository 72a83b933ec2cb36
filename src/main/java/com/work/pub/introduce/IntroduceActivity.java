/*
 * Runs a swipeable intro of full-screen image pages and, once the user leaves the last page,
 * records that the intro has been seen and opens the main screen. initView builds one inflated
 * page view per drawable in mImages, then hands that fixed list to a ViewPager adapter that adds
 * and removes the same view objects. Each page's click listener either advances the pager or, on
 * the last page, finishes the intro. A page-change listener keeps the PageIndicatorView in step
 * with the current page.
 */
package com.work.pub.introduce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.jaeger.library.StatusBarUtil;
import com.rd.PageIndicatorView;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because starting an activity
     * from one without that flag is rejected by the platform.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, IntroduceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager mBootPageVp;
    private Button mStartAppBtn;
    private PageIndicatorView mDots;
    private List<View> mImgViews;
    private List<View> mDotViews;

    @DrawableRes
    private int[] mImages;

    /**
     * Requires mImages to be set first, because its length decides how many pages are built and
     * which one is last; with two images, index 1 is the last page.
     */
    private void initImages() {
        mImgViews = new ArrayList<>();
        for (int i = 0; i < mImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_boot_page, null);
            ImageView imageView = view.findViewById(R.id.iv_boot_img);
            ImageLoader.loadImage(this, mImages[i], imageView);
            // Only the last page keeps its enter button; it gets the "enter" tag that its click
            // handler checks before acting.
            if (i == mImages.length - 1) {
                mStartAppBtn = view.findViewById(R.id.btn_enter);
                mStartAppBtn.setTag("enter");
                mStartAppBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag().equals("enter")) {
                            // Setting "notFirst" before leaving is what marks the intro as seen;
                            // then MainActivity is started and this activity finished, so back
                            // does not return here.
                            PrefsUtil.setBoolean(getMyActivity(), "notFirst", true);
                            MainActivity.runActivity(getMyActivity());
                            finish();
                        }
                    }
                });
            } else {
                // The other pages have no enter button.
                view.findViewById(R.id.btn_enter).setVisibility(View.GONE);
            }
            mImgViews.add(view);
            // A final copy of the loop index is needed for the anonymous listener to capture this
            // page's position.
            final int pageIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a page moves forward one page, and tapping the last page enters the
                    // app. With two images, a tap on page 0 selects item 1, and a tap on page 1
                    // (index 1 == 2 - 1) saves the flag and opens MainActivity.
                    if (pageIndex == mImages.length - 1) {
                        PrefsUtil.setBoolean(getMyActivity(), "notFirst", true);
                        MainActivity.runActivity(getMyActivity());
                        finish();
                    } else {
                        mBootPageVp.setCurrentItem(pageIndex + 1);
                    }
                }
            });
        }
    }


    private void initDots() {
        mDotViews = new ArrayList<>();
        for (int i = 0; i < mImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_boot_dot, null, false);
            view.setEnabled(false);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    setCurView(index);
                    setCurDot();
                }
            });
            if (i == 0) {
                view.setEnabled(false);
                view.setSelected(true);
            } else {
                view.setEnabled(true);
                view.setSelected(false);
            }
            mDotViews.add(view);
            ((LinearLayout) null).addView(view);
        }
    }

    private void setCurView(int position) {
        if (position < 0 || position >= mImgViews.size()) {
            return;
        }
        mBootPageVp.setCurrentItem(position);
    }

    private void setCurDot() {
        for (int i = 0; i < mDotViews.size(); i++) {
            if (i > mImgViews.size()) {
                return;
            }

            if (i == mBootPageVp.getCurrentItem()) {
                mDotViews.get(i).setEnabled(false);
                mDotViews.get(i).setSelected(true);
            } else {
                mDotViews.get(i).setEnabled(true);
                mDotViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        mBootPageVp = findViewById(R.id.vp_boot_img);
        // The drawable array is filled before initImages runs on the next lines, since that method
        // loops over it.
        mImages = new int[]{R.drawable.ic_page_1, R.drawable.ic_page_2};
        mDots = findViewById(R.id.piv_dots);
        initImages();
        // The adapter does not create views; it only attaches and detaches the prebuilt views in
        // mImgViews, so the page count is fixed at the number of images.
        mBootPageVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mImgViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key, which is why isViewFromObject can
                // compare by identity and destroyItem can remove the view by position.
                container.addView(mImgViews.get(position));
                return mImgViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        mBootPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the indicator is updated on selection; the scroll callbacks are left empty.
                mDots.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
