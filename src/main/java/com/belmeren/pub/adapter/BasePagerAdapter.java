/*
 * Serves a fixed list of fragments and their tab titles to a pager by position.
 */
package com.belmeren.pub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页的 Fragment 与标题
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    /**
     * Both lists are kept as passed in, and titles are read with the same positions as fragments,
     * so mTitles must be at least as long as mFragments.
     */
    private final List<String> mTitles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows mFragments alone; extra titles are never shown.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
