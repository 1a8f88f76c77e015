/*
 * Shows a simulated account's holding screen: a header with asset figures and open positions,
 * above a paged RecyclerView of HoldDynamicInfo records. refresh() starts three independent
 * requests (asset, holding list, one dynamic page), and their callbacks fill the shared lists and
 * header views in whatever order the responses arrive. Price updates arrive as MassInfoEvent only
 * between onStart and onStop, because that is when the fragment is registered on EventBus. Each
 * update reprices the matching holding rows and recomputes the total profit and total assets.
 * Before getDybamicData runs, refresh or onLoadMoreRequested sets the down flag and start counter,
 * which tell the dynamic callback whether to replace or append its page.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.SimulateDybanmicAdapter;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshSimulateListEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.simulate.HoldDynamicInfo;
import com.belnofen.gold.model.simulate.HoldDynamicListResult;
import com.belnofen.gold.model.simulate.SimulateAsset;
import com.belnofen.gold.model.simulate.SimulateHoldInfo;
import com.belnofen.gold.model.simulate.SimulateHoldListResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.HoldTabHoldOrderListItemView;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HoldRepertoryFragment extends BaseLazyFragment implements  BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Null until onStart finds a cached asset or the asset callback succeeds; refreshAccount
     * dereferences it, so it is only called right after this is set.
     */
    private SimulateAsset currentSimulateAsset;


    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Adapter header that holds every TextView and container below; it is not part of the fragment
     * layout, so they are looked up on it.
     */
    private View headerView;
    // 总资产
    TextView mAssetsTv;
    // 冻结资金
    TextView mFreezeMoneyTv;
    // 可用资金
    TextView mAvaliableMoneyTv;
    // 保证金
    TextView mMakesureMoneyTv;
    // 浮动盈亏
    TextView mProfitLossMoneyTv;

    //没有持仓
    LinearLayout mNoHoldOrderContainer;
    // 存放持仓
    LinearLayout mHoldOrderContainer;
    // 持仓 (3)
    TextView mHoldOrderTitleTv;
    /**
     * Visible while there are dynamic records, gone when the list is empty.
     */
    private LinearLayout dybanmicLayout;

    /**
     * Set by the dynamic callback to whether the last page held exactly 20 records.
     */
    private boolean hasMore;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter holds.
     */
    private List<HoldDynamicInfo> mHoldDynamicInfos = new ArrayList<>();
    /**
     * After refreshHoldOrderView, entry i corresponds to child i of mHoldOrderContainer, which
     * refreshSimulateHoldOrderView relies on.
     */
    private List<SimulateHoldInfo> mSimulateHoldInfos = new ArrayList<>();

    private SimulateDybanmicAdapter adapter;

    /**
     * True means the next dynamic response replaces the list; false means it is appended.
     */
    private boolean down  = true;
    /**
     * Passed with 20 to getSimulateDybamic; refresh sets it to 0 and each load-more request adds
     * 1.
     */
    private int start = 0;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_hold_repertory1;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }


    @Override
    public void initView() {
        // Inflated without a parent because the adapter, not this fragment's layout, attaches it
        // as a header.
        headerView = View.inflate(mActivity, R.layout.simulate_hold_header, null);
        mAssetsTv = (TextView) headerView.findViewById(R.id.assets_tv);
        mFreezeMoneyTv = (TextView) headerView.findViewById(R.id.freeze_money_tv);
        mAvaliableMoneyTv = (TextView) headerView.findViewById(R.id.avaliable_money_tv);
        mMakesureMoneyTv = (TextView) headerView.findViewById(R.id.makesure_money_tv);
        mProfitLossMoneyTv = (TextView) headerView.findViewById(R.id.profit_loss_money_tv);
        mNoHoldOrderContainer = (LinearLayout) headerView.findViewById(R.id.no_hold_order_container);
        mHoldOrderContainer = (LinearLayout) headerView.findViewById(R.id.hold_order_container);
        mHoldOrderTitleTv = (TextView) headerView.findViewById(R.id.hold_order_title_tv);
        dybanmicLayout =  (LinearLayout) headerView.findViewById(R.id.ll_dybanmic);

        // Order matters: initAdapter needs the inflated headerView and uses mRecycleView for the
        // load-more listener.
        initRecycleView();
        initAdapter();
        initRefreshLayout();

        // 显示帮助文档
        headerView.findViewById(R.id.product_info_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 公共参数
                CommonParameterResult commonParam = ShareHelper.getCommonParameter();
                // The tap does nothing unless a common parameter is cached with a non-empty
                // explanation URL.
                if (commonParam != null && !TextUtils.isEmpty(commonParam.getNounExplainUrl())) {
                    GbankerWapActivity.startActivity(getActivity(), commonParam.getNounExplainUrl());
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is built around mHoldDynamicInfos itself, not a copy made here.
        adapter = new SimulateDybanmicAdapter(mActivity, R.layout.item_simulate_dybamic, mHoldDynamicInfos);
        adapter.setHeaderView(headerView);
        adapter.setOnLoadMoreListener(this, mRecycleView);

        mRecycleView.setAdapter(adapter);
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        // Declares that item changes do not alter the RecyclerView's own size.
        mRecycleView.setHasFixedSize(true);
    }


    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // refresh() also requests the asset, resets paging and reloads holdings and
                // dynamics; the spinner is stopped by the holding or dynamic callback through
                // stopRefreshView.
                requestAssetInfo();
                refresh();
            }
        });
    }

    @Override
    public void initData() {
        // The first load runs the same path as a pull to refresh.
        refresh();
    }


    private void getDybamicData() {

        getDynamicListUICallBack.setContext(mActivity);
        // Requests 20 records, the page size that the callback's exactly-20 check compares
        // against.
        AccountQueryManager.getInstance().getSimulateDybamic(mActivity,20, start, ShareHelper.getPhoneNum(), getDynamicListUICallBack);

    }
    private void refresh() {
        // Resetting before the requests makes the dynamic callback clear old records instead of
        // appending the first page to them.
        down = true;
        start = 0;
        requestAssetInfo();
        requestHoldOrderList();
        getDybamicData();
    }
    /**
     * 刷新持仓视图
     */
    private void refreshHoldOrderView() {
        // Rows are rebuilt from scratch so that the container has one child per holding, in list
        // order.
        mHoldOrderContainer.removeAllViews();
        long zongYingKui = 0;
        if (mSimulateHoldInfos != null && mSimulateHoldInfos.size() > 0) {
            // The title shows the holding count; for example, three holdings display "3".
            mHoldOrderTitleTv.setText("" + mSimulateHoldInfos.size());

            mHoldOrderContainer.setVisibility(View.VISIBLE);
            mNoHoldOrderContainer.setVisibility(View.GONE);
            //添加持仓视图
            for (int i = 0, j = mSimulateHoldInfos.size(); i < j; i++) {
                SimulateHoldInfo simulateHoldInfo = mSimulateHoldInfos.get(i);
                HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(mActivity, true);
                String agreementId = simulateHoldInfo.getAgreementNo();
                // Each holding's agreement number selects a ProductItemInfo, whose abbreviation is
                // the key for the latest cached price.
                ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(agreementId);
                MassInfo lastPrice = ShareHelper.getLastPrice(productItemInfo.getAgreementAbbr());
                if (lastPrice != null) {
                    simulateHoldInfo.setCurrentPrice(lastPrice.LastPrice);
                }
                // Without a cached price the holding keeps whatever current price it already
                // carried.
                itemView.setData(simulateHoldInfo);
                mHoldOrderContainer.addView(itemView);
            }
            //计算总盈亏
            for (int i = 0; i < mSimulateHoldInfos.size(); i++) {
                // This second pass only computes the total profit; it repeats the price lookup so
                // each holding has its latest price before summing.
                SimulateHoldInfo simulateHoldInfo = mSimulateHoldInfos.get(i);
                // A detached item view is filled only to read its getProfit value and is never
                // added to the container.
                HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(mActivity, true);
                if (!TextUtils.isEmpty(simulateHoldInfo.getAgreementNo())) {
                    String agreementId = simulateHoldInfo.getAgreementNo();
                    ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(agreementId);
                    MassInfo lastPrice = ShareHelper.getLastPrice(productItemInfo.getAgreementAbbr());
                    if (lastPrice != null) {
                        simulateHoldInfo.setCurrentPrice(lastPrice.LastPrice);
                    }

                    itemView.setData(simulateHoldInfo);
                    // The text is rewritten on every pass, so after the loop it shows the sum over
                    // all holdings with an agreement number.
                    zongYingKui += itemView.getProfit();
                    mProfitLossMoneyTv.setText(StringHelper.toRmb(zongYingKui, false, true));
                    // Positive totals show red, zero shows black, negative shows green; here zero
                    // is still formatted by toRmb rather than shown as "--".
                    if (zongYingKui > 0) {
                        mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));

                    } else if (zongYingKui == 0) {
                        mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_black));

                    } else if (zongYingKui < 0) {
                        mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                    }
                }
            }
        } else {
            // With no holdings the profit text is left as it was, and the total below adds
            // zongYingKui as 0.
            mHoldOrderTitleTv.setText("0");
            mHoldOrderContainer.setVisibility(View.GONE);
            mNoHoldOrderContainer.setVisibility(View.VISIBLE);
        }
        if (currentSimulateAsset != null) {
            // Total assets equal usable plus profit plus caution money plus frozen balance; for
            // example, 1000 + (-50) + 200 + 0 gives 1150.
            mAssetsTv.setText(StringHelper.toRmb(currentSimulateAsset.getUsableBalance() + zongYingKui + currentSimulateAsset.getCautionMoney() + currentSimulateAsset.getFreezeBalance(), false, false));
        }
    }

    /**
     * 刷新账户
     */
    private void refreshAccount() {
        //更新资产信息
        if (currentSimulateAsset.getFreezeBalance() > 0) {
            // Frozen funds are shown only when positive; INVISIBLE rather than GONE keeps the
            // view's space in the layout.
            mFreezeMoneyTv.setVisibility(View.VISIBLE);
            mFreezeMoneyTv.setText("冻结 " + StringHelper.toRmb(currentSimulateAsset.getFreezeBalance(), false, false));
        } else {
            mFreezeMoneyTv.setVisibility(View.INVISIBLE);
        }
        // Only the three balance fields change here; total assets are updated by
        // refreshHoldOrderView and refreshZhongYingKui.
        mAvaliableMoneyTv.setText(StringHelper.toRmb(currentSimulateAsset.getUsableBalance(), false, false));
        mMakesureMoneyTv.setText(StringHelper.toRmb(currentSimulateAsset.getCautionMoney(), false, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // The quote's InstrumentID is compared with each holding's agreement abbreviation from
        // AppConsts.PRODUCT_NAMES.
        MassInfo massinfo = event.getMassinfo();
        String id = massinfo.InstrumentID;
        boolean flag = false;
        if (mSimulateHoldInfos != null && mSimulateHoldInfos.size() > 0) {
            for (int i = 0, j = mSimulateHoldInfos.size(); i < j; i++) {
                SimulateHoldInfo info = mSimulateHoldInfos.get(i);
                if (TextUtils.isEmpty(info.getAgreementNo())) {
                    // This returns from the whole handler, so later holdings are not matched and
                    // the total is not recomputed for this event.
                    return;
                }
                if (id.equals(AppConsts.PRODUCT_NAMES.get(info.getAgreementNo()).getAgreementAbbr())) {
                    info.setCurrentPrice(massinfo.LastPrice);
                    // Several holdings of the same product all match one quote, and each of their
                    // rows is updated.
                    refreshSimulateHoldOrderView(i, info);
                    flag = true;
                }
            }
        } else {
            // With no holdings the total is still recomputed, which shows "--" and resets total
            // assets.
            flag = true;
        }
        if (flag) {
            // A quote for a product that is not held leaves the header untouched.
            refreshZhongYingKui();
        }

    }

    /**
     * 刷新总盈亏
     */
    private void refreshZhongYingKui() {
        try {
            long zongYingKui = 0;
            // The total is summed from the container's rows, which carry the prices set by recent
            // quotes rather than a fresh lookup.
            if (mHoldOrderContainer != null && mHoldOrderContainer.getChildCount() > 0) {
                for (int i = 0; i < mHoldOrderContainer.getChildCount(); i++) {
                    HoldTabHoldOrderListItemView itemView = (HoldTabHoldOrderListItemView) mHoldOrderContainer.getChildAt(i);
                    zongYingKui += itemView.getProfit();
                }

                mProfitLossMoneyTv.setText(StringHelper.toRmb(zongYingKui, false, true));
                if (zongYingKui > 0) {
                    mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));

                } else if (zongYingKui == 0) {
                    // Unlike refreshHoldOrderView, a zero total here is displayed as "--".
                    mProfitLossMoneyTv.setText("--");
                    mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_black));

                } else if (zongYingKui < 0) {
                    mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));

                }
            } else {
                mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_black));
                mProfitLossMoneyTv.setText("--");
            }
            // Same formula as in refreshHoldOrderView; if currentSimulateAsset is still null, the
            // exception is caught below and the header keeps its previous texts.
            mAssetsTv.setText(StringHelper.toRmb(currentSimulateAsset.getUsableBalance() + zongYingKui + currentSimulateAsset.getCautionMoney() + currentSimulateAsset.getFreezeBalance(), false));
        } catch (Exception e) {
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSimulateListEvent event) {
       // initData runs refresh, which requests the asset again and reloads holdings and the first
       // dynamic page.
       requestAssetInfo();
       initData();
    }

    private void refreshSimulateHoldOrderView(int position, SimulateHoldInfo info) {
        // Index i only maps to the same holding when the container has exactly one row per list
        // entry; otherwise the row waits for the next full rebuild.
        if (mSimulateHoldInfos.size() == mHoldOrderContainer.getChildCount()) {
            HoldTabHoldOrderListItemView itemView = (HoldTabHoldOrderListItemView) mHoldOrderContainer.getChildAt(position);
            itemView.setData(info);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // A cached asset is shown immediately; without one, the account fields stay unset until
        // the asset request returns.
        final SimulateAsset simulateAsset = ShareHelper.getSimulateAsset();
        if (simulateAsset != null) {
            this.currentSimulateAsset = simulateAsset;
            refreshAccount();
        } else {
            requestAssetInfo();
        }
        // Registering here and unregistering in onStop keeps one registration per start, so quote
        // and refresh events reach the fragment only while it is started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 资产信息
     */
    private void requestAssetInfo() {
        // Without a session ID no request is sent and the header keeps its current asset values.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            getSimulateAssetCallBack.setContext(mActivity);
            AccountManager.getInstance().getSimulateAssetQuery(mActivity, getSimulateAssetCallBack);
        }
    }




    private void requestHoldOrderList() {
        getSimulateHoldListUICallback.setContext(mActivity);
        // Always asks for the complete holding list with 0; holdings are not paged like the
        // dynamic records.
        AccountQueryManager.getInstance().getSimulateHoldList(mActivity, 0, ShareHelper.getPhoneNum(), getSimulateHoldListUICallback);

    }
    private void stopRefreshView() {
        // Guards against a layout cleared by the view injector's reset, and avoids calls when no
        // refresh gesture is running.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On success stores the asset and refreshes the balance fields; a failed response changes
     * nothing; a null result only shows a no-network toast.
     */
    private final ProgressDlgUiCallback<GbResponse<SimulateAsset>> getSimulateAssetCallBack = new ProgressDlgUiCallback<GbResponse<SimulateAsset>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<SimulateAsset> result) {
            if (result != null) {
                if (result.isSucc()) {
                    SimulateAsset info = result.getParsedResult();
                    currentSimulateAsset = info;
                    refreshAccount();
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };

    /**
     * Replaces the holding list and rebuilds the header rows; a null result shows a toast and
     * leaves the existing rows as they were.
     */
    private ProgressDlgUiCallback<GbResponse<SimulateHoldListResult>> getSimulateHoldListUICallback = new ProgressDlgUiCallback<GbResponse<SimulateHoldListResult>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<SimulateHoldListResult> result) {

            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    // Clearing before addAll makes repeated refreshes replace the holdings instead
                    // of duplicating them.
                    mSimulateHoldInfos.clear();
                    SimulateHoldListResult resultInfo = result.getParsedResult();
                    if (resultInfo != null && resultInfo.getResultList() != null) {
                        mSimulateHoldInfos.addAll(resultInfo.getResultList());
                    }
                }
                // A failed response still rebuilds the rows from the unchanged list, re-reading
                // cached prices.
                refreshHoldOrderView();
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }


        }
    };

    /**
     * Merges one page of dynamic records into mHoldDynamicInfos according to down, then updates
     * the adapter's load-more state and the section's visibility.
     */
    private ProgressDlgUiCallback<GbResponse<HoldDynamicListResult>> getDynamicListUICallBack = new ProgressDlgUiCallback<GbResponse<HoldDynamicListResult>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<HoldDynamicListResult>  result) {

            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    HoldDynamicListResult resultInfo = result.getParsedResult();
                    if (resultInfo != null && resultInfo.getResultList() != null) {
                        // A refresh page replaces the earlier records, while a load-more page is
                        // appended after them.
                        if (down) {
                            mHoldDynamicInfos.clear();
                        }
                        mHoldDynamicInfos.addAll(resultInfo.getResultList());
                        // The list passed to setNewData is the same instance the adapter already
                        // holds, so the call mainly triggers a redraw.
                        adapter.setNewData(mHoldDynamicInfos);
                    }

                    // Compares the page just received against 20: exactly 20 keeps load-more
                    // open; any other count ends it and hides the section when empty.
                    int pageCount = (resultInfo != null && resultInfo.getResultList() != null) ? resultInfo.getResultList().size() : 0;
                    // For example, a refresh returning 7 records ends paging with the section
                    // shown, while 0 records on refresh hides the section.
                    if (pageCount == 20) {
                        adapter.loadMoreComplete();
                        hasMore = true;
                        dybanmicLayout.setVisibility(View.VISIBLE);
                    } else {
                        hasMore = false;
                        if (mHoldDynamicInfos.size()>0) {
                            // Ends paging in the adapter while the records already loaded stay
                            // visible.
                            adapter.loadMoreEnd(false);
                            dybanmicLayout.setVisibility(View.VISIBLE);
                        }else{
                            dybanmicLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a failed response the records and paging state are left unchanged and the
                    // adapter shows its load-failure state.
                    adapter.loadMoreFail();
                }
            } else {
                adapter.loadMoreFail();
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };
    @Override
    public void onLoadMoreRequested() {
        // Set before the request so the callback appends this page instead of replacing the list.
        down = false;
        // start is not rolled back if the request fails; only refresh resets it to 0.
        start++;
        getDybamicData();
    }
}
