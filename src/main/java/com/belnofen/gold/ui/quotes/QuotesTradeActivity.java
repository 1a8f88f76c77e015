/*
 * Shows a live quote screen for one instrument. It combines an intraday minute view (a price line
 * chart stacked over a volume bar chart) with a candlestick chart, and one set of tabs switches
 * between them in portrait and landscape. getBundleData maps the product name from the intent to a
 * kline prefix and trading flags, and the tab index curIndex picks a suffix; together they form
 * the request type for every chart request. onStart fetches the last price, loads cached minute
 * data and starts mGetDataRunnable, which cancels pending requests, reissues them and reschedules
 * itself every 60 seconds until onStop. Price ticks come from the last-price websocket callback
 * and from MassInfoEvent on EventBus; both store productInfo and call refreshView, while the trade
 * buttons go through a bind check to MainActivity's trade tab.
 */
package com.belnofen.gold.ui.quotes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.zaldavex.kchartlib.chart.formatter.DateFormatter;
import com.github.zaldavex.kchartlib.chart.impl.IKChartView;
import com.github.zaldavex.kchartlib.utils.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.event.ChooseProductEvent;
import com.belnofen.gold.event.ChooseTradeTabEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.TransFlagResult;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.kline.KlineInfo;
import com.belnofen.gold.model.kline.KlineType;
import com.belnofen.gold.network.WebsocketCallBack;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.requests.BaseRequest;
import com.belnofen.gold.requests.hangqing.HangQingBatchReceiveRequest;
import com.belnofen.gold.requests.hangqing.HangQingBatchklineRequest;
import com.belnofen.gold.requests.hangqing.HangQingLastPriceRequest;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.quotes.chart.DataHelper;
import com.belnofen.gold.ui.quotes.chart.KChartAdapter;
import com.belnofen.gold.ui.quotes.chart.KChartView;
import com.belnofen.gold.ui.quotes.chart.KLineEntity;
import com.belnofen.gold.ui.quotes.chart.TabEntity;
import com.belnofen.gold.ui.quotes.fenshi.FenShiDataParse;
import com.belnofen.gold.ui.quotes.fenshi.LeftOrRightMarkerView;
import com.belnofen.gold.ui.quotes.fenshi.Minutes;
import com.belnofen.gold.ui.quotes.fenshi.MyBarChart;
import com.belnofen.gold.ui.quotes.fenshi.MyBottomMarkerView;
import com.belnofen.gold.ui.quotes.fenshi.MyLineChart;
import com.belnofen.gold.ui.quotes.fenshi.MyUtils;
import com.belnofen.gold.ui.quotes.fenshi.MyXAxis;
import com.belnofen.gold.ui.quotes.fenshi.MyYAxis;
import com.belnofen.gold.ui.quotes.fenshi.VolFormatter;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 融合分时与kLine的界面
 */
@SuppressLint("WrongConstant")
public class QuotesTradeActivity extends BaseActivity implements OnChartGestureListener {


    /**
     * Shown only for the three trade-enabled instruments in getBundleData; its click listener,
     * also set there, opens a web page for the product's agreement number.
     */
    @InjectView(R.id.product_info_iv)
    ImageView mProductInfoIv;
    //头部内容 竖屏
    @InjectView(R.id.ll_layout_port_header)
    View ll_layout_port_header;
    /**
     * The portrait header fields are filled by refreshTopView together with their landscape twins,
     * so both headers always show the same open, previous, high and low prices.
     */
    @InjectView(R.id.tv_port_open_price)
    TextView mTvPortOpenPrice;
    @InjectView(R.id.tv_port_close_price)
    TextView mTvPortClosePrice;
    /**
     * refreshTopView sets this title to 昨结 (previous settlement) when isTrade is true and to 昨收
     * (previous close) otherwise, and picks the matching price field.
     */
    @InjectView(R.id.tv_port_close_price_title)
    TextView mTvPortClosePriceTitle;
    @InjectView(R.id.tv_port_highest_price)
    TextView mTvPortHighestPrice;
    @InjectView(R.id.tv_port_lowest_price)
    TextView mTvPortLowestPrice;

    //头部内容 横屏
    @InjectView(R.id.ll_layout_land_header)
    View ll_layout_land_header;
    @InjectView(R.id.tv_land_open_price)
    TextView mTvLandOpenPrice;
    @InjectView(R.id.tv_land_close_price)
    TextView mTvLandClosePrice;
    @InjectView(R.id.tv_land_close_price_title)
    TextView mTvLandClosePriceTitle;
    @InjectView(R.id.tv_land_highest_price)
    TextView mTvLandHighestPrice;
    @InjectView(R.id.tv_land_lowest_price)
    TextView mTvLandLowestPrice;

    //当前价格
    @InjectView(R.id.current_price_tv)
    TextView mCurrentPriceTv;//现价
    /**
     * Coloured red, gray or green by refreshPriceView, depending on the sign of LastPrice minus
     * PreSettlementPrice.
     */
    @InjectView(R.id.add_percent_tv)
    TextView mAddPercentTv;//涨跌幅
    @InjectView(R.id.add_money_tv)
    TextView mAddMoneyTv;//涨跌额

    //当前价格 竖屏模式
    @InjectView(R.id.current_port_price_tv)
    TextView mCurrentPortPriceTv;//现价
    @InjectView(R.id.add_port_percent_tv)
    TextView mAddPortPercentTv;//涨跌幅
    @InjectView(R.id.add_port_money_tv)
    TextView mAddPortMoneyTv;//涨跌额

    //更新时间
    @InjectView(R.id.trade_prot_ch_tv)
    TextView mTvProtCh;
    /**
     * The status views (the ch fields) get 开盘中 or 已收盘 from getTransFlagUICallback, and the date
     * views get productInfo.UpdateTime from refreshUpdateTime.
     */
    @InjectView(R.id.trade_prot_date_tv)
    TextView mTvProtDate;
    @InjectView(R.id.trade_land_ch_tv)
    TextView mTvLandCh;
    @InjectView(R.id.trade_land_date_tv)
    TextView mTvLandDate;

    @InjectView(R.id.ll_status)
    LinearLayout mLlStatus;

    //五档行情布局
    @InjectView(R.id.ll_five_level_container)
    View mIvFiveLevelContainer;
    /**
     * Toggles mIvFiveLevelContainer. It is set visible only on the minute tab of a trade-enabled
     * instrument and INVISIBLE elsewhere, so it keeps its layout space.
     */
    @InjectView(R.id.iv_show_five_level)
    ImageView mIvShowFiveLevel;

    //获取卖1到卖5的五档信息
    @InjectView(R.id.sell_1_container)
    LinearLayout mSell1Container;
    /**
     * Sell levels 1 to 5 and buy levels 1 to 5 are written by refreshTopView through
     * setTop5MoneyView and setTop5HandView. A zero price or volume shows as --.
     */
    @InjectView(R.id.sell_1_money_tv)
    TextView mSell1MoneyTv;//卖1金额
    @InjectView(R.id.sell_1_hand_tv)
    TextView mSell1HandTv;//卖1手
    @InjectView(R.id.sell_2_container)
    LinearLayout mSell2Container;
    @InjectView(R.id.sell_2_money_tv)
    TextView mSell2MoneyTv;//卖2金额
    @InjectView(R.id.sell_2_hand_tv)
    TextView mSell2HandTv;//卖2手
    @InjectView(R.id.sell_3_container)
    LinearLayout mSell3Container;
    @InjectView(R.id.sell_3_money_tv)
    TextView mSell3MoneyTv;//卖3金额
    @InjectView(R.id.sell_3_hand_tv)
    TextView mSell3HandTv;//卖3手
    @InjectView(R.id.sell_4_container)
    LinearLayout mSell4Container;
    @InjectView(R.id.sell_4_money_tv)
    TextView mSell4MoneyTv;//卖4金额
    @InjectView(R.id.sell_4_hand_tv)
    TextView mSell4HandTv;//卖4手

    @InjectView(R.id.sell_5_container)
    LinearLayout mSell5Container;
    @InjectView(R.id.sell_5_money_tv)
    TextView mSell5MoneyTv;//卖5金额
    @InjectView(R.id.sell_5_hand_tv)
    TextView mSell5HandTv;//卖5手
    //获取买1到买5的五档信息
    @InjectView(R.id.buy_1_container)
    LinearLayout mBuy1Container;
    @InjectView(R.id.buy_1_money_tv)
    TextView mBuy1MoneyTv;//买1金额
    @InjectView(R.id.buy_1_hand_tv)
    TextView mBuy1HandTv;//买1手
    @InjectView(R.id.buy_2_container)
    LinearLayout mBuy2Container;
    @InjectView(R.id.buy_2_money_tv)
    TextView mBuy2MoneyTv;//买2金额
    @InjectView(R.id.buy_2_hand_tv)
    TextView mBuy2HandTv;//买2手
    @InjectView(R.id.buy_3_container)
    LinearLayout mBuy3Container;
    @InjectView(R.id.buy_3_money_tv)
    TextView mBuy3MoneyTv;//买3金额
    @InjectView(R.id.buy_3_hand_tv)
    TextView mBuy3HandTv;//买3手
    @InjectView(R.id.buy_4_container)
    LinearLayout mBuy4Container;
    @InjectView(R.id.buy_4_money_tv)
    TextView mBuy4MoneyTv;//买4金额
    @InjectView(R.id.buy_4_hand_tv)
    TextView mBuy4HandTv;//买4手
    @InjectView(R.id.buy_5_container)
    LinearLayout mBuy5Container;
    @InjectView(R.id.buy_5_money_tv)
    TextView mBuy5MoneyTv;//买5金额
    @InjectView(R.id.buy_5_hand_tv)
    TextView mBuy5HandTv;//买5手
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;//商品名称


    @InjectView(R.id.ll_containers)
    View ll_containers;
    /**
     * 当前商品的最新行情
     */
    private MassInfo productInfo;

    /**
     * Intent extra key written by startActivity and read back in getBundleData. Its value must be
     * a key of AppConsts.PRODUCT_NAMES, or the activity finishes.
     */
    public static final String KEY_PRODUCT_NAME = "key_product_name_";
    /**
     * Spinner created once in onCreate. ensureProgressDlgClosed dismisses it when the first chart
     * data arrives, a cached minute result is shown, or a chart request times out, fails or is
     * cancelled.
     */
    private KProgressHUD hud;
    /* 行情/分时的tablayout和k线的tablayout公用一个 **/
    @InjectView(R.id.tabs_land)
    CommonTabLayout mTabsLand;
    /**
     * The portrait TabLayout is the source of truth for curIndex. The landscape CommonTabLayout
     * forwards its selections here, so all tab handling runs in one listener.
     */
    @InjectView(R.id.tabs_port)
    TabLayout mTabsPort;
    /**
     * Candlestick chart, visible only when curIndex is above 0. getData swaps its visibility with
     * mFenshiView.
     */
    @InjectView(R.id.kchart_view)
    KChartView mKChartView;
    /**
     * Receives the KLineEntity list built in getBatchKlineCallback.
     */
    private KChartAdapter mAdapter;

    @InjectView(R.id.iv_full_screen_land)
    ImageView mIvFullScreenLand;
    @InjectView(R.id.iv_full_screen_port)
    ImageView mIvFullScreenPort;
    /**
     * Add/remove watchlist button. Its icon comes from the server query when logged in, and from
     * the local list in ShareHelper otherwise.
     */
    @InjectView(R.id.iv_add_self_choose)
    ImageView mIvAddSelfChoose;

    //交易
    @InjectView(R.id.buy_more_tv)
    TextView mTvBuyMore;
    @InjectView(R.id.buy_empty_tv)
    TextView mTvBuyEmpty;

    /**
     * Bottom trade bar, hidden in landscape by setFullSevreen and shown again by setUnFullSevreen.
     */
    @InjectView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * Launch helper. A null or unknown productName makes getBundleData call finish(), because
     * TextUtils.isEmpty treats null as empty.
     */
    public static void startActivity(Context context, @Nullable String productName) {
        Intent intent = new Intent(context, QuotesTradeActivity.class);
        intent.putExtra(KEY_PRODUCT_NAME, productName);
        context.startActivity(intent);
    }

    /**
     * Set only in getBundleData. Used as the instrument id filter for price updates, as the
     * watchlist key and as the switch key for axis decimal formats.
     */
    private String mProductName;//商品名称


    /**
     * Container of the landscape tabs. Only one of it and mTabsPort is visible at a time.
     */
    @InjectView(R.id.ll_tabs_land_container)
    View mLlTablsLandContainer;


    /**
     * 分时view
     * *
     */
    @InjectView(R.id.fenshi_view)
    View mFenshiView;

    /**
     * Starts the spinner right after the base class creates the activity. It stays up until a data
     * callback closes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newProgressDlg();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quotes_trade;
    }

    @Override
    public void initView() {
        mDrawable = ContextCompat.getDrawable(this, R.drawable.fade_blue_bg);
        // initChart configures the minute charts before initKline adds tabs and listeners, so the
        // charts are ready before any tab callback can call setData.
        initChart();//初始化chart
        initKline();//初始化k线
        // reflex only posts work to the tab layout, so the resize happens after the first layout
        // pass.
        reflex(mTabsPort);//反射修改
    }

    /**
     * 按文字的长度调整tab的宽度
     **/
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs from post() so the tab strip and its tab views already exist and have been
                // attached.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Despite its name, this is 14sp converted to pixels and used as the width of
                    // one character. For example, if sp2px returns 42px, a four-character tab is
                    // 168px wide with 21px margins on each side.
                    int dp10 = Dp2PxHelper.sp2px(tabLayout.getContext(), 14);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定要反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width is exactly the width computed
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        if (mTextView.getWidth() == 0) {

                            mTextView.measure(0, 0);

                            mTextView.getMeasuredWidth();

                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Width comes only from the character count times the per-character size,
                        // so tabs with longer labels get proportionally wider indicators.
                        params.width = mTextView.getText().length() * dp10;
                        params.leftMargin = dp10 / 2;
                        params.rightMargin = dp10 / 2;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param tabs      TabLayout
     * @param leftDip   左边距：dp
     * @param rightDip  右边距：dp
     *                  <p/>
     *                  注意：如果你用的是原生TabLayout，并且发现tab间的空白过大，可以这样解决：
     *                  实际上Tab本身是有padding值的，所以，就算是WRAP_CONTENT，Tab之间也不会紧凑
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Uses reflection to read TabLayout's private mTabStrip. Every tab view is then given
        // equal weight and the requested left and right margins in dips.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch ( NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch ( IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dips to pixels with the system display metrics and truncates. For example, 10dp
        // at density 2.75 gives 27.5, stored as 27px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes every tab take an equal share of the strip's width,
            // whatever its text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected boolean hasShowProgress() {
        return true;
    }

    /**
     * 初始化k线
     **/
    private void initKline() {
        Log.d(TAG, "initKline: ");
        // Looks up the same two views that @InjectView already bound, and assigns them to the same
        // fields again.
        mTabsLand = (CommonTabLayout) findViewById(R.id.tabs_land);
        mTabsPort = (TabLayout) findViewById(R.id.tabs_port);

        // Adds one portrait tab and one landscape entry per title, so index i in both layouts
        // matches mTabTitles[i] and mTabSuffixs[i].
        for (int index = 0; index < mTabTitles.length; index++) {
            mTabsPort.addTab(mTabsPort.newTab().setText(mTabTitles[index]));
            mTabEntities.add(new TabEntity(mTabTitles[index], R.drawable.tab_indicator_selector, R.drawable.tab_indicator_selector) {
            });
        }
        mTabsLand.setTabData(mTabEntities);

        // The main switch point. It stores curIndex, picks the candlestick date format, logs a
        // statistics click, posts mGetDataRunnable right away, syncs the landscape tab and sets
        // the five-level button's visibility.
        mTabsPort.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                curIndex = mTabsPort.getSelectedTabPosition();
                // Index 0 is the minute chart and sets no format. Indexes 1 and 2 use 日, 3 uses 月,
                // 4 to 6 use 分 and 7 to 8 use 时. Index 9 (4小时) reaches default, so it keeps
                // whatever format was set last.
                switch (curIndex) {
                    case 0:

                        break;
                    case 1:
                        mKChartView.setDataFormat("日");
                        break;
                    case 2:
                        mKChartView.setDataFormat("日");
                        break;
                    case 3:
                        mKChartView.setDataFormat("月");
                        break;
                    case 4:
                        mKChartView.setDataFormat("分");
                        break;
                    case 5:
                        mKChartView.setDataFormat("分");
                        break;
                    case 6:
                        mKChartView.setDataFormat("分");
                        break;
                    case 7:
                        mKChartView.setDataFormat("时");
                        break;
                    case 8:
                        mKChartView.setDataFormat("时");
                        break;
                    default:
                        break;
                }
                // Each index i is reported as k线-(i+1) together with its tab title. For example,
                // index 4 logs k线-5 with 1分钟.
                switch (curIndex) {
                    case 0:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-1", mTabTitles[curIndex]);


                        break;
                    case 1:


                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-2", mTabTitles[curIndex]);


                        break;
                    case 2:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-3", mTabTitles[curIndex]);


                        break;
                    case 3:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-4", mTabTitles[curIndex]);


                        break;
                    case 4:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-5", mTabTitles[curIndex]);


                        break;
                    case 5:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-6", mTabTitles[curIndex]);


                        break;
                    case 6:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-7", mTabTitles[curIndex]);

                        break;

                    case 7:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-8", mTabTitles[curIndex]);

                        break;

                    case 8:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-9", mTabTitles[curIndex]);

                        break;

                    case 9:

                        GbankerStatistics.functionClick("行情详情", "切换k线", "k线-10", mTabTitles[curIndex]);

                        break;

                }



                //立即刷新行情

                myHandler.post(mGetDataRunnable);
                //点击tab的时候，平动到当前位置
                mTabsLand.setCurrentTab(curIndex);
                // The five-level toggle is only meaningful on the minute tab, and only for
                // trade-enabled instruments.
                if (curIndex == 0) {
                    if (isTrade) mIvShowFiveLevel.setVisibility(View.VISIBLE);
                    else mIvShowFiveLevel.setVisibility(View.INVISIBLE);
                } else {
                    mIvShowFiveLevel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // A landscape selection only selects the matching portrait tab. The portrait listener then
        // does the real work, so no refresh logic is duplicated here.
        mTabsLand.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                curIndex = position;
                //点击tab的时候，平动到当前位置
                mTabsPort.getTabAt(curIndex).select();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter is attached before any data arrives. getBatchKlineCallback later feeds it
        // and starts the chart animation.
        mAdapter = new KChartAdapter();
        mKChartView.setAdapter(mAdapter);
        mKChartView.setDateTimeFormatter(new DateFormatter());
        // Two grid rows and four columns in portrait. setFullSevreen and setUnFullSevreen set the
        // same grid again after switching orientation.
        mKChartView.setGridRows(2);
        mKChartView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        mKChartView.setGridColumns(4);
        // The selection callback only logs the index and close price of the touched candle.
        mKChartView.setOnSelectedChangedListener(new IKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(IKChartView view, Object point, int index) {
                KLineEntity data = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + data.getClosePrice());
            }
        });

        // Zero overscroll stops the candlestick chart from scrolling past its first or last entry.
        mKChartView.setOverScrollRange(ViewUtil.Dp2Px(this, 0));


        /**
         * 全屏
         **/
        mIvFullScreenPort.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Configuration orientation 1 is ORIENTATION_PORTRAIT, and requested orientation 0
                // is SCREEN_ORIENTATION_LANDSCAPE. The button toggles between landscape and sensor
                // portrait, and onConfigurationChanged then swaps the layouts.
                boolean isVertical = getResources().getConfiguration().orientation == 1;//是否竖屏

                if (isVertical) {
                    QuotesTradeActivity.this.setRequestedOrientation(0);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        });

        mIvFullScreenLand.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Same toggle as the portrait button, but any exception is caught and its message
                // logged.
                try {
                    boolean isVertical = getResources().getConfiguration().orientation == 1;//是否竖屏

                    if (isVertical) {
                        QuotesTradeActivity.this.setRequestedOrientation(0);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                } catch (Exception e) {
                    Log.i("aaaa", e.getMessage());
                }


            }
        });

        mIvShowFiveLevel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Toggles the five-level panel between GONE and VISIBLE and swaps the icon to
                // match. setUnFullSevreen always resets it to collapsed.
                if (mIvFiveLevelContainer.getVisibility() == View.GONE) {
                    mIvFiveLevelContainer.setVisibility(View.VISIBLE);
                    mIvShowFiveLevel.setImageResource(R.drawable.ic_gone_five_level);
                } else {
                    mIvFiveLevelContainer.setVisibility(View.GONE);
                    mIvShowFiveLevel.setImageResource(R.drawable.ic_visible_five_level);
                }
            }
        });

        mIvAddSelfChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty session id means logged in. In that case the server watchlist is
                // changed according to isExist; otherwise the local ShareHelper list keyed by
                // product name is toggled and a toast is shown.
                if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    if (isExist) {
                        rmoveSelfChooseInfo();
                    } else {
                        addSelfChooseInfo();
                    }
                } else {
                    if (ShareHelper.isSelfChooseInfo(mProductName)) {
                        ShareHelper.rmoveSelfChooseInfo(mProductName);
                        ToastHelper.showToast(QuotesTradeActivity.this, "已取消自选");
                    } else {
                        ShareHelper.addSelfChooseInfo(mProductName);
                        ToastHelper.showToast(QuotesTradeActivity.this, "添加自选成功");
                    }
                }
            }
        });

        mTvBuyMore.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                GbankerStatistics.functionClick("行情详情", "做多", "做多-行情", "做多");
                // Only trade-enabled instruments react. mTradeType must be set before
                // checkHasBind, because goToJiaoYiTab reads it later to pick the long or short
                // tab.
                if (isTrade) {
                    mTradeType = 0;
                    checkHasBind();
                }
            }
        });

        mTvBuyEmpty.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                GbankerStatistics.functionClick("行情详情", "做空", "做空-行情", "做空");
                // Same as the buy-long button, but with mTradeType 1 for selling short.
                if (isTrade) {
                    mTradeType = 1;
                    checkHasBind();
                }
            }
        });

    }


    /**
     * The agreement number comes from AppConsts.PRODUCT_NAMES. getBundleData has already finished
     * the activity if the name has no entry there.
     */
    private void addSelfChooseInfo() {
        UserManager.getInstance().insertOptional(this, AppConsts.PRODUCT_NAMES.get(mProductName).
                getAgreementNo(), addSelfChooseInfoUICallback);
    }

    private void rmoveSelfChooseInfo() {
        UserManager.getInstance().deleteOptional(this, AppConsts.PRODUCT_NAMES.get(mProductName).
                getAgreementNo(), deleteSelfChooseInfoUICallback);
    }

    /**
     * Shows a progress dialog, as the true flag requests. Only a successful response sets isExist
     * and swaps the icon; a null or failed response leaves both as they were.
     */
    private final ProgressDlgUiCallback<GbResponse> addSelfChooseInfoUICallback = new ProgressDlgUiCallback<GbResponse>
            (this, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    isExist = true;
                    mIvAddSelfChoose.setImageResource(R.drawable.ic_arrow_left_sub);
                    ToastHelper.showToast(QuotesTradeActivity.this, "添加自选成功");
                }
            }
        }
    };


    /**
     * Mirrors the add callback: success clears isExist and restores the add icon; any other result
     * leaves both unchanged.
     */
    private final ProgressDlgUiCallback<GbResponse> deleteSelfChooseInfoUICallback = new ProgressDlgUiCallback<GbResponse>
            (this, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    isExist = false;
                    mIvAddSelfChoose.setImageResource(R.drawable.ic_arrow_left_add);
                    ToastHelper.showToast(QuotesTradeActivity.this, "已取消自选");
                }
            }
        }
    };
    /**
     * Server-side watchlist state. productItemInfoUICallback sets it from the query, and the add
     * and delete callbacks flip it. Only read when a session id exists.
     */
    private boolean isExist = false;


    @Override
    public void getBundleData(Bundle data) {
        super.getBundleData(data);
        if (data != null) {
            mProductName = data.getString(KEY_PRODUCT_NAME);
            // An empty name or a name missing from AppConsts.PRODUCT_NAMES ends the activity. A
            // null bundle skips all setup without finishing.
            if (!TextUtils.isEmpty(mProductName) && AppConsts.PRODUCT_NAMES.get(mProductName) != null) {
                // Each of the three trade-enabled names sets isTrade and isSjs, chooses its own
                // kline prefix and shows the product info icon.
                if ("Au(T+D)".equals(mProductName)) {
                    isTrade = true;
                    isSjs = true;
                    mProductPrefix = KlineType.PREFIX_AUTD;
                    mProductInfoIv.setVisibility(View.VISIBLE);
                } else if ("mAu(T+D)".equals(mProductName)) {
                    isTrade = true;
                    isSjs = true;
                    mProductPrefix = KlineType.PREFIX_MAUTD;
                    mProductInfoIv.setVisibility(View.VISIBLE);
                } else if ("Ag(T+D)".equals(mProductName)) {
                    isTrade = true;
                    isSjs = true;
                    mProductPrefix = KlineType.PREFIX_AGTD;
                    mProductInfoIv.setVisibility(View.VISIBLE);
                } else {
                    // Non-trade instruments hide the market status and date, the info icon, the
                    // five-level toggle and the trade buttons. isSjs is not changed for these
                    // names, so it keeps its field value.
                    mTvProtCh.setVisibility(View.GONE);
                    mTvProtDate.setVisibility(View.GONE);
                    mProductInfoIv.setVisibility(View.GONE);
                    mIvShowFiveLevel.setVisibility(View.INVISIBLE);
                    mToTradeContainer.setVisibility(View.GONE);
                    isTrade = false;
                    if ("XAUUSD".equals(mProductName)) {
                        mProductPrefix = KlineType.PREFIX_XAU;
                    } else if ("XAGUSD".equals(mProductName)) {
                        mProductPrefix = KlineType.PREFIX_XAG;
                    } else if ("CME_CMXGLD".equals(mProductName)) {
                        mProductPrefix = KlineType.PREFIX_COMEXG;
                    } else if ("CME_CMXSIL".equals(mProductName)) {
                        mProductPrefix = KlineType.PREFIX_COMEXU;
                    } else if ("Au100g".equals(mProductName)) {//上海金交所
                        mProductPrefix = KlineType.PREFIX_AU100G;
                        mTvProtCh.setVisibility(View.VISIBLE);
                        mTvProtDate.setVisibility(View.VISIBLE);
                        isSjs = true;
                    } else {
                        // Plain currency and index names map straight to a prefix. A name matching
                        // none of the cases leaves mProductPrefix at its previous value, which is
                        // null on first load.
                        switch (mProductName) {
                            case "USDCHF":
                                mProductPrefix = KlineType.PREFIX_USDCHF;
                                break;
                            case "EURUSD":
                                mProductPrefix = KlineType.PREFIX_EURUSD;
                                break;
                            case "GBPUSD":
                                mProductPrefix = KlineType.PREFIX_GBPUSD;
                                break;
                            case "USDJPY":
                                mProductPrefix = KlineType.PREFIX_USDJPY;
                                break;
                            case "AUDUSD":
                                mProductPrefix = KlineType.PREFIX_AUDUSD;
                                break;
                            case "EURJPY":
                                mProductPrefix = KlineType.PREFIX_EURJPY;
                                break;
                            case "AUDJPY":
                                mProductPrefix = KlineType.PREFIX_AUDJPY;
                                break;
                            case "USDX":
                                mProductPrefix = KlineType.PREFIX_USDX;
                                break;
                            case "OILus":
                                mProductPrefix = KlineType.PREFIX_OILus;
                                break;
                        }
                    }
                }
                // The agreement name is used both as the on-screen product name and as the toolbar
                // title.
                mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(mProductName).getAgreementName());
                setToolbarTitle(AppConsts.PRODUCT_NAMES.get(mProductName).getAgreementName());

                // Logged-in users get the watchlist state from the server through
                // productItemInfoUICallback. Others get the icon straight from the local list.
                if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    UserQueryManager.getInstance().getOptionalByUserAgreementQuery(this, AppConsts.
                            PRODUCT_NAMES.get(mProductName).getAgreementNo(), productItemInfoUICallback);
                } else {
                    if (ShareHelper.isSelfChooseInfo(mProductName)) {
                        mIvAddSelfChoose.setImageResource(R.drawable.ic_arrow_left_sub);
                    } else {
                        mIvAddSelfChoose.setImageResource(R.drawable.ic_arrow_left_add);
                    }
                }


                // The info page URL is METAL_INFO_URL followed directly by the agreement number.
                mProductInfoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GbankerWapActivity.startActivity(QuotesTradeActivity.this, GbankerApplication.
                                urlInterface.METAL_INFO_URL() + AppConsts.PRODUCT_NAMES.get(mProductName).getAgreementNo());
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * Sets isExist and the icon from the query: getIsExist() equal to 1 means the product is in
     * the list, and any other value is treated as absent. No progress dialog is shown, as the
     * false flag requests.
     */
    private final ProgressDlgUiCallback<GbResponse<ProductItemInfo>> productItemInfoUICallback = new
            ProgressDlgUiCallback<GbResponse<ProductItemInfo>>
            (this, false) {
        @Override
        protected void processResult(GbResponse<ProductItemInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    ProductItemInfo productItemInfo = gbResponse.getParsedResult();
                    if (productItemInfo.getIsExist() == 1) {
                        isExist = true;
                        mIvAddSelfChoose.setImageResource(R.drawable.ic_arrow_left_sub);
                    } else {
                        isExist = false;
                        mIvAddSelfChoose.setImageResource(R.drawable.ic_arrow_left_add);
                    }
                }
            }
        }
    };


    /**
     * Intentionally empty; loading starts in onStart, not here.
     */
    @Override
    public void initData() {

    }



    /**
     * Each refresh also re-queries the market status. curIndex 0 shows the minute view and
     * requests minute data, and any other index shows the candlestick chart and requests kline
     * data.
     */
    @SuppressLint("WrongConstant")
    private void getData() {
        requestCanTrade();//起始
        if (curIndex == 0) {
            //分时
            mFenshiView.setVisibility(View.VISIBLE);
            mKChartView.setVisibility(View.GONE);
            getFenShi();

        } else {
            //K线
            mFenshiView.setVisibility(View.GONE);
            mKChartView.setVisibility(View.VISIBLE);
            getBatchKline();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity's current configuration is read, not newConfig. Orientations other than
        // landscape and portrait change nothing.
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullSevreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setUnFullSevreen();
        }

    }

    @Override
    protected void setFullSevreen() {
        // Adds FLAG_FULLSCREEN to hide the status bar. It then switches the candlestick chart to
        // landscape, hides the bottom trade bar and swaps the headers and tab bars to their
        // landscape versions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);


        //里面的配置改成横屏
        mKChartView.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        mKChartView.setGridRows(2);
        mKChartView.setGridColumns(4);

        rl_bottom.setVisibility(View.GONE);

        ll_layout_port_header.setVisibility(View.GONE);
        ll_layout_land_header.setVisibility(View.VISIBLE);

//TAB
        mTabsPort.setVisibility(View.GONE);
        mLlTablsLandContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setUnFullSevreen() {

        // Clears FLAG_FULLSCREEN and restores the portrait chart, header, tabs and bottom bar. It
        // also collapses the five-level panel, so every return to portrait shows it closed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);

        mKChartView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        mKChartView.setGridRows(2);
        rl_bottom.setVisibility(View.VISIBLE);
        mKChartView.setGridColumns(4);

        ll_layout_port_header.setVisibility(View.VISIBLE);
        ll_layout_land_header.setVisibility(View.GONE);

        //TAB

        mTabsPort.setVisibility(View.VISIBLE);
        mLlTablsLandContainer.setVisibility(View.GONE);

        //当前的五档行情
        mIvFiveLevelContainer.setVisibility(View.GONE);
        mIvShowFiveLevel.setImageResource(R.drawable.ic_visible_five_level);
    }


    private void getBatchKline() {
        HashMap<String, String> args = new HashMap<>();
        // The type string joins the product prefix with the suffix of the current tab. For
        // example, index 1 (日K) uses SUFFIX_07.
        args.put("type", new KlineType(mProductPrefix, mTabSuffixs[curIndex]).getKlineType());
        // Stored in mFenShiRequest so that cancelJob can cancel it on the next refresh. A 15
        // second timeout ends in onTimeOut, which closes the spinner.
        mFenShiRequest = new HangQingBatchReceiveRequest()
                .setTimeOut(15 * 1000)
                .setArgs(args)
                .setCallBack(getBatchKlineCallback)
                .sendMessage();


    }

    private void getFenShi() {
        HashMap<String, String> args = new HashMap<>();
        // curIndex is 0 here, so the suffix is SUFFIX_10. The request is kept in
        // mHangQingBatchklineRequest for cancelJob.
        args.put("type", new KlineType(mProductPrefix, mTabSuffixs[curIndex]).getKlineType());
        mHangQingBatchklineRequest = new HangQingBatchklineRequest()
                .setTimeOut(15 * 1000)
                .setArgs(args)
                .setCallBack(getFenShiCallback)
                .sendMessage();


    }


    private void requestCanTrade() {
        // Result handled by getTransFlagUICallback, which only updates the status text.
        CommonInfoManager.getInstance().getTransFlag(this, getTransFlagUICallback);
    }

    private void getLastPrice() {
        // Sends no arguments. getLastPriceCallback picks this product out of the returned list by
        // InstrumentID. Called once per onStart; later ticks arrive as MassInfoEvent.
        mHangQingLastPriceRequest = new HangQingLastPriceRequest()
                .setTimeOut(15 * 1000)
                .setCallBack(getLastPriceCallback)
                .sendMessage();
    }


//-------------------------------------------------------------------------------------
    //多空分时图

    /*--------------------------------------------------------------------------------------*/

    @InjectView(R.id.line_chart)
    MyLineChart lineChart;
    /**
     * Together with lineChart this forms the minute view: price and average lines on top, volume
     * bars below. Highlights are mirrored between the two charts by x index.
     */
    @InjectView(R.id.bar_chart)
    MyBarChart barChart;


    /**
     * Axis references cached in initChart so setData can set ranges and formatters without looking
     * them up again.
     */
    MyXAxis xAxisLine;
    MyXAxis xAxisBar;

    MyYAxis mAxisLeftLine;
    MyYAxis mAxisRightLine;
    MyYAxis mAxisLeftBar;
    MyYAxis mAxisRightBar;


    /**
     * Rebuilt from scratch on every setData call; only the last data sets are kept in these
     * fields.
     */
    private LineDataSet mLineDataSetEl;
    private LineDataSet mLineDataSetElMeanline;
    BarDataSet mBarDataSet;

    private Drawable mDrawable;



    private void initChart() {
        Log.d(TAG, "initChart: ");

        // Selecting a point on the line chart highlights the same x index in data set 0 of the bar
        // chart, and clearing it clears the bars. The bar listener below does the reverse.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //显示柱状图的markerView
                barChart.highlightValue(new Highlight(h.getXIndex(), 0));
            }

            @Override
            public void onNothingSelected() {
                barChart.highlightValue(null);
            }
        });

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //显示折线图的markerView
                lineChart.highlightValue(new Highlight(h.getXIndex(), 0));
            }

            @Override
            public void onNothingSelected() {
                lineChart.highlightValue(null);
            }
        });

//--------------设置公共的----------------start
        lineChart.setBorderWidth(1f);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(getResources().getColor(R.color.white));
        // Both charts report gestures to this activity. onChartGestureEnd uses that to drop
        // highlights after drags.
        lineChart.setOnChartGestureListener(this);
        lineChart.setScaleEnabled(false);
        // Zero top offset puts the price line right at the top edge of its chart.
        lineChart.setViewPortTopOffsets(0f);

        lineChart.setDescription("");

        Legend lineChartLegend = lineChart.getLegend();//曲线的备注
        lineChartLegend.setEnabled(false);

        xAxisLine = lineChart.getXAxis();
        // The line chart draws no time labels; the bar chart below draws them for both charts.
        xAxisLine.setDrawLabels(false);


        //左边的Y轴
        mAxisLeftLine = lineChart.getAxisLeft();
        // setLabelCount(3, true) forces exactly three evenly spaced labels: minimum, middle and
        // maximum.
        mAxisLeftLine.setLabelCount(3, true);
        mAxisLeftLine.setDrawLabels(true);
        mAxisLeftLine.setDrawGridLines(false);
        mAxisLeftLine.setDrawAxisLine(false);


        mAxisRightLine = lineChart.getAxisRight();
        mAxisRightLine.setLabelCount(3, true);
        mAxisRightLine.setDrawLabels(true);
        mAxisRightLine.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // The right axis shows change as a percentage. For example, a value of 0.0123
                // prints as 1.23%. setData gives it the percent range from the parsed data.
                DecimalFormat mFormat = new DecimalFormat("#0.00%");
                return mFormat.format(value);
            }
        });
        mAxisRightLine.setDrawGridLines(false);
        mAxisRightLine.setDrawAxisLine(false);


//--------------------------------------------------------------
        xAxisLine.setDrawGridLines(false);

        xAxisLine.setAxisLineWidth(1f);

        xAxisLine.setDrawAxisLine(false);

        xAxisLine.setDrawGridLines(false);
        xAxisLine.setAxisLineColor(getResources().getColor(R.color.chart_grid_line));
        mAxisLeftLine.setGridColor(getResources().getColor(R.color.minute_grayLine));
        mAxisLeftLine.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        mAxisRightLine.setAxisLineColor(getResources().getColor(R.color.minute_grayLine));


        mAxisRightLine.setTextColor(getResources().getColor(R.color.minute_zhoutv));


//--------------设置公共的----------------end


//--------------柱状成交量图是独有的----------------start
        barChart.setViewPortOffsets(0, 0, 0, Dp2PxHelper.dip2px(this, 12));

        barChart.setBorderWidth(1f);
        barChart.setDrawBorders(false);
        barChart.setBorderColor(getResources().getColor(R.color.chart_border));
        barChart.setOnChartGestureListener(this);
        barChart.setScaleEnabled(false);


        barChart.setDescription("");

        Legend barChartLegend = barChart.getLegend();//下方的说明图例
        barChartLegend.setEnabled(false);

        xAxisBar = barChart.getXAxis();
        xAxisBar.setDrawLabels(true);
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setDrawAxisLine(false);
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);


        mAxisLeftBar = barChart.getAxisLeft();
        // Volume bars always start from zero.
        mAxisLeftBar.setAxisMinValue(0f);
        mAxisLeftBar.setDrawGridLines(false);
        mAxisLeftBar.setDrawAxisLine(false);
        mAxisLeftBar.setTextColor(getResources().getColor(R.color.minute_zhoutv));


        mAxisRightBar = barChart.getAxisRight();
        mAxisRightBar.setDrawLabels(false);
        mAxisRightBar.setDrawGridLines(false);
        mAxisRightBar.setDrawAxisLine(false);
//--------------柱状成交量图是独有的----------------end

        mAxisLeftLine.setValueFormatter(new YAxisValueFormatter() {//格式问题
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat mFormat;
                // The number of decimals depends on the product. For example, an EURUSD value of
                // 1.23456 prints as 1.2346, while unlisted products use two decimals. mProductName
                // is set in getBundleData before any chart is drawn.
                switch (mProductName) {
                    case "Au(T+D)":
                    case "mAu(T+D)":
                        mFormat = new DecimalFormat("#0.00");
                        break;
                    case "USDCHF":
                    case "EURUSD":
                    case "GBPUSD":
                    case "AUDUSD":
                        mFormat = new DecimalFormat("#0.0000");
                        break;
                    case "Ag(T+D)":
                    case "CME_CMXGLD":
                        mFormat = new DecimalFormat("#0.0");
                        break;

                    case "USDJPY":
                    case "EURJPY":
                    case "AUDJPY":
                    case "XAGUSD":
                    case "CME_CMXSIL":
                        mFormat = new DecimalFormat("#0.000");
                        break;

                    default:
                        mFormat = new DecimalFormat("#0.00");
                        break;

                }

                return mFormat.format(value);
            }


        });


    }

    private void setData(FenShiDataParse mData) {
        // Markers are replaced and x labels recomputed before the data, so both read the same
        // parse object as the new data sets.
        setMarkerView(mData);
        setShowLabels(mData.getXValuesLabel(isSjs));


        // With no minutes parsed, the charts keep whatever data they already had; only the no-data
        // text is blanked.
        if (mData.getDatas().size() == 0) {
            lineChart.setNoDataText("");

        } else {
            //左边的Y轴
            mAxisLeftLine.setAxisMinValue(mData.getMin());
            mAxisLeftLine.setAxisMaxValue(mData.getMax());
            mAxisRightLine.setAxisMinValue(mData.getPercentMin());
            mAxisRightLine.setAxisMaxValue(mData.getPercentMax());
            mAxisLeftBar.setAxisMaxValue(mData.getVolmax());
            //成交量单位是万手或者亿手
            String unit = MyUtils.getVolUnit(mData.getVolmax());
            int u = 0;
            if ("万手".equals(unit)) {
                u = 4;
            } else if ("亿手".equals(unit)) {
                u = 8;
            }
            mAxisLeftBar.setValueFormatter(new VolFormatter((int) Math.pow(10, u)));
            //显示左边成交量y轴标签
            mAxisLeftBar.setDrawLabels(true);
            mAxisLeftBar.setShowOnlyMinMax(true);
            mAxisRightBar.setAxisMaxValue(mData.getVolmax());
            // Dashed line at 0 on the percent axis, marking the zero-change level.
            LimitLine ll = new LimitLine(0);
            ll.setLineWidth(1f);
            ll.setLineColor(getResources().getColor(R.color.minute_jizhun));
            ll.enableDashedLine(10f, 10f, 0f);

            ll.setLineWidth(1);
            mAxisRightLine.addLimitLine(ll);

            ArrayList<Entry> lineCJEntries = new ArrayList<>();
            ArrayList<Entry> lineJJEntries = new ArrayList<>();
            ArrayList<BarEntry> barEntries = new ArrayList<>();


            // i and j advance together, so they always hold the same value. A null minute adds NaN
            // entries at that index, which leaves a gap while keeping later entries on their own x
            // positions.
            int i = 0, j = 0;//j是mData里面的index，i是通过计算出来的index
            while (i < mData.getDatas().size()) {

                Minutes t = mData.getDatas().get(j);
                if (t == null) {
                    lineCJEntries.add(new Entry(Float.NaN, i));
                    lineJJEntries.add(new Entry(Float.NaN, i));
                    barEntries.add(new BarEntry(Float.NaN, i));
                } else {

                    lineCJEntries.add(new Entry(mData.getDatas().get(i).getEl(), i));
                    lineJJEntries.add(new Entry(mData.getDatas().get(i).getEl_meanline(), i));
                    barEntries.add(new BarEntry(mData.getDatas().get(i).getV(), i));

                }
                i++;
                j++;

            }
            //-----------------------
            mLineDataSetEl = new LineDataSet(lineCJEntries, "成交价");
            mLineDataSetElMeanline = new LineDataSet(lineJJEntries, "均价");


            // The traded-price line is filled and gets a dashed highlight line. The average line
            // below draws no highlight.
            mLineDataSetEl.setDrawValues(false);
            mLineDataSetEl.setHighlightEnabled(true);
            mLineDataSetEl.setCircleRadius(0f);
            mLineDataSetEl.setColor(getResources().getColor(R.color.minute_blue));
            mLineDataSetEl.setDrawFilled(true);
            mLineDataSetEl.enableDashedHighlightLine(10f, 5f, 0f);
            mLineDataSetEl.setHighLightColor(getResources().getColor(R.color.chart_selector));
            mLineDataSetEl.setFillColor(Color.parseColor("#FFCDE0F7"));


            mLineDataSetElMeanline.setDrawValues(false);
            mLineDataSetElMeanline.setHighlightEnabled(false);
            mLineDataSetElMeanline.setCircleRadius(0f);
            mLineDataSetElMeanline.setColor(getResources().getColor(R.color.minute_yellow));

            mLineDataSetEl.setAxisDependency(YAxis.AxisDependency.LEFT);


            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(mLineDataSetEl);
            sets.add(mLineDataSetElMeanline);
            // The x range comes from getMinutesCount(isSjs), not from the number of entries, so
            // the axis width follows that count even when fewer minutes have arrived.
            LineData cd = new LineData(mData.getMinutesCount(isSjs), sets);
            lineChart.setData(cd);

            //--------------
            mBarDataSet = new BarDataSet(barEntries, "成交量");

            mBarDataSet.setHighLightColor(getResources().getColor(R.color.chart_selector));
            mBarDataSet.setHighlightEnabled(true);
            mBarDataSet.setHighLightAlpha(255);
            mBarDataSet.setDrawValues(false);
            mBarDataSet.setHighlightEnabled(true);
            mBarDataSet.setColor(Color.RED);
            // This chart library applies a data set's colour list by entry index modulo its size,
            // so bars alternate red and green by index.
            List<Integer> list = new ArrayList<Integer>();
            list.add(Color.RED);
            list.add(Color.GREEN);
            mBarDataSet.setColors(list);
            BarData barData = new BarData(mData.getMinutesCount(isSjs), mBarDataSet);

            barChart.setData(barData);
            // Runs after both charts have data, so the viewport offsets it reads reflect the new
            // axis labels.
            setOffset();
            lineChart.invalidate();
            barChart.invalidate();
        }
    }

    private void setOffset() {
        // Aligns the line chart's plot area with the bar chart below. For example, if barLeft is
        // 60px and lineLeft 40px, the line chart gets 20px, converted to dp, of extra left offset.
        float lineLeft = lineChart.getViewPortHandler().offsetLeft();
        float barLeft = barChart.getViewPortHandler().offsetLeft();
        float lineRight = lineChart.getViewPortHandler().offsetRight();
        float barRight = barChart.getViewPortHandler().offsetRight();
        float barBottom = barChart.getViewPortHandler().offsetBottom();
        if (!(barLeft < lineLeft)) {
            float offsetLeft = Utils.convertPixelsToDp(barLeft - lineLeft);
            lineChart.setExtraLeftOffset(offsetLeft);
        }
        if (!(barRight < lineRight)) {
            // The right extra offset is the bar chart's whole right offset converted to dp, not
            // the difference between the two charts.
            float offsetRight = Utils.convertPixelsToDp(barRight);
            lineChart.setExtraRightOffset(offsetRight);
        }


        // The bar chart keeps only its computed bottom offset; left and right become 0.
        barChart.setViewPortOffsets(0, 0, 0, barBottom);
    }
//--------------------------------------------------------------
//--------------------------------------------------------------

    public void setShowLabels(SparseArray<String> labels) {
        // Labels are keyed by x index in the SparseArray, so only indexes present in it get a time
        // label.
        xAxisBar.setXLabels(labels);
    }


    private void setMarkerView(FenShiDataParse mData) {
        // New marker views are created on each setData call and given the current parse object.
        // The line marker also receives the product name.
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(this, R.layout.view_bottom_marker_view);
        barChart.setMarker(bottomMarkerView, mData);

        LeftOrRightMarkerView leftOrRightMarkerView = new LeftOrRightMarkerView(this, R.layout.view_left_or_right_marker_view);
        leftOrRightMarkerView.setProductName(mProductName);
        lineChart.setMarker(leftOrRightMarkerView, mData);
    }


//--------------------------------------------------------------
//--------------------------------------------------------------

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {


        // Any gesture other than a single tap clears the highlights on both charts when it ends,
        // so a drag's crosshair disappears on release while a tap's highlight stays.
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
            lineChart.highlightValues(null);
            barChart.highlightValues(null);
        }

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {


    }


//--------------------------------------------------------------
//所要处理分时的


    private boolean isTrade = true;//true 现货可报 false 现货不可报
    /**
     * Passed to FenShiDataParse for x labels and minute count. It is only ever set to true in
     * getBundleData, so it otherwise keeps this initial value.
     */
    private boolean isSjs = true;//true 上金所 false 纽约

    /**
     * 0 means the minute chart, 1 to 9 a candlestick period. It indexes mTabTitles and
     * mTabSuffixs, so both arrays must stay the same length and order.
     */
    private int curIndex = 0;

    /**
     * Set in getBundleData and combined with a tab suffix into the request and cache key.
     */
    private String mProductPrefix;

    /**
     * Parallel to mTabSuffixs. For example, index 4 (1分钟) requests with SUFFIX_01 and index 0 (分时)
     * with SUFFIX_10.
     */
    String[] mTabTitles = {"分时", "日K", "周K", "月K", "1分钟", "5分钟", "15分钟", "30分钟", "1小时", "4小时"};
    String[] mTabSuffixs = {KlineType.SUFFIX_10, KlineType.SUFFIX_07, KlineType.SUFFIX_08, KlineType.SUFFIX_09
        , KlineType.SUFFIX_01, KlineType.SUFFIX_02, KlineType.SUFFIX_03, KlineType.SUFFIX_04, KlineType.SUFFIX_05, KlineType.SUFFIX_06};

    /**
     * Filled in initKline in the same order as mTabTitles, so landscape positions match portrait
     * ones.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Handles kept so cancelJob can cancel in-flight requests. mFenShiRequest holds the kline
     * batch request and mHangQingBatchklineRequest holds the minute request.
     */
    BaseRequest mFenShiRequest;
    BaseRequest mHangQingBatchklineRequest;
    BaseRequest mHangQingLastPriceRequest;
    BaseRequest mUserCenterCanOpenSjsRequest;

    private void newProgressDlg() {
        // Dismisses any earlier HUD first, so at most one spinner exists.
        ensureProgressDlgClosed();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2)
                .show();
    }

    protected void ensureProgressDlgClosed() {
        // Safe to call repeatedly: after the first dismissal hud is null, so later callbacks do
        // nothing.
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
    }


    /**
     * Main-thread handler that the minute callbacks use to run setData on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());//得到主线程的Handler

    WebsocketCallBack getBatchKlineCallback = new WebsocketCallBack() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onCallBack(String datas) {
            // Parsing with fastjson and building entities in DataHelper.calculate run on the
            // thread that delivers the callback. Only the adapter update and animation go to the
            // UI thread.
            final List<KLineEntity> data = DataHelper.calculate(JSON.parseArray(datas,
                    KlineInfo.class), mProductName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addData(data);
                    mKChartView.startAnimation();
                    ensureProgressDlgClosed();
                }
            });
        }

        @Override
        public void onTimeOut() {
            ensureProgressDlgClosed();
        }

        @Override
        public void onResultError(String data) {
            ensureProgressDlgClosed();
        }

        @Override
        public void onCancelRequest() {
            ensureProgressDlgClosed();
        }
    };


    WebsocketCallBack getFenShiCallback = new WebsocketCallBack() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onCallBack(String datas) {
            // The shared mFenShiDataParse is updated off the UI thread. setData reads it after the
            // post below.
            ensureProgressDlgClosed();
            mFenShiDataParse.parseMinutes(datas);

            //保存分时的数据
            ShareHelper.setFenShiDataForKey(new KlineType(mProductPrefix,
                    mTabSuffixs[curIndex]).getKlineType(), datas);
            // The raw response is cached under the type key, so the next onStart can draw it from
            // getFenShiDataForKey before the network answers.
            mHandler.post(new Runnable() {//子线程中添加到主线程
                @Override
                public void run() {
                    setData(mFenShiDataParse);
                }
            });
        }

        @Override
        public void onTimeOut() {
            ensureProgressDlgClosed();
        }

        @Override
        public void onResultError(String data) {
            ensureProgressDlgClosed();
        }

        @Override
        public void onCancelRequest() {
            ensureProgressDlgClosed();
        }
    };

    WebsocketCallBack getLastPriceCallback = new WebsocketCallBack() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onCallBack(String datas) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<MassInfo>>() {
            }.getType();

            // Gson parses the list of all instruments. Only the entry whose InstrumentID equals
            // mProductName is used, and its previous settlement price becomes the parse's close
            // price before refreshView. Timeouts and errors are ignored.
            List<MassInfo> mLastPriceList = gson.fromJson(datas, type);
            if (mLastPriceList != null && mLastPriceList.size() > 0) {
                //遍历当前的商品，得到符合名称的数据

                for (MassInfo item : mLastPriceList) {
                    String instrumentID = item.InstrumentID;
                    if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(mProductName)) {
                        productInfo = item;
                        //更新分时的昨收
                        mFenShiDataParse.setClosePrice((float) productInfo.PreSettlementPrice);
                        refreshView();
                    }
                }
            }
        }

        @Override
        public void onTimeOut() {

        }

        @Override
        public void onResultError(String data) {

        }

        @Override
        public void onCancelRequest() {

        }
    };


    /**
     * 是否可交易
     **/
    private final ProgressDlgUiCallback<GbResponse<TransFlagResult>> getTransFlagUICallback = new
            ProgressDlgUiCallback<GbResponse<TransFlagResult>>
            (this, false) {
        @Override
        protected void processResult(GbResponse<TransFlagResult> gbResponse) {
            // transFlag 1 shows 开盘中 and 2 shows 已收盘 in both orientations. Other values, failures
            // and null results leave the text as it was.
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    TransFlagResult info = gbResponse.getParsedResult();
                    if (info != null) {
                        switch (info.getTransFlag()) {
                            case 1:
                                //开盘中
                                mTvProtCh.setText("开盘中");
                                mTvLandCh.setText("开盘中");
                                break;
                            case 2:
                                //已收盘
                                mTvProtCh.setText("已收盘");
                                mTvLandCh.setText("已收盘");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    /**
     * The single parse object shared by the network callback, the cache job and setData; each
     * parse overwrites the previous content.
     */
    private FenShiDataParse mFenShiDataParse = new FenShiDataParse();


    //-------------交易按钮有关的-start---------------------------///
    @InjectView(R.id.container_to_trade_ll)
    LinearLayout mToTradeContainer;//交易父容器

    /**
     * A logged-in user goes through the router's /CheckHasBindHandler request. Only success
     * continues to the trade tab, and an error does nothing here. Without a session the login
     * screen opens instead.
     */
    @SuppressLint("WrongConstant")
    private void checkHasBind() {
        String sessionId = ShareHelper.getSessionID();
        if (!TextUtils.isEmpty(sessionId)) {
            new DefaultUriRequest(this, "/CheckHasBindHandler")
                    .onComplete(new OnCompleteListener() {
                        @Override
                        public void onSuccess(@NonNull final UriRequest request) {
                            goToJiaoYiTab();
                        }

                        @Override
                        public void onError(@NonNull UriRequest request, int resultCode) {
                        }
                    })
                    .start();
        } else {
            LoginOrRegisterActivity.startActivity(this);
        }
    }

    /**
     * Routes by account status. 1 or 9 opens the account-opening page. 2 goes to the trade tab if
     * the payment password is set (1), or to password setup if it is not (2). 3 shows the
     * locked-account dialog. Non-success responses show their message, and null shows a no-network
     * toast.
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback = new
            ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>
                    (this, true) {
                @Override
                protected void processResult(GbResponse<OpenAccountInfo> gbResponse) {
                    if (gbResponse != null) {
                        if (gbResponse.isSucc()) {
                            OpenAccountInfo info = gbResponse.getParsedResult();
                            if (info != null) {
                                final CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
                                switch (info.getStatus()) {
                                    case 1:
                                    case 9:
                                        GbankerWapActivity.startActivity(QuotesTradeActivity.this, ShareHelper.
                                                getCommonParameter().getOpenAcccountIndexUrl());
                                        break;
                                    case 2:
                                        //判断是否设置了交易密码
                                        if (info.getIsSetPayPwd() == 1) {
                                            goToJiaoYiTab();
                                        } else if (info.getIsSetPayPwd() == 2) {
                                            SettingTradePwdActivity.startActivity(QuotesTradeActivity.this, LockMode.SETTING_PASSWORD);
                                        }
                                        break;
                                    case 3:
                                        if (commonParameterResult != null) {
                                            final String serviceNum = commonParameterResult.getServiceTel();
                                            // The dialog is only shown when a service number is
                                            // configured; its positive button dials that number.
                                            if (!TextUtils.isEmpty(serviceNum)) {
                                                new SimpleNormalAlertDialog(QuotesTradeActivity.this, "由于您多次输入密码错误，您的账户已被锁定。" +
                                                        "请拨致电客服热线" + serviceNum + "解锁。", "提示", "致电客服", "知道了")
                                                        .setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                                                            @Override
                                                            public void dialogPositiveListener(DialogInterface dialog) {
                                                                dialog.dismiss();
                                                                CommonUtils.callPhone(QuotesTradeActivity.this, serviceNum);
                                                            }
                                                        })
                                                        .setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
                                                            @Override
                                                            public void dialogNegativeListener(DialogInterface dialog) {
                                                                dialog.dismiss();

                                                            }
                                                        })
                                                        .showDialog();
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            ToastHelper.showToast(QuotesTradeActivity.this, gbResponse.getMsg());
                        }
                    } else {
                        ToastHelper.showToast(QuotesTradeActivity.this, R.string.no_network);
                    }
                }
            };

    /**
     * Read by goToJiaoYiTab to choose which trade tab event to post.
     */
    private int mTradeType = 0;//0是做多，1是做空

    public void requestOpenAccountStatus() {
        // Result goes to getOpenAccountInfoUICallback, which shows a progress dialog while
        // waiting.
        AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback);
    }

    private void goToJiaoYiTab() {
        // intent_key 2 asks MainActivity for its trade page. The two events are posted 500 ms
        // later, so MainActivity is up first; plain EventBus posts are not kept for subscribers
        // that register afterwards.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("intent_key", 2);
        startActivity(intent);
        switch (mTradeType) {
            case 0:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ChooseTradeTabEvent(0));
                        EventBus.getDefault().post(new ChooseProductEvent(mProductName));
                    }
                }, 500);
                break;
            case 1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ChooseTradeTabEvent(1));
                        EventBus.getDefault().post(new ChooseProductEvent(mProductName));
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    //-------------交易按钮有关的-end-----------------------------///

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back first returns to sensor portrait and consumes the key. Only in
        // portrait does it leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isVertical = getResources().getConfiguration().orientation == 1;//是否竖屏
            if (isVertical) {
                return super.onKeyDown(keyCode, event);
            }
            //横屏时返回键先切回竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Order on each start: the last price now, cached minute data after 200 ms, the first
        // network chart refresh after 1 s, then a refresh every 60 s. Relies on mProductPrefix
        // having been set by getBundleData.
        getLastPrice();
        myHandler.postDelayed(mGetDataRunnable, 1000);//表示1秒后执行

        // Registered here and unregistered in onStop, so the subscriber is never registered twice,
        // which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        //注意这里延迟200ms拉取最新缓存
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Draws the cached minute data for the current type. An empty cache draws nothing
                // and leaves the spinner up.
                getFenShiDataForKey(new KlineType(mProductPrefix, mTabSuffixs[curIndex]).getKlineType());
            }
        }, 200);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping clears the polling chain and the pending chart requests. After this, nothing
        // refreshes until onStart posts the runnable again.
        cancelJob();
        // Unregistering stops MassInfoEvent price updates while the activity is not visible.
        EventBus.getDefault().unregister(this);


    }

    private void cancelJob() {
        // Removes any queued refresh and cancels the tracked chart requests, setting the handles
        // to null. Running it at the start of every refresh cancels any response from the previous
        // cycle that has not yet arrived.
        if (myHandler != null) {
            myHandler.removeCallbacks(mGetDataRunnable);
        }

        if (mFenShiRequest != null) {
            mFenShiRequest.cancelReuest();
            mFenShiRequest = null;
        }
        if (mHangQingBatchklineRequest != null) {
            mHangQingBatchklineRequest.cancelReuest();
            mHangQingBatchklineRequest = null;
        }
        if (mUserCenterCanOpenSjsRequest != null) {
            mUserCenterCanOpenSjsRequest.cancelReuest();
            mUserCenterCanOpenSjsRequest = null;
        }
    }

    /**
     * 收到某个商品的最新分时的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // Delivered on the main thread. Only events for this product replace productInfo, in the
        // same way as getLastPriceCallback.
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(mProductName)) {
            productInfo = massInfo;
            mFenShiDataParse.setClosePrice((float) productInfo.PreSettlementPrice);
            refreshView();
        }
    }

    private void refreshView() {
        // Does nothing until the first matching price has arrived.
        if (productInfo != null) {
            refreshPriceView();
            refreshTopView();
            refreshUpdateTime();
        }
    }

    private void refreshUpdateTime() {
        mTvProtDate.setText(productInfo.UpdateTime);
        mTvLandDate.setText(productInfo.UpdateTime);
    }

    private void refreshPriceView() {
        // A zero last price shows -- in gray. Otherwise the raw double is shown, red above the
        // previous settlement price, gray when equal and green below. For example, 380.5 against
        // 378.0 is red.
        if (productInfo.LastPrice == 0) {
            //01 当前的最新价
            mCurrentPriceTv.setText("--");
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));

            mCurrentPortPriceTv.setText("--");
            mCurrentPortPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (productInfo.LastPrice > productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText("" + productInfo.LastPrice);
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_red));

            mCurrentPortPriceTv.setText("" + productInfo.LastPrice);
            mCurrentPortPriceTv.setTextColor(getResources().getColor(R.color.txt_red));
        } else if (productInfo.LastPrice == productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText("" + productInfo.LastPrice);
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));

            mCurrentPortPriceTv.setText("" + productInfo.LastPrice);
            mCurrentPortPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (productInfo.LastPrice < productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText("" + productInfo.LastPrice);
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_green));

            mCurrentPortPriceTv.setText("" + productInfo.LastPrice);
            mCurrentPortPriceTv.setTextColor(getResources().getColor(R.color.txt_green));
        }
        //02 涨跌额和涨跌幅
        if (productInfo.LastPrice != 0 && productInfo.PreSettlementPrice != 0) {
            double addMoney = productInfo.LastPrice - productInfo.PreSettlementPrice;
            double percent = addMoney / productInfo.PreSettlementPrice;
            if (addMoney > 0) {
                mAddPercentTv.setTextColor(getResources().getColor(R.color.txt_red));
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));

                mAddPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddMoneyTv.setText(NumberUtils.toYuanString(addMoney));


                mAddPortPercentTv.setTextColor(getResources().getColor(R.color.txt_red));
                mAddPortMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));

                mAddPortPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddPortMoneyTv.setText(NumberUtils.toYuanString(addMoney));
            } else if (addMoney == 0) {
                mAddPercentTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddMoneyTv.setText(NumberUtils.toYuanString(addMoney));

                mAddPortPercentTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddPortMoneyTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddPortPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddPortMoneyTv.setText(NumberUtils.toYuanString(addMoney));
            } else if (addMoney < 0) {
                mAddPercentTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddMoneyTv.setText(NumberUtils.toYuanString(addMoney));


                mAddPortPercentTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddPortMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddPortPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddPortMoneyTv.setText(NumberUtils.toYuanString(addMoney));
            }
        } else {
            // Only the text is reset here; the colours stay as they were last set.
            mAddPercentTv.setText("--");
            mAddMoneyTv.setText("--");

            mAddPortPercentTv.setText("--");
            mAddPortMoneyTv.setText("--");
        }

    }

    private void refreshTopView() {
        //03 五档

        setTop5MoneyView(mSell5MoneyTv, productInfo.AskPrice5);
        setTop5HandView(mSell5HandTv, productInfo.AskVolume5);
        setTop5MoneyView(mSell4MoneyTv, productInfo.AskPrice4);
        setTop5HandView(mSell4HandTv, productInfo.AskVolume4);
        setTop5MoneyView(mSell3MoneyTv, productInfo.AskPrice3);
        setTop5HandView(mSell3HandTv, productInfo.AskVolume3);
        setTop5MoneyView(mSell2MoneyTv, productInfo.AskPrice2);
        setTop5HandView(mSell2HandTv, productInfo.AskVolume2);
        setTop5MoneyView(mSell1MoneyTv, productInfo.AskPrice1);
        setTop5HandView(mSell1HandTv, productInfo.AskVolume1);


        setTop5MoneyView(mBuy1MoneyTv, productInfo.BidPrice1);
        setTop5HandView(mBuy1HandTv, productInfo.BidVolume1);
        setTop5MoneyView(mBuy2MoneyTv, productInfo.BidPrice2);
        setTop5HandView(mBuy2HandTv, productInfo.BidVolume2);
        setTop5MoneyView(mBuy3MoneyTv, productInfo.BidPrice3);
        setTop5HandView(mBuy3HandTv, productInfo.BidVolume3);
        setTop5MoneyView(mBuy4MoneyTv, productInfo.BidPrice4);
        setTop5HandView(mBuy4HandTv, productInfo.BidVolume4);
        setTop5MoneyView(mBuy5MoneyTv, productInfo.BidPrice5);
        setTop5HandView(mBuy5HandTv, productInfo.BidVolume5);


        //04 今开
        setMoneyView(mTvPortOpenPrice, productInfo.OpenPrice);
        setMoneyView(mTvLandOpenPrice, productInfo.OpenPrice);
        //昨结
        if (isTrade) {
            mTvPortClosePriceTitle.setText("昨结");
            mTvLandClosePriceTitle.setText("昨结");
            setMoneyView(mTvPortClosePrice, productInfo.PreSettlementPrice);
            setMoneyView(mTvLandClosePrice, productInfo.PreSettlementPrice);


        } else {
            mTvPortClosePriceTitle.setText("昨收");
            mTvLandClosePriceTitle.setText("昨收");
            setMoneyView(mTvPortClosePrice, productInfo.PreClosePrice);
            setMoneyView(mTvLandClosePrice, productInfo.PreClosePrice);


        }

        //最高
        setMoneyView(mTvPortHighestPrice, productInfo.HighestPrice);
        setMoneyView(mTvLandHighestPrice, productInfo.HighestPrice);

        //最低
        setMoneyView(mTvPortLowestPrice, productInfo.LowestPrice);
        setMoneyView(mTvLandLowestPrice, productInfo.LowestPrice);
    }

    private void setTop5MoneyView(TextView moneyView, double money) {
        // Same colour rule as the last price: zero shows -- in gray; above the previous settlement
        // price is red, equal gray and below green, each formatted by NumberUtils.toYuanString.
        if (money == 0) {
            moneyView.setText("--");
            moneyView.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (money > productInfo.PreSettlementPrice) {
            moneyView.setText(NumberUtils.toYuanString(money));

            moneyView.setTextColor(getResources().getColor(R.color.txt_red));
        } else if (money == productInfo.PreSettlementPrice) {
            moneyView.setText(NumberUtils.toYuanString(money));
            moneyView.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (money < productInfo.PreSettlementPrice) {
            moneyView.setText(NumberUtils.toYuanString(money));
            moneyView.setTextColor(getResources().getColor(R.color.txt_green));
        }
    }

    private void setMoneyView(TextView moneyView, double money) {
        // Zero shows --, and positive values are shown as the raw double. A negative value matches
        // neither branch, so the old text stays.
        if (money == 0) {
            moneyView.setText("--");
        } else if (money > 0) {
            moneyView.setText("" + money);
        }
    }

    private void setTop5HandView(TextView handView, long hand) {
        // Zero volume shows --; any other value is shown as its decimal string.
        if (hand == 0) {
            handView.setText("--");
        } else {
            handView.setText(String.valueOf(hand));
        }
    }
//---------------------------------------------------------

    /**
     * 轮询句柄
     */
    private Handler myHandler = new Handler();
    /**
     * 运行自动刷新的数据
     */
    private Runnable mGetDataRunnable = new Runnable() {

        @Override
        public void run() {
            // Each run cancels, fetches and reschedules itself 60 s later. Because cancelJob also
            // removes queued copies, a tab switch restarts the 60 s countdown. If getData throws,
            // the reschedule is skipped and polling stops until the next tab switch or onStart.
            try {
                cancelJob();
                getData();

                myHandler.postDelayed(mGetDataRunnable, 60000);//表示60秒后执行

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ConcurrentManager.IJob getFenShiDataForKey(final String key) {
        // The cached string is read and parsed into the shared mFenShiDataParse on the background
        // job. The string is then returned to getFenShiUICallback, which draws it.
        ConcurrentManager.IBizCallback bizCallback = new ConcurrentManager.IBizCallback() {
            @Override
            public Object onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params) {
                String datas = ShareHelper.getFenShiDataForKey(key);
                if (!TextUtils.isEmpty(datas)) {
                    mFenShiDataParse.parseMinutes(datas);
                }
                return datas;
            }
        };

        return ConcurrentManager.submitJob(bizCallback, getFenShiUICallback);
    }

    private final ProgressDlgUiCallback<String> getFenShiUICallback = new
            ProgressDlgUiCallback<String>
                    (this, false) {
                @Override
                protected void processResult(String datas) {
                    // Only a non-empty cached string closes the spinner and draws the chart;
                    // otherwise the network result will do both.
                    if (!TextUtils.isEmpty(datas)) {
                        ensureProgressDlgClosed();
                        mHandler.post(new Runnable() {//子线程中添加到主线程
                            @Override
                            public void run() {
                                setData(mFenShiDataParse);
                            }
                        });
                    }

                }
            };

}
