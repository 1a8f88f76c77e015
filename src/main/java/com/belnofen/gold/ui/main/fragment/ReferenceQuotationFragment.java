/*
 * Shows reference quotes as one PriceItemView per product and keeps their prices current from
 * market events. initView requests the agreement list of type 2; the callback turns each product
 * into a HangQingPriceInfo with its abbreviation and name, then refreshList rebuilds the container
 * and seeds prices from ShareHelper's stored last quote. While started, the fragment is registered
 * on the default EventBus: MassInfoEvent updates matching rows in place, and
 * RefreshProductListEvent re-requests the list when no rows exist. Row i of mPriceDatas and child
 * i of the container must stay aligned for in-place updates to work.
 */
package com.belnofen.gold.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshProductListEvent;
import com.belnofen.gold.model.HangQingPriceInfo;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.PriceItemView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReferenceQuotationFragment extends BaseLazyFragment {
    @InjectView(R.id.price_container) LinearLayout mPriceContainer;
    /**
     * Row models in the same order as the container's children; cleared and rebuilt on each
     * successful list response.
     */
    private List<HangQingPriceInfo> mPriceDatas = new CopyOnWriteArrayList<HangQingPriceInfo>();

    private List<ProductItemInfo> productList = new CopyOnWriteArrayList<ProductItemInfo>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shangjin;
    }

    @Override
    public void getBundleData(Bundle data) {
    }

    @Override
    public void initView() {
        setData();
    }

    private void setData() {
        // The callback was built with getActivity() during field initialisation, before the
        // fragment has an activity, so its context is supplied here before each request.
        getOptionalUICallback.setContext(getActivity());

        CommonInfoManager.getInstance().getAgreementListByType(getActivity(), 2, getOptionalUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse<GetOptionalResult>> getOptionalUICallback = new ProgressDlgUiCallback<GbResponse<GetOptionalResult>>(getActivity(), false) {
        @Override
        protected void processResult(GbResponse<GetOptionalResult> gbResponse) {
            // A null response is treated as no network; an unsuccessful one shows the server's
            // message instead.
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    try {
                        // Cleared before parsing, so a success with no result list leaves zero
                        // rows, which lets a later RefreshProductListEvent request again.
                        mPriceDatas.clear();
                        GetOptionalResult info = gbResponse.getParsedResult();
                        if (info != null && info.getResultList() != null) {
                            productList = info.getResultList();

                            for (ProductItemInfo item : productList) {
                                HangQingPriceInfo hangQingPriceInfo = new HangQingPriceInfo();
                                hangQingPriceInfo.setPriceEngName(item.getAgreementAbbr());
                                hangQingPriceInfo.setPriceChinaName(item.getAgreementName());
                                mPriceDatas.add(hangQingPriceInfo);
                            }
                            // With zero products the container is not rebuilt, so any earlier
                            // views stay on screen.
                            if(mPriceDatas.size() > 0) {
                                refreshList();
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ToastHelper.showToast(getActivity(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };

    private void refreshList() {
        // Every child is recreated, keeping child i matched to row i for refreshItemView.
        mPriceContainer.removeAllViews();

        if (mPriceDatas != null && mPriceDatas.size() > 0) {
            for (int i = 0; i < mPriceDatas.size(); i++) {
                PriceItemView itemView = new PriceItemView(getActivity());
                HangQingPriceInfo priceInfo = mPriceDatas.get(i);
                // When a stored quote exists for the abbreviation, the old current price moves to
                // last; for a new row current 0 becomes last 0 and the stored LastPrice becomes
                // current.
                MassInfo massInfo = ShareHelper.getLastPrice(priceInfo.getPriceEngName());
                if (massInfo != null) {
                    priceInfo.setLastPrice(priceInfo.getCurrentPrice());
                    priceInfo.setCurrentPrice(massInfo.LastPrice);
                    priceInfo.setYesterdayPrice(massInfo.PreSettlementPrice);
                }
                itemView.setData(priceInfo);

                // Position label with a 1-based index, e.g. the first row gets 1.
                itemView.setPosition("参考报价行情", i + 1);
                mPriceContainer.addView(itemView);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassinfoEvent(MassInfoEvent event){
        MassInfo item = event.getMassinfo();
        String instrumentID = item.InstrumentID;
        if(!TextUtils.isEmpty(instrumentID) && mPriceDatas != null && mPriceDatas.size() > 0) {
            for(int i=0; i<mPriceDatas.size(); i++){
                if(instrumentID.equals(mPriceDatas.get(i).getPriceEngName())){
                    // A "setlastsprice" event only fills rows whose current and yesterday prices
                    // are both at or below zero; a row already at 3.5 is left unchanged. Any other
                    // type always shifts current to last and takes the new prices.
                    if(event.getMassInfoType().equals("setlastsprice")){
                        if(mPriceDatas.get(i).getCurrentPrice() <= 0.00
                                && mPriceDatas.get(i).getYesterdayPrice() <= 0.00) {
                            mPriceDatas.get(i).setLastPrice(mPriceDatas.get(i).getCurrentPrice());
                            mPriceDatas.get(i).setYesterdayPrice(item.PreSettlementPrice);
                            mPriceDatas.get(i).setCurrentPrice(item.LastPrice);
                        }
                    }else {
                        mPriceDatas.get(i).setLastPrice(mPriceDatas.get(i).getCurrentPrice());
                        mPriceDatas.get(i).setCurrentPrice(item.LastPrice);
                        mPriceDatas.get(i).setYesterdayPrice(item.PreSettlementPrice);
                    }
                    // The row is redrawn even when a "setlastsprice" event left it unchanged.
                    refreshItemView(i, mPriceDatas.get(i));
                }
            }
        }

    }

    private void refreshItemView(int i, HangQingPriceInfo priceInfo) {
        // Updates in place only when the container holds exactly one view per row; otherwise index
        // i could miss or hit the wrong view, and the changed data waits for the next rebuild.
        if(mPriceDatas.size() == mPriceContainer.getChildCount()){
            PriceItemView itemView = (PriceItemView) mPriceContainer.getChildAt(i);
            itemView.setData(priceInfo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so events reach this fragment only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProductListEvent(RefreshProductListEvent event){
        // Reloads only when no rows are loaded, so an existing list is not requested again.
        if(mPriceDatas != null && mPriceDatas.size() == 0){
            setData();
        }
    }
}
