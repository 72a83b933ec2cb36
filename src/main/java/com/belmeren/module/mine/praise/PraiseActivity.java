/*
 * Hosts two PraiseFragment pages, of type 0 and type 1, in a SuperViewPager with a
 * SlidingTabLayout above it. initView builds the title list and the fragment list in the same
 * order, so tab index, title index and fragment type all line up. Both layoutTab and viewPager are
 * bound from the layout before initView uses them.
 */
package com.belmeren.module.mine.praise;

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

public class PraiseActivity extends BaseActivity {

    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;
    private BasePagerAdapter mPageAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, PraiseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("点赞");

        // The title order must match the fragment order below: index 0 is the type 0 page, which
        // uses the receive list request, and index 1 is the type 1 page, which uses the send list
        // request.
        mTitleList = new ArrayList<>();
        mTitleList.add("我收到的");
        mTitleList.add("我发出的");
        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager to the page at the same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFragmentList = new ArrayList<>();
        mFragmentList.add(PraiseFragment.newInstance(0));
        mFragmentList.add(PraiseFragment.newInstance(1));
        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        // This is called after the pager has its adapter, because the tab layout builds its tabs
        // from that adapter.
        layoutTab.setViewPager(viewPager);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_tab_with_page2;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
