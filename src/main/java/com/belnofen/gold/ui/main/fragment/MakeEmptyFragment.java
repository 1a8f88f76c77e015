/*
 * Shows the user's holdings and today's pending entrust orders as two tabs under an embedded
 * product fragment. Two AccountQueryManager requests feed callbacks that replace the in-memory
 * lists and rebuild the rows. A RefreshHandler repeats both requests every 20 seconds while a
 * session ID exists, and pull-to-refresh or a RefreshOrderListEvent runs them at once.
 * MassInfoEvent price ticks patch single holding rows in place. Polling starts on the START
 * lifecycle event or a show event and stops on PAUSE or a hide event. Each holdings response also
 * posts summed gold and silver weights on EventBus.
 */
package com.belnofen.gold.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.belnofen.gold.event.MakeEmptyGoldSilverEvent;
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
 * 做空
 */
public class MakeEmptyFragment extends BaseLazyFragment {

    public static String TAG = MakeMoreFragment.class.getSimpleName();

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.product_container)
    FrameLayout mProductContainer;

    // 用户持仓列表
    @InjectView(R.id.hold_order_container)
    ViewGroup mHoldOrderContainer;
    // 当用户持仓列表为空时显示该布局
    @InjectView(R.id.no_hold_order_container)
    ViewGroup mNoHoldOrderContainer;
    // 持仓列表容器
    @InjectView(R.id.hold_order_list_container)
    ViewGroup mHoldOrderListContainer;

    //今日委托订单列表
    @InjectView(R.id.entrust_order_container)
    ViewGroup mEntrustOrderContainer;
    @InjectView(R.id.no_entrust_order_container)
    ViewGroup mNoEntrustOrderContainer;
    @InjectView(R.id.entrust_order_list_container)
    ViewGroup mEntrustOrderListContainer;

    // 选项卡标题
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
    @InjectView(R.id.today_entrust_line)
    View mTodayEntrustLine;
    @InjectView(R.id.hold_order_line)
    View mHoldOrderLine;

    // 选项卡
    @InjectView(R.id.hold_order_title_container)
    ViewGroup mHoldOrderTitleContainer;
    @InjectView(R.id.entrust_title_container)
    ViewGroup mEntrustTitleContainer;

    @InjectView(R.id.hold_order_title)
    ViewGroup mHoldOrderTitle;
    @InjectView(R.id.entrust_order_title)
    ViewGroup mEntrustOrderTitle;
    @InjectView(R.id.hold_order_icbc_title_layout)
    ViewGroup mHoldOrderIcbcTitle;

    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Only the response callbacks clear and refill these lists. Row views are rebuilt from them in
     * order, so after a rebuild row i mirrors element i, which MassInfoEvent relies on to patch
     * prices in place.
     */
    private List<SpotQueryEntrustGoCurrItemInfo> mTodayEntrustOrderItemInfos = new ArrayList<>();
    private List<SpotQueryGoldHoldItemInfo> mHoldOrderItemInfos = new ArrayList<>();
    /**
     * Set once in initFragment; its null check keeps a second call from adding another product
     * fragment.
     */
    private BaseFragment topFragment;
    /**
     * Created in initView; initData, initHandlerData, stopLoop and startLoop all use it, so they
     * need initView to have run first.
     */
    private RefreshHandler handler;
    /**
     * False until initData has scheduled its first delayed poll. Later initData calls cancel the
     * pending poll before scheduling a new one, so only one message 0 is queued.
     */
    private boolean isRefresh=false;

    /**
     * 查询今日委托（委托中）
     */
    private final ProgressDlgUiCallback<GbResponse<SpotQueryEntrustGoCurrResult>> spotQueryEntrustInfoUICallback=new ProgressDlgUiCallback<GbResponse<SpotQueryEntrustGoCurrResult>>(mActivity,false) {
        // The context passed here is the one at construction time, so requestTodayEntrustOrder
        // refreshes it with setContext before each request.
        @Override
        protected void processResult(com.belnofen.gold.network.http.GbResponse<SpotQueryEntrustGoCurrResult> gbResponse) {
            // Ends any pull-to-refresh spinner first, whether the response is successful, failed
            // or null.
            stopRefreshView();
            // A null response leaves the list and views untouched. A failed one clears the list so
            // the tab shows its empty state instead of stale orders.
            if(gbResponse!=null){
                if(gbResponse.isSucc()){
                    mTodayEntrustOrderItemInfos.clear();
                    SpotQueryEntrustGoCurrResult info=gbResponse.getParsedResult();
                    // A successful response with no parsed result or no list still ends with an
                    // empty list and the empty layout.
                    if(info != null && info.getResultList() != null){
                        mTodayEntrustOrderItemInfos.addAll(info.getResultList());
                    }
                    refreshEntrustView();
                }else{
                    mTodayEntrustOrderItemInfos.clear();
                    refreshEntrustView();
                }
            }
        }
    };

    /**
     * 持仓列表
     */
    private final ProgressDlgUiCallback<GbResponse<SpotQueryGoldHoldResult>> holdOrderListInfoUICallback=new ProgressDlgUiCallback<GbResponse<SpotQueryGoldHoldResult>>(mActivity,false) {
        @Override
        protected void processResult(GbResponse<SpotQueryGoldHoldResult> gbResponse) {
            // Same handling as the entrust callback: stop the spinner, then replace the list on
            // success or clear it on failure.
            stopRefreshView();
            if(gbResponse!=null){
                if(gbResponse.isSucc()){
                    mHoldOrderItemInfos.clear();
                    SpotQueryGoldHoldResult info=gbResponse.getParsedResult();
                    if(info != null && info.getResultList() != null){
                        mHoldOrderItemInfos.addAll(info.getResultList());
                    }
                    refreshHoldOrderView();
                }else{
                    mHoldOrderItemInfos.clear();
                    refreshHoldOrderView();
                }
                // Posted only when a response arrived, and after the list has been replaced, so
                // the weights match what is shown; an empty list gives 0 and 0.
                EventBus.getDefault().post(new MakeEmptyGoldSilverEvent(calculateGoldWeight(),calculateSilverWeight(),1));
            }
        }
    };

    /**
     * Changed by TradeShowHideEvent. While false, startLoop does nothing, so a START event cannot
     * restart polling while hidden.
     */
    private boolean isShow=true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_empty_layout;
    }

    @Override
    public void getBundleData(Bundle data) {

    }

    @Override
    public void initView() {
        // bindLifecycle runs first so that START can reach startLoop, and the handler is created
        // before anything that polls. selectHoldOrderList makes holdings the initial tab.
        bindLifecycle();
        handler = new RefreshHandler(this);
        selectHoldOrderList();
        initFragment();
        initRefreshLayout();
        scrollFocus();
    }

    private void scrollFocus() {
        // FOCUS_BEFORE_DESCENDANTS together with focusable-in-touch-mode lets the scroll view
        // itself take focus. The touch listener requests that focus on every touch but returns
        // false, so scrolling and child touches still proceed.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only arms the 20-second timer once the activity exists; the first immediate fetch comes
        // from startLoop or a manual refresh.
        initData();
    }

    @OnClick({R.id.entrust_title_container, R.id.hold_order_title_container})
    public void click(View v){
        // Each tab tap records a statistics event and then switches tabs. It changes only
        // visibility and colours and does not refetch.
        switch (v.getId()){
            case R.id.entrust_title_container:
                GbankerStatistics.functionClick("做空","今日委托","今日委托","今日委托");
                selectTodayEntrustOrderList();
                break;
            case R.id.hold_order_title_container:
                GbankerStatistics.functionClick("做空","持仓","持仓","持仓");
                selectHoldOrderList();
                break;
        }
    }

    /**
     * 选择今日委托
     */
    private void selectTodayEntrustOrderList(){
        // Shows the entrust header, line and container and hides both holdings headers, then greys
        // the holdings tab texts and darkens the entrust ones. selectHoldOrderList does the
        // reverse.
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

    /**
     * 选择持仓订单
     */
    private void selectHoldOrderList(){
        // The header variant depends on the account channel. Channels 1 and 2 show the standard
        // holdings header, 3 shows mHoldOrderIcbcTitle, and 0 or any other value leaves the
        // headers as they were; for example, the entrust header stays visible after switching back
        // from that tab.
        switch (ShareHelper.getOpenAccountChannel()) {
            case 0:
                // 默认
                break;
            case 1:
            case 2:
                mEntrustOrderTitle.setVisibility(View.GONE);
                mHoldOrderTitle.setVisibility(View.VISIBLE);
                mHoldOrderIcbcTitle.setVisibility(View.GONE);
                break;
            case 3:
                // 工商
                mEntrustOrderTitle.setVisibility(View.GONE);
                mHoldOrderTitle.setVisibility(View.GONE);
                mHoldOrderIcbcTitle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs for every channel value.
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

    private void initRefreshLayout(){
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same fetch as the timer, which also restarts the 20-second
                // countdown.
                initHandlerData();
            }
        });
    }

    /**
     * 添加顶部产品页
     */
    private void initFragment(){
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();

        // The product fragment is created and added only the first time. The transaction is
        // committed either way and is empty on later calls; commitAllowingStateLoss avoids the
        // exception a plain commit throws once state has been saved.
        if(topFragment == null) {
            topFragment = new TradeProductFragment();
            Bundle args = new Bundle();
            args.putInt("intent_key",1);
            topFragment.setArguments(args);
            tx.add(R.id.product_container, topFragment);
        }
        tx.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        // First call: schedule message 0 in 20 000 ms. Later calls: drop the pending message and
        // schedule a new one, so repeated calls only push the next poll back and never stack two
        // timers.
        if(!isRefresh){
            handler.sendEmptyMessageDelayed(0, 20 * 1000);
            isRefresh=true;
        }else{
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20 * 1000);
        }
    }

    private void initHandlerData(){
        // With a session ID, this fetches holdings and entrusts, then replaces the pending poll
        // with one 20 s away, which keeps the loop going through RefreshHandler. Without one, it
        // cancels the pending poll, so the loop ends until something calls this again.
        if(!TextUtils.isEmpty(ShareHelper.getSessionID())){
            requestHoldOrder();
            requestTodayEntrustOrder();
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 20 * 1000);
        }else{
            handler.removeMessages(0);
        }
    }

    /**
     * 刷新持仓订单列表
     */
    private void refreshHoldOrderView(){
        // Rows are rebuilt from scratch on each response. The tab title shows the holding count,
        // for example "3" for three holdings; an empty or failed list shows "0" with the empty
        // layout.
        mHoldOrderListContainer.removeAllViews();
        if(mHoldOrderItemInfos != null && mHoldOrderItemInfos.size() > 0){
            mHoldOrderTitleTv.setText(mHoldOrderItemInfos.size()+"");
            SpotQueryGoldHoldItemInfo holdOrderItemInfo;
            mHoldOrderListContainer.setVisibility(View.VISIBLE);
            mNoHoldOrderContainer.setVisibility(View.GONE);

            for (int i = 0; i < mHoldOrderItemInfos.size(); i++) {
                holdOrderItemInfo = mHoldOrderItemInfos.get(i);
                HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(mActivity);
                String agreementNo = holdOrderItemInfo.getAgreementNo();
                // The holding's agreement number selects its product, and the product's
                // abbreviation keys the last cached price. Without a cached price, the row keeps
                // the price from the response.
                ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(agreementNo);
                MassInfo massInfo = ShareHelper.getLastPrice(itemInfo.getAgreementAbbr());
                if(massInfo!=null){
                    holdOrderItemInfo.setCurrentPrice(massInfo.LastPrice);
                }
                itemView.setData(holdOrderItemInfo);
                itemView.setHoldOrderType(2);
                mHoldOrderListContainer.addView(itemView);
            }
        }else{
            mHoldOrderTitleTv.setText("0");
            mHoldOrderListContainer.setVisibility(View.GONE);
            mNoHoldOrderContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 刷新今日委托
     */
    private void refreshEntrustView(){
        mEntrustOrderListContainer.removeAllViews();
        if(mTodayEntrustOrderItemInfos != null && mTodayEntrustOrderItemInfos.size() > 0){
            SpotQueryEntrustGoCurrItemInfo todayEntrustOrderItemInfo;
            mEntrustOrderListContainer.setVisibility(View.VISIBLE);
            mNoEntrustOrderContainer.setVisibility(View.GONE);
            // waitNum counts entries whose status is "3", and the title shows that count over the
            // total. For example, two such entries out of five display "2/5", while an empty list
            // shows just "0".
            int waitNum=0;
            for (int i = 0; i < mTodayEntrustOrderItemInfos.size(); i++) {
                todayEntrustOrderItemInfo = mTodayEntrustOrderItemInfos.get(i);
                OpenTabHoldOrderItemView itemView = new OpenTabHoldOrderItemView(mActivity);
                itemView.setData(todayEntrustOrderItemInfo);
                mEntrustOrderListContainer.addView(itemView);
                if(todayEntrustOrderItemInfo.getEntrustStatus().equals("3")){
                    waitNum++;
                }
            }
            mTodayEntrustTitleTv.setText(waitNum+"/"+mTodayEntrustOrderItemInfos.size());

        }else{
            mTodayEntrustTitleTv.setText("0");
            mEntrustOrderListContainer.setVisibility(View.GONE);
            mNoEntrustOrderContainer.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        // Another screen can ask for a refresh. If a session exists, this fetches now and restarts
        // the 20-second countdown.
        initHandlerData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // Sets the price on each holding whose product abbreviation equals the tick's instrument
        // ID and redraws only that row. The loop returns at the first holding with an empty
        // agreement number, so later holdings miss that tick. Any exception raised while matching
        // is logged, and the tick is dropped.
        try{
            MassInfo massinfo=event.getMassinfo();
            String instrumentID = massinfo.InstrumentID;
            if(mHoldOrderItemInfos != null && mHoldOrderItemInfos.size() > 0){

                for (int i = 0; i < mHoldOrderItemInfos.size(); i++) {
                    SpotQueryGoldHoldItemInfo mHoldOrderItemInfo = mHoldOrderItemInfos.get(i);
                    if(TextUtils.isEmpty(mHoldOrderItemInfo.getAgreementNo())){
                        return;
                    }
                    ProductItemInfo itemInfo1 = AppConsts.PRODUCT_NAMES.get(mHoldOrderItemInfo.getAgreementNo());
                    if(instrumentID.equals(itemInfo1.getAgreementAbbr())){
                        mHoldOrderItemInfo.setCurrentPrice(massinfo.LastPrice);
                        refreshItemHoldOrderView(i, mHoldOrderItemInfo);
                    }
                }
            }
        }catch (Exception e){
            Log.i("abcdef",e.getMessage());
        }
    }

    private void refreshItemHoldOrderView(int i,SpotQueryGoldHoldItemInfo mHoldOrderItemInfo){
        // The index lookup matches only when the container holds one row per holding, as
        // refreshHoldOrderView builds it; otherwise the row is left alone.
        if(mHoldOrderItemInfos.size() == mHoldOrderListContainer.getChildCount()){
            HoldTabHoldOrderListItemView view = (HoldTabHoldOrderListItemView)mHoldOrderListContainer.getChildAt(i);
            view.setData(mHoldOrderItemInfo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh requests, price ticks and show/hide events arrive only between onStart and
        // onStop. register and unregister must stay paired, because EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询今日委托（委托中）
     */
    private void requestTodayEntrustOrder(){
        // Rebinds the callback to the current activity before each request.
        spotQueryEntrustInfoUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().spotQueryEntrustGoShortCurr(mActivity, spotQueryEntrustInfoUICallback);
    }

    /**
     * 持仓列表
     */
    private void requestHoldOrder(){
        // Rebinds the callback to the current activity. Its result also drives the gold and silver
        // weights posted afterwards.
        holdOrderListInfoUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().spotQueryGoldHold(mActivity,1, holdOrderListInfoUICallback);

    }

    private static class RefreshHandler extends Handler {
        /**
         * Holds the fragment weakly so a queued delayed message does not keep it alive; once the
         * fragment is collected, messages are ignored.
         */
        private final WeakReference<MakeEmptyFragment> mActivity;

        public RefreshHandler(MakeEmptyFragment activity){
            mActivity = new WeakReference<MakeEmptyFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MakeEmptyFragment activity = mActivity.get();
            if(activity != null){
                // Each delivered message runs one fetch, and that fetch schedules the next
                // message, which produces the 20-second loop.
                activity.initHandlerData();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 刷新停止
     */
    private void stopRefreshView(){
        // The field is null when the views are not bound, for example when a response arrives
        // after reset; then nothing happens.
        if(mRefreshLayout != null) {
            if(mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 协议号 "3" 每手按 1000g 计，"9" 每手按 100g 计
     */
    private int calculateGoldWeight(){
        // For holdings ("3", 2 lots) and ("9", 5 lots), the sum is 2*1000 + 5*100 = 2500. Other
        // agreement numbers add nothing.
        int goldWeight=0;
        for (SpotQueryGoldHoldItemInfo info:mHoldOrderItemInfos){
            if("3".equals(info.getAgreementNo())){
                goldWeight+=info.getHoldVolume()*1000;
            }else if("9".equals(info.getAgreementNo())){
                goldWeight+=info.getHoldVolume()*100;
            }
        }
        return goldWeight;
    }

    private int calculateSilverWeight(){
        int silverWeight=0;
        for(SpotQueryGoldHoldItemInfo info:mHoldOrderItemInfos){
            // Only agreement "7" counts, with its volume added unscaled; for example, volumes 3
            // and 5 give 8.
            if("7".equals(info.getAgreementNo())){
                silverWeight+=info.getHoldVolume();
            }
        }
        return silverWeight;
    }

    private void bindLifecycle(){
        // Only START and PAUSE do real work: START runs startLoop, which fetches at once when
        // shown, and PAUSE cancels the pending poll. The other events only log, so polling is live
        // from start until pause.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TradeShowHideEvent event) {
        // Any event other than HIDE counts as show. Showing fetches immediately and restarts the
        // loop; hiding cancels it until the next show.
        if(TradeShowHideEvent.HIDE.equals(event)){
            l("FragmentEvent.hidden");
            isShow=false;
            stopLoop();
        }else{
            l("FragmentEvent.show");
            isShow=true;
            startLoop();
        }
    }


    private void l(String s){
        Log.i(TAG, "l: "+s );
    }

    private void stopLoop(){
        // Removing message 0 ends the loop, since each poll schedules the next one. A request
        // already in flight still completes and updates the views.
        handler.removeMessages(0);
    }
    private void startLoop(){
        // Unlike initData, this fetches immediately instead of waiting 20 s.
        if(isShow){
            initHandlerData();
        }
    }
}
