/*
 * Shows a simulated trading screen: a product fragment on top and two switchable lists below,
 * holdings and today's entrusted orders, both fetched from AccountQueryManager for the stored
 * phone number. initView creates the RefreshHandler, adds the child fragment and hooks
 * pull-to-refresh. initData sends both requests and starts or restarts a 20 second poll, in which
 * the handler calls initHandlerData to request again and re-arm itself. Each response callback
 * refills its list and rebuilds its rows. Between onStart and onStop, EventBus price events patch
 * matching holding rows in place, and refresh events re-request data.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshSimulateListEvent;
import com.belnofen.gold.event.TradeRefreshEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.simulate.SimulateHoldInfo;
import com.belnofen.gold.model.simulate.SimulateHoldListResult;
import com.belnofen.gold.model.simulate.SimulateTodayEntrustInfo;
import com.belnofen.gold.model.simulate.SimulateTodayEntrustResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.HoldTabHoldOrderListItemView;
import com.belnofen.gold.view.OpenTabHoldOrderItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeMoreFragment extends BaseLazyFragment {

    /**
     * The view fields below are filled by MakeMoreFragment$$ViewInjector.inject and set back to
     * null by its reset.
     */
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.product_container)
    FrameLayout mProductContainer;
    @InjectView(R.id.hold_order_container)
    ViewGroup mHoldOrderContainer;
    @InjectView(R.id.no_hold_order_container)
    ViewGroup mNoHoldOrderContainer;
    @InjectView(R.id.hold_order_list_container)
    ViewGroup mHoldOrderListContainer;
    @InjectView(R.id.entrust_order_container)
    ViewGroup mEntrustOrderContainer;
    @InjectView(R.id.no_entrust_order_container)
    ViewGroup mNoEntrustOrderContainer;
    @InjectView(R.id.entrust_order_list_container)
    ViewGroup mEntrustOrderListContainer;
    @InjectView(R.id.today_entrust_line)
    View mTodayEntrustLine;
    @InjectView(R.id.hold_order_line)
    View mHoldOrderLine;
    @InjectView(R.id.hold_order_title_tv)
    TextView mHoldOrderTitleTv;
    @InjectView(R.id.hold_order_title_tv1)
    TextView mHoldOrderTitleTv1;
    @InjectView(R.id.hold_order_title_tv2)
    TextView mHoldOrderTitleTv2;
    @InjectView(R.id.hold_order_title_tv3)
    TextView mHoldOrderTitleTv3;
    @InjectView(R.id.today_entrust_title_tv)
    TextView mTodayEntrustTitleTv;
    @InjectView(R.id.today_entrust_title_tv1)
    TextView mTodayEntrustTitleTv1;
    @InjectView(R.id.today_entrust_title_tv2)
    TextView mTodayEntrustTitleTv2;
    @InjectView(R.id.today_entrust_title_tv3)
    TextView mTodayEntrustTitleTv3;
    @InjectView(R.id.hold_order_title)
    ViewGroup mHoldOrderTitle;
    @InjectView(R.id.entrust_order_title)
    ViewGroup mEntrustOrderTitle;

    /**
     * topFragment is created once and reused. initFragment adds it to product_container only while
     * it is still null, so a repeated initView commits an empty transaction instead of adding a
     * duplicate.
     */
    private BaseFragment topFragment;

    /**
     * Holds the holding entries in the same order as the rows in mHoldOrderListContainer. The
     * price-event handler relies on entry i matching child i.
     */
    private List<SimulateHoldInfo> mSimulateHoldInfos = new ArrayList<>();

    private List<SimulateTodayEntrustInfo> mSimulateTodayEntrustInfos = new ArrayList<>();

    private RefreshHandler handler;

    /**
     * isRefresh stays false until initData first schedules the poll. After that, initData and
     * onStart remove any pending message 0 before posting a new one.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_more_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {
        handler = new RefreshHandler(this);
        initFragment();
        initRefreshLayout();
    }

    @OnClick({R.id.hold_order_title_container, R.id.entrust_title_container})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.hold_order_title_container:
                selectHoldOrderList();
                break;
            case R.id.entrust_title_container:
                selectTodayEntrustOrderList();
                break;
        }
    }

    /**
     * Switches to the entrust tab. It shows the entrust underline, title row and list container,
     * hides the holding ones, and turns the entrust title texts black and the holding ones dark
     * gray. The unselected underline becomes INVISIBLE, so it keeps its space, while the
     * unselected containers become GONE.
     */
    private void selectTodayEntrustOrderList() {
        mTodayEntrustLine.setVisibility(View.VISIBLE);
        mHoldOrderLine.setVisibility(View.INVISIBLE);

        mEntrustOrderTitle.setVisibility(View.VISIBLE);
        mHoldOrderTitle.setVisibility(View.GONE);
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
        mHoldOrderTitleTv.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv.setTextColor(getResources().getColor(R.color.txt_black));
    }

    /**
     * Mirror of selectTodayEntrustOrderList for the holdings tab. The two methods must set the
     * same views to opposite states, or parts of both tabs could show at once.
     */
    private void selectHoldOrderList() {
        mHoldOrderLine.setVisibility(View.VISIBLE);
        mTodayEntrustLine.setVisibility(View.INVISIBLE);

        mEntrustOrderTitle.setVisibility(View.GONE);
        mHoldOrderTitle.setVisibility(View.VISIBLE);
        mHoldOrderContainer.setVisibility(View.VISIBLE);
        mEntrustOrderContainer.setVisibility(View.GONE);
        mHoldOrderTitleTv.setTextColor(getResources().getColor(R.color.txt_black));
        mHoldOrderTitleTv1.setTextColor(getResources().getColor(R.color.txt_black));
        mHoldOrderTitleTv2.setTextColor(getResources().getColor(R.color.txt_black));
        mHoldOrderTitleTv3.setTextColor(getResources().getColor(R.color.txt_black));
        mTodayEntrustTitleTv.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv1.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv2.setTextColor(getResources().getColor(R.color.txt_dark_gray));
        mTodayEntrustTitleTv3.setTextColor(getResources().getColor(R.color.txt_dark_gray));
    }


    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull calls initData, which also restarts the 20 second poll. The spinner is stopped by
        // whichever response callback arrives first, through stopRefreshView.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                initData();
            }
        });
    }

    private void initFragment(){

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if(topFragment == null){
            topFragment = new TradeProductFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key", 0);
            bundle.putBoolean("is_simulate",true);
            topFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.product_container, topFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the host's state has been
        // saved, at the cost that the change may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        requestHoldOrder();
        requestTodayEntrustOrder();
        // Example: the first call posts message 0 to run 20000 ms later and sets isRefresh. A pull
        // at 5 s removes that message and posts a new one, so the next poll runs at 25 s instead
        // of 20 s.
        if(!isRefresh){
            handler.sendEmptyMessageDelayed(0, 20000L);
            isRefresh = true;
        }else{
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20000L);
        }

    }

    /**
     * Runs from RefreshHandler on each poll tick and posts the next tick, giving a 20 s loop until
     * onStop removes message 0. Unlike initData, it does not remove a pending message first.
     */
    private void initHandlerData(){
        requestHoldOrder();
        requestTodayEntrustOrder();
        handler.sendEmptyMessageDelayed(0, 20000L);
    }

    private void refreshHoldOrderView() {
        // The container is emptied before any rows are added, so it ends with exactly one child
        // per holding.
        mHoldOrderListContainer.removeAllViews();
        if (mSimulateHoldInfos != null && mSimulateHoldInfos.size() > 0) {
            // The holdings title shows the count; for example, 3 holdings give "3".
            mHoldOrderTitleTv.setText(mSimulateHoldInfos.size() + "");
            mHoldOrderListContainer.setVisibility(View.VISIBLE);
            mNoHoldOrderContainer.setVisibility(View.GONE);
            for (int i = 0, j = mSimulateHoldInfos.size(); i < j; i++) {
                SimulateHoldInfo simulateHoldInfo = mSimulateHoldInfos.get(i);
                HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(mActivity, true);
                String agreementNo = simulateHoldInfo.getAgreementNo();
                // The agreement number is mapped through AppConsts.PRODUCT_NAMES to its
                // abbreviation, which is then passed to ShareHelper.getLastPrice. When that
                // returns null, the holding keeps the current price it already had.
                ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(agreementNo);
                MassInfo massInfo = ShareHelper.getLastPrice(itemInfo.getAgreementAbbr());
                if(massInfo != null){
                    simulateHoldInfo.setCurrentPrice(massInfo.LastPrice);
                }
                itemView.setData(simulateHoldInfo);
                mHoldOrderListContainer.addView(itemView);
            }
        } else {
            mHoldOrderTitleTv.setText("0");
            mHoldOrderListContainer.setVisibility(View.GONE);
            mNoHoldOrderContainer.setVisibility(View.VISIBLE);
        }
    }

    private void refreshEntrustView() {
        mEntrustOrderListContainer.removeAllViews();
        if (mSimulateTodayEntrustInfos != null && mSimulateTodayEntrustInfos.size() > 0) {
            // waitNum counts entries whose status is 1. The title reads waitNum over the total;
            // for example, 5 orders with 2 at status 1 show "2/5".
            int waitNum = 0;
            mEntrustOrderListContainer.setVisibility(View.VISIBLE);
            mNoEntrustOrderContainer.setVisibility(View.GONE);
            for (int i = 0, j = mSimulateTodayEntrustInfos.size(); i < j; i++) {
                SimulateTodayEntrustInfo simulateTodayEntrustInfo = mSimulateTodayEntrustInfos.get(i);
                OpenTabHoldOrderItemView itemView = new OpenTabHoldOrderItemView(mActivity);
                itemView.setData(simulateTodayEntrustInfo);
                mEntrustOrderListContainer.addView(itemView);
                if(simulateTodayEntrustInfo.getStatus() == 1){
                    waitNum = waitNum + 1;
                }
            }
            mTodayEntrustTitleTv.setText(waitNum+"/"+mSimulateTodayEntrustInfos.size());
        } else {
            mTodayEntrustTitleTv.setText("0/0");
            mEntrustOrderListContainer.setVisibility(View.GONE);
            mNoEntrustOrderContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built when the fragment is constructed. requestHoldOrder calls setContext before each
     * request, so the callback is given the fragment's current mActivity.
     */
    private ProgressDlgUiCallback<GbResponse<SimulateHoldListResult>> getSimulateHoldListUICallback = new ProgressDlgUiCallback<GbResponse<SimulateHoldListResult>>(mActivity, false) {

        @Override
        protected void processResult(GbResponse<SimulateHoldListResult> result) {
            // Any response ends the pull spinner, whether it succeeded or not. A non-null failed
            // response leaves the previous list and rows unchanged, and only a null result shows
            // the no-network toast.
            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    // The old list is cleared and the views rebuilt on any successful
                    // response.
                    mSimulateHoldInfos.clear();

                    SimulateHoldListResult simulateHoldListResult = result.getParsedResult();

                    // A successful response with no parsed result or no list still clears the old
                    // holdings, so the view switches to the empty state with a "0" title.
                    if (simulateHoldListResult != null) {
                        List<SimulateHoldInfo> list = simulateHoldListResult.getResultList();
                        if (list != null) {
                            mSimulateHoldInfos.addAll(list);
                        }
                    }
                    refreshHoldOrderView();
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };

    private ProgressDlgUiCallback<GbResponse<SimulateTodayEntrustResult>> getSimulateTodayUICallBack = new ProgressDlgUiCallback<GbResponse<SimulateTodayEntrustResult>>(mActivity, false) {

        @Override
        protected void processResult(GbResponse<SimulateTodayEntrustResult> result) {
            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    // Same rule as the holdings callback: clear and redraw on success.
                    mSimulateTodayEntrustInfos.clear();

                    SimulateTodayEntrustResult simulateTodayEntrustResult = result.getParsedResult();

                    if (simulateTodayEntrustResult != null) {

                        List<SimulateTodayEntrustInfo> todayEntrustInfos = simulateTodayEntrustResult.getResultList();

                        if (todayEntrustInfos != null) {
                            mSimulateTodayEntrustInfos.addAll(todayEntrustInfos);
                        }
                    }
                    refreshEntrustView();
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }

        }
    };

    /**
     * A RefreshSimulateListEvent reloads both lists and restarts the poll timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSimulateListEvent refreshSimulateListEvent) {
        initData();
    }

    /**
     * Runs on the main thread. For each holding whose product abbreviation equals the event's
     * InstrumentID, the new LastPrice is written into the holding and only that row is redrawn. A
     * holding with an empty agreement number ends the scan at that point. Any exception is caught
     * and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent massInfoEvent) {
        try {
            MassInfo massInfo = massInfoEvent.getMassinfo();
            String instrumentId = massInfo.InstrumentID;
            if (mSimulateHoldInfos != null && mSimulateHoldInfos.size() > 0) {
                for (int i = 0, j = mSimulateHoldInfos.size(); i < j; i++) {
                    SimulateHoldInfo simulateHoldInfo = mSimulateHoldInfos.get(i);
                    if (TextUtils.isEmpty(simulateHoldInfo.getAgreementNo())) {
                        return;
                    }
                    String agreementAbbr = AppConsts.PRODUCT_NAMES.get(simulateHoldInfo.getAgreementNo()).getAgreementAbbr();
                    if (instrumentId.equals(agreementAbbr)) {
                        simulateHoldInfo.setCurrentPrice(massInfo.LastPrice);
                        refreshSimulateHoldOrderView(i, simulateHoldInfo);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("abcdef", e.getMessage());
        }
    }

    private void refreshSimulateHoldOrderView(int index, SimulateHoldInfo simulateHoldInfo){
        // Updates a row in place only when the row count equals the list size. When the rows and
        // the list are out of step, the update is skipped.
        if(mSimulateHoldInfos.size() == mHoldOrderListContainer.getChildCount()){
            HoldTabHoldOrderListItemView itemView = (HoldTabHoldOrderListItemView) mHoldOrderListContainer.getChildAt(index);
            itemView.setData(simulateHoldInfo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only between start and stop. The 20 s
        // handler poll is likewise paused in onStop and resumed here once it has been started.
        EventBus.getDefault().register(this);
        if (handler != null && isRefresh) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * 今日委托
     */
    private void requestTodayEntrustOrder() {
        getSimulateTodayUICallBack.setContext(mActivity);
        // The result arrives in getSimulateTodayUICallBack, which redraws the entrust list and
        // stops the pull spinner.
        AccountQueryManager.getInstance().getSimulateTodayEntrust(mActivity, 1, ShareHelper.getPhoneNum(), this.getSimulateTodayUICallBack);
    }

    /**
     * 持仓
     */
    private void requestHoldOrder() {
        getSimulateHoldListUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().getSimulateHoldList(mActivity, 1, ShareHelper.getPhoneNum(), this.getSimulateHoldListUICallback);
    }


    /**
     * Both response callbacks call this method. The null check covers a callback that runs while
     * mRefreshLayout is unset, for example after reset.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads only today's entrust list. The holdings list and the poll timer are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(TradeRefreshEvent event){
        requestTodayEntrustOrder();
    }

    /**
     * Static, so it holds no implicit reference to the fragment. It reaches the fragment only
     * through a WeakReference, so a tick that arrives after the fragment has been collected does
     * nothing. It handles messages on the looper of the thread that created it in initView.
     */
    private  static class RefreshHandler extends Handler {

        private final WeakReference<MakeMoreFragment> mActivity;

        public RefreshHandler(MakeMoreFragment activity) {
            mActivity = new WeakReference<MakeMoreFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MakeMoreFragment activity = mActivity.get();
            if (activity != null) {
                activity.initHandlerData();
            }
            super.handleMessage(msg);
        }
    }
}
