/*
 * Shows price rows for the products the server returns for agreement type 1 and keeps them current
 * from market events. The list is requested once from initView, and again on
 * RefreshProductListEvent only while it is empty. The reply replaces the backing list, and
 * refreshList recreates one row per entry. Starting the fragment only registers for events; it
 * does not reload. Main-thread event handlers redraw single rows, matching the instrument id to
 * each entry's English name.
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

/**
 * 上金所行情ui
 */
public class ShangJinFragment extends BaseLazyFragment {
    @InjectView(R.id.price_container)
    LinearLayout mPriceContainer;
    /**
     * Entries in row order: entry i is child i of mPriceContainer.
     */
    private List<HangQingPriceInfo> mPriceDatas = new CopyOnWriteArrayList<>();
    private List<ProductItemInfo> productList = new CopyOnWriteArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shangjin;
    }

    @Override
    public void getBundleData(Bundle bd) {

    }

    @Override
    public void initView() {
        setData();
    }

    private void setData(){
        // Gives the shared callback the current activity before each request; the type argument 1
        // chooses which agreements are listed.
        getOptionalUICallback.setContext(getActivity());
        CommonInfoManager.getInstance().getAgreementListByType(getActivity(), 1, getOptionalUICallback);
    }
    private void refreshList() {
        // Rebuilds every row. A cached quote moves the old current price into last price, then
        // sets the current and yesterday prices. Rows are numbered from 1.
        mPriceContainer.removeAllViews();
        if(mPriceDatas != null && mPriceDatas.size() > 0){
            for(int i = 0; i < mPriceDatas.size(); i++) {
                PriceItemView itemView = new PriceItemView(getActivity());
                HangQingPriceInfo priceInfo = mPriceDatas.get(i);
                MassInfo massInfo = ShareHelper.getLastPrice(priceInfo.getPriceEngName());
                if(massInfo != null) {
                    priceInfo.setLastPrice(priceInfo.getCurrentPrice());
                    priceInfo.setCurrentPrice(massInfo.LastPrice);
                    priceInfo.setYesterdayPrice(massInfo.PreSettlementPrice);
                }
                itemView.setData(priceInfo);
                itemView.setPosition("上金所行情", i + 1);
                mPriceContainer.addView(itemView);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassinfoEvent(MassInfoEvent event) {
        MassInfo item = event.getMassinfo();
        final String InstrumentID = item.InstrumentID;
        // There is nothing to match until the list has loaded.
        if(TextUtils.isEmpty(InstrumentID) || mPriceDatas == null || mPriceDatas.size() <= 0) return;

        for(int i = 0; i < mPriceDatas.size(); i++) {
            if(InstrumentID.equals(mPriceDatas.get(i).getPriceEngName())) {
                if(event.getMassInfoType().equals("setlastsprice")) {
                    // Set-last events fill prices only for an entry with no positive current or
                    // yesterday price. For example, 0.0 and 0.0 take the event's values, while
                    // 381.0 and 379.0 are kept.
                    if(mPriceDatas.get(i).getCurrentPrice() <= 0.0 && mPriceDatas.get(i).getYesterdayPrice() <= 0.0) {
                        mPriceDatas.get(i).setLastPrice(mPriceDatas.get(i).getCurrentPrice());
                        mPriceDatas.get(i).setYesterdayPrice(item.PreSettlementPrice);
                        mPriceDatas.get(i).setCurrentPrice(item.LastPrice);
                    }
                } else {
                    mPriceDatas.get(i).setLastPrice(mPriceDatas.get(i).getCurrentPrice());
                    mPriceDatas.get(i).setCurrentPrice(item.LastPrice);
                    mPriceDatas.get(i).setYesterdayPrice(item.PreSettlementPrice);
                }
                // Runs for each match, even when the set-last branch changed nothing.
                refreshItemView(i, mPriceDatas.get(i));
            }
        }
    }

    private void refreshItemView(int po, HangQingPriceInfo priceInfo) {
        // Skipped while row and entry counts differ, so po always points at the row built from
        // this entry.
        if(mPriceDatas.size() == mPriceContainer.getChildCount()) {
            PriceItemView itemView = (PriceItemView) mPriceContainer.getChildAt(po);
            itemView.setData(priceInfo);
        }
    }

    /**
     * Registration pairs with unregistration in onStop; the list is not reloaded here.
     */
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    private final ProgressDlgUiCallback<GbResponse<GetOptionalResult>> getOptionalUICallback = new ProgressDlgUiCallback<GbResponse<GetOptionalResult>>(getActivity(), false) {

        @Override
        protected void processResult(GbResponse<GetOptionalResult> response) {
            if(response != null) {
                if(response.isSucc()) {
                    try{
                        // Cleared before the null check. A success with no list leaves no entries,
                        // so a later RefreshProductListEvent requests again, while the old rows
                        // stay on screen.
                        mPriceDatas.clear();
                        GetOptionalResult info = response.getParsedResult();
                        if(info != null && info.getResultList() != null){
                            productList = info.getResultList();
                            for(ProductItemInfo item : productList) {
                                HangQingPriceInfo hangQingPriceInfo = new HangQingPriceInfo();
                                hangQingPriceInfo.setPriceEngName(item.getAgreementAbbr());
                                hangQingPriceInfo.setPriceChinaName(item.getAgreementName());
                                mPriceDatas.add(hangQingPriceInfo);
                            }
                            if(mPriceDatas.size() > 0) {
                                refreshList();
                            }
                        }
                    }catch(Exception e) {}
                } else {
                    // A failed reply shows the server message; a null reply is treated as no
                    // network.
                    ToastHelper.showToast(getActivity(), response.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProductListEvent(RefreshProductListEvent event) {
        // Only an empty list triggers a new request.
        if(mPriceDatas != null && mPriceDatas.size() == 0) {
            setData();
        }
    }
}
