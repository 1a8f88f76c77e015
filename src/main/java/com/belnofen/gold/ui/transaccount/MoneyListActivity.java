/*
 * Shows the account's money records as tabbed pages whose set depends on stored settings. The
 * TAB_NAME_2 page is always present; the TAB_NAME_1 page is added only when the open-account
 * channel and a shared common parameter allow it. initView builds the name and fragment lists and
 * the pager adapter before the indicator, whose adapter reads tabNames, and ViewPagerHelper keeps
 * the indicator and pager in step. The back icon closes the screen.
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
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.transaccount.fragment.InOutMoneyListFragment;
import com.belnofen.gold.ui.transaccount.fragment.MoneyWaterListFragment;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ShareHelper;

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
 * 资金流水为条件tab
 * 出入金为固定tab
 */
public class MoneyListActivity extends BaseActivity {

    private static final String TAB_NAME_1 = "资金流水";
    private static final String TAB_NAME_2 = "出入金";
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    private LazyTabAndVPAdapter mTabAndVPAdapter;
    private ArrayList<String> tabNames;
    /**
     * Always the same length as tabNames and in the same order; it holds one or two pages.
     */
    private ArrayList<BaseLazyFragment> fragments;
    /**
     * Stays null when the channel settings leave out the first tab.
     */
    private BaseLazyFragment mMoneyWaterListFragment;
    private BaseLazyFragment mInOutMoneyListFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MoneyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_detail_layout;
    }

    @Override
    public void initView() {
        // Runs first because the indicator's adapter counts and labels tabs from tabNames.
        initTablayoutAndViewPager();
        initIndicator();

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this,10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this,10));
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_dark_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(tabNames.get(index));
                //noinspection WrongConstant
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                // Tapping a title selects the pager page at the same index; with one tab the only
                // index is 0.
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
                // Exact mode draws a fixed 16dp by 2dp red line under the selected title, whatever
                // the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(MoneyListActivity.this,2));
                linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(MoneyListActivity.this,16));
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_red));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout,mViewpager);
    }

    @OnClick(R.id.back_icon)
    public void click(View view) {
        // Only the back icon reaches this handler; it finishes the activity.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; no data is fetched by the activity itself.
     */
    @Override
    public void initData() {

    }

    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        // Both values are read once here and reused by the offscreen-limit switch below.
        CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
        int openAccountChannel = ShareHelper.getOpenAccountChannel();
        // Channel 1 always adds the first tab; channel 3 adds it only when the common parameter
        // exists and its entry-history flag is true; any other channel skips it. Example: channel
        // 3 with a null parameter gives tabNames of length 1.
        switch (openAccountChannel){
            case 1:
                tabNames.add(TAB_NAME_1);
                mMoneyWaterListFragment = new MoneyWaterListFragment();
                fragments.add(mMoneyWaterListFragment);
                break;
            case 3:
                if (commonParameterResult != null) {
                    if (commonParameterResult.getEntryHistoryPageShowFlag()) {
                        tabNames.add(TAB_NAME_1);
                        mMoneyWaterListFragment = new MoneyWaterListFragment();
                        fragments.add(mMoneyWaterListFragment);
                    }
                }
                break;
            default:
                break;
        }

        // The second tab is appended last in every case, so it sits at index 1 when the first tab
        // exists and at index 0 otherwise.
        tabNames.add(TAB_NAME_2);
        mInOutMoneyListFragment = new InOutMoneyListFragment();
        fragments.add(mInOutMoneyListFragment);

        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        mViewpager.setAdapter(mTabAndVPAdapter);

        // The limit is set from the flag alone: channel 1 with a false flag has two pages and gets
        // limit 1; channel 3 with a true flag has two pages and gets limit 2. Other channels, with
        // one page, keep the pager's default.
        switch (openAccountChannel){
            case 1:
            case 3:
                if (commonParameterResult != null && commonParameterResult.getEntryHistoryPageShowFlag()) {
                    mViewpager.setOffscreenPageLimit(2);
                } else {
                    mViewpager.setOffscreenPageLimit(1);
                }
                break;
            default:
                break;
        }
    }
}
