/*
 * Shows the user's hold orders and today's entrust orders under a product header fragment, and
 * keeps them current by polling. A RefreshHandler tick, a pull-to-refresh, a
 * RefreshOrderListEvent, or a START or show event while isShow is true all call initHandlerData.
 * While a session id exists, initHandlerData fires both account queries and re-arms a 20000 ms
 * delayed message. The two response callbacks replace the backing lists and rebuild the list
 * views, and MassInfoEvent prices then patch single hold rows in place. PAUSE and hide events
 * cancel the pending message, and isShow keeps START from restarting polling while hidden.
 */
package com.belnofen.gold.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.ykrank.androidlifecycle.AndroidLifeCycle;
import com.github.ykrank.androidlifecycle.event.FragmentEvent;
import com.github.ykrank.androidlifecycle.lifecycle.LifeCycleListener;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.event.MakeMoreGoldSilverEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshOrderListEvent;
import com.belnofen.gold.event.TradeShowHideEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrItemInfo;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrResult;
import com.belnofen.gold.model.SpotQueryGoldHoldItemInfo;
import com.belnofen.gold.model.SpotQueryGoldHoldResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.view.HoldTabHoldOrderListItemView;
import com.belnofen.gold.view.OpenTabHoldOrderItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 做多Fragment (做多,买涨)
 */
public class MakeMoreFragment extends BaseLazyFragment {
    public static String TAG = MakeMoreFragment.class.getSimpleName();

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.hold_order_container)
    ViewGroup mHoldOrderContainer;
    @InjectView(R.id.no_hold_order_container)
    ViewGroup mNoHoldOrderContainer;
    /**
     * Holds one row view per entry of mHoldOrderItemInfos, in the same order.
     * refreshItemHoldOrderView relies on that index match.
     */
    @InjectView(R.id.hold_order_list_container)
    ViewGroup mHoldOrderListContainer;
    @InjectView(R.id.entrust_order_container)
    ViewGroup mEntrustOrderContainer;
    @InjectView(R.id.no_entrust_order_container)
    ViewGroup mNoEntrustOrderContainer;
    /**
     * Rows here mirror mTodayEntrustOrderItemInfos. Unlike the hold list, they are only ever
     * rebuilt whole, never patched one row at a time.
     */
    @InjectView(R.id.entrust_order_list_container)
    ViewGroup mEntrustOrderListContainer;
    /**
     * Shows the hold count, e.g. "3" for three holds, or "0" when the list is empty.
     */
    @InjectView(R.id.hold_order_title_tv)
    TextView mHoldOrderTitleTv;

    @InjectView(R.id.hold_order_title_tv1)
    TextView mHoldOrderTitleTv1;
    @InjectView(R.id.hold_order_title_tv2)
    TextView mHoldOrderTitleTv2;
    @InjectView(R.id.hold_order_title_tv3)
    TextView mHoldOrderTitleTv3;
    /**
     * Shows waiting over total for today's entrusts, such as "2/5", or "0" when there are none.
     */
    @InjectView(R.id.today_entrust_title_tv)
    TextView mTodayEntrustTitleTv;

    @InjectView(R.id.today_entrust_title_tv1)
    TextView mTodayEntrustTitleTv1;

    @InjectView(R.id.today_entrust_title_tv2)
    TextView mTodayEntrustTitleTv2;
    @InjectView(R.id.today_entrust_title_tv3)
    TextView mTodayEntrustTitleTv3;

    @InjectView(R.id.today_entrust_line)
    View mTodayEntrustLine;

    /**
     * Set once by initFragment and kept, so that a second call does not add another product
     * fragment.
     */
    private BaseFragment topFragment;

    @InjectView(R.id.hold_order_line)
    View mHoldOrderLine;
    @InjectView(R.id.hold_order_title)
    ViewGroup mHoldOrderTitle;
    /**
     * On the hold tab, this title row replaces mHoldOrderTitle for open-account channel 3.
     */
    @InjectView(R.id.hold_order_icbc_title_layout)
    ViewGroup mHoldOrderIcbcTitle;
    @InjectView(R.id.entrust_order_title)
    ViewGroup mEntrustOrderTitle;

    /**
     * Both lists are created here and reused. The response callbacks clear and refill them in
     * place rather than assigning new lists.
     */
    private List<SpotQueryEntrustGoCurrItemInfo> mTodayEntrustOrderItemInfos = new ArrayList<SpotQueryEntrustGoCurrItemInfo>();
    private List<SpotQueryGoldHoldItemInfo> mHoldOrderItemInfos = new ArrayList<SpotQueryGoldHoldItemInfo>();

    /**
     * Drives the polling loop with message what 0. It is created in initView, and initData,
     * initHandlerData and stopLoop all dereference it, so it must exist before they run.
     */
    private RefreshHandler handler;
    /**
     * False until the first initData call, which lets initData tell its first run from later ones.
     */
    private boolean isRefresh;

    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_more_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    /**
     * Opens on the hold tab, adds the product header, then hooks up pull-to-refresh and focus
     * handling. The handler is built here because the polling methods need it to be non-null.
     */
    @Override
    public void initView() {
        bindLifecycle();
        handler = new RefreshHandler(this);
        selectHoldOrderList();
        initFragment();
        initRefreshLayout();
        scrollFocus();
    }

    /**
     * FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus ahead of its children. The touch
     * listener requests focus on each touch and returns false, so the touch still reaches normal
     * scrolling, and a focused child loses focus to the scroll view.
     */
    private void scrollFocus() {
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        //触摸时改变子控件的焦点
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * Switches tabs by the clicked view's id. Both branches record a statistics click with fixed
     * labels before changing the visible list.
     */
    @OnClick({R.id.hold_order_title_container, R.id.entrust_title_container})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.entrust_title_container:
                GbankerStatistics.functionClick("做多", "今日委托", "今日委托", "今日委托");
                selectTodayEntrustOrderList();
                break;
            case R.id.hold_order_title_container:
                GbankerStatistics.functionClick("做多", "持仓", "持仓", "持仓");
                selectHoldOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the entrust title and list and hides both hold title variants, whatever the channel
     * is. The entrust tab's four texts turn black and the hold tab's four turn dark gray.
     */
    private void selectTodayEntrustOrderList() {
        mEntrustOrderTitle.setVisibility(View.VISIBLE);
        mHoldOrderTitle.setVisibility(View.GONE);
        mHoldOrderIcbcTitle.setVisibility(View.GONE);
        mTodayEntrustLine.setVisibility(View.VISIBLE);
        mHoldOrderLine.setVisibility(View.INVISIBLE);
        mHoldOrderContainer.setVisibility(View.GONE);
        mEntrustOrderContainer.setVisibility(View.VISIBLE);

        mHoldOrderTitleTv.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mHoldOrderTitleTv1.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mHoldOrderTitleTv2.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mHoldOrderTitleTv3.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv.setTextColor(getResources().getColor(R.color.txt_black));
        mTodayEntrustTitleTv1.setTextColor(getResources().getColor(R.color.txt_black));
        mTodayEntrustTitleTv2.setTextColor(getResources().getColor(R.color.txt_black));
        mTodayEntrustTitleTv3.setTextColor(getResources().getColor(R.color.txt_black));

    }

    private void selectHoldOrderList() {
        // 按开户渠道切换持仓标题栏
        switch (ShareHelper.getOpenAccountChannel()) {
            case 1:
            case 2:
                mEntrustOrderTitle.setVisibility(View.GONE);
                mHoldOrderTitle.setVisibility(View.VISIBLE);
                mHoldOrderIcbcTitle.setVisibility(View.GONE);
                break;
            case 3:
                mEntrustOrderTitle.setVisibility(View.GONE);
                mHoldOrderTitle.setVisibility(View.GONE);
                mHoldOrderIcbcTitle.setVisibility(View.VISIBLE);

        }
        // The inactive tab's line is made INVISIBLE rather than GONE, so it keeps its space and
        // the tab strip does not shift.
        mHoldOrderLine.setVisibility(View.VISIBLE);
        mTodayEntrustLine.setVisibility(View.INVISIBLE);

        mHoldOrderTitleTv.setTextColor(getResources().getColor(R.color.txt_black));
        mHoldOrderTitleTv1.setTextColor(getResources().getColor(R.color.txt_black));
        mHoldOrderTitleTv2.setTextColor(getResources().getColor(R.color.txt_black));
        mHoldOrderTitleTv3.setTextColor(getResources().getColor(R.color.txt_black));
        mTodayEntrustTitleTv.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv1.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv2.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv3.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mHoldOrderContainer.setVisibility(View.VISIBLE);
        mEntrustOrderContainer.setVisibility(View.GONE);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull runs the same path as a timer tick, so it also restarts the 20000 ms countdown.
        // The spinner is turned off by the response callbacks through stopRefreshView.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initHandlerData();
            }
        });
    }

    /**
     * Adds a TradeProductFragment with intent_key 0 into product_container once per instance.
     * commitAllowingStateLoss lets the commit go through even after the host's state has been
     * saved, though that change is then not part of the saved state.
     */
    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (topFragment == null) {
            topFragment = new TradeProductFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key", 0);
            topFragment.setArguments(bundle);
            transaction.add(R.id.product_container, topFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Schedules a tick in 20000 ms. Later calls remove the pending tick first, so calling again
     * restarts the countdown instead of adding a second tick. The first call only schedules and
     * sets isRefresh.
     */
    @Override
    public void initData() {
        if (!isRefresh) {
            handler.sendEmptyMessageDelayed(0, 20000);
            isRefresh = true;
        } else {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20000);
        }
    }

    /**
     * Core of the loop. With a session id it requests holds and entrusts and re-arms the tick for
     * 20000 ms later, so each tick schedules the next. With an empty or null session id it cancels
     * the pending tick, and polling stays stopped until something calls this again.
     */
    private void initHandlerData() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            requestHoldOrder();
            requestTodayEntrustOrder();
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20000);
        } else {
            handler.removeMessages(0);
        }
    }

    /**
     * Rebuilds the hold list from scratch, one row per item in list order. Each item's agreement
     * number maps through AppConsts.PRODUCT_NAMES to a product abbreviation. If ShareHelper has a
     * cached last price for that abbreviation, it overwrites the item's current price before the
     * row is bound.
     */
    private void refreshHoldOrderView() {
        mHoldOrderListContainer.removeAllViews();
        if (mHoldOrderItemInfos != null && mHoldOrderItemInfos.size() > 0) {
            mHoldOrderTitleTv.setText("" + mHoldOrderItemInfos.size());
            mHoldOrderListContainer.setVisibility(View.VISIBLE);
            mNoHoldOrderContainer.setVisibility(View.GONE);
            for (int i = 0; i < mHoldOrderItemInfos.size(); i++) {
                SpotQueryGoldHoldItemInfo holdOrderItemInfo = mHoldOrderItemInfos.get(i);
                HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(mActivity);
                String agreementNo = holdOrderItemInfo.getAgreementNo();
                ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(agreementNo);
                MassInfo massInfo = ShareHelper.getLastPrice(itemInfo.getAgreementAbbr());
                if (massInfo != null) {
                    holdOrderItemInfo.setCurrentPrice(massInfo.LastPrice);
                }
                itemView.setData(holdOrderItemInfo);
                itemView.setHoldOrderType(1);
                mHoldOrderListContainer.addView(itemView);
            }
        } else {
            mHoldOrderTitleTv.setText("" + 0);
            mHoldOrderListContainer.setVisibility(View.GONE);
            mNoHoldOrderContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the entrust list and counts the items whose status is "3". The title shows that
     * count over the total, e.g. five entrusts with two in status "3" gives "2/5". An empty list
     * shows "0" and the empty-state view.
     */
    private void refreshEntrustView() {
        mEntrustOrderListContainer.removeAllViews();
        if (mTodayEntrustOrderItemInfos != null && mTodayEntrustOrderItemInfos.size() > 0) {
            int waitNum = 0;
            mEntrustOrderListContainer.setVisibility(View.VISIBLE);
            mNoEntrustOrderContainer.setVisibility(View.GONE);
            for (int i = 0; i < mTodayEntrustOrderItemInfos.size(); i++) {
                SpotQueryEntrustGoCurrItemInfo todayEntrustOrderItemInfo = mTodayEntrustOrderItemInfos.get(i);
                OpenTabHoldOrderItemView itemView = new OpenTabHoldOrderItemView(mActivity);
                itemView.setData(todayEntrustOrderItemInfo);
                mEntrustOrderListContainer.addView(itemView);

                if (todayEntrustOrderItemInfo.getEntrustStatus().equals("3")) {
                    waitNum++;
                }

            }
            mTodayEntrustTitleTv.setText(waitNum + "/" + mTodayEntrustOrderItemInfos.size());
        } else {
            mTodayEntrustTitleTv.setText("" + 0);
            mEntrustOrderListContainer.setVisibility(View.GONE);
            mNoEntrustOrderContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads both lists at once and restarts the 20000 ms countdown. It is delivered only while
     * the fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
            initHandlerData();
    }

    /**
     * Applies a pushed price to each hold whose product abbreviation equals the event's
     * InstrumentID, updating that row in place. A hold with an empty agreement number ends the
     * scan at once, so holds after it keep their old price. Exceptions are caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        try {
            MassInfo massInfo = event.getMassinfo();
            String instrumentID = massInfo.InstrumentID;

            if (mHoldOrderItemInfos != null && mHoldOrderItemInfos.size() > 0) {
                for (int i = 0; i < mHoldOrderItemInfos.size(); i++) {
                    SpotQueryGoldHoldItemInfo info = mHoldOrderItemInfos.get(i);
                    if (TextUtils.isEmpty(info.getAgreementNo())) {
                        return;
                    }

                    ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(info.getAgreementNo());
                    String agreementAbbr = itemInfo.getAgreementAbbr();
                    if (instrumentID.equals(agreementAbbr)) {
                        info.setCurrentPrice(massInfo.LastPrice);
                        refreshItemHoldOrderView(i, info);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("abcdef", e.getMessage());
        }
    }

    /**
     * Patches row i only while the child count equals the list size, which is true right after
     * refreshHoldOrderView, so that index i names the matching row. When the two differ, the row
     * is left as it is.
     */
    private void refreshItemHoldOrderView(int i, SpotQueryGoldHoldItemInfo holdOrderItemInfo) {
        if (mHoldOrderItemInfos.size() == mHoldOrderListContainer.getChildCount()) {
            HoldTabHoldOrderListItemView view = (HoldTabHoldOrderListItemView) mHoldOrderListContainer.getChildAt(i);
            view.setData(holdOrderItemInfo);
        }

    }

    /**
     * Event subscriptions last from onStart to onStop. Events posted while the fragment is stopped
     * are not delivered to these handlers.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The callback is one instance reused across polls, so it is given the current mActivity
     * before each request.
     */
    private void requestTodayEntrustOrder() {
        spotQueryEntrustInfoUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().spotQueryEntrustGoLongCurr(mActivity, spotQueryEntrustInfoUICallback);
    }

    /**
     * Same pattern as requestTodayEntrustOrder, using the hold callback and passing 0 to
     * spotQueryGoldHold as given.
     */
    private void requestHoldOrder() {
        holdOrderListInfoUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().spotQueryGoldHold(mActivity, 0, holdOrderListInfoUICallback);
    }

    /**
     * The null check covers a response that arrives after reset has set the views to null. The
     * spinner is only turned off if it is showing.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Both callbacks stop the pull-to-refresh spinner on every response. A null response changes
     * nothing else. On success the list is replaced and the view rebuilt, empty when no result
     * list came. On failure the list is emptied and the view shows its empty state.
     */
    private final ProgressDlgUiCallback<GbResponse<SpotQueryEntrustGoCurrResult>> spotQueryEntrustInfoUICallback =
            new ProgressDlgUiCallback<GbResponse<SpotQueryEntrustGoCurrResult>>(getActivity(), false) {
                @Override
                protected void processResult(GbResponse<SpotQueryEntrustGoCurrResult> gbResponse) {
                    stopRefreshView();
                    if (gbResponse != null) {
                        if (gbResponse.isSucc()) {
                            // Clearing before addAll makes each poll replace the list rather than
                            // append to it. A success without a result list leaves it empty.
                            mTodayEntrustOrderItemInfos.clear();
                            SpotQueryEntrustGoCurrResult info = gbResponse.getParsedResult();
                            if (info != null && info.getResultList() != null) {
                                mTodayEntrustOrderItemInfos.addAll(info.getResultList());
                            }
                            refreshEntrustView();
                        } else {
                            mTodayEntrustOrderItemInfos.clear();
                            refreshEntrustView();
                        }
                    }
                }
            };

    private final ProgressDlgUiCallback<GbResponse<SpotQueryGoldHoldResult>> holdOrderListInfoUICallback =
            new ProgressDlgUiCallback<GbResponse<SpotQueryGoldHoldResult>>(getActivity(), false) {
                @Override
                protected void processResult(GbResponse<SpotQueryGoldHoldResult> gbResponse) {
                    stopRefreshView();
                    if (gbResponse != null) {
                        if (gbResponse.isSucc()) {
                            mHoldOrderItemInfos.clear();
                            SpotQueryGoldHoldResult info = gbResponse.getParsedResult();
                            if (info != null && info.getResultList() != null) {
                                mHoldOrderItemInfos.addAll(info.getResultList());
                            }
                            refreshHoldOrderView();
                        } else {
                            mHoldOrderItemInfos.clear();
                            refreshHoldOrderView();
                        }

                        // Posted after either branch, using weights from the list just stored, so
                        // after a failed query the listeners see 0 for both weights.
                        EventBus.getDefault().post(
                                new MakeMoreGoldSilverEvent(calculateGoldWeight(), calculateSilverWeight(), 0));
                    }
                }
            };

    /**
     * Sums hold volumes weighted by agreement number: "3" counts 1000 per unit, "9" counts 100,
     * and other numbers add nothing. For example, volume 2 under "3" and volume 5 under "9" give
     * 2000 + 500 = 2500.
     */
    private int calculateGoldWeight() {
        int goldWeight = 0;

        for (SpotQueryGoldHoldItemInfo holdItemInfo : mHoldOrderItemInfos) {
            if ("3".equals(holdItemInfo.getAgreementNo())) {
                goldWeight += holdItemInfo.getHoldVolume() * 1000;
            } else if ("9".equals(holdItemInfo.getAgreementNo())) {
                goldWeight += holdItemInfo.getHoldVolume() * 100;
            }
        }

        return goldWeight;
    }

    /**
     * Adds the raw hold volume of items with agreement number "7". For example, volumes 4 and 6
     * give 10.
     */
    private int calculateSilverWeight() {
        int silverWeight = 0;

        for (SpotQueryGoldHoldItemInfo holdItemInfo : mHoldOrderItemInfos) {
            if ("7".equals(holdItemInfo.getAgreementNo())) {
                silverWeight += holdItemInfo.getHoldVolume();
            }
        }

        return silverWeight;
    }

    /**
     * Holds the fragment weakly, so a queued delayed message does not keep a discarded fragment
     * reachable. If the fragment is gone, the tick does nothing, and because nothing re-arms it,
     * polling stops.
     */
    private static class RefreshHandler extends Handler {
        private final WeakReference<MakeMoreFragment> mActivity;

        public RefreshHandler(MakeMoreFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MakeMoreFragment activity = mActivity.get();
            if (activity != null) {
                activity.initHandlerData();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 绑定页面生命周期
     */
    private void bindLifecycle() {
        // START tries to resume polling and PAUSE cancels the pending tick. The other listened
        // events only write a log line.
        AndroidLifeCycle.with(this)
                .listen(FragmentEvent.START, new LifeCycleListener() {
                    @Override
                    public void accept() {
                        l("FragmentEvent.START");
                        startLoop();
                    }
                })
                .listen(FragmentEvent.RESUME, new LifeCycleListener() {
                    @Override
                    public void accept() {
                        l("FragmentEvent.RESUME");
                    }
                })
                .listen(FragmentEvent.PAUSE, new LifeCycleListener() {
                    @Override
                    public void accept() {
                        stopLoop();
                        l("FragmentEvent.PAUSE");
                    }
                })
                .listen(FragmentEvent.STOP, new LifeCycleListener() {
                    @Override
                    public void accept() {
                        l("FragmentEvent.STOP");
                    }
                })
                .listen(FragmentEvent.DESTROY_VIEW, new LifeCycleListener() {
                    @Override
                    public void accept() {
                        l("FragmentEvent.DESTROY_VIEW");
                    }
                })
                .listen(FragmentEvent.DESTROY, new LifeCycleListener() {
                    @Override
                    public void accept() {
                        l("FragmentEvent.DESTROY");
                    }
                });
    }

    /**
     * Starts true, so polling can run before the first TradeShowHideEvent arrives.
     */
    private boolean isShow=true;

    /**
     * HIDE stops polling and clears isShow, so a later START does not restart it. Any other event
     * sets isShow and polls at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TradeShowHideEvent event) {
        if (TradeShowHideEvent.HIDE.equals(event)) {
            l("FragmentEvent.hidden");
            isShow =false;
            stopLoop();
        } else {
            l("FragmentEvent.show");
            isShow =true;
            startLoop();
        }
    }

    private void l(String s) {
        Log.d(TAG, "l: " + s);
    }

    /**
     * Removes the pending what 0 message. Nothing reschedules it until initHandlerData runs again.
     */
    private void stopLoop() {
        handler.removeMessages(0);
    }

    /**
     * Polls immediately instead of waiting 20000 ms, and initHandlerData then re-arms the loop
     * from there.
     */
    private void startLoop() {
        if (isShow) {
            initHandlerData();
        }
    }
}
