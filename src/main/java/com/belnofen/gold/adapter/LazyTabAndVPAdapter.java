/*
 * Narrows TabAndVPAdapter to BaseLazyFragment pages; the constructor takes titles before fragments
 * and hands them to the parent in its (fragments, titles) order.
 */
package com.belnofen.gold.adapter;

import android.support.v4.app.FragmentManager;

import com.belnofen.gold.ui.base.BaseLazyFragment;

import java.util.List;

/**
 * 懒加载Fragment的ViewPager适配器：第i页是第i个Fragment，标题是第i个标题
 */
public class LazyTabAndVPAdapter extends TabAndVPAdapter {

    public LazyTabAndVPAdapter(FragmentManager fm, List<String> titles, List<? extends BaseLazyFragment> fragments) {
        super(fm, fragments, titles);
    }
}
