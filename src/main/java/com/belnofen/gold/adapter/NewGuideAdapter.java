/*
 * Feeds a ViewPager from a fixed list of fragments: page i is the i-th list entry and the page
 * count is the list size, with no titles; the list is held as given, not copied.
 */
package com.belnofen.gold.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 新手引导页适配器，每页一个Fragment，没有标题
 */
public class NewGuideAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public NewGuideAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
