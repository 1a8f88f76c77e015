/*
 * Hosts a three-page trading screen: a ViewPager of child fragments driven by a MagicIndicator tab
 * strip, plus an account holdings query whose result is pushed into an activity-scoped ViewModel.
 * initView builds the pager before the indicator, because the indicator's adapter reads tabNames
 * and binds to mViewpager. While started, the fragment is registered on EventBus, so other screens
 * can switch its tab or ask for a holdings refresh. Showing or hiding it is broadcast back out as
 * an event.
 */
package com.belnofen.gold.ui.main.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.LazyTabAndVPAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.event.ChangeInputEvent;
import com.belnofen.gold.event.ChooseTradeTabEvent;
import com.belnofen.gold.event.RefreshAssetEvent;
import com.belnofen.gold.event.SwitchToOpenTabEvent;
import com.belnofen.gold.event.TradeShowHideEvent;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.main.livedata.HoldAssetViewModel;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeFragment extends BaseFragment {

  /**
   * Tab titles in page order; positions 0, 1 and 2 are the indices used by ChooseTradeTabEvent,
   * SwitchToOpenTabEvent and the statistics switch in onPageSelected.
   */
  private static final String TAB_NAME_1 = "做多";

  private static final String TAB_NAME_2 = "做空";

  private static final String TAB_NAME_3 = "持仓";

  @InjectView(R.id.tab_layout)
  MagicIndicator mTabLayout;


  @InjectView(R.id.viewpager)
  ViewPager mViewpager;

  private LazyTabAndVPAdapter mTabAndVPAdapter;

  /**
   * Read by the indicator adapter for its count and titles, so it must be filled before
   * initIndicator runs.
   */
  private ArrayList<String> tabNames;

  /**
   * Filled in the same order as tabNames, so position n pairs title n with fragment n in the
   * adapter.
   */
  private ArrayList<BaseLazyFragment> fragments;

  private BaseLazyFragment mMakeMoreFragment;

  private BaseLazyFragment mMakeEmptyFragment;

  private BaseLazyFragment mHoldRepertoryFragment;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_main_trade;
  }

  @Override
  public void getBundleData(Bundle args) {

  }

  @Override
  public void initView() {
    GbankerStatistics.deal_views();
    // Scoped to the activity, so any fragment that asks this activity for HoldAssetViewModel gets
    // the same instance and sees the holdings posted here.
    mModel = ViewModelProviders.of(getActivity())
        .get(HoldAssetViewModel.class);
    // Must come before initIndicator, which reads tabNames and binds to the pager's adapter.
    initTablayoutAndViewPager();
    initIndicator();
  }

  @Override
  public void initData() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ChooseTradeTabEvent event) {
    int index = event.getIndex();
    // Indices outside 0..2 are ignored, matching the three pages; for example, index 3 leaves the
    // current page unchanged.
    if (index >= 0 && index <= 2) {
      mViewpager.setCurrentItem(index);
    }
  }

  /**
   * 初始化
   */
  private void initTablayoutAndViewPager() {
    tabNames = new ArrayList<>();
    fragments = new ArrayList<>();
    tabNames.add(TAB_NAME_1);
    tabNames.add(TAB_NAME_2);
    tabNames.add(TAB_NAME_3);
    // Each child is created only while its field is null, so one TradeFragment instance builds
    // each page once.
    if (mMakeMoreFragment == null) {
      mMakeMoreFragment = new MakeMoreFragment();
      fragments.add(mMakeMoreFragment);
    }
    if (mMakeEmptyFragment == null) {
      mMakeEmptyFragment = new MakeEmptyFragment();
      fragments.add(mMakeEmptyFragment);
    }
    if (mHoldRepertoryFragment == null) {
      mHoldRepertoryFragment = new HoldRepertoryFragment();
      Bundle bundle = new Bundle();
      mHoldRepertoryFragment.setArguments(bundle);
      fragments.add(mHoldRepertoryFragment);
    }
    mTabAndVPAdapter = new LazyTabAndVPAdapter(getChildFragmentManager(), tabNames, fragments);
    // With three pages a limit of 2 keeps all of them alive: from page 0, pages 1 and 2 are both
    // within two pages of it, so switching tabs never destroys a child.
    mViewpager.setOffscreenPageLimit(2);
    mViewpager.setAdapter(mTabAndVPAdapter);
    mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Every page change broadcasts ChangeInputEvent, whichever tab was chosen, before the tab
        // click is reported.
        EventBus.getDefault().post(new ChangeInputEvent());
        switch (position) {
          case 0:
            GbankerStatistics.tabClick("交易", "做多");
            break;
          case 1:
            GbankerStatistics.tabClick("交易", "做空");
            break;
          case 2:
            GbankerStatistics.tabClick("交易", "持仓");
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Assigned in initView and read by the holdings callback, which posts each successful result
   * into its current-holdings LiveData.
   */
  private HoldAssetViewModel mModel;

  private void initIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(mActivity);
    // Adjust mode makes the navigator share its width among the three titles instead of letting
    // them scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(mActivity, 10));
    commonNavigator.setRightPadding(Dp2PxHelper.dip2px(mActivity, 10));
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return tabNames.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        // A color-transition title blends between the normal and selected colors as the pager
        // scrolls, so the gray-to-black switch animates rather than jumps.
        SimplePagerTitleView simplePagerTitleView = new
            ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_gray));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
        simplePagerTitleView.setText(tabNames.get(index));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // index is final, so each click listener captures the page that its own title was
            // built for.
            mViewpager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the underline at the fixed 16dp width set below rather than at the
        // title's width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
        linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
        linePagerIndicator.setColors(getResources().getColor(R.color.txt_red));
        return linePagerIndicator;
      }
    });
    mTabLayout.setNavigator(commonNavigator);
    // Binding forwards the pager's scroll and selection callbacks to the indicator, so the
    // underline and title colors follow swipes as well as clicks.
    ViewPagerHelper.bind(mTabLayout, mViewpager);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(SwitchToOpenTabEvent event) {
    // Moves only when not already on the first page, and then scrolls there smoothly.
    if (mViewpager.getCurrentItem() != 0) {
      mViewpager.setCurrentItem(0, true);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration lasts from onStart to onStop, so tab and refresh events are received only while
    // the fragment is started.
    EventBus.getDefault().register(TradeFragment.this);
    // Holdings are queried again every time the fragment starts.
    requestAssetInfo();
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(TradeFragment.this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Reports show/hide transitions to other subscribers; posting does not depend on this fragment
    // being registered.
    if (!hidden) {
      EventBus.getDefault().post(TradeShowHideEvent.SHOW);
    } else {
      EventBus.getDefault().post(TradeShowHideEvent.HIDE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshAsset(RefreshAssetEvent event) {
    requestAssetInfo();
  }

  private void requestAssetInfo() {
    // Skips the request when no session ID is stored, so without a session there is no query and
    // no toast.
    if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
      // The callback's field initializer runs when the fragment is constructed, before it is
      // attached and while getActivity() returns null, so the context is set again here before
      // each request.
      getHoldAssetUICallback.setContext(getActivity());
      AccountManager.getInstance().getHoldAssetQuery(mActivity, getHoldAssetUICallback);
    }
  }

  private final ProgressDlgUiCallback<GbResponse<HoldAsset>>
      getHoldAssetUICallback = new ProgressDlgUiCallback<GbResponse<HoldAsset>>(getActivity(), false) {
    @Override
    protected void processResult(GbResponse<HoldAsset> response) {
      // Three outcomes: a null response shows the no-network message, a failed one shows the
      // server's message, and a success with a parsed body posts it to the ViewModel; a success
      // with no body changes nothing.
      if (response != null) {
        if (response.isSucc()) {
          HoldAsset info = response.getParsedResult();
          if (info != null) {
            // postValue may be called from any thread; observers receive the value on the main
            // thread, and if several posts arrive before dispatch, only the last is delivered.
            mModel.getCurrentHoldAsset().postValue(info);
          }
        } else {
          ToastHelper.showToast(getActivity(), response.getMsg());
        }
      } else {
        ToastHelper.showToast(getActivity(), R.string.no_network);
      }
    }
  };
}
