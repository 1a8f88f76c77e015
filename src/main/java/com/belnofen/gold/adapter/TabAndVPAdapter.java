/*
 * Feeds a tabbed ViewPager from two parallel lists held as given: page i shows the i-th fragment
 * with the i-th title, and the fragment list alone sets the page count.
 */
package com.belnofen.gold.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager页面适配器：第i页是第i个Fragment，标题是第i个标题
 */
public class TabAndVPAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;
    private List<String> mTitles;

    public TabAndVPAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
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
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as the fragment list, or List.get throws
        // for the extra pages.
        return mTitles.get(position);
    }
}
