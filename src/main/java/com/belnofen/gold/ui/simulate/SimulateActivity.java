/*
 * Builds the simulated-trading screen. A ViewPager holds three lazy fragments, each given an
 * is_simulate argument of true, and a MagicIndicator tab strip is bound to that pager. mActivity
 * is assigned only in getLayoutId, so that call must run before initView and initData, which both
 * use it as their Context. initData starts account setup with the stored phone number, and the
 * callback records in ShareHelper whether it returned a result. Each page switch posts a
 * ChangeInputEvent on the default EventBus.
 */
package com.belnofen.gold.ui.simulate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.LazyTabAndVPAdapter;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.ChangeInputEvent;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.simulate.fragment.HoldRepertoryFragment;
import com.belnofen.gold.ui.simulate.fragment.MakeEmptyFragment;
import com.belnofen.gold.ui.simulate.fragment.MakeMoreFragment;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 模拟专区
 */
public class SimulateActivity extends BaseActivity {

    /**
     * Filled in by the view injector and cleared back to null by its reset.
     */
    @InjectView(R.id.tab_layout) MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager) ViewPager mViewpager;
    /**
     * The order of the three titles is the order of pages: index 0 is the first fragment added
     * below.
     */
    private static final String TAB_NAME_1 = "做多";
    private static final String TAB_NAME_2 = "做空";
    private static final String TAB_NAME_3 = "持仓";

    /**
     * Stays null until getLayoutId runs.
     */
    private SimulateActivity mActivity;

    /**
     * Each fragment field is created at most once per activity instance, because of the null
     * checks in initTablayoutAndViewPager.
     */
    private BaseLazyFragment mMakeMoreFragment;
    private BaseLazyFragment mMakeEmptyFragment;
    private BaseLazyFragment mHoldRepertoryFragment;
    private ArrayList<BaseLazyFragment> fragments;
    private ArrayList<String> tabNames;
    private LazyTabAndVPAdapter mTabAndVPAdapter;


    /**
     * Launches the screen with no extras.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, SimulateActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        //初始化账户
        UserManager.getInstance().initAccout(mActivity, ShareHelper.getPhoneNum(), iniAccountCallBack);
    }

    @Override
    public void initView() {

        // The pager must have its adapter before initIndicator runs, because the indicator reads
        // tabNames and binds to mViewpager.
        initTablayoutAndViewPager();
        initIndicator();
    }

    @Override
    public int getLayoutId() {
        mActivity = this;
        return R.layout.activity_simulate;
    }

    @OnClick({R.id.back_icon})
    public void click(View view) {
        // Only the back icon is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }

    /**
     * 初始化Tablayout和ViewPager
     */
    private void initTablayoutAndViewPager() {

        // Both lists are rebuilt on every call, but a fragment is appended only when it is newly
        // created here.
        fragments = new ArrayList<BaseLazyFragment>();
        tabNames = new ArrayList<String>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);

        if (null == mMakeMoreFragment) {
            mMakeMoreFragment = new MakeMoreFragment();
            //设置是否是模拟数据的参数
            Bundle bundle=new Bundle();
            bundle.putBoolean("is_simulate", true);
            mMakeMoreFragment.setArguments(bundle);
            fragments.add(mMakeMoreFragment);
        }

        if (null == mMakeEmptyFragment) {
            mMakeEmptyFragment = new MakeEmptyFragment();
            //设置是否是模拟数据的参数
            Bundle bundle=new Bundle();
            bundle.putBoolean("is_simulate", true);
            mMakeEmptyFragment.setArguments(bundle);
            fragments.add(mMakeEmptyFragment);
        }

        if (null == mHoldRepertoryFragment) {
            mHoldRepertoryFragment = new HoldRepertoryFragment();
            //设置是否是模拟数据的参数
            Bundle bundle=new Bundle();
            bundle.putBoolean("is_simulate", true);
            mHoldRepertoryFragment.setArguments(bundle);
            fragments.add(mHoldRepertoryFragment);
        }

        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        // With three tabs the limit is 3 - 1 = 2, so every page stays attached while the user
        // switches tabs.
        mViewpager.setOffscreenPageLimit(tabNames.size() - 1);
        mViewpager.setAdapter(mTabAndVPAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new event is posted on every selection, including taps on a title, so
                // subscribers learn of each tab change.
                EventBus.getDefault().post(new ChangeInputEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        // The 10dp side padding is converted to pixels for the current screen density.
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Gives one title per entry in tabNames, which is three.
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title color blends between the gray normal color and the black selected
                // color as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because index is final and captured, each title switches the pager to
                        // its own page.
                        mViewpager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width set below, not at the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                indicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                indicator.setColors(getResources().getColor(R.color.txt_red));

                return indicator;
            }
        });

        mTabLayout.setNavigator(commonNavigator);
        // The binding forwards pager scroll and selection changes to the indicator, so the
        // highlight follows swipes.
        ViewPagerHelper.bind(mTabLayout, mViewpager);
    }

    /**
     * Created as a field initializer when the activity is constructed, so it already exists when
     * initData passes it.
     */
    private ProgressDlgUiCallback<GbResponse> iniAccountCallBack = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse result) {
            // A null result counts as a failed setup, and the simulate flag is stored as false.
            if (null != result) {
                //初始化模拟数据成功
                ShareHelper.setIsSimulateQueue(true);
            } else {
                ShareHelper.setIsSimulateQueue(false);
            }
        }
    };
}
