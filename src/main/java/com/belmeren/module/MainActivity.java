/*
 * Hosts four bottom tabs, each backed by one fragment, and swaps between them in showFragment,
 * which also colours the tab bar, sets the status-bar style and may show a one-time cover overlay.
 * initView fills the parallel mTag and mFragments arrays, reusing any fragments the fragment
 * manager already holds under those tags. It then opens tab 0, refreshes push state and asks the
 * server about a newer version. Indexes 0 to 3 mean home, treasure, application and mine
 * throughout, and both the arrays and the bound view lists must keep that order.
 */
package com.belmeren.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.module.application.ApplicationFragment;
import com.belmeren.module.home.HomeFragment;
import com.belmeren.module.home.publish.PublishActivity;
import com.belmeren.module.mine.MineFragment;
import com.belmeren.module.treasure.TreasureFragment;
import com.belmeren.pub.bean.VersionPoJo;
import com.belmeren.pub.http.impl.CheckVersionReq;
import com.belmeren.pub.jpush.PushUtil;
import com.belmeren.pub.util.AppUtils;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ResUtil;
import com.cynetix.baselib.util.StatusBarUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.cynetix.update.bean.UpdateBean;
import com.cynetix.update.utils.UpdateUtil;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity<BasePresenter> {
    private static final String FRAGMENT_HOME = "FRAGMENT_HOME";
    private static final String FRAGMENT_TREASURE = "FRAGMENT_TREASURE";
    private static final String FRAGMENT_APPLICATION = "FRAGMENT_APPLICATION";
    private static final String FRAGMENT_MINE = "FRAGMENT_MINE";
    @BindViews({R.id.iv_home, R.id.iv_treasure, R.id.iv_application, R.id.iv_mine})
    public List<ImageView> imageViews;
    @BindViews({R.id.tv_home, R.id.tv_treasure, R.id.tv_application, R.id.tv_mine})
    public List<TextView> textViews;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.rl_treasure)
    RelativeLayout rlTreasure;
    /**
     * Index of the tab last passed to showFragment; showCoverView reads it to decide whether the
     * home overlay applies.
     */
    private int selectedIndex = 0;

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Nullable
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * mTag[i] is the fragment-manager tag for mFragments[i]; each array has four slots, one per
     * tab.
     */
    private String[] mTag = new String[4];
    private Fragment[] mFragments = new Fragment[4];

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTag[0] = FRAGMENT_HOME;
        mTag[1] = FRAGMENT_TREASURE;
        mTag[2] = FRAGMENT_APPLICATION;
        mTag[3] = FRAGMENT_MINE;
        // Looking up by tag first reuses a fragment the manager restored after recreation, instead
        // of adding a second copy under the same tag.
        mFragments[0] = getSupportFragmentManager().findFragmentByTag(mTag[0]);
        if (mFragments[0] == null) {
            mFragments[0] = HomeFragment.newInstance();
        }

        mFragments[1] = getSupportFragmentManager().findFragmentByTag(mTag[1]);
        if (mFragments[1] == null) {
            mFragments[1] = TreasureFragment.newInstance();
        }

        mFragments[2] = getSupportFragmentManager().findFragmentByTag(mTag[2]);
        if (mFragments[2] == null) {
            mFragments[2] = ApplicationFragment.newInstance();
        }

        mFragments[3] = getSupportFragmentManager().findFragmentByTag(mTag[3]);
        if (mFragments[3] == null) {
            mFragments[3] = MineFragment.newInstance();
        }

        showFragment(0);
        //刷新极光推送状态
        PushUtil.resetJpush();
        // Sends the current version name to the server. The callback may arrive after the screen
        // is gone, so each branch returns early when the view is detached.
        new CheckVersionReq(AppUtils.getVersionName()).enqueue(new MyCallback<VersionPoJo>() {
            @Override
            public void onSuccess(VersionPoJo response, String msg) {
                if (!MainActivity.this.isViewAttached()) {
                    return;
                }
                // When needUpdate is 1, an UpdateBean is built from the version, url and content
                // and handed to UpdateUtil; any other value leaves the check silent.
                if (response.getNeedUpdate() == 1) {
                    UpdateBean updateBean = new UpdateBean(response.getVersion(), "", response.getUrl(), Arrays.asList(response.getContent()));
                    updateBean.setOnNextTimeListener(new UpdateUtil.OnNextTimeListener() {
                        @Override
                        public void onNext(Context context) {

                        }
                    });
                    // The server's force flag decides whether the update can be put off.
                    updateBean.setForceUpdate(response.getNeedForce());
                    UpdateUtil updateUtil = new UpdateUtil(MainActivity.this, updateBean);
                    updateUtil.updateApk();
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String message) {
                if (!MainActivity.this.isViewAttached()) {
                    return;
                }
            }
        });
    }

    public void showFragment(int selected) {
        this.selectedIndex = selected;
        // Before switching, tabs 1 and 3 ask their fragments to reload; the instanceof checks also
        // skip a null slot.
        if (selected == 1 && mFragments.length > selected && mFragments[1] instanceof TreasureFragment) {
            ((TreasureFragment) mFragments[1]).refreshUserInfo();
        }
        if (selected == 3 && mFragments.length > selected && mFragments[3] instanceof MineFragment) {
            ((MineFragment) mFragments[3]).onRefreshData();
        }
        // Only the selected tab's icon is marked selected and its label takes the theme colour,
        // while the rest get half-black. The loop runs over imageViews but also indexes textViews,
        // so both lists need equal length.
        for (int j = 0; j < imageViews.size(); j++) {
            if (selected == j) {
                imageViews.get(j).setSelected(true);
                textViews.get(j).setTextColor(ResUtil.getColor(this, R.color.common_theme));
            } else {
                imageViews.get(j).setSelected(false);
                textViews.get(j).setTextColor(ResUtil.getColor(this, R.color.common_half_black));
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            // A fragment is added to the container only the first time it is selected, under its
            // tag. For example, the first tap on mine adds MineFragment and then shows it, while
            // tabs never selected stay unadded and are skipped by hide.
            if (!fragment.isAdded() && i == selected) {
                fragmentTransaction.add(R.id.fragment_container, fragment, mTag[i]);
            }
            if (i == selected) {
                fragmentTransaction.show(fragment);
            } else if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a tab switch go through even after state has been saved, at
        // the cost that the change can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // Treasure and mine call the dark-mode helper and make the status bar translucent with
        // alpha 0 and no offset view; home and application use the light-mode helper with white.
        if (selected==3||selected==1){
            StatusBarUtil.StatusBarDarkMode(this, 3);
            com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }else{
            StatusBarUtil.StatusBarLightMode(this, R.color.common_all_white);
        }
        // The treasure overlay appears on each visit to tab 1 until a tap on it stores
        // page_treasure as true.
        if (selected == 1 && !PrefsUtil.getBoolean(this, "page_treasure")) {
            rlTreasure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The four layout_ ids select tabs 0 to 3, and layout_add opens publishing without changing
     * tab. Each of the two rl_ overlays hides itself and records that it was seen, so it is not
     * shown again.
     */
    @OnClick({R.id.layout_home, R.id.layout_treasure, R.id.layout_application, R.id.layout_mine, R.id.layout_add, R.id.rl_home, R.id.rl_treasure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_home:
                showFragment(0);
                break;
            case R.id.layout_treasure:
                showFragment(1);
                break;
            case R.id.layout_application:
                showFragment(2);
                break;
            case R.id.layout_mine:
                showFragment(3);
                break;
            case R.id.layout_add:
                PublishActivity.runActivity(this);
                break;
            case R.id.rl_home:
                PrefsUtil.setBoolean(this, "page_home", true);
                rlHome.setVisibility(View.GONE);
                break;
            case R.id.rl_treasure:
                PrefsUtil.setBoolean(this, "page_treasure", true);
                rlTreasure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Public entry point that shows the home overlay only while tab 0 is current and the overlay
     * has not been dismissed before.
     */
    public void showCoverView() {
        if (selectedIndex == 0 && !PrefsUtil.getBoolean(this, "page_home")) {
            rlHome.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at time t is more than 2000 ms after 0, so the prompt shows,
            // exitTime becomes t and the key is consumed. A second press at t+1500 falls through
            // to the default back handling, while one at t+2500 prompts again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToast(this, "再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
