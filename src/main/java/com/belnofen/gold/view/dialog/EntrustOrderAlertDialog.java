/*
 * Shows a non-cancelable confirmation dialog for a trade order and, on confirm, sends the matching
 * request through TradeManager. Callers chain the setters to fill in the product, price, hand
 * count, frozen amount and order number, and pick a TYPE_* value with setBuyType. The confirm
 * handler later reads those stored fields. The isSimulate flag, fixed at construction, chooses
 * between the real entrust and revoke calls and their simulate counterparts. Each response
 * callback dismisses the dialog, shows a toast and posts EventBus events so other screens can
 * refresh or close.
 */
package com.belnofen.gold.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.TradeManager;
import com.belnofen.gold.event.FinishCutOrderActivityEvent;
import com.belnofen.gold.event.FinishCutOrderSimulateEvent;
import com.belnofen.gold.event.RefreshAssetEvent;
import com.belnofen.gold.event.RefreshOrderListEvent;
import com.belnofen.gold.event.RefreshSimulateListEvent;
import com.belnofen.gold.model.EntrustRequestInfo;
import com.belnofen.gold.model.EntrustResult;
import com.belnofen.gold.model.EntrustRevokeResult;
import com.belnofen.gold.model.SimulateRequestInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.util.BigNumber;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class EntrustOrderAlertDialog extends AppCompatDialog {

    /**
     * buyType codes: setBuyType maps each one to a title and onClick maps each one to a single
     * request builder. Any other value leaves the title as laid out and makes the confirm button
     * do nothing.
     */
    public static final int TYPE_ENTRUST_MORE = 1;
    public static final int TYPE_ENTRUST_LESS = 2;
    public static final int TYPE_REMOVE_ORDER = 3;
    public static final int TYPE_CUT_MORE     = 4;
    public static final int TYPE_CUT_LESS     = 5;

    /**
     * Bound by ButterKnife.inject in init; the setters write into these views, so they can only be
     * used once the constructor has returned.
     */
    @InjectView(R.id.title_tv)
    TextView      mTvTitle;
    @InjectView(R.id.neg_tv)
    TextView      mTvNeg;
    @InjectView(R.id.success_container)
    ViewGroup     mSuccessContainer;
    @InjectView(R.id.pos_tv)
    TextView      mTvPos;
    @InjectView(R.id.product_name_tv)
    TextView      mProductNameTv;
    @InjectView(R.id.price_tv)
    TextView      mPriceTv;
    @InjectView(R.id.price_container)
    ViewGroup     mPriceContainer;
    @InjectView(R.id.hand_tv)
    TextView      mHandTv;
    @InjectView(R.id.hand_container)
    ViewGroup     mHandContainer;
    @InjectView(R.id.frooze_money_tv)
    TextView      mFroozeMoneyTv;
    @InjectView(R.id.frooze_money_container)
    ViewGroup     mFroozeMoneyContainer;
    /**
     * Values kept from the setters for the confirm handler. productCode, price and hand feed the
     * four request builders and entrustNo feeds only the revoke. Each keeps its Java default of
     * null or 0 if its setter is never called.
     */
    private String productCode;
    private double price;
    private int    hand;
    private int    buyType;
    private String entrustNo;
    /**
     * Fixed at construction, false with the one-argument constructor; it chooses the simulate
     * request and callback in every action.
     */
    private boolean isSimulate;

    public EntrustOrderAlertDialog(Context context) {
        super(context, R.style.Dialog);
        init(context);
    }
    public EntrustOrderAlertDialog(Context context,boolean isSimulate) {
        super(context, R.style.Dialog);
        this.isSimulate = isSimulate;
        init(context);
    }


    /**
     * Inflates the layout and sets it as content at 92% of the display width with wrapped height;
     * for example, a display 1080 px wide gives (int)(1080 * 0.92) = 993 px. setCancelable(false)
     * means back press and outside touch do not close it, so only the negative button or a
     * response callback dismisses it.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View decorView = inflater.inflate(R.layout.entrust_order_dialog, null);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setContentView(decorView, new LinearLayout.LayoutParams((int)(windowManager.getDefaultDisplay().getWidth() * 0.92), LinearLayout.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        // Must follow setContentView, because the views are looked up in the content just set.
        ButterKnife.inject(this);
    }

    public EntrustOrderAlertDialog setProductCode(String productCode) {
        this.productCode = productCode;
        // Expects productCode to have an entry in AppConsts.PRODUCT_NAMES; each request builder
        // repeats the same lookup to get the agreement number.
        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementName());
        return this;
    }

    public EntrustOrderAlertDialog setPrice(double price) {
        this.price = price;
        // Two decimals, so 285.5 shows as 285.50; the price row is made visible only here.
        mPriceTv.setText(String.format("%.2f", price));
        mPriceContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public EntrustOrderAlertDialog setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
        return this;
    }

    public EntrustOrderAlertDialog setHand(int hand) {
        this.hand = hand;
        // The hand count is shown with a fixed suffix, and the same int is sent as the order
        // amount.
        mHandTv.setText(hand + "手");
        mHandContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public EntrustOrderAlertDialog setFroozeMoney(double froozeMoney) {
        // Zero or negative amounts change nothing, so the frozen-money row keeps whatever
        // visibility it had.
        if(froozeMoney > 0) {
            // Built from the double's string form, so the rounding works on the printed digits and
            // not on the binary value. ROUND_UP rounds away from zero at two places, so 12.341
            // becomes 12.35 while 12.34 stays 12.34.
            BigDecimal bg = new BigDecimal(froozeMoney+"");
            Log.d("EntrustOrderAlertDialog", "setFroozeMoney: "+froozeMoney);
            double f1 = bg.setScale(2, BigDecimal.ROUND_UP).doubleValue();
            Log.d("EntrustOrderAlertDialog", "setFroozeMoney: "+f1);
            mFroozeMoneyTv.setText(String.format("%.2f", f1));
            mFroozeMoneyContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public EntrustOrderAlertDialog setBuyType(int buyType) {
        this.buyType = buyType;
        // Sets only the title: the two cut types share one title, and an unknown type leaves the
        // title unchanged.
        switch (buyType){
            case TYPE_CUT_LESS:
                mTvTitle.setText("平仓委托");
                break;
            case TYPE_CUT_MORE:
                mTvTitle.setText("平仓委托");
                break;
            case TYPE_ENTRUST_LESS:
                mTvTitle.setText("做空委托");
                break;
            case TYPE_ENTRUST_MORE:
                mTvTitle.setText("做多委托");
                break;
            case TYPE_REMOVE_ORDER:
                mTvTitle.setText("撤单");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Negative closes the dialog without sending any request. Positive dispatches on buyType, and
     * the dialog stays open until the chosen request's callback dismisses it; an unmatched buyType
     * does nothing.
     */
    @OnClick({R.id.neg_tv, R.id.pos_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.neg_tv:
                dismiss();
                break;
            case R.id.pos_tv:
                switch (buyType){
                    case TYPE_CUT_LESS:
                        cutLessOrder();
                        break;
                    case TYPE_CUT_MORE:
                        cutMoreOrder();
                        break;
                    case TYPE_ENTRUST_LESS:
                        makeLess();
                        break;
                    case TYPE_ENTRUST_MORE:
                        makeMore();
                        break;
                    case TYPE_REMOVE_ORDER:
                        removeOrder();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opening order in one direction: simulate uses entrust way 1 and real uses business way 0,
     * both with KaratEvenFlag 0. The price goes out as the long cast of BigNumber.mul(price,
     * 100.0), which drops any fraction left after that product. Simulate requests also carry the
     * phone number from ShareHelper and are not given an entrust type or order type.
     */
    private void makeMore() {
        if(isSimulate){
            SimulateRequestInfo info = new SimulateRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setEntrustWay(1);
            info.setEntrustNumber(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setKaratEvenFlag(0);
            info.setTelephone(ShareHelper.getPhoneNum());
            simulateTrust(info);
        }else{
            EntrustRequestInfo info = new EntrustRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setBusinessWay(0);
            info.setEntrustAmount(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setEntrustType(1);
            info.setKaratEvenFlag(0);
            info.setOrderType(0);
            enTrust(info);
        }

    }

    /**
     * Same as makeMore with the direction switched to entrust way 2 or business way 1.
     */
    private void makeLess() {
        if(isSimulate){
            SimulateRequestInfo info = new SimulateRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setEntrustWay(2);
            info.setEntrustNumber(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setKaratEvenFlag(0);
            info.setTelephone(ShareHelper.getPhoneNum());
            simulateTrust(info);
        }else{
            EntrustRequestInfo info = new EntrustRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setBusinessWay(1);
            info.setEntrustAmount(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setEntrustType(1);
            info.setKaratEvenFlag(0);
            info.setOrderType(0);
            enTrust(info);
        }

    }

    /**
     * Same fields as makeMore but with KaratEvenFlag 1, which is the only difference between the
     * cut and make builders.
     */
    private void cutMoreOrder() {
        if(isSimulate){
            SimulateRequestInfo info = new SimulateRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setEntrustWay(1);
            info.setEntrustNumber(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setKaratEvenFlag(1);
            info.setTelephone(ShareHelper.getPhoneNum());
            simulateTrust(info);
        }else{
            EntrustRequestInfo info = new EntrustRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setBusinessWay(0);
            info.setEntrustAmount(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setEntrustType(1);
            info.setKaratEvenFlag(1);
            info.setOrderType(0);
            enTrust(info);
        }
    }

    /**
     * Direction of makeLess with KaratEvenFlag 1.
     */
    private void cutLessOrder() {
        if(isSimulate){
            SimulateRequestInfo info = new SimulateRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setEntrustWay(2);
            info.setEntrustNumber(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setKaratEvenFlag(1);
            info.setTelephone(ShareHelper.getPhoneNum());
            simulateTrust(info);
        }else{
            EntrustRequestInfo info = new EntrustRequestInfo();
            info.setAgreementNo(AppConsts.PRODUCT_NAMES.get(productCode).getAgreementNo());
            info.setBusinessWay(1);
            info.setEntrustAmount(hand);
            info.setEntrustPrice((long)BigNumber.mul(price,100.0));
            info.setEntrustType(1);
            info.setKaratEvenFlag(1);
            info.setOrderType(0);
            enTrust(info);
        }

    }

    /**
     * The callback is a single field reused for every call, so its context is refreshed from the
     * dialog before each request.
     */
    private void enTrust(EntrustRequestInfo info) {
        entrustUICallback.setContext(getContext());
        TradeManager.getInstance().entrust(getContext(), info, entrustUICallback);
    }
    /**
     * Same pattern as enTrust, for the simulate endpoint.
     */
    private void simulateTrust(SimulateRequestInfo info) {
        simlateUICallBack.setContext(getContext());
        TradeManager.getInstance().entrustSimulate(getContext(), info, simlateUICallBack);
    }

    /**
     * Handles real entrust responses and dismisses first, so the dialog closes whatever the
     * outcome. A null response toasts the no-network string and a failed one toasts the server
     * message. On success, statuses 1 and 2 toast the result message, post the close-order event
     * and refresh assets and the order list, while status 3 only toasts. Any other status, or a
     * null parsed result, shows nothing.
     */
    private final ProgressDlgUiCallback<GbResponse<EntrustResult>> entrustUICallback = new ProgressDlgUiCallback<GbResponse<EntrustResult>>(getContext(), true) {
        @Override
        protected void processResult(GbResponse<EntrustResult> gbResponse) {
            EntrustOrderAlertDialog.this.dismiss();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    EntrustResult info = gbResponse.getParsedResult();
                    if(info != null){
                        switch (info.getStatus()){
                            case 1:
                                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(),info.getErrMsg());
                                // Posted sticky, so a subscriber that registers after this post
                                // still receives the event.
                                EventBus.getDefault().postSticky(new FinishCutOrderActivityEvent());
                                EventBus.getDefault().post(new RefreshAssetEvent());
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                break;
                            case 2:
                                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(),info.getErrMsg());
                                EventBus.getDefault().postSticky(new FinishCutOrderActivityEvent());
                                EventBus.getDefault().post(new RefreshAssetEvent());
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                break;
                            case 3:
                                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(),info.getErrMsg());
                                break;
                        }
                    }
                }else {
                    ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(), gbResponse.getMsg());
                }
            }else {
                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(), R.string.no_network);
            }
        }
    };
    /**
     * Revokes the order set by setEntrustNo; simulate revokes also send the phone number.
     */
    private void removeOrder() {
        if(isSimulate){
            simlateUICallBack.setContext(getContext());
            TradeManager.getInstance().entrustRevokeSimulate(getContext(), entrustNo, ShareHelper.getPhoneNum(), simulateRevokeUICallback);
        }else{
            entrustUICallback.setContext(getContext());
            TradeManager.getInstance().entrustRevoke(getContext(), entrustNo, entrustRevokeUICallback);
        }
    }

    /**
     * Same flow as entrustUICallback for revoke results, except that statuses 1 and 2 refresh only
     * the order list and assets and post no close-order event.
     */
    private final ProgressDlgUiCallback<GbResponse<EntrustRevokeResult>> entrustRevokeUICallback = new ProgressDlgUiCallback<GbResponse<EntrustRevokeResult>>(getContext(), true) {
        @Override
        protected void processResult(GbResponse<EntrustRevokeResult> gbResponse) {
            EntrustOrderAlertDialog.this.dismiss();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    EntrustRevokeResult info = gbResponse.getParsedResult();
                    if(info != null){
                        switch (info.getStatus()){
                            case 1:
                                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(),info.getErrMsg());
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                EventBus.getDefault().post(new RefreshAssetEvent());
                                break;
                            case 2:
                                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(),info.getErrMsg());
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                EventBus.getDefault().post(new RefreshAssetEvent());
                                break;
                            case 3:
                                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(),info.getErrMsg());
                                break;
                        }
                    }
                }else {
                    ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(), gbResponse.getMsg());
                }
            }else {
                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(), R.string.no_network);
            }
        }
    };
    /**
     * Handles simulate responses. On success it refreshes the simulate list and posts the simulate
     * close event. The server message is toasted whether or not the call succeeded, and a null
     * response only dismisses, with no toast.
     */
    private final ProgressDlgUiCallback<GbResponse> simlateUICallBack = new ProgressDlgUiCallback<GbResponse>(getContext(), true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            EntrustOrderAlertDialog.this.dismiss();
            if (gbResponse != null) {
                if(gbResponse.isSucc()){
                    EventBus.getDefault().post(new RefreshSimulateListEvent());
                    EventBus.getDefault().post(new FinishCutOrderSimulateEvent());

                }
                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(), gbResponse.getMsg());
            }
        }
    };
    /**
     * Toasts before checking for success. On success it refreshes the simulate list and posts the
     * simulate or real close event according to the dialog's isSimulate flag; a null response only
     * dismisses.
     */
    private final ProgressDlgUiCallback<GbResponse> simulateRevokeUICallback = new ProgressDlgUiCallback<GbResponse>(getContext(), true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            EntrustOrderAlertDialog.this.dismiss();
            if (gbResponse != null) {
                ToastHelper.showToast(EntrustOrderAlertDialog.this.getContext(), gbResponse.getMsg());

                if(gbResponse.isSucc()){
                    EventBus.getDefault().post(new RefreshSimulateListEvent());
                    if(EntrustOrderAlertDialog.this.isSimulate){
                        EventBus.getDefault().post(new FinishCutOrderSimulateEvent());
                    }else{
                        EventBus.getDefault().post(new FinishCutOrderActivityEvent());
                    }

                }
            }
        }
    };

}
