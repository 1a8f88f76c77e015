/*
 * Shows a simulated account's held orders and today's entrusted orders under an embedded product
 * panel, and switches between the two lists with a pair of tab headers. initData, pull-to-refresh,
 * a RefreshSimulateListEvent and a 20 second timer driven by RefreshHandler each request both
 * lists through AccountQueryManager. The two progress callbacks replace the backing lists on
 * success and rebuild the matching row views. Quote updates arriving as MassInfoEvent patch the
 * current price of matching held orders and redraw only those rows. EventBus delivery and the
 * timer are active only between onStart and onStop, and the timer is first armed by initData.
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

public class MakeEmptyFragment extends BaseLazyFragment {

    /**
     * Injected view fields are filled from the layout ids named in each annotation, and the tab
     * and refresh methods dereference them without null checks.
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

    /**
     * mHoldOrderTitleTv shows the held order count; the numbered siblings only change colour with
     * the tab selection.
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
     * mTodayEntrustTitleTv shows a counted/total pair built in refreshEntrustView; its numbered
     * siblings only change colour.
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

    @InjectView(R.id.hold_order_line)
    View mHoldOrderLine;

    @InjectView(R.id.hold_order_title)
    ViewGroup mHoldOrderTitle;

    @InjectView(R.id.entrust_order_title)
    ViewGroup mEntrustOrderTitle;

    /**
     * The product panel is added once to product_container and kept here, so a repeat initFragment
     * does not add a second copy.
     */
    private BaseFragment topFragment;

    /**
     * Drives the 20 second poll. It is created in initView, so onStart and onStop check it for
     * null in case they run before it exists.
     */
    private RefreshHandler handler;

    /**
     * Backing list for the hold rows, cleared and refilled by the hold callback. Row i in
     * mHoldOrderListContainer is built from element i, and the quote handler relies on that.
     */
    private List<SimulateHoldInfo> mSimulateHoldInfos = new ArrayList<SimulateHoldInfo>();

    /**
     * Backing list for today's entrust rows, cleared and refilled by the entrust callback.
     */
    private List<SimulateTodayEntrustInfo> mSimulateTodayEntrustInfos = new ArrayList<SimulateTodayEntrustInfo>();


    /**
     * Holds the fragment weakly so a pending delayed message does not keep a released fragment
     * alive. Once the fragment has been collected, a message is ignored and the chain of polls
     * ends, since the next poll is scheduled only from initHandlerData.
     */
    private static class RefreshHandler extends Handler {
        private final WeakReference<MakeEmptyFragment> mActivity;

        public RefreshHandler(MakeEmptyFragment activity) {
            mActivity = new WeakReference<MakeEmptyFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MakeEmptyFragment activity = mActivity.get();
            if (activity != null) {
                // Each poll reloads both lists and schedules the next one, so a single message
                // keeps a 20 second chain going until message 0 is removed or the fragment is
                // gone.
                activity.initHandlerData();
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_more_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {
        // Created before the refresh listener is set, because a pull-to-refresh calls initData,
        // which schedules on this handler.
        handler = new RefreshHandler(this);
        initFragment();
        initRefreshLayout();
    }

    @OnClick({R.id.hold_order_title_container,R.id.entrust_title_container})
    public void click(View view){
        // Dispatches on the tapped view's id; any other id is ignored.
        switch (view.getId()){
            case R.id.hold_order_title_container:
                selectHoldOrderList();
                break;
            case R.id.entrust_title_container:
                selectTodayEntrustOrderList();
                break;
        }
    }

    /**
     * Shows the entrust tab. Its underline and column header become visible, and the hold
     * underline is made INVISIBLE so it keeps its space. The hold header and list are removed from
     * layout with GONE. The entrust labels turn black while the hold labels turn dark gray.
     */
    private  void selectTodayEntrustOrderList(){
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
    }

    /**
     * Mirror image of selectTodayEntrustOrderList, restoring the hold tab as selected.
     */
    private  void selectHoldOrderList() {
        mHoldOrderLine.setVisibility(View.VISIBLE);
        mTodayEntrustLine.setVisibility(View.INVISIBLE);
        mEntrustOrderTitle.setVisibility(View.GONE);
        mHoldOrderTitle.setVisibility(View.VISIBLE);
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
        // Pull-to-refresh calls initData, so a manual refresh also restarts the 20 second poll
        // timer. The spinner is hidden by stopRefreshView when a response arrives.
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Adds a TradeProductFragment with intent_key 1 into product_container through the child
     * fragment manager, but only when none has been created on this instance.
     */
    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (topFragment == null) {
            topFragment = new TradeProductFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key",1);
            topFragment.setArguments(bundle);
            transaction.add(R.id.product_container, topFragment);
        }

        // commitAllowingStateLoss lets the commit go ahead instead of throwing when the host state
        // has already been saved. The transaction is committed even when it holds no operation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stays false until initData first runs; onStart uses it to rearm the poll only once polling
     * has started.
     */
    private boolean isRefresh = false;

    @Override
    public void initData() {
        // Both requests are fired back to back without waiting, and each callback updates its own
        // list independently.
        requestHoldOrder();
        requestTodayEntrustOrder();
        // The first call only arms message 0. Later calls remove any pending message first, so
        // repeated refreshes leave a single pending poll due 20000 ms after the latest call
        // instead of stacking several.
        if (!isRefresh) {
            handler.sendEmptyMessageDelayed(0, 20000);
            isRefresh = true;
        } else {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20000);
        }
    }

    /**
     * Runs from RefreshHandler after message 0 has been delivered, so no copy of it is pending and
     * scheduling without removeMessages still leaves only one queued.
     */
    private void initHandlerData() {
        requestHoldOrder();
        requestTodayEntrustOrder();
        handler.sendEmptyMessageDelayed(0, 20000);
    }

    /**
     * Rebuilds every hold row from mSimulateHoldInfos. The container is emptied first so rows
     * never duplicate, and the title shows the list size: three holds give "3", and an empty list
     * gives "0" with the empty placeholder shown.
     */
    private void refreshHoldOrderView() {
        mHoldOrderListContainer.removeAllViews();
        if (mSimulateHoldInfos != null && mSimulateHoldInfos.size() > 0) {
            mHoldOrderTitleTv.setText("" + mSimulateHoldInfos.size());
            mHoldOrderListContainer.setVisibility(View.VISIBLE);
            mNoHoldOrderContainer.setVisibility(View.GONE);
            for (int i = 0, j = mSimulateHoldInfos.size(); i < j; i++) {
                SimulateHoldInfo simulateHoldInfo = mSimulateHoldInfos.get(i);
                HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(mActivity,true);
                String agreementNo = simulateHoldInfo.getAgreementNo();
                // Each hold's agreement number is mapped to its product to find the abbreviation
                // that keys the cached last price. A missing mapping throws here; the hold
                // callback catches and ignores the exception, leaving the rows added so far.
                ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(agreementNo);
                MassInfo massInfo = ShareHelper.getLastPrice(itemInfo.getAgreementAbbr());
                // Without a cached price, the row shows whatever current price the hold already
                // carries.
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

    /**
     * Rebuilds today's entrust rows and counts the entries with status 1. The title shows that
     * count over the total: five entrusts, two with status 1, give "2/5", and an empty list gives
     * "0/0" with the placeholder shown.
     */
    private void refreshEntrustView(){
        mEntrustOrderListContainer.removeAllViews();
        mEntrustOrderListContainer.removeAllViews();
        if (mSimulateTodayEntrustInfos != null && mSimulateTodayEntrustInfos.size() > 0) {
            mEntrustOrderListContainer.setVisibility(View.VISIBLE);
            mNoEntrustOrderContainer.setVisibility(View.GONE);
            int wait = 0;
            for(int i = 0,j = mSimulateTodayEntrustInfos.size();i < j;i++){
                SimulateTodayEntrustInfo simulateTodayEntrustInfo = mSimulateTodayEntrustInfos.get(i);
                OpenTabHoldOrderItemView itemView = new OpenTabHoldOrderItemView(mActivity);
                itemView.setData(simulateTodayEntrustInfo);
                mEntrustOrderListContainer.addView(itemView);
                if(simulateTodayEntrustInfo.getStatus() == 1){
                    ++wait;
                }
            }
            mTodayEntrustTitleTv.setText(wait+"/"+mSimulateTodayEntrustInfos.size());
        } else {
            mTodayEntrustTitleTv.setText("0/0");
            mEntrustOrderListContainer.setVisibility(View.GONE);
            mNoEntrustOrderContainer.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSimulateListEvent event) {
        // Refetches both lists and restarts the poll timer, the same as a pull-to-refresh.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event){
        try {
            MassInfo massinfo = event.getMassinfo();
            String instrumentID = massinfo.InstrumentID;
            if(null == mSimulateHoldInfos || mSimulateHoldInfos.size() <= 0){
                return;
            }

            SimulateHoldInfo simulateHoldInfo = null;
            for(int i = 0, j = mSimulateHoldInfos.size();i < j;i++){
                simulateHoldInfo = mSimulateHoldInfos.get(i);
                // A hold without an agreement number ends the scan for this quote, so holds after
                // it are not updated.
                if(TextUtils.isEmpty(simulateHoldInfo.getAgreementNo())){
                    return;
                }
                ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(simulateHoldInfo.getAgreementNo());
                // Several holds can share one product, so the loop keeps going after a match and
                // updates each of them.
                if(instrumentID.equals(productItemInfo.getAgreementAbbr())){
                    simulateHoldInfo.setCurrentPrice(massinfo.LastPrice);
                    refreshSimulateHoldOrderView(i,simulateHoldInfo);
                }
            }
        } catch(Exception e){
            Log.i("abcdef",e.getMessage());
        }
    }

    /**
     * The row at index i is updated only while the container has exactly one row per hold, as
     * after a complete refreshHoldOrderView. If a rebuild stopped early the counts differ, and the
     * update is skipped rather than touching the wrong row.
     */
    private void refreshSimulateHoldOrderView(int i,SimulateHoldInfo simulateHoldInfo){
        if(mSimulateHoldInfos.size() == mHoldOrderListContainer.getChildCount()){
            HoldTabHoldOrderListItemView itemView = (HoldTabHoldOrderListItemView)mHoldOrderListContainer.getChildAt(i);
            itemView.setData(simulateHoldInfo);
        }
    }

    /**
     * Registered only between onStart and onStop, so quote and refresh events are not delivered
     * while stopped. The polling handler is paused in onStop and scheduled again in onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Rearms only once initData has started polling, and removes any pending message first so
        // at most one poll is queued.
        if (handler != null && isRefresh) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20000);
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
     * The shared callback was built at field initialisation, so its context is reset to the
     * current host before each request. Both requests pass 2 and the stored phone number.
     */
    private void requestTodayEntrustOrder() {
        getSimulateTodayUICallBack.setContext(mActivity);
        AccountQueryManager.getInstance().getSimulateTodayEntrust(mActivity, 2, ShareHelper.getPhoneNum(), getSimulateTodayUICallBack);
    }

    private void requestHoldOrder() {
        getSimulateHoldListUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().getSimulateHoldList(mActivity, 2, ShareHelper.getPhoneNum(), getSimulateHoldListUICallback);
    }

    /**
     * Hides the refresh spinner, then on success replaces the hold list, treating a missing result
     * list as empty. A failed response leaves the old rows in place, and only a null response
     * shows the no-network toast.
     */
    private ProgressDlgUiCallback<GbResponse<SimulateHoldListResult>> getSimulateHoldListUICallback =
            new ProgressDlgUiCallback<GbResponse<SimulateHoldListResult>>(mActivity, false) {
                @Override
                protected void processResult(GbResponse<SimulateHoldListResult> response) {
                    stopRefreshView();
                    if (response != null) {
                        if (response.isSucc()) {
                            mSimulateHoldInfos.clear();
                            SimulateHoldListResult simulateHoldListResult = response.getParsedResult();
                            if (simulateHoldListResult != null && simulateHoldListResult.getResultList() != null) {
                                mSimulateHoldInfos.addAll(simulateHoldListResult.getResultList());
                            }
                            try {
                                refreshHoldOrderView();
                            } catch (Exception e){}
                        }
                    } else {
                        ToastHelper.showToast(MakeEmptyFragment.this.getActivity(), R.string.no_network);
                    }
                }
            };

    /**
     * Same flow as the hold callback, but for today's entrusts, and refreshEntrustView is not
     * wrapped in a try.
     */
    private ProgressDlgUiCallback<GbResponse<SimulateTodayEntrustResult>> getSimulateTodayUICallBack =
            new ProgressDlgUiCallback<GbResponse<SimulateTodayEntrustResult>>(mActivity, false) {
                @Override
                protected void processResult(GbResponse<SimulateTodayEntrustResult> response) {
                    stopRefreshView();
                    if (response != null) {
                        if (response.isSucc()) {
                            mSimulateTodayEntrustInfos.clear();
                            SimulateTodayEntrustResult simulateTodayEntrustResult = response.getParsedResult();
                            if (simulateTodayEntrustResult != null && simulateTodayEntrustResult.getResultList() != null) {
                                mSimulateTodayEntrustInfos.addAll(simulateTodayEntrustResult.getResultList());
                            }
                            refreshEntrustView();
                        }
                    } else {
                        ToastHelper.showToast(MakeEmptyFragment.this.getActivity(),R.string.no_network);
                    }
                }
            };


    /**
     * Called by both callbacks, so whichever response arrives first stops the spinner. The null
     * check covers a response arriving while the layout field is not set.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(TradeRefreshEvent event){
        requestTodayEntrustOrder();
    }

}
