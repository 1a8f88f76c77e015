/*
 * Shows a column of price rows for the user's chosen products and keeps them current from market
 * events. Each start rebuilds the backing list. With a session, it asks the server through the
 * shared callback; without one, it reads the locally saved product codes. Either path ends in
 * refreshList, which recreates one row per entry in list order. Main-thread market events update
 * the matching entries and redraw single rows, but only while the row count equals the entry
 * count.
 */
package com.belnofen.gold.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.UserQueryManager;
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
 * 自选行情ui
 */
public class SelfChooseFragment extends BaseLazyFragment {
    @InjectView(R.id.price_container)
    LinearLayout mPriceContainer;

    /**
     * Backing entries, one per row at the same index in mPriceContainer, matched to events by
     * English name.
     */
    private List<HangQingPriceInfo> mPriceDatas = new CopyOnWriteArrayList<>();
    private List<ProductItemInfo> productList = new CopyOnWriteArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_self_choose;
    }

    @Override
    public void getBundleData(Bundle bd) {

    }

    @Override
    public void initView() {


    }

    /**
     * Reloads on every start so the list follows the current session and saved choices.
     * Registering here pairs with unregistering in onStop, because EventBus rejects registering
     * the same subscriber twice.
     */
    public void onStart() {
        super.onStart();
        prepareData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void prepareData() {
        // Cleared first so the local branch does not append to the previous start's entries.
        mPriceDatas.clear();
        if(!TextUtils.isEmpty(ShareHelper.getSessionID())){
            getOptionalUICallback.setContext(getActivity());
            // Old rows go at once; with no entries left, market events are ignored until the reply
            // arrives.
            mPriceContainer.removeAllViews();
            UserQueryManager.getInstance().getOptional(getActivity(),getOptionalUICallback);
        }else{
            List<String> selfChooseProductList = ShareHelper.getSelfChooseInfo();
            for(int i = 0; i < selfChooseProductList.size(); i++) {
                HangQingPriceInfo info = new HangQingPriceInfo();
                info.setPriceEngName(selfChooseProductList.get(i));
                // The display name comes from the product table, keyed by the saved code.
                info.setPriceChinaName(AppConsts.PRODUCT_NAMES.get(selfChooseProductList.get(i)).getAgreementName());
                mPriceDatas.add(info);
            }
            refreshList();
        }
    }

    /**
     * One callback serves every request, and prepareData sets its context to the current activity
     * before each call. A null reply shows the no-network toast; a failed reply shows the server
     * message.
     */
    private final ProgressDlgUiCallback<GbResponse<GetOptionalResult>> getOptionalUICallback = new ProgressDlgUiCallback<GbResponse<GetOptionalResult>>(getActivity(), false) {

        @Override
        protected void processResult(GbResponse<GetOptionalResult> response) {
            if(response != null) {
                if(response.isSucc()){
                    GetOptionalResult info = response.getParsedResult();
                    if(info != null && info.getResultList() != null){
                        // The list is cleared here before items are added, so overlapping
                        // requests do not add rows twice.
                        productList = info.getResultList();
                        mPriceDatas.clear();

                        for(ProductItemInfo item:productList){
                            HangQingPriceInfo hangQingPriceInfo = new HangQingPriceInfo();
                            hangQingPriceInfo.setPriceEngName(item.getAgreementAbbr());
                            hangQingPriceInfo.setPriceChinaName(item.getAgreementName());
                            mPriceDatas.add(hangQingPriceInfo);
                        }
                        // An empty successful list leaves the container as prepareData cleared it,
                        // so onRefreshProductListEvent can still reload it.
                        if(mPriceDatas.size() > 0){
                            refreshList();
                        }
                    }
                }else{
                    ToastHelper.showToast(getActivity(),response.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };
    /**
     * Rebuilds every row. If a cached quote exists, the old current price moves into last price
     * first: current 0.0 with cached LastPrice 380.5 gives last 0.0 and current 380.5. Rows are
     * numbered from 1.
     */
    private void refreshList() {
        mPriceContainer.removeAllViews();
        if(mPriceDatas != null && mPriceDatas.size() > 0) {
            for(int i = 0; i < mPriceDatas.size(); i++) {
                PriceItemView itemView = new PriceItemView(mActivity);
                HangQingPriceInfo priceInfo = mPriceDatas.get(i);
                MassInfo massInfo = ShareHelper.getLastPrice(priceInfo.getPriceEngName());
                if(massInfo != null) {
                    priceInfo.setLastPrice(priceInfo.getCurrentPrice());
                    priceInfo.setCurrentPrice(massInfo.LastPrice);
                    priceInfo.setYesterdayPrice(massInfo.PreSettlementPrice);
                }
                itemView.setData(priceInfo);
                itemView.setPosition("自选行情", i + 1);
                mPriceContainer.addView(itemView);
            }
        }
    }

    @Override
    public void initData() {

    }

    private void refreshItemView(int po, HangQingPriceInfo priceInfo) {
        // Index po refers to the row built from the same entry only when the counts match;
        // otherwise the redraw is skipped and the next refreshList shows the data.
        if(mPriceDatas.size() == mPriceContainer.getChildCount()) {
            PriceItemView itemView = (PriceItemView) mPriceContainer.getChildAt(po);
            itemView.setData(priceInfo);
        }
    }
    /**
     * Massinfo event
     * setlastsprice 仅在尚无价格时初始化昨收和最新成交价，
     * 其他类型直接更新最新成交价和昨日收盘价
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassinfoEvent(MassInfoEvent event) {
        // Updates every entry whose English name equals the instrument id; the loop does not stop
        // at the first match. In a normal update, current 380.5 with event LastPrice 381.0 gives
        // last 380.5 and current 381.0.
        MassInfo item = event.getMassinfo();
        final String InstrumentID = item.InstrumentID;
        if(TextUtils.isEmpty(InstrumentID) || mPriceDatas == null || mPriceDatas.size() <= 0) return;
        for(int i = 0; i < mPriceDatas.size(); i++) {
            if(InstrumentID.equals(mPriceDatas.get(i).getPriceEngName())) {
                if(event.getMassInfoType().equals("setlastsprice")) {
                    // Prices still at or below zero mean no quote has been applied yet. Later
                    // set-last events change nothing, but the row is still redrawn.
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
                refreshItemView(i, mPriceDatas.get(i));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProductListEvent(RefreshProductListEvent event){
        // Reloads only when there are no entries, so a filled list is not rebuilt.
        if(mPriceDatas != null && mPriceDatas.size() == 0 ){
            prepareData();
        }
    }

}
