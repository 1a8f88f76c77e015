/*
 * Hosts two pages in a ViewPager, a deposit page (GoldInFragment) and a withdrawal page
 * (GoldOutFragment), under a MagicIndicator tab strip. startActivity can put a tab type into the
 * Intent, and getBundleData reads it into curTabType. initView then builds the pager and tabs and
 * selects the page for curTabType, mapping KEY_ARG_TYPE_IN to page 0 and KEY_ARG_TYPE_OUT to page
 * 1. The tab titles and fragments are parallel lists, so index 0 is the deposit tab and index 1
 * the withdrawal tab. The back icon finishes the activity.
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

public class GoldInOutActivity extends BaseActivity {

    @InjectView(R.id.tab_layout) MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager) ViewPager mViewpager;
    @InjectView(R.id.back_icon) ViewGroup mBackIcon;
    /**
     * Set to this in initTablayoutAndViewPager and used as the Context in initIndicator, so it is
     * null until that method runs.
     */
    private GoldInOutActivity mActivity;
    private static final String TAB_NAME_1 = "入金";
    private static final String TAB_NAME_2 = "出金";
    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    private LazyTabAndVPAdapter mTabAndVPAdapter;


    public static final int KEY_ARG_TYPE_IN = 0;//入金

    public static final int KEY_ARG_TYPE_OUT = 1;//出金
    private static final String KEY_ARG = "KEY_ARG";
    /**
     * Defaults to the deposit tab and is overwritten by getBundleData when it receives a Bundle.
     */
    private int curTabType = KEY_ARG_TYPE_IN;

    private GoldInFragment mTransInFragment;
    private GoldOutFragment mTransOutFragment;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GoldInOutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing KEY_ARG_TYPE_OUT opens the withdrawal page: type 1 is stored under KEY_ARG and later
     * becomes setCurrentItem(1).
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, GoldInOutActivity.class);
        intent.putExtra(KEY_ARG, type);
        context.startActivity(intent);
    }


    @Override public int getLayoutId() {
        return R.layout.activity_gold_in_out_layout;
    }

    /**
     * Builds the parallel title and fragment lists and hands them to the adapter. The list order
     * fixes the page indices, so a new tab needs its title and its fragment at the same position.
     * mActivity is assigned first because initIndicator, called last, uses it.
     */
    private void initTablayoutAndViewPager() {
        mActivity = this;
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        mTransInFragment = new GoldInFragment();
        mTransOutFragment = new GoldOutFragment();
        fragments.add(mTransInFragment);
        fragments.add(mTransOutFragment);
        mTabAndVPAdapter =
            new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        mViewpager.setAdapter(mTabAndVPAdapter);
        initIndicator();
    }

    @Override public void getBundleData(Bundle data) {
        super.getBundleData(data);
        if (data != null) {
            // A Bundle without KEY_ARG yields 0 from getInt, which equals KEY_ARG_TYPE_IN, so the
            // deposit page is the fallback.
            curTabType = data.getInt(KEY_ARG);
        }
    }

    @Override public void initData() {

    }

    /**
     * Builds the tab strip: one colour-fading title per tab name and a fixed-size line under the
     * selected title. Tapping a title moves the pager, and ViewPagerHelper.bind feeds the pager's
     * scroll and page changes back to the indicator, so the two stay in step.
     */
    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                return tabNames.size();
            }

            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView =
                    new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(
                    getResources().getColor(R.color.unselect_title));
                simplePagerTitleView.setSelectedColor(
                    getResources().getColor(R.color.txt_dark_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY, the line width set below (16dp) is used as given.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(GoldInOutActivity.this, 2));
                linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(GoldInOutActivity.this, 16));
                linePagerIndicator.setColors(Color.parseColor("#FFFB4B55"));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewpager);
    }

    /**
     * The pager needs its adapter before setCurrentItem, so the setup call comes first. curTabType
     * only takes effect if getBundleData ran earlier, and values other than 0 and 1 leave the
     * pager on its first page.
     */
    @Override public void initView() {
        initTablayoutAndViewPager();
        switch (curTabType) {
            case KEY_ARG_TYPE_IN:
                mViewpager.setCurrentItem(0);
                break;
            case KEY_ARG_TYPE_OUT:
                mViewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @OnClick({ R.id.back_icon }) public void click(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
