/*
 * Builds the home screen as a sliding tab bar over a view pager with four child fragments:
 * recommend, picture-text, courseware and book city. The tab listener and setViewPager keep the
 * tab bar and pager in step in both directions. Selecting the second page asks the host
 * MainActivity to show its cover view, and the notification icon and search bar each open their
 * own activity.
 */
package com.belmeren.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.book.BookCityFragment;
import com.belmeren.module.home.courseware.CoursewareFragment;
import com.belmeren.module.home.main.HomeSearchActivity;
import com.belmeren.module.home.pictext.PicTextFragment;
import com.belmeren.module.home.recommend.RecommendFragment;
import com.belmeren.module.notification.NotificationActivity;
import com.belmeren.pub.adapter.BasePagerAdapter;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;

    private BasePagerAdapter mPageAdapter;
    /**
     * Holds the pages; its order must match mTitleList index for index, because the pager adapter
     * pairs them by position.
     */
    private List<Fragment> mFragmentList;
    /**
     * Tab titles in page order: recommend, picture-text, courseware, book city.
     */
    private List<String> mTitleList;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initView() {
        mTitleList = new ArrayList<>();
        mTitleList.add("推荐");
        mTitleList.add("图文");
        mTitleList.add("课件");
        mTitleList.add("书城");

        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager when a tab is tapped. Tapping the tab that is already selected
                // does nothing.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mFragmentList = new ArrayList<>();
        mFragmentList.add(RecommendFragment.newInstance());
        mFragmentList.add(PicTextFragment.newInstance());
        mFragmentList.add(CoursewareFragment.newInstance());
        mFragmentList.add(BookCityFragment.newInstance());

        mPageAdapter = new BasePagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // There are four pages, so a limit of 4 covers the other three from any position, and no
        // child fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        layoutTab.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the picture-text page. The cover view is only requested when the
                // host is a MainActivity, so other hosts are skipped rather than failing a cast.
                if (position == 1) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showCoverView();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_notification, R.id.layout_search})
    public void onViewClicked(View v) {
        // A fragment that has been detached has no activity to start a screen from, so the click
        // is ignored.
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_notification:
                NotificationActivity.runActivity(getActivity());
                break;
            case R.id.layout_search:
                HomeSearchActivity.runActivity(getActivity());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
