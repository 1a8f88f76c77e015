package com.belnofen.gold.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnofen.gold.ui.base.BaseLazyFragment;

import java.util.List;

/**
 * 懒加载Fragment的ViewPager适配器：第i页是第i个Fragment，标题是第i个标题
 */
public class LazyTabAndVPAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<? extends BaseLazyFragment> mFragments;

    public LazyTabAndVPAdapter(FragmentManager fm, List<String> titles, List<? extends BaseLazyFragment> fragments) {
        super(fm);
        mTitles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
