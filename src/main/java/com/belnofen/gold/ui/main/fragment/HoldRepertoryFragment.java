/*
 * Shows the holdings page: account funds, a list of held orders with live prices, their summed
 * profit or loss, and links to related screens. Fund data comes from a HoldAssetViewModel shared
 * through the activity; onChanged stores each non-null value and redraws the fund fields. Held
 * orders are requested through AccountQueryManager, copied into mHoldOrderItemInfos by the
 * response callback and rebuilt as item views. MassInfoEvent price ticks update matching items in
 * place and re-sum the total. A refresh runs from initData, a pull-down, or two EventBus events,
 * and it also posts RefreshAssetEvent so that the fund figures come back through the view model.
 * EventBus delivery happens only between onStart and onStop, because registration lives in those
 * two methods.
 */
package com.belnofen.gold.ui.main.fragment;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.event.FinishCutOrderActivityEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshAssetEvent;
import com.belnofen.gold.event.RefreshOrderListEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.EntrustItemInfo;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.SpotQueryGoldHoldItemInfo;
import com.belnofen.gold.model.SpotQueryGoldHoldResult;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.main.livedata.HoldAssetViewModel;
import com.belnofen.gold.ui.transaccount.DeferWayActivity;
import com.belnofen.gold.ui.transaccount.GoldInOutActivity;
import com.belnofen.gold.ui.transaccount.HistoryListActivity;
import com.belnofen.gold.ui.transaccount.MoneyListActivity;
import com.belnofen.gold.ui.transaccount.TradeCenterActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.HoldTabHoldOrderListItemView;
import com.belnofen.gold.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓页面
 */

public class HoldRepertoryFragment extends BaseLazyFragment implements Observer<HoldAsset> {

    public static String TAG = HoldRepertoryFragment.class.getSimpleName();
    /**
     * The account status from HoldAsset is compared against these exact strings in two switches.
     * Any other text leaves the badge and the dialog icon unstyled.
     */
    private static final String WARNING = "预警";
    private static final String SAFE = "安全";
    private static final String DANGER = "危险";

    /**
     * These package-private fields are assigned by HoldRepertoryFragment$$ViewInjector.inject and
     * nulled by its reset, so they are only usable while the layout is bound.
     */
    @InjectView(R.id.assets_tv)
    TextView mAssetsTv;
    @InjectView(R.id.freeze_money_tv)
    TextView mFreezeMoneyTv;
    @InjectView(R.id.avaliable_money_tv)
    TextView mAvaliableMoneyTv;
    @InjectView(R.id.makesure_money_tv)
    TextView mMakesureMoneyTv;
    @InjectView(R.id.profit_loss_money_tv)
    TextView mProfitLossMoneyTv;
    @InjectView(R.id.profit_loss_money_title_tv)
    TextView mProfitLossMoneyTitleTv;
    @InjectView(R.id.risk_tv)
    TextView mRiskTv;
    @InjectView(R.id.trans_account_tv)
    TextView mTransAccountTv;
    @InjectView(R.id.product_info_iv)
    ImageView mProductInfoIv;
    @InjectView(R.id.tv_accountStatus)
    TextView mAccountStatusTv;
    @InjectView(R.id.risk_container)
    LinearLayout mRickContainer;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.no_hold_order_container)
    LinearLayout mNoHoldOrderContainer;
    @InjectView(R.id.hold_order_container)
    LinearLayout mHoldOrderContainer;
    @InjectView(R.id.hold_order_title_tv)
    TextView mHoldOrderTitleTv;
    @InjectView(R.id.hold_container1)
    ViewGroup mHoldContainer1;
    @InjectView(R.id.hold_container2)
    ViewGroup mHoldContainer2;
    @InjectView(R.id.hold_container3)
    ViewGroup mHoldContainer3;
    @InjectView(R.id.hold_container4)
    ViewGroup mHoldContainer4;
    @InjectView(R.id.note_container)
    ViewGroup mNoteContainer;
    @InjectView(R.id.tv_trade_notice_desc)
    MarqueeView mTvTradeNoticeDesc;
    @InjectView(R.id.iv_note_cancel)
    ImageView mIvNoteCancel;
    @InjectView(R.id.hold_order_icbc_title_layout)
    View mHoldOrderIcbcTitleLayout;
    @InjectView(R.id.hold_order_title_layout)
    View mHoldOrderTitleLayout;
    //------------------以上是所有注入的view
    private HoldAssetViewModel mModel;

    /**
     * Holds the held orders from the last successful response. The callback clears and refills it
     * on success, and a failed response leaves it unchanged. Index i matches child i of
     * mHoldOrderContainer only when no entry was skipped during the rebuild.
     */
    private List<SpotQueryGoldHoldItemInfo> mHoldOrderItemInfos = new ArrayList<>();
    private List<EntrustItemInfo> mCutOrderItemInfos = new ArrayList<>();

    /**
     * Holds the last non-null value from the view model. It stays null until the first emission,
     * which is why the risk-dialog click checks for null.
     */
    private HoldAsset mHoldAsset;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hold_repertory;
    }

    @Override
    public void getBundleData(Bundle bundle) {
    }

    /**
     * Scoping the view model to the activity gives this fragment the same instance that other
     * users of that activity get. Observing with this fragment as lifecycle owner means onChanged
     * is called only while the fragment is active, and the observer is removed when the fragment
     * is destroyed.
     */
    @Override
    public void initView() {
        // 从主Activity中获取 持仓viewmodel，
        mModel = ViewModelProviders.of(getActivity()).get(HoldAssetViewModel.class);
        // 观察 持仓资金信息，并在各个字段值变化时更新界面展示
        mModel.getCurrentHoldAsset().observe(this, this);

        initNotice();
        initRefreshLayout();
        //浮动盈亏标题更改
        int openAccountChannel = ShareHelper.getOpenAccountChannel();
        // Channels 1 and 2 show the total-profit title with the general order header. Channel 3
        // shows the floating-profit title with the alternate header. Any other value leaves both
        // headers as the layout defines them.
        switch (openAccountChannel) {
            case 1:
            case 2:
                mProfitLossMoneyTitleTv.setText("总盈亏");
                   /*持仓订单*/
                mHoldOrderIcbcTitleLayout.setVisibility(View.GONE);
                mHoldOrderTitleLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                mProfitLossMoneyTitleTv.setText("浮动盈亏");
                   /*持仓订单*/
                mHoldOrderIcbcTitleLayout.setVisibility(View.VISIBLE);
                mHoldOrderTitleLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The notice is shown only when the shared common parameters exist and carry non-empty notice
     * text. The close icon hides only the container and does not clear the stored notice, so the
     * check runs again the next time initView runs. Without notice text the marquee is also
     * stopped, so it does not scroll while hidden.
     */
    private void initNotice() {
        CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
        if (commonParameter != null && !TextUtils.isEmpty(commonParameter.getTradeNoticeDesc())) {
            mNoteContainer.setVisibility(View.VISIBLE);
            mIvNoteCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoteContainer.setVisibility(View.GONE);
                }
            });
            mTvTradeNoticeDesc.setText(commonParameter.getTradeNoticeDesc());
            mTvTradeNoticeDesc.startScroll();
        } else {
            mNoteContainer.setVisibility(View.GONE);
            mTvTradeNoticeDesc.stopScroll();
        }

    }

    /**
     * 初始化下拉刷新的布局
     */
    private void initRefreshLayout() {
        // 设置刷新按钮转圈动画的颜色
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull-down records a statistic and then runs the same refresh as the first load. The
        // spinner is turned off later in the order-list callback, not here.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GbankerStatistics.update_pulldown("持仓页");
                refresh();
            }
        });
    }

    @Override
    public void initData() {
        refresh();
    }

    /**
     * The two halves finish separately. Fund data returns through whoever handles
     * RefreshAssetEvent and the view model, ending in onChanged. The order list returns through
     * holdOrderListInfoUICallback.
     */
    private void refresh() {
        //刷新持仓资金信息
        EventBus.getDefault().post(new RefreshAssetEvent());
        //刷新持仓订单列表
        requestHoldOrderList();
    }

    /**
     * Rebuilds every order row from mHoldOrderItemInfos and totals their profits as a long. For
     * example, rows whose getProfit returns 150 and -50 give a total of 100, shown in red. The
     * catch ends the rebuild silently on any exception and keeps the rows added so far.
     */
    private void refreshHoldOrderView() {
        try {
            mHoldOrderContainer.removeAllViews();
            if (mHoldOrderItemInfos != null && mHoldOrderItemInfos.size() > 0) {
                // The count includes entries whose agreement number is empty, even though those
                // entries get no row.
                mHoldOrderTitleTv.setText(mHoldOrderItemInfos.size() + "");
                mHoldOrderContainer.setVisibility(View.VISIBLE);
                mNoHoldOrderContainer.setVisibility(View.GONE);
                long zongYingKui = 0;
                for (int i = 0; i < mHoldOrderItemInfos.size(); i++) {
                    SpotQueryGoldHoldItemInfo holdOrderItemInfo = mHoldOrderItemInfos.get(i);
                    // The row is created before the empty-agreement check, so a skipped entry
                    // creates a view that is never added. The container then has fewer children
                    // than the list has entries, and refreshItemHoldOrderView stops updating
                    // single rows.
                    HoldTabHoldOrderListItemView itemView = new HoldTabHoldOrderListItemView(getActivity());
                    if (TextUtils.isEmpty(holdOrderItemInfo.getAgreementNo())) continue;
                    String agreementNo = holdOrderItemInfo.getAgreementNo();
                    // The agreement number maps to a product, and the latest cached price for that
                    // product's abbreviation replaces the item's current price before the row
                    // renders. Without a cached price, the item keeps the price from the response.
                    ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(agreementNo);
                    MassInfo massInfo = ShareHelper.getLastPrice(itemInfo.getAgreementAbbr());
                    if (massInfo != null) {
                        holdOrderItemInfo.setCurrentPrice(massInfo.LastPrice);
                    }
                    itemView.setData(holdOrderItemInfo);
                    itemView.setHoldOrderType(0);
                    mHoldOrderContainer.addView(itemView);
                    zongYingKui += itemView.getProfit();
                }
                // The colour follows the sign of the total: red above zero, black at zero and
                // green below zero.
                mProfitLossMoneyTv.setText(StringHelper.toRmb(zongYingKui,
                        false, true));
                if (zongYingKui > 0) {
                    mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));
                } else if (zongYingKui == 0) {
                    mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_black));
                } else if (zongYingKui < 0) {
                    mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                }
            } else {
                // A null or empty list shows a count of 0 and the placeholder view instead of the
                // rows.
                mHoldOrderTitleTv.setText("0");
                mNoHoldOrderContainer.setVisibility(View.VISIBLE);
                mHoldOrderContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Relies on mHoldAsset being non-null; its only caller, onChanged, sets it after a null check.
     * A zero or negative frozen balance hides the frozen label with INVISIBLE, so the label keeps
     * its space in the layout.
     */
    private void refreshAccount() {
        // 设置字段的值
        mAssetsTv.setText(StringHelper.toRmb(mHoldAsset.getAllAsset(), false, false));
        if (mHoldAsset.getFreezeBalance() > 0) {
            mFreezeMoneyTv.setVisibility(View.VISIBLE);
            mFreezeMoneyTv.setText("冻结 " + StringHelper.toRmb(mHoldAsset.getFreezeBalance(), false, false));
        } else {
            mFreezeMoneyTv.setVisibility(View.INVISIBLE);
        }
        mAvaliableMoneyTv.setText(StringHelper.toRmb(mHoldAsset.getUsableBalance(), false, false));
        mMakesureMoneyTv.setText(StringHelper.toRmb(mHoldAsset.getCautionMoney(), false, false));
        if (mHoldAsset.getRisk() > 0) {
            mRiskTv.setTextColor(getResources().getColor(R.color.txt_red));
        } else {
            mRiskTv.setTextColor(getResources().getColor(R.color.txt_black));
        }
        mRiskTv.setText(StringHelper.toPercent(mHoldAsset.getRisk()));
        mAccountStatusTv.setText(mHoldAsset.getAccountStatus());
        //更改安全字体的颜色
        switch (mHoldAsset.getAccountStatus()) {
            case SAFE:
                //安全
                mAccountStatusTv.setBackgroundResource(R.drawable.green_stroke_small);
                mAccountStatusTv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                break;
            case WARNING:
                //预警
                mAccountStatusTv.setBackgroundResource(R.drawable.light_yellow_stroke_small);
                mAccountStatusTv.setTextColor(mActivity.getResources().getColor(R.color.light_yellow));
                break;
            case DANGER:
                //危险
                mAccountStatusTv.setBackgroundResource(R.drawable.red_stroke_small);
                mAccountStatusTv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                break;
        }
    }

    /**
     * Matches the tick's instrument ID against each held order's product abbreviation, updates the
     * price and redraws that row. For example, with holdings [A, B] and a tick for B, row 1 is
     * updated and the total is summed again. An entry with an empty agreement number returns from
     * the whole handler, so later entries and the total are not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo massinfo = event.getMassinfo();
        String instrumentID = massinfo.InstrumentID;
        boolean hiteTarget = false;
        if (mHoldOrderItemInfos != null && mHoldOrderItemInfos.size() > 0) {
            for (int i = 0; i < mHoldOrderItemInfos.size(); i++) {
                SpotQueryGoldHoldItemInfo holdOrderItemInfo = mHoldOrderItemInfos.get(i);
                if (TextUtils.isEmpty(holdOrderItemInfo.getAgreementNo())) return;
                ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(holdOrderItemInfo.getAgreementNo());
                String excodeProdCode = itemInfo.getAgreementAbbr();
                if (instrumentID.equals(excodeProdCode)) {
                    holdOrderItemInfo.setCurrentPrice(massinfo.LastPrice);
                    refreshItemHoldOrderView(i, holdOrderItemInfo);
                    hiteTarget = true;
                }
            }
        } else {
            // With no holdings the total is still recomputed, which sets the profit and risk texts
            // to "--".
            hiteTarget = true;
        }
        if (hiteTarget) {
            refreshZhongYingKui();
        }
    }

    /**
     * Sums profit from the rows currently in the container rather than from the list, so rows
     * skipped during the rebuild do not count. The cast assumes every child is an order row, which
     * holds because refreshHoldOrderView adds only those.
     */
    private void refreshZhongYingKui() {
        try {
            long zongYingKui = 0;
            if (mHoldOrderContainer != null && mHoldOrderContainer.getChildCount() > 0) {
                for (int i = 0; i < mHoldOrderContainer.getChildCount(); i++) {
                    HoldTabHoldOrderListItemView itemView = (HoldTabHoldOrderListItemView) mHoldOrderContainer.getChildAt(i);
                    zongYingKui += itemView.getProfit();
                }
            }
            mProfitLossMoneyTv.setText(StringHelper.toRmb(zongYingKui,
                    false, true));
            if (zongYingKui > 0) {
                mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));
            } else if (zongYingKui == 0) {
                // A zero total replaces the formatted amount just set, and it also blanks the risk
                // text that refreshAccount filled in.
                mProfitLossMoneyTv.setText("--");
                mRiskTv.setText("--");
                mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_black));
            } else if (zongYingKui < 0) {
                mProfitLossMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        } catch (Exception e) {
        }
    }

    /**
     * These dialog fields are replaced on each showSafeDialog call, and each call builds a new
     * dialog.
     */
    private Dialog mSafeDialog;
    private ImageView tipsIv;
    private TextView tipsTv;
    private TextView knowTv;

    /**
     * 显示安全率弹框
     *
     * @param status
     * @param tips
     */
    private void showSafeDialog(String status, String tips) {
        // Builds a 300 by 220 dp dialog showing the status description and an icon chosen by
        // status. Touching outside does not close it; only the confirm text dismisses it.
        mSafeDialog = new Dialog(mActivity, R.style.Dialog);
        mSafeDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_safe_tips, null);

        mSafeDialog.setContentView(view);

        Window dialogWindow = mSafeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Dp2PxHelper.dip2px(mActivity, 300); // 宽度
        lp.height = Dp2PxHelper.dip2px(mActivity, 220); // 高度
        dialogWindow.setAttributes(lp);
        tipsIv = view.findViewById(R.id.iv_tips);
        tipsTv = view.findViewById(R.id.tv_tips);
        knowTv = view.findViewById(R.id.tv_know);
        tipsTv.setText(tips);
        //更改安全字体的颜色
        switch (status) {
            case SAFE:
                //安全
                tipsIv.setBackgroundResource(R.drawable.safe);
                break;
            case WARNING:
                //预警
                tipsIv.setBackgroundResource(R.drawable.warning);
                break;
            case DANGER:
                //危险
                tipsIv.setBackgroundResource(R.drawable.danger);
                break;
        }
        mSafeDialog.show();
        //监听
        knowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSafeDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        refresh();
    }

    /**
     * Because this subscriber is sticky, registering in onStart delivers the last posted
     * FinishCutOrderActivityEvent even if it was posted while the fragment was stopped. As long as
     * that sticky event stays posted, every onStart triggers a refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishCutOrderActivityEvent event) {
        refresh();
    }

    /**
     * position indexes mHoldOrderItemInfos. It is used as a child index only when the sizes match;
     * if an entry was skipped, the children are shifted and the wrong row would be updated.
     */
    private void refreshItemHoldOrderView(int position, SpotQueryGoldHoldItemInfo holdOrderItemInfo) {
        if (mHoldOrderItemInfos.size() == mHoldOrderContainer.getChildCount()) {
            HoldTabHoldOrderListItemView itemView = (HoldTabHoldOrderListItemView) mHoldOrderContainer.getChildAt(position);
            itemView.setData(holdOrderItemInfo);
        }
    }

    /**
     * Receives the clicks wired by the injector and dispatches on view id. Every branch except the
     * product-info icon records a statistic before opening its screen.
     */
    @OnClick({R.id.hold_container1, R.id.trans_account_tv, R.id.product_info_iv, R.id.risk_container, R.id.hold_container2, R.id.hold_container3, R.id.hold_container4})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.hold_container1:
                GbankerStatistics.functionClick("持仓", "持仓页查询", "资金明细", "资金明细");
                MoneyListActivity.startActivity(getActivity());
                break;
            case R.id.hold_container2:
                GbankerStatistics.functionClick("持仓", "持仓页查询", "历史交易", "历史交易");
                HistoryListActivity.startActivity(getActivity());
                break;
            case R.id.hold_container3:
                GbankerStatistics.functionClick("持仓", "持仓页查询", "递延方向", "递延方向");
                DeferWayActivity.startActivity(getActivity());
                break;
            case R.id.hold_container4:
                GbankerStatistics.functionClick("持仓", "持仓页查询", "交易账户", "交易账户");
                TradeCenterActivity.startActivity(getActivity());
                break;
            case R.id.trans_account_tv:
                GbankerStatistics.functionClick("持仓", "持仓页查询", "出入金", "出入金");
                GoldInOutActivity.startActivity(mActivity);
                break;
            case R.id.product_info_iv:
                CommonParameterResult parameterResult = ShareHelper.getCommonParameter();
                // The explanation page opens only when the common parameters exist and carry a
                // non-empty URL; otherwise the tap does nothing.
                if (parameterResult != null && !TextUtils.isEmpty(parameterResult.getNounExplainUrl())) {
                    GbankerWapActivity.startActivity(getActivity(), parameterResult.getNounExplainUrl());
                }
                break;
            case R.id.risk_container:
                GbankerStatistics.functionClick("持仓", "持仓页查询", "安全率", "安全率");
                // Before the first fund data arrives, the tap records its statistic but shows no
                // dialog.
                if (mHoldAsset != null) {
                    showSafeDialog(mHoldAsset.getAccountStatus(), mHoldAsset.getAccountStatusDesc());
                }
                break;
        }
    }

    /**
     * Registering here lets the sticky FinishCutOrderActivityEvent arrive on each start. The
     * marquee restarts because onStop stops it, but only when the marquee view itself is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (mTvTradeNoticeDesc.getVisibility() == View.VISIBLE) {
            mTvTradeNoticeDesc.startScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mTvTradeNoticeDesc.stopScroll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This field is built during construction, before the fragment is attached, so getActivity()
     * here returns null. requestHoldOrderList supplies mActivity through setContext before each
     * request.
     */
    private final ProgressDlgUiCallback<GbResponse<SpotQueryGoldHoldResult>> holdOrderListInfoUICallback = new ProgressDlgUiCallback<GbResponse<SpotQueryGoldHoldResult>>(getActivity(), false) {
        @Override
        protected void processResult(GbResponse<SpotQueryGoldHoldResult> gbResponse) {
            // The spinner stops before branching, so it ends whether the response succeeds, fails
            // or is null.
            stopRefreshView();

            // A null response is reported as a network failure. The list and rows are left as they
            // were.
            if (gbResponse == null) {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            } else if (gbResponse.isSucc()) {
                // The list is cleared only on success. A successful response with no result list
                // therefore empties the page and shows the placeholder.
                mHoldOrderItemInfos.clear();
                SpotQueryGoldHoldResult info = gbResponse.getParsedResult();
                if (info != null && info.getResultList() != null) {
                    mHoldOrderItemInfos.addAll(info.getResultList());
                }
                refreshHoldOrderView();
            } else
                ToastHelper.showToast(getActivity(), gbResponse.getMsg());
        }
    };

    private void requestHoldOrderList() {
        holdOrderListInfoUICallback.setContext(mActivity);
        AccountQueryManager.getInstance().spotQueryGoldHold(mActivity, 2, holdOrderListInfoUICallback);
    }

    /**
     * Checking for null covers a callback that arrives after reset has nulled the view fields.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
    }

    /**
     * Each new HoldAsset is logged as JSON and then drawn. A null value is ignored, so the screen
     * keeps showing the previous figures.
     */
    @Override
    public void onChanged(@Nullable HoldAsset holdAsset) {
        Log.i(TAG, "onChanged: " + JSONObject.toJSONString(holdAsset));
        if (null != holdAsset) {
            mHoldAsset = holdAsset;
            refreshAccount();
        }
    }
}
