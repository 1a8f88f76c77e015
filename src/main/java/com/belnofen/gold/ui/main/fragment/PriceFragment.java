/*
 * Shows the price screen as three lazily loaded pages in a pager under a tab strip, all inside a
 * pull-to-refresh layout. It also has an edit button, visible only on the first tab, and an avatar
 * button. initView sets up the refresh layout, then the pages, then the indicator, whose count
 * reads tabNames. A refresh, from a pull or from initData, posts RefreshProductListEvent for the
 * pages and asks the host MainActivity for the latest price. The avatar is redrawn from the stored
 * session on every onResume.
 */
package com.belnofen.gold.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.LazyTabAndVPAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.event.RefreshProductListEvent;
import com.belnofen.gold.model.HomeInfoResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.main.EditSelfChooseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.VpSwipeRefreshLayout;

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
 * 行情页面
 */
public class PriceFragment extends BaseFragment {
    /**
     * Tab labels by position. They are also sent as statistics labels when a page is selected.
     */
    private static final String TAB_NAME_1 = "自选";
    private static final String TAB_NAME_2 = "上金所";
    private static final String TAB_NAME_3 = "参考报价";
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.edit_choose_iv)
    ImageView mEditChooseIv;
    @InjectView(R.id.refresh_layout)
    VpSwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.me_iv)
    ImageView mIvMe;


    /**
     * Each call to initTablayoutAndViewPager creates these page instances anew and also adds them
     * to fragments.
     */
    private ReferenceQuotationFragment mReferenceQuotationFragment;
    private ShangJinFragment mShangJinFragment;
    private SelfChooseFragment mSelfChoiceFragment;

    /**
     * tabNames and fragments are parallel lists: index i gives both the title and the page. The
     * indicator takes its count from tabNames.
     */
    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_price;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {

        // The order matters. initIndicator reads tabNames, which initTablayoutAndViewPager
        // creates, so the indicator cannot be built first.
        initRefreshLayout();

        initTablayoutAndViewPager();

        initIndicator();
    }


    /**
     * A non-empty session id counts as logged in. The avatar then shows the stored photo URL with
     * a fallback drawable, or a default drawable when the URL is empty. Otherwise it shows the
     * not-logged-in drawable.
     */
    private void initToolbar() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {//已登录
            if (TextUtils.isEmpty(ShareHelper.getPhotoHeadUrl())) {
                mIvMe.setImageResource(R.drawable.login_default_home);
            } else {
                ImageUtils.showImage(mActivity, ShareHelper.getPhotoHeadUrl(), mIvMe,
                        R.drawable.login_default_image);
            }
        } else {//未登录
            mIvMe.setImageResource(R.drawable.not_login_home);
        }
    }


    /**
     * Both views are wired to this method by the injector. Each branch records a statistics event
     * before opening its screen.
     */
    @OnClick({R.id.edit_choose_iv, R.id.me_iv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.edit_choose_iv:
                //统计
                GbankerStatistics.functionClick("行情", "自选编辑", "自选编辑", "自选编辑");
                EditSelfChooseActivity.startActivity(mActivity);
                break;
            //我的（设置）页面
            case R.id.me_iv:
                //统计
                GbankerStatistics.functionClick("行情", "我的", "我的", "我的");
                MeActivity.startActivity(mActivity);
                break;
        }
    }


    private void initRefreshLayout() {
        // While refreshing, the spinner cycles through these four stock holo colors.
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // A pull-down records a statistics event, then takes the same refreshData path that
        // initData uses.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //统计
                GbankerStatistics.update_pulldown("行情页");
                refreshData();
            }
        });
    }


    @Override
    public void initData() {

        // Measuring first gives the layout dimensions before the spinner is switched on.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);

        refreshData();
    }

    /**
     * Posts RefreshProductListEvent on the default bus for subscribers, then calls getLastPrice on
     * the host. The host must be an attached MainActivity: a null activity throws
     * NullPointerException and any other type throws ClassCastException. stopRefreshView then
     * hides the spinner as soon as both calls return, without waiting for a result.
     */
    private void refreshData() {
        EventBus.getDefault().post(new RefreshProductListEvent());

        ((MainActivity) getActivity()).getLastPrice();

        stopRefreshView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on every resume, so a login state changed on another screen
        // shows on return.
        initToolbar();
    }

    /**
     * Stops the spinner first, so it hides on every outcome. A null response shows the no-network
     * toast. A successful response posts its parsed HomeInfoResult on the bus when that result is
     * non-null. A failed response shows a toast built from the response.
     */
    private final ProgressDlgUiCallback<GbResponse<HomeInfoResult>> getHomeInfoUICallback = new ProgressDlgUiCallback<GbResponse<HomeInfoResult>>(getActivity(), false) {
        @Override
        protected void processResult(GbResponse<HomeInfoResult> gbResponse) {
            stopRefreshView();

            if (gbResponse == null) {
                ToastHelper.showToast(PriceFragment.this.getActivity(), R.string.no_network);
                return;
            }

            if (gbResponse.isSucc()) {
                HomeInfoResult info = gbResponse.getParsedResult();
                if (info != null) {
                    EventBus.getDefault().post(info);
                }
            } else {
                ToastHelper.showToast(PriceFragment.this.getActivity(), gbResponse);
            }
        }
    };

    private void getHomeInfo() {
        // The context is set again before each request, so the callback uses the activity attached
        // at request time.
        getHomeInfoUICallback.setContext(getActivity());

        CommonInfoManager.getInstance().getHomeInfo(getActivity(),
                getHomeInfoUICallback);
    }

    private void stopRefreshView() {
        // The null check covers calls made before injection or after reset. Only a spinner that is
        // running gets switched off.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);

        fragments = new ArrayList<>();
        mSelfChoiceFragment = new SelfChooseFragment();//自选
        mShangJinFragment = new ShangJinFragment();//上金所
        mReferenceQuotationFragment = new ReferenceQuotationFragment();//参考报价

        fragments.add(mSelfChoiceFragment);
        fragments.add(mShangJinFragment);
        fragments.add(mReferenceQuotationFragment);

        //viewpager部分
        LazyTabAndVPAdapter mTabAndVPAdapter = new LazyTabAndVPAdapter(getChildFragmentManager(), tabNames, fragments);
        // A limit of 2 with three pages keeps all three alive. From page 0, pages 1 and 2 are both
        // within two positions, and the same holds from pages 1 and 2.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 is reported with the third tab's label.
                if (position == 0) {
                    //统计
                    GbankerStatistics.functionClick("行情", "顶部切换", TAB_NAME_1, TAB_NAME_1);
                } else if (position == 1) {
                    //统计
                    GbankerStatistics.functionClick("行情", "顶部切换", TAB_NAME_2, TAB_NAME_2);
                } else {
                    //统计
                    GbankerStatistics.functionClick("行情", "顶部切换", TAB_NAME_3, TAB_NAME_3);
                }
                // The edit button shows only on the first tab. INVISIBLE keeps its space, so the
                // toolbar layout does not shift when tabs change.
                if (position == 0) {
                    mEditChooseIv.setVisibility(View.VISIBLE);
                } else {
                    mEditChooseIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows tabNames. fragments must be the same size so that each title
                // lines up with its page.
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title color fades from the unselected color to dark black as the pager
                // scrolls toward this tab.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.unselect_title));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_dark_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title selects its own page. Tapping tab 2
                        // selects the third page.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 16dp width set below, whatever the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_red));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator, so the underline and title colors
        // follow swipes.
        ViewPagerHelper.bind(mTabLayout, mViewpager);
    }

}
