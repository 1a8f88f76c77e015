/*
 * Binds the views of a quotes screen to fields of a QuotesTradeActivity, then releases them.
 * inject looks up each view by resource id through the given ButterKnife finder, casts it to the
 * field's declared widget type and stores it on the target. reset sets every one of those same
 * fields back to null. Calls are expected to pair up: inject before the activity reads any of
 * these fields, and reset when the views should no longer be held. After reset, any access to
 * these fields fails until inject runs again.
 */
package com.belnofen.gold.ui.quotes;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.quotes.chart.KChartView;
import com.belnofen.gold.ui.quotes.fenshi.MyBarChart;
import com.belnofen.gold.ui.quotes.fenshi.MyLineChart;

/**
 * Has no state of its own; both methods are static and write straight into the target's fields, so
 * each field must be visible from this package and not private.
 */
public class QuotesTradeActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so one missing id stops the binding partway.
   * Fields assigned before it keep their views, and later ones stay unset. The quoted text only
   * names the field in the resulting error message; it does not affect which view is found. How
   * ids are resolved against source is up to the finder, so the same method serves any source
   * object the finder supports.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.quotes.QuotesTradeActivity target, Object source) {
    // Holds one lookup result at a time for the assignments that cast in a separate step. Those
    // assignments behave the same as the one-line form used further down.
    View view;
    // A required view that exists but has a different class than the field's type throws
    // ClassCastException at the cast, not inside the finder.
    view = finder.findRequiredView(source, R.id.product_info_iv, "field 'mProductInfoIv'");
    target.mProductInfoIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_status, "field 'mLlStatus'");
    target.mLlStatus = (LinearLayout) view;
    // No cast here, so the field holds a plain View. The layout may use any view class for this id
    // without breaking the binding.
    view = finder.findRequiredView(source, R.id.ll_containers, "field 'll_containers'");
    target.ll_containers = view;
    // The layout must declare this id with KChartView or a subclass of it. Otherwise the cast
    // fails even though the view was found.
    target.mKChartView = (KChartView) finder.findRequiredView(source, R.id.kchart_view, "field 'mKChartView'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'lineChart'");
    target.lineChart = (MyLineChart) view;
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'barChart'");
    target.barChart = (MyBarChart) view;
    // Like ll_containers, this is kept as an untyped View. This lets callers toggle it as a whole,
    // for example its visibility, without depending on its concrete class.
    view = finder.findRequiredView(source, R.id.fenshi_view, "field 'mFenshiView'");
    target.mFenshiView = view;
    // Both the Port and Land variants of each control are required, so one layout must contain the
    // two at the same time. A layout that holds only one orientation's views fails on the first
    // missing one.
    target.mIvFullScreenPort = (ImageView) finder.findRequiredView(source, R.id.iv_full_screen_port, "field 'mIvFullScreenPort'");
    target.mIvFullScreenLand = (ImageView) finder.findRequiredView(source, R.id.iv_full_screen_land, "field 'mIvFullScreenLand'");
    target.mIvShowFiveLevel = (ImageView) finder.findRequiredView(source, R.id.iv_show_five_level, "field 'mIvShowFiveLevel'");
    target.mIvAddSelfChoose = (ImageView) finder.findRequiredView(source, R.id.iv_add_self_choose, "field 'mIvAddSelfChoose'");
    target.mToTradeContainer = (LinearLayout) finder.findRequiredView(source, R.id.container_to_trade_ll, "field 'mToTradeContainer'");
    target.mTvBuyEmpty = (TextView) finder.findRequiredView(source, R.id.buy_empty_tv, "field 'mTvBuyEmpty'");
    target.mTvBuyMore = (TextView) finder.findRequiredView(source, R.id.buy_more_tv, "field 'mTvBuyMore'");
    // These containers and headers are stored without casts, so only their presence is checked,
    // not their class.
    target.mIvFiveLevelContainer = finder.findRequiredView(source, R.id.ll_five_level_container, "field 'mIvFiveLevelContainer'");
    target.mLlTablsLandContainer = finder.findRequiredView(source, R.id.ll_tabs_land_container, "field 'mLlTablsLandContainer'");
    target.rl_bottom = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.ll_layout_port_header = finder.findRequiredView(source, R.id.ll_layout_port_header, "field 'll_layout_port_header'");
    target.ll_layout_land_header = finder.findRequiredView(source, R.id.ll_layout_land_header, "field 'll_layout_land_header'");
    // The two tab bars use different widget classes, the support library TabLayout and the flyco
    // CommonTabLayout. Swapping the view class behind either id in the layout breaks the matching
    // cast.
    target.mTabsPort = (TabLayout) finder.findRequiredView(source, R.id.tabs_port, "field 'mTabsPort'");
    target.mTabsLand = (CommonTabLayout) finder.findRequiredView(source, R.id.tabs_land, "field 'mTabsLand'");
    // The sell rows are bound from 5 down to 1 and the buy rows from 1 up to 5. Each row has a
    // money text, a hand text and a LinearLayout container. The order only changes which missing
    // id is reported first. Each row's three ids are independent, so a row needs all three to be
    // present.
    target.mSell5MoneyTv = (TextView) finder.findRequiredView(source, R.id.sell_5_money_tv, "field 'mSell5MoneyTv'");
    target.mSell5HandTv = (TextView) finder.findRequiredView(source, R.id.sell_5_hand_tv, "field 'mSell5HandTv'");
    target.mSell5Container = (LinearLayout) finder.findRequiredView(source, R.id.sell_5_container, "field 'mSell5Container'");
    target.mSell4MoneyTv = (TextView) finder.findRequiredView(source, R.id.sell_4_money_tv, "field 'mSell4MoneyTv'");
    target.mSell4HandTv = (TextView) finder.findRequiredView(source, R.id.sell_4_hand_tv, "field 'mSell4HandTv'");
    target.mSell4Container = (LinearLayout) finder.findRequiredView(source, R.id.sell_4_container, "field 'mSell4Container'");
    target.mSell3MoneyTv = (TextView) finder.findRequiredView(source, R.id.sell_3_money_tv, "field 'mSell3MoneyTv'");
    target.mSell3HandTv = (TextView) finder.findRequiredView(source, R.id.sell_3_hand_tv, "field 'mSell3HandTv'");
    target.mSell3Container = (LinearLayout) finder.findRequiredView(source, R.id.sell_3_container, "field 'mSell3Container'");
    target.mSell2MoneyTv = (TextView) finder.findRequiredView(source, R.id.sell_2_money_tv, "field 'mSell2MoneyTv'");
    target.mSell2HandTv = (TextView) finder.findRequiredView(source, R.id.sell_2_hand_tv, "field 'mSell2HandTv'");
    target.mSell2Container = (LinearLayout) finder.findRequiredView(source, R.id.sell_2_container, "field 'mSell2Container'");
    target.mSell1MoneyTv = (TextView) finder.findRequiredView(source, R.id.sell_1_money_tv, "field 'mSell1MoneyTv'");
    target.mSell1HandTv = (TextView) finder.findRequiredView(source, R.id.sell_1_hand_tv, "field 'mSell1HandTv'");
    target.mSell1Container = (LinearLayout) finder.findRequiredView(source, R.id.sell_1_container, "field 'mSell1Container'");
    // The buy rows mirror the sell rows' money, hand and container triple, with ids buy_N_*
    // instead of sell_N_*.
    target.mBuy1MoneyTv = (TextView) finder.findRequiredView(source, R.id.buy_1_money_tv, "field 'mBuy1MoneyTv'");
    target.mBuy1HandTv = (TextView) finder.findRequiredView(source, R.id.buy_1_hand_tv, "field 'mBuy1HandTv'");
    target.mBuy1Container = (LinearLayout) finder.findRequiredView(source, R.id.buy_1_container, "field 'mBuy1Container'");
    target.mBuy2MoneyTv = (TextView) finder.findRequiredView(source, R.id.buy_2_money_tv, "field 'mBuy2MoneyTv'");
    target.mBuy2HandTv = (TextView) finder.findRequiredView(source, R.id.buy_2_hand_tv, "field 'mBuy2HandTv'");
    target.mBuy2Container = (LinearLayout) finder.findRequiredView(source, R.id.buy_2_container, "field 'mBuy2Container'");
    target.mBuy3MoneyTv = (TextView) finder.findRequiredView(source, R.id.buy_3_money_tv, "field 'mBuy3MoneyTv'");
    target.mBuy3HandTv = (TextView) finder.findRequiredView(source, R.id.buy_3_hand_tv, "field 'mBuy3HandTv'");
    target.mBuy3Container = (LinearLayout) finder.findRequiredView(source, R.id.buy_3_container, "field 'mBuy3Container'");
    target.mBuy4MoneyTv = (TextView) finder.findRequiredView(source, R.id.buy_4_money_tv, "field 'mBuy4MoneyTv'");
    target.mBuy4HandTv = (TextView) finder.findRequiredView(source, R.id.buy_4_hand_tv, "field 'mBuy4HandTv'");
    target.mBuy4Container = (LinearLayout) finder.findRequiredView(source, R.id.buy_4_container, "field 'mBuy4Container'");
    target.mBuy5MoneyTv = (TextView) finder.findRequiredView(source, R.id.buy_5_money_tv, "field 'mBuy5MoneyTv'");
    target.mBuy5HandTv = (TextView) finder.findRequiredView(source, R.id.buy_5_hand_tv, "field 'mBuy5HandTv'");
    target.mBuy5Container = (LinearLayout) finder.findRequiredView(source, R.id.buy_5_container, "field 'mBuy5Container'");
    // The price and change fields come in paired forms such as mCurrentPriceTv and
    // mCurrentPortPriceTv. Each needs its own id because the two are separate TextViews.
    target.mProductNameTv = (TextView) finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mCurrentPriceTv = (TextView) finder.findRequiredView(source, R.id.current_price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPortPriceTv = (TextView) finder.findRequiredView(source, R.id.current_port_price_tv, "field 'mCurrentPortPriceTv'");
    target.mAddPercentTv = (TextView) finder.findRequiredView(source, R.id.add_percent_tv, "field 'mAddPercentTv'");
    target.mAddPortPercentTv = (TextView) finder.findRequiredView(source, R.id.add_port_percent_tv, "field 'mAddPortPercentTv'");
    target.mAddMoneyTv = (TextView) finder.findRequiredView(source, R.id.add_money_tv, "field 'mAddMoneyTv'");
    target.mAddPortMoneyTv = (TextView) finder.findRequiredView(source, R.id.add_port_money_tv, "field 'mAddPortMoneyTv'");
    // Open, close, close title, highest and lowest are bound once for the Port header and again
    // for the Land header below. Code that updates one set has to update the other for both to
    // show the same values.
    target.mTvPortOpenPrice = (TextView) finder.findRequiredView(source, R.id.tv_port_open_price, "field 'mTvPortOpenPrice'");
    target.mTvPortClosePrice = (TextView) finder.findRequiredView(source, R.id.tv_port_close_price, "field 'mTvPortClosePrice'");
    target.mTvPortClosePriceTitle = (TextView) finder.findRequiredView(source, R.id.tv_port_close_price_title, "field 'mTvPortClosePriceTitle'");
    target.mTvPortHighestPrice = (TextView) finder.findRequiredView(source, R.id.tv_port_highest_price, "field 'mTvPortHighestPrice'");
    target.mTvPortLowestPrice = (TextView) finder.findRequiredView(source, R.id.tv_port_lowest_price, "field 'mTvPortLowestPrice'");
    target.mTvLandOpenPrice = (TextView) finder.findRequiredView(source, R.id.tv_land_open_price, "field 'mTvLandOpenPrice'");
    target.mTvLandClosePrice = (TextView) finder.findRequiredView(source, R.id.tv_land_close_price, "field 'mTvLandClosePrice'");
    target.mTvLandClosePriceTitle = (TextView) finder.findRequiredView(source, R.id.tv_land_close_price_title, "field 'mTvLandClosePriceTitle'");
    target.mTvLandHighestPrice = (TextView) finder.findRequiredView(source, R.id.tv_land_highest_price, "field 'mTvLandHighestPrice'");
    target.mTvLandLowestPrice = (TextView) finder.findRequiredView(source, R.id.tv_land_lowest_price, "field 'mTvLandLowestPrice'");
    // The trade_prot_* ids and the mTvProt* fields are spelled with Prot, unlike the Port prefix
    // used above. The ids must match exactly as written here.
    target.mTvProtCh = (TextView) finder.findRequiredView(source, R.id.trade_prot_ch_tv, "field 'mTvProtCh'");
    target.mTvProtDate = (TextView) finder.findRequiredView(source, R.id.trade_prot_date_tv, "field 'mTvProtDate'");
    target.mTvLandCh = (TextView) finder.findRequiredView(source, R.id.trade_land_ch_tv, "field 'mTvLandCh'");
    target.mTvLandDate = (TextView) finder.findRequiredView(source, R.id.trade_land_date_tv, "field 'mTvLandDate'");
  }

  /**
   * Clears only the target's references and does nothing to the views themselves. Once nothing
   * else holds them, the views can be garbage collected. reset can run even if inject stopped
   * partway, since assigning null to an unset field has no effect.
   */
  public static void reset(com.belnofen.gold.ui.quotes.QuotesTradeActivity target) {
    // Each field assigned in inject is nulled here in the same order. A field added to inject
    // without a matching line here keeps its view after reset.
    target.mProductInfoIv = null;
    target.mLlStatus = null;
    target.ll_containers = null;
    target.mKChartView = null;
    target.lineChart = null;
    target.barChart = null;
    target.mFenshiView = null;
    target.mIvFullScreenPort = null;
    target.mIvFullScreenLand = null;
    target.mIvShowFiveLevel = null;
    target.mIvAddSelfChoose = null;
    target.mToTradeContainer = null;
    target.mTvBuyEmpty = null;
    target.mTvBuyMore = null;
    target.mIvFiveLevelContainer = null;
    target.mLlTablsLandContainer = null;
    target.rl_bottom = null;
    target.ll_layout_port_header = null;
    target.ll_layout_land_header = null;
    target.mTabsPort = null;
    target.mTabsLand = null;
    target.mSell5MoneyTv = null;
    target.mSell5HandTv = null;
    target.mSell5Container = null;
    target.mSell4MoneyTv = null;
    target.mSell4HandTv = null;
    target.mSell4Container = null;
    target.mSell3MoneyTv = null;
    target.mSell3HandTv = null;
    target.mSell3Container = null;
    target.mSell2MoneyTv = null;
    target.mSell2HandTv = null;
    target.mSell2Container = null;
    target.mSell1MoneyTv = null;
    target.mSell1HandTv = null;
    target.mSell1Container = null;
    target.mBuy1MoneyTv = null;
    target.mBuy1HandTv = null;
    target.mBuy1Container = null;
    target.mBuy2MoneyTv = null;
    target.mBuy2HandTv = null;
    target.mBuy2Container = null;
    target.mBuy3MoneyTv = null;
    target.mBuy3HandTv = null;
    target.mBuy3Container = null;
    target.mBuy4MoneyTv = null;
    target.mBuy4HandTv = null;
    target.mBuy4Container = null;
    target.mBuy5MoneyTv = null;
    target.mBuy5HandTv = null;
    target.mBuy5Container = null;
    target.mProductNameTv = null;
    target.mCurrentPriceTv = null;
    target.mCurrentPortPriceTv = null;
    target.mAddPercentTv = null;
    target.mAddPortPercentTv = null;
    target.mAddMoneyTv = null;
    target.mAddPortMoneyTv = null;
    target.mTvPortOpenPrice = null;
    target.mTvPortClosePrice = null;
    target.mTvPortClosePriceTitle = null;
    target.mTvPortHighestPrice = null;
    target.mTvPortLowestPrice = null;
    target.mTvLandOpenPrice = null;
    target.mTvLandClosePrice = null;
    target.mTvLandClosePriceTitle = null;
    target.mTvLandHighestPrice = null;
    target.mTvLandLowestPrice = null;
    target.mTvProtCh = null;
    target.mTvProtDate = null;
    target.mTvLandCh = null;
    // This is the last field inject assigns. After this line, every bound field is null, and
    // reading any of them before the next inject gives a NullPointerException.
    target.mTvLandDate = null;
  }
}
