/*
 * Hosts a "liked" screen with three tabs, and each tab is a LikedFragment created for one content
 * type. initView builds the title list and the fragment list in matching order, passes both to a
 * pager adapter, and links the tab bar and the pager in both directions. Tapping a tab moves the
 * pager, and setViewPager makes swipes move the tab bar.
 */
package com.belmeren.module.mine.liked;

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

public class LikedActivity extends BaseActivity {

    /**
     * Starts this screen from any context, adding the new-task flag only when the caller is not an
     * Activity.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, LikedActivity.class);
        //如果是在后台，出现错误 android.util.AndroidRuntimeException: Calling startActivity from outside of an Activity  context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
        //如果非activity context ，则添加FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;
    private BasePagerAdapter mPageAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_tab_with_page2;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("喜欢");
        // 选项卡
        mTitleList = new ArrayList<>();
        // The three titles line up by position with the three fragments added below, so both lists
        // must keep the same order.
        mTitleList.add("图文");
        mTitleList.add("课件");
        mTitleList.add("书城");
        // Tapping a tab jumps the pager to that page, and tapping the selected tab again does
        // nothing.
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
        // Each fragment gets its content type here, and the fragment uses that type to choose
        // which list it requests.
        mFragmentList.add(LikedFragment.newInstance(LikedFragment.TYPE_PIC));
        mFragmentList.add(LikedFragment.newInstance(LikedFragment.TYPE_COURSE));
        mFragmentList.add(LikedFragment.newInstance(LikedFragment.TYPE_BOOK));
        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // With three pages, a limit of 3 keeps every other page alive, so switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(3);
        // This is called after setAdapter because the tab layout builds its tabs from the pager's
        // adapter.
        layoutTab.setViewPager(viewPager);
    }

}
