/*
 * Full-screen image gallery that pages through a list of ImageBean items passed as a parcelable
 * list, starting at a given index. runActivity sends the list and index with fade transitions.
 * onCreate wires a view pager, a page counter, a back button and a vertical swipe layout whose
 * drag changes the background alpha. The inner adapter inflates each page on demand and loads the
 * image URL into a PhotoView, and tapping the photo closes the screen.
 */
package com.work.pub.imagebrowse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaeger.library.StatusBarUtil;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.core.R;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends AppCompatActivity {
    HackyViewPager mViewPager;
    RelativeLayout mRelativeLayout;
    SwipeBackLayout mSwipeBackLayout;
    TextView mTvInfo;
    ImageView mLeftIv;
    private int mCurrentIndex;
    private List<ImageBean> mImageList;
    private ViewPagerAdapter mAdapter;

    /**
     * Calling overridePendingTransition right after startActivity sets the fade pair for the
     * opening transition; finish applies the same pair when leaving.
     */
    public static void runActivity(Activity activity, int index, ArrayList<ImageBean> imageList) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra("CurrentIndex", index);
        intent.putParcelableArrayListExtra("PreviewList", imageList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmeren.R.layout.activity_image_browse);
        StatusBarUtil.setColor(this, Color.parseColor("#000000"));
        Intent intent = getIntent();
        // Without an intent, setup stops after the layout and status bar colour, leaving the pager
        // without an adapter.
        if (intent == null) {
            return;
        }
        mTvInfo = findViewById(com.belmeren.R.id.tv_info);
        mImageList = intent.getParcelableArrayListExtra("PreviewList");
        mCurrentIndex = intent.getIntExtra("CurrentIndex", 0);
        mViewPager = findViewById(com.belmeren.R.id.view_pager);
        mRelativeLayout = findViewById(com.belmeren.R.id.relativeLayout);
        mSwipeBackLayout = findViewById(com.belmeren.R.id.swipe_layout);
        mLeftIv = findViewById(com.belmeren.R.id.btn_titlebar_left);
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts the background fully opaque; alpha ranges from 0 to 255.
        mRelativeLayout.getBackground().setAlpha(255);
        mSwipeBackLayout.setDragDirectMode(SwipeBackLayout.DragDirectMode.VERTICAL);
        mSwipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onViewPositionChanged(float fractionOnScreen, float vanishOffset) {
                // Alpha is 255 minus the fraction scaled to 255 and rounded up: a fraction of 0.5
                // gives ceil(127.5) = 128 and alpha 127, and 1.0 gives alpha 0.
                mRelativeLayout.getBackground().setAlpha(255 - (int) Math.ceil(fractionOnScreen * 255));
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Page positions are zero-based, so the counter adds one; for example, the third
                // page of five shows "3 / 5".
                mTvInfo.setText(index + 1 + " / " + mImageList.size());
            }
        });
        mAdapter = new ViewPagerAdapter(mImageList);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The starting page is requested only after the adapter is attached; ViewPager clamps an
        // index past the end to the last page.
        mViewPager.setCurrentItem(mCurrentIndex, true);
        // The initial counter text is set directly from the starting index, and an empty list
        // leaves the text unset.
        if (mImageList.size() > 0) {
            mTvInfo.setText(mCurrentIndex + 1 + " / " + mImageList.size());
        }
    }

    /**
     * Overriding finish applies the fade pair whenever the screen closes, whether through the
     * title-bar button, a back press or a photo tap.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
    }

    /**
     * mPhotoView and mProgressBar hold only the most recently created page, because each
     * instantiateItem call overwrites them.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<ImageBean> dataList;
        private PhotoView mPhotoView;
        private ProgressBar mProgressBar;

        private ViewPagerAdapter(List<ImageBean> dataList) {
            this.dataList = dataList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with a null parent and then added to the container explicitly.
            // The returned root view is the key object that isViewFromObject and destroyItem
            // receive.
            View rootView = LayoutInflater.from(ImageBrowseActivity.this).inflate(com.belmeren.R.layout.layout_load_image, null);
            mPhotoView = rootView.findViewById(com.belmeren.R.id.photoview);
            mProgressBar = rootView.findViewById(R.id.loading);
            mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            ImageLoader.loadImage(ImageBrowseActivity.this, dataList.get(position).getImgUrl(), mPhotoView, com.belmeren.R.drawable.ic_default);
            container.addView(rootView);
            return rootView;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the pager shows no pages.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the discarded page, which is the same view that instantiateItem returned for
            // this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
