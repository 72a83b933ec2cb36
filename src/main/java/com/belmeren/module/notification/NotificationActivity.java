/*
 * Hosts the system notification screen: a sliding tab bar over a view pager holding two
 * NotificationFragment pages, official notices first and the user's own messages second. Either
 * static launcher starts it. runSecondActivity also sets the isMine extra, which initView reads to
 * open on the second page. The tab bar and pager are kept in step both ways: a tab click moves the
 * pager, and setViewPager ties the pager back to the tabs.
 */
package com.belmeren.module.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.belmeren.R;
import com.belmeren.pub.adapter.BasePagerAdapter;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void runSecondActivity(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read back in initView, where true makes the screen open on page index 1 instead of 0.
        intent.putExtra("isMine", true);
        context.startActivity(intent);
    }

    private boolean isMine;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private BasePagerAdapter mPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("系统通知");

        // Without extras isMine keeps its default of false, so the first tab shows.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isMine = getIntent().getBooleanExtra("isMine", false);
        }

        // Titles are paired with fragments by index, so this list and mFragmentList must keep the
        // same length and order.
        mTitleList = new ArrayList<>();
        mTitleList.add("官方通知");
        mTitleList.add("我的消息");

        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFragmentList = new ArrayList<>();
        // Index 0 is the official list and index 1 the user's own, which is the index that isMine
        // selects.
        mFragmentList.add(NotificationFragment.newInstance(NotificationFragment.TYPE_OFFICIAL));
        mFragmentList.add(NotificationFragment.newInstance(NotificationFragment.TYPE_MINE));
        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // A limit of 2 keeps both pages alive while switching tabs, so neither fragment is torn
        // down and rebuilt.
        viewPager.setOffscreenPageLimit(2);

        layoutTab.setViewPager(viewPager);
        // Runs after the adapter is set, since the pager needs its pages before it can move to
        // index 1.
        if (isMine) {
            viewPager.setCurrentItem(1);
        }
    }


}
