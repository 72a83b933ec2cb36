/*
 * Decides the first screen after launch and closes itself on every route. With no stored session
 * key it goes to login, and with a session but no "notFirst" preference it goes to the intro
 * pages. Otherwise a banner request picks between the banner screen and the main screen. The
 * newest banner from the server wins and is cached; when the server returns none or the request
 * fails, the banner cached by an earlier launch is shown instead, and only with no cache does the
 * app go straight to the main screen.
 */
package com.work.pub.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belmeren.R;
import com.belmeren.module.BannerActivity;
import com.belmeren.module.MainActivity;
import com.belmeren.module.login.LoginActivity;
import com.belmeren.pub.http.impl.BannerListReq;
import com.belmeren.pub.pojo.BannerPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.GlobalData;
import com.work.pub.introduce.IntroduceActivity;

import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Starts as the banner cached under "bannerPoJo" (null if none) and is overwritten by the
     * first server banner; both callbacks read it to choose the fallback route.
     */
    private BannerPoJo bannerPoJo;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (TextUtils.isEmpty(GlobalData.getInstance().getSessionKey())) {
            LoginActivity.runActivity(this);
            finish();
        } else if (!PrefsUtil.getBoolean(this, "notFirst")) {
            // The first launch with a session shows the intro pages; they end on the main screen,
            // which needs the session.
            IntroduceActivity.runActivity(this);
            finish();
        } else {
            //缓存中的广告
            bannerPoJo = PrefsUtil.readObject(this, "bannerPoJo", BannerPoJo.class);

            //查询当前可用的广告
            new BannerListReq(1).enqueue(new MyCallback<List<BannerPoJo>>() {
                @Override
                public void onSuccess(List<BannerPoJo> data, String msg) {
                    // The request finishes asynchronously, so the activity may no longer have its
                    // view; navigation is skipped in that case.
                    if (!isViewAttached()) {
                        return;
                    }
                    // Only the first banner is used; saving it means a later launch whose request
                    // fails or returns nothing still shows it.
                    if (data != null && data.size() > 0) {
                        bannerPoJo = data.get(0);
                        PrefsUtil.saveObject(getMyActivity(), "bannerPoJo", bannerPoJo);
                        BannerActivity.runActivity(getMyActivity(), bannerPoJo);
                        finish();
                    } else {
                        // A null or empty list falls back to the banner cached by an earlier
                        // launch, or to the main screen when there is none.
                        if (bannerPoJo == null) {
                            MainActivity.runActivity(getMyActivity());
                            finish();
                        } else {
                            BannerActivity.runActivity(getMyActivity(), bannerPoJo);
                            finish();
                        }
                    }
                }

                @Override
                public void onError(int code, boolean isBizCode, String msg) {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Errors use the same fallback as an empty list, after hiding any loading
                    // indicator and showing the server message.
                    hideLoading();
                    showToast(msg);

                    if (bannerPoJo == null) {
                        MainActivity.runActivity(getMyActivity());
                        finish();
                    } else {
                        BannerActivity.runActivity(getMyActivity(), bannerPoJo);
                        finish();
                    }
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
