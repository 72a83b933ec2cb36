/*
 * Shows the user's rewards in two swipeable tabs, received and sent, each backed by its own
 * RewardFragment. initView builds a title list and a fragment list in the same order and hands
 * both to one pager adapter. It then links the tab strip and the pager both ways, so a tab tap
 * moves the pager and a swipe moves the tab.
 */
package com.belmeren.module.mine.reward;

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

public class RewardActivity extends BaseActivity {

    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;

    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private BasePagerAdapter mPageAdapter;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, RewardActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_tab_with_page2;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        setToolBarTitle("我的打赏");

        // Titles and fragments are paired by index, so position 0 must stay received and position
        // 1 sent in both lists.
        mTitleList = new ArrayList<>();
        mTitleList.add("我收到的");
        mTitleList.add("我发出的");
        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) { }
        });

        mFragmentList = new ArrayList<>();
        // 0: received rewards, 1: sent rewards
        mFragmentList.add(RewardFragment.newInstance(0));
        mFragmentList.add(RewardFragment.newInstance(1));

        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        layoutTab.setViewPager(viewPager);
    }

}
