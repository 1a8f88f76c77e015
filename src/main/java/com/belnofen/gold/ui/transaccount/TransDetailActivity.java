/*
 * Shows four tabbed list pages for the trading account, with a title strip kept in step with a
 * ViewPager. initView first fills the tab-name and fragment lists and hands them to the pager
 * adapter. It then builds the indicator, whose adapter reads the same tab-name list, so the two
 * lists must match index by index and be filled before the indicator asks for its count. The back
 * container finishes the activity, and initData does nothing.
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
import com.belnofen.gold.ui.transaccount.fragment.MoneyWaterListFragment;
import com.belnofen.gold.ui.transaccount.fragment.TransAccountListFragment;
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

@Deprecated
public class TransDetailActivity extends BaseActivity {

    /*调用fragment*/
    private DealListFragment mDealListFragment;//历史成交单
    private EntrustListFragment mEntrustListFragment;//历史委托单
    private MoneyWaterListFragment mMoneyWaterListFragment;//资金流水
    private TransAccountListFragment mTransAccountListFragment;//转账

    /*声明fragment数据集相关的参数*/
    private ArrayList<BaseLazyFragment> fragments;
    private LazyTabAndVPAdapter mTabAndVPAdapter;
    /**
     * This field is package-visible, not private, because the injector class in this package
     * assigns it directly.
     */
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    private static final String TAB_NAME_1 = "历史委托单";
    private static final String TAB_NAME_2 = "历史成交单";
    private static final String TAB_NAME_3 = "资金流水";
    private static final String TAB_NAME_4 = "转账";
    /**
     * Holds the tab titles in display order, and index i labels page i of fragments.
     */
    private ArrayList<String> tabNames;

    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Static launcher that passes no extras, so the activity needs no input.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TransDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trans_detail;
    }

    @Override
    public void initView() {
        initTablayoutAndViewPager();
        initIndicator();
    }

    /**
     * Builds the tab strip with ten dp of padding on each side, titles that fade between gray and
     * black as the pager scrolls, and an underline sized to each title's text. It reads tabNames,
     * so initTablayoutAndViewPager must run first.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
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
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_black));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(mTabLayout, mViewpager);
    }

    @OnClick({R.id.back_icon})
    public void click(View view) {
        // Only back_icon is wired to this method, and it closes the activity.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Both lists are filled in the same order. Position 0 is the entrust history page under the
     * first title and position 1 is the deal history page, even though the fields are declared and
     * created in the other order.
     */
    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<String>();
        fragments = new ArrayList<BaseLazyFragment>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);
        mDealListFragment = new DealListFragment();
        mEntrustListFragment = new EntrustListFragment();
        mMoneyWaterListFragment = new MoneyWaterListFragment();
        mTransAccountListFragment = new TransAccountListFragment();
        fragments.add(mEntrustListFragment);
        fragments.add(mDealListFragment);
        fragments.add(mMoneyWaterListFragment);
        fragments.add(mTransAccountListFragment);

        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        mViewpager.setAdapter(mTabAndVPAdapter);
        // With four pages, a limit of three keeps every other page alive whichever page is
        // current, so swiping back does not recreate a fragment.
        mViewpager.setOffscreenPageLimit(3);
    }
}
