/*
 * Shows two fragment pages, EntrustListFragment and DealListFragment, as swipeable pages under a
 * row of tab titles. initView first builds the parallel lists of tab names and fragments and hands
 * them to the pager adapter, then builds the tab navigator that reads those names, so the order of
 * the two calls matters. ViewPagerHelper links the indicator to the pager so swipes and title taps
 * stay in step, and the back icon closes the screen.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.LazyTabAndVPAdapter;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.transaccount.fragment.DealListFragment;
import com.belnofen.gold.ui.transaccount.fragment.EntrustListFragment;
import com.belnofen.gold.util.Dp2PxHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HistoryListActivity extends BaseActivity {

    private static final String TAB_NAME_1 = "历史委托";
    private static final String TAB_NAME_2 = "历史成交";
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    private LazyTabAndVPAdapter mTabAndVPAdapter;
    /**
     * tabNames and fragments are filled in step, so index i of each names and holds the same page.
     */
    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    private BaseLazyFragment mEntrustListFragment;
    private BaseLazyFragment mDealListFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_detail_layout;
    }

    @Override
    public void initView() {
        // Must run before initIndicator: the navigator adapter's getCount and getTitleView read
        // tabNames, and bind needs the pager the adapter was set on.
        initTablayoutAndViewPager();
        initIndicator();

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this,10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this,10));
        // Adjust mode spreads the two titles across the width rather than letting them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title blends from gray to black as the pager swipes toward
                // its page; tapping it jumps the pager to the same index, so title index and page
                // index must match.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(tabNames.get(index));
                //noinspection WrongConstant
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line under the selected title is as wide as that title's text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_black));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, which drives the
        // title colors and line position.
        ViewPagerHelper.bind(mTabLayout,mViewpager);
    }

    @OnClick(R.id.back_icon)
    public void click(View view) {
        // Only the back icon is routed here; any other id is ignored.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; the activity itself does no loading.
     */
    @Override
    public void initData() {

    }

    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        mEntrustListFragment = new EntrustListFragment();
        mDealListFragment = new DealListFragment();
        fragments.add(mEntrustListFragment);
        fragments.add(mDealListFragment);
        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        mViewpager.setAdapter(mTabAndVPAdapter);
        // A limit of 2 keeps both pages attached once created, so switching tabs does not tear
        // down the other list.
        mViewpager.setOffscreenPageLimit(2);
    }
}
