/*
 * Shows a full-screen banner image for three seconds, then opens MainActivity and closes itself. A
 * caller starts it through runActivity with a serializable BannerPoJo extra. initView reads that
 * extra back, arms a delayed task and loads the thumbnail into the image view. The isOver flag is
 * shared between the delayed task and the click handlers: whichever path navigates first sets it,
 * so the timer does not open MainActivity a second time. onDestroy clears anything still pending
 * on the handler.
 */
package com.belmeren.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.pojo.BannerPoJo;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

public class BannerActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;

    /**
     * Holds the delayed task posted in initView; it stays null when initView exits early for a
     * missing banner, which is why onDestroy checks it before removing callbacks.
     */
    private TimeHandler timeHandler;

    /**
     * Being a static nested class, it keeps no reference to the enclosing activity; messages go
     * straight to the base Handler, so it serves only to run posted Runnables.
     */
    private static class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private BannerPoJo bannerPoJo;
    /**
     * Becomes true once a navigation has started from here, whether through the ad area, the image
     * or the missing-banner path; the three-second task checks it and does nothing if set.
     */
    private boolean isOver;

    @Nullable
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, for example an application
     * context, because Android requires a new task to start an activity from there.
     */
    public static void runActivity(Context context, BannerPoJo bannerPoJo) {
        Intent intent = new Intent(context, BannerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This key must match the one read back in initView.
        intent.putExtra("bannerPoJo",bannerPoJo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls are
        // placed ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            bannerPoJo = (BannerPoJo) getIntent().getSerializableExtra("bannerPoJo");
        }
        // Without a banner there is nothing to show, so it goes straight to MainActivity and
        // closes, and no timer is created.
        if (bannerPoJo==null){
            MainActivity.runActivity(getMyActivity());
            this.isOver = true;
            finish();
            return;
        }
        timeHandler = new TimeHandler();
        // After 3000 ms this opens MainActivity unless a click has already navigated away;
        // onDestroy removes the task if the activity closes first.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOver){
                    MainActivity.runActivity(getMyActivity());
                    finish();
                }
            }
        },3000);
        if (bannerPoJo!=null){
            ImageLoader.loadImage(getMyActivity(), bannerPoJo.getThumb(),  ivImg);
        }
    }

    @Override
    protected void onDestroy() {
        if (timeHandler != null) {
            // Passing null removes every pending callback and message on this handler, so the
            // delayed task cannot start MainActivity after this activity is gone.
            timeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @OnClick({R.id.fl_ad, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the ad area skips the wait and opens MainActivity right away.
            case R.id.fl_ad:
                MainActivity.runActivity(getMyActivity());
                isOver = true;
                finish();
                break;
            case R.id.iv_img:
                if (bannerPoJo==null){
                    return;
                }
                // Opens the detail screen that matches the banner's content type, passing the id,
                // the type and true. A type outside these three leaves the click with no effect,
                // and the timer keeps running.
                switch (bannerPoJo.getType()) {
                    case Constants.TYPE_CONTENT_PIC_TEXT:
                        isOver=true;
                        PicTextDetailActivity.splashRunActivity(getMyActivity(),bannerPoJo.getId(),Constants.TYPE_CONTENT_PIC_TEXT,true);
                        finish();
                        break;
                    case Constants.TYPE_CONTENT_PPT:
                        isOver=true;
                        CourseWareDetailActivity.splashRunActivity(getMyActivity(),bannerPoJo.getId(),Constants.TYPE_CONTENT_PPT,true);
                        finish();
                        break;
                    case Constants.TYPE_CONTENT_BOOK:
                        isOver=true;
                        BookDetailActivity.splashRunActivity(getMyActivity(),bannerPoJo.getId(),Constants.TYPE_CONTENT_BOOK,true);
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }
}
