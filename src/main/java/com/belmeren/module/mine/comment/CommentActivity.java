/*
 * Shows the user's comments in two tabs, received and sent. Each tab is a CommentFragment held in
 * a SuperViewPager that is linked to a SlidingTabLayout. Titles and fragments are built in the
 * same order, so index 0 is the received list and index 1 the sent list, and that index is also
 * the type passed to CommentFragment.newInstance.
 */
package com.belmeren.module.mine.comment;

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
 * 评论
 */
public class CommentActivity extends BaseActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when started from a non-Activity context, since Android
     * needs a task in that case.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, CommentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;

    /**
     * The titles and fragments are parallel lists that the pager adapter pairs by index, so both
     * must keep the same length and order.
     */
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private BasePagerAdapter mPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_tab_with_page2;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        setToolBarTitle("评论");

        mTitleList = new ArrayList<>();
        mTitleList.add("我收到的");
        mTitleList.add("我发出的");


        // Selecting a tab moves the pager to that page; reselecting the current tab does nothing.
        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 创建ViewPager适配器
        mFragmentList = new ArrayList<>();

        // Type 0 loads the received comments and type 1 the sent ones, matching the order of the
        // tab titles.
        mFragmentList.add(CommentFragment.newInstance(0));
        mFragmentList.add(CommentFragment.newInstance(1));
        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

        viewPager.setAdapter(mPageAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy and reload the
        // other list.
        viewPager.setOffscreenPageLimit(2);
        // This is linked after the adapter is set, because the tab layout reads its pages and
        // titles from the pager's adapter.
        layoutTab.setViewPager(viewPager);

    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
