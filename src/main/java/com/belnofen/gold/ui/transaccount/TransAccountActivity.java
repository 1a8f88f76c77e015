/*
 * Shows two swipeable tabs of transfer forms, a TransInFragment first and a TransOutFragment
 * second, under a MagicIndicator title strip. getBundleData reads the launch extra KEY_ARG into
 * curTabType. initView then builds the pager and indicator before selecting the page that matches
 * it. The tab names, fragment list and indicator adapter share the same index order, so position 0
 * is always the in form.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

/**
 * 资金划转
 */
public class TransAccountActivity extends BaseActivity {

    private static final String KEY_ARG = "KEY_ARG";
    public static final int KEY_ARG_TYPE_IN = 0;
    public static final int KEY_ARG_TYPE_OUT = 1;
    /**
     * Defaults to 0, the in tab, until getBundleData overwrites it.
     */
    private int curTabType = 0;

    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    private LazyTabAndVPAdapter mTabAndVPAdapter;


    private static final String TAB_NAME_1 = "充值";
    private static final String TAB_NAME_2 = "提现";

    private TransAccountActivity mActivity;
    private TransInFragment mTransInFragment;
    private TransOutFragment mTransOutFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TransAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds the tab type as KEY_ARG; TradeCenterActivity passes 0 for transfer in and 1 for
     * transfer out.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, TransAccountActivity.class);
        intent.putExtra(KEY_ARG, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {

        // mActivity is set here and is the context for the indicator and its dip2px sizes, so
        // initIndicator depends on getLayoutId having run first.
        mActivity = this;
        return R.layout.activity_transaccount_layout;
    }

    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);

        mTransInFragment = new TransInFragment();
        mTransOutFragment = new TransOutFragment();

        fragments.add(mTransInFragment);
        fragments.add(mTransOutFragment);

        // The adapter receives the names and fragments as parallel lists, so adding a tab means
        // adding to both at the same index.
        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);

        mViewpager.setAdapter(mTabAndVPAdapter);
        initIndicator();
    }

    @Override
    public void getBundleData(Bundle data) {
        super.getBundleData(data);
        if (data != null) {
            // Bundle.getInt returns 0 when KEY_ARG is absent, so the no-argument startActivity
            // opens the in tab.
            curTabType = data.getInt(KEY_ARG);
        }
    }

    @Override
    public void initData() {
    }

    //初始化tablayout
    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount reads tabNames, so the strip has one title per name, and its indexes
                // line up with the pager pages.
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.unselect_title));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_dark_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so tapping title 1 moves the
                        // pager to page 1.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 16dp width set below rather than
                // at the title's width, 2dp thick.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                indicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                indicator.setColors(Color.parseColor("#FFFB4B55"));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and page changes to the indicator, so swiping and
        // tapping a title keep both in step.
        ViewPagerHelper.bind(mTabLayout, mViewpager);
    }

    @Override
    public void initView() {
        initTablayoutAndViewPager();
        // Values other than KEY_ARG_TYPE_IN and KEY_ARG_TYPE_OUT match no case, so the pager stays
        // on its first page.
        switch (curTabType) {
            case KEY_ARG_TYPE_IN:
                mViewpager.setCurrentItem(0);
                break;
            case KEY_ARG_TYPE_OUT:
                mViewpager.setCurrentItem(1);
                break;
        }
    }

    @OnClick({R.id.back_icon})
    public void click(View view) {
        // Only the back icon is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
