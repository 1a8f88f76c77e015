/*
 * Screen for closing a simulated gold or silver position: it shows the held position and lets the
 * user pick a close price and a number of hands. The caller passes the holding as a parcelable
 * extra, and getBundleData turns its agreement number into a product abbreviation. That
 * abbreviation drives price precision (two decimals for the gold products, whole numbers for
 * silver), the step of the plus and minus buttons, and the filter on live quote events. Quotes
 * come from a cached last price at start-up and then from EventBus events, which refresh the price
 * range and the five-level ladder. Text watchers keep the hand field and the confirm button in
 * step with the price field. Confirm validates the input, then opens an order dialog whose buy
 * type depends on the position's direction.
 */
package com.belnofen.gold.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.event.FinishCutOrderSimulateEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.simulate.SimulateAsset;
import com.belnofen.gold.model.simulate.SimulateHoldInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.Top5View;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 建立模拟平仓界面
 */

public class CutOrderSimluateActivity extends BaseActivity {

    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;        //后退箭头
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;    //品种名

    @InjectView(R.id.trade_type_tv)
    TextView mTradeTypeTv;      //建仓多EntrustWay=1，空EntrustWay=2
    @InjectView(R.id.hang_num_tv)
    TextView hang_num_tv;   //建仓手数
    @InjectView(R.id.profit_loss_money_tv)
    TextView profit_loss_money_tv;  //浮动盈亏和浮动百分盈亏
    @InjectView(R.id.new_price_tv)
    TextView new_price_tv;  //当前最新价
    @InjectView(R.id.hang_price_tv)
    TextView hang_price_tv; //建仓均价

    /**
     * Shows the hand limit, which getMostCanBuy takes from the holding's total hands rather than
     * from the account.
     */
    @InjectView(R.id.tv_hand)
    TextView handTv;            //可交易手数数据

    @InjectView(R.id.top5_view)
    Top5View mTop5View;         //价格五档
    @InjectView(R.id.input_price_et)
    EditText mInputPriceEt;     //价格自定义
    @InjectView(R.id.tv_price_scope)
    TextView mPriceScopeTv;     //价格下限 当前价 上限
    @InjectView(R.id.input_hand_et)
    EditText mInputHandEt;      //手数自定义

    @InjectView(R.id.next_btn)
    TextView mNextBtn;          //确定按钮


    /**
     * Set once initInputPrice has pre-filled the price from a quote, so later quote-driven fills
     * are skipped.
     */
    private boolean hasInputPrice;
    /**
     * The context must be an AppCompatActivity, because the cast after startActivity would
     * otherwise throw. The slide-up animation set here is paired with the slide-down in finish.
     */
    public static void startActivity(Context scopeContext , SimulateHoldInfo simulateHoldInfo) {
        Intent intent = new Intent(scopeContext,CutOrderSimluateActivity.class);
        intent.putExtra("intent_key",simulateHoldInfo);
        scopeContext.startActivity(intent);
        ((AppCompatActivity)scopeContext).overridePendingTransition(R.anim.slide_footer_up,0);
    }

    /**
     * Used as the key for cached quotes, as the product code for the order dialog, and as the
     * switch key for price precision. It stays null when the holding has no agreement number.
     */
    private String productType;  //品种简称
    /**
     * Latest quote for this product, from the cache first and then from matching MassInfoEvents.
     * It stays null until one arrives.
     */
    private MassInfo productInfo;
    private SimulateHoldInfo simulateHoldInfo;
    /**
     * Filled only by a successful asset query. While it is null, the all, half and third shortcut
     * buttons do nothing.
     */
    private SimulateAsset currentSimulateAsset;


    @Override
    public void getBundleData(Bundle bundle) {
        // The key "intent_key" must match the one startActivity writes.
        simulateHoldInfo = bundle.getParcelable("intent_key");
        if(!TextUtils.isEmpty(simulateHoldInfo.getAgreementNo())){
            // PRODUCT_NAMES is looked up here by agreement number. initPlusView looks it up by the
            // resulting abbreviation.
            ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(simulateHoldInfo.getAgreementNo());
            productType = productItemInfo.getAgreementAbbr();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cut_order_layout1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A holding is required for the whole screen to be set up. Without one the views stay
        // empty.
        if(simulateHoldInfo!=null){
            // Watchers are attached first, so the setText calls that follow already run
            // checkPoint, refreshInputHand and checkBtnEnable.
            initListener();
            initCacheData();

            // Needs productInfo, so it must come after initCacheData has loaded the cached quote.
            initInputPrice();
            initPlusView();
            if (simulateHoldInfo != null) {
                setData(simulateHoldInfo);
            }
            // Uses the same guards as initInputPrice, so it writes a price only when the field is
            // still empty and hasInputPrice is false. It does not set hasInputPrice.
            refreshInputPrice();

        }
    }

    private void initPlusView() {
        // Takes the display name by looking up the abbreviation, not the agreement number.
        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productType).getAgreementName());
    }

    private void initInputPrice() {
        // Returns without writing when there is no quote, the last price is zero, the user or an
        // earlier fill has already put a price in, or a fill has already happened.
        if(productInfo == null || productInfo.LastPrice ==0 ||
                !TextUtils.isEmpty(mInputPriceEt.getText().toString()) || hasInputPrice){
            return;
        }

        switch (productType){
            case "Au(T+D)":
            case "mAu(T+D)":
                mInputPriceEt.setText(String.format("%.2f",productInfo.LastPrice));
                hasInputPrice = true;
                break;
            case "Ag(T+D)":
                // Silver is shown as a whole number by casting, so a last price of 4321.8 is
                // written as "4321".
                mInputPriceEt.setText(String.format("%d",(int)(productInfo.LastPrice)));
                hasInputPrice = true;
                break;
        }
    }

    private void initCacheData() {
        // With no product abbreviation there is no cache key, and productInfo stays null.
        if (TextUtils.isEmpty(productType))
            return;
        MassInfo info = ShareHelper.getLastPrice(productType);
        if (info != null) {
            productInfo = info;
            refreshView();
        }
    }
    /**
     * 建仓手数 浮动盈亏 现价 sell/buy
     */
    public void setData(SimulateHoldInfo holaInfo){
        // Only 1 (long) and 2 (short) set a label. Any other value leaves the trade type view as
        // the layout defines it.
        int entrustWay = holaInfo.getEntrustWay(); //1,2
        if(entrustWay==1){
            mTradeTypeTv.setText("多");
            mTradeTypeTv.setBackgroundResource(R.drawable.small_buy_red_bg);
        }else if (entrustWay==2){
            mTradeTypeTv.setText("空");
            mTradeTypeTv.setBackgroundResource(R.drawable.small_sell_green_bg);
        }
        hang_num_tv.setText(holaInfo.getTotalNumber()+"手");
        hang_price_tv.setText(StringHelper.toRmb(holaInfo.getHoldAvgPrice(),false,false));
        // refreshInputHand runs here, after the position is shown, and writes "0" into the hand
        // field.
        refreshInputHand();
        refreshProfitView(holaInfo.getCurrentPrice());
    }

    private void refreshProfitView(long currentPrice) {
        // setData passes the holding's current price as the parameter, so on that path both zero
        // checks test the same value.
        long newPrice = simulateHoldInfo.getCurrentPrice();
        int productNumber = 0;
        String productCode = simulateHoldInfo.getAgreementNo();
        if(currentPrice==0||newPrice==0){
            profit_loss_money_tv.setText("--");
            profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
        }else{
            // A code outside these three leaves productNumber at 0, which makes the profit 0 and
            // shows it in gray.
            switch (productCode){
                case "Au(T+D)":
                    productNumber=1000;
                    break;
                case "mAu(T+D)":
                    productNumber=100;
                    break;
                case "Ag(T+D)":
                    productNumber=1;
                    break;
            }

            // The direction turns the price difference into profit: +1 for long, −1 for short, and
            // 0 for any other value.
            int idirection =0;
            if(simulateHoldInfo!=null){
                switch (simulateHoldInfo.getEntrustWay()){
                    case 1:
                        idirection =1;
                        break;
                    case 2:
                        idirection =-1;
                        break;
                }
            }

            // Example: long, average 30000, current 30050, Au(T+D) multiplier 1000, 2 hands gives
            // (50)·1000·2·1 = 100000, which is passed to toRmb for formatting.
            long sunProfit = (currentPrice-simulateHoldInfo.getHoldAvgPrice())*productNumber*
                    simulateHoldInfo.getTotalNumber()*idirection;
            // Ratio of the price move to the average price, signed by direction. For the example
            // above, 50/30000 ≈ 0.00167 is passed to toPercentSign.
            double probit = 1.0* (currentPrice-simulateHoldInfo.getHoldAvgPrice())/simulateHoldInfo.getHoldAvgPrice()*idirection;
            // The sign chooses the color: red for a gain, gray for zero, green for a loss. The
            // text is built the same way in each branch.
            if(sunProfit>0){
                profit_loss_money_tv.setText(StringHelper.toRmb(sunProfit,false,true)+"    ("+NumberUtils.toPercentSign(probit)+")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_red));
            }else if(sunProfit==0){
                profit_loss_money_tv.setText(StringHelper.toRmb(sunProfit,false,true)+"    ("+NumberUtils.toPercentSign(probit)+")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
            }else if(sunProfit<0){
                profit_loss_money_tv.setText(StringHelper.toRmb(sunProfit,false,true)+"    ("+NumberUtils.toPercentSign(probit)+")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }

        // Only a zero current price shows the placeholder. The price is otherwise formatted even
        // when the profit shows "--".
        if(currentPrice==0){
            new_price_tv.setText("--");
        }else{
            new_price_tv.setText(StringHelper.toRmb(currentPrice,false,false));
        }



    }

    private void initListener() {
        mInputPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // checkPoint may rewrite the field, which runs this watcher again on the corrected
                // text before the steps below finish.
                checkPoint(s);

                // Every price change resets the hand field to "0" and refreshes the hand limit
                // label.
                refreshInputHand();
                checkBtnEnable();
                // Both cursors are moved to the end because setText elsewhere places them at the
                // start.
                mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }

        });

        mInputHandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared hand field disables confirm straight away.
                checkBtnEnable();
            }

        });


        mTop5View.setListener(new Top5View.OnItemClickListener() {
            @Override
            public void onClick(double price) {
                // String.valueOf may give one decimal, for example "4000.0". For silver,
                // checkPoint then trims it to "4000".
                mInputPriceEt.setText(String.valueOf(price));
            }

        });
    }

    private void checkBtnEnable() {
        // Only emptiness is checked here. Zero, unparsable input and the hand limit are left to
        // checkInputValid when confirm is pressed.
        if(TextUtils.isEmpty(mInputPriceEt.getText().toString().trim())||TextUtils.isEmpty(mInputHandEt.getText().toString().trim())){
            mNextBtn.setEnabled(false);
        }else{
            mNextBtn.setEnabled(true);
        }

    }

    @OnClick({R.id.back_icon, R.id.hand_all_tv,R.id.hand_half_tv, R.id.hand_third_tv,
            R.id.iv_price_add, R.id.iv_price_sub, R.id.iv_hand_add, R.id.iv_hand_sub,R.id.next_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;

            case R.id.hand_all_tv:
                // Exceptions in the shortcut branches are swallowed, so a failure leaves the hand
                // field unchanged.
                if(currentSimulateAsset!=null){
                    try {
                        int mostHand = getMostCanBuy();
                        if(mostHand>=0){
                            mInputHandEt.setText(String.valueOf(mostHand));
                            mInputHandEt.setSelection(String.valueOf(mostHand).length());
                        }
                    } catch (Exception e) {

                    }
                }
                break;

            case R.id.hand_third_tv:
                if(currentSimulateAsset!=null){
                    // Rounds up: 7 hands gives 7/3+1 = 3, and 6 gives 2.
                    int mostHand = getMostCanBuy();
                    try {
                        if(mostHand%3==0){
                            mInputHandEt.setText(String.valueOf(mostHand/3));
                            mInputHandEt.setSelection(String.valueOf(mostHand/3).length());
                        }else {
                            mInputHandEt.setText(String.valueOf(mostHand / 3 + 1));
                            mInputHandEt.setSelection(String.valueOf(mostHand / 3 + 1).length());
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.hand_half_tv:
                if(currentSimulateAsset!=null){
                    try {
                        int mostHand = getMostCanBuy();
                        // Also rounds up: 7 gives 4 and 6 gives 3.
                        if(mostHand%2==1){
                            mInputHandEt.setText(String.valueOf(mostHand/2+1));
                            mInputHandEt.setSelection(String.valueOf(mostHand/2+1).length());
                        }else {
                            mInputHandEt.setText(String.valueOf(mostHand / 2));
                            mInputHandEt.setSelection(String.valueOf(mostHand / 2).length());
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.iv_price_add:
                if (TextUtils.isEmpty(mInputPriceEt.getText().toString()))
                    return;
                double priceAdd = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                // Gold steps by 0.01 and silver by 1. Any other abbreviation leaves the price
                // unchanged.
                switch (productType){
                    case "Au(T+D)":
                    case "mAu(T+D)":
                        priceAdd = priceAdd + 0.01;
                        break;
                    case "Ag(T+D)":
                        priceAdd = priceAdd + 1;
                        break;
                }
                // Always formats with two decimals and clamps at 0. For silver, "4000" becomes
                // "4001.00", which checkPoint then cuts back to "4001".
                mInputPriceEt.setText(String.format("%.2f",priceAdd<0?0:priceAdd));
                break;
            case R.id.iv_price_sub:
                if (TextUtils.isEmpty(mInputPriceEt.getText().toString()))
                    return;
                double priceSub = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                switch (productType){
                    case "Au(T+D)":
                    case "mAu(T+D)":
                        priceSub = priceSub - 0.01;
                        break;
                    case "Ag(T+D)":
                        priceSub = priceSub - 1;
                        break;
                }
                mInputPriceEt.setText(String.format("%.2f",priceSub<0?0:priceSub));
                break;
            case R.id.iv_hand_add:
                // An empty hand field starts at 1 instead of being parsed.
                if (TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    mInputHandEt.setText("1");
                    return;
                }
                int handAdd = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                mInputHandEt.setText(String.valueOf(handAdd + 1));
                break;
            case R.id.iv_hand_sub:

                if (TextUtils.isEmpty(mInputHandEt.getText().toString()))
                    return;
                int handSub = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                // Does not go below 0.
                if(handSub>0)
                    mInputHandEt.setText(String.valueOf(handSub - 1));

                break;
            case R.id.next_btn:
                if(checkInputValid()){
                    String inputPrice = mInputPriceEt.getText().toString();
                    String inputHand = mInputHandEt.getText().toString();
                    // Direction picks the closing order type: 4 closes a long by selling, and 5
                    // closes a short by buying. Any other direction opens no dialog.
                    if(simulateHoldInfo.getEntrustWay()==1){
                        new EntrustOrderAlertDialog(this, true)
                                .setProductCode(productType)
                                .setBuyType(4)//平sell多
                                .setPrice(NumberUtils.strToDouble(inputPrice))
                                .setHand(NumberUtils.strToInt(inputHand))
                                .show();
                    }else if(simulateHoldInfo.getEntrustWay()==2){
                        new EntrustOrderAlertDialog(this, true)
                                .setProductCode(productType)
                                .setBuyType(5)//平buy空
                                .setPrice(NumberUtils.strToDouble(inputPrice))
                                .setHand(NumberUtils.strToInt(inputHand))
                                .show();
                    }
                }
                break;
            default:
        }
    }


    private boolean checkInputValid() {
        boolean flag = false;
        // Returns false on empty input, a zero price, zero hands, unparsable text, or hands above
        // the limit, with a toast naming the reason in each case.
        if(TextUtils.isEmpty(mInputPriceEt.getText().toString())||TextUtils.isEmpty(mInputHandEt.getText().toString())){
            Toast.makeText(this,"请输入价格和手数",Toast.LENGTH_SHORT).show();
            return flag;
        }
        try {
            double price = Double.parseDouble(mInputPriceEt.getText().toString());
            if(price==0){
                Toast.makeText(this,"价格不能为0",Toast.LENGTH_SHORT).show();
                return flag;
            }
            // Hands are parsed as a double only for this zero and format check. The limit check
            // below uses the integer value.
            double hand = Double.parseDouble(mInputHandEt.getText().toString());
            if(hand==0){
                Toast.makeText(this,"手数不能为0",Toast.LENGTH_SHORT).show();
                return flag;
            }

        } catch (Exception e) {
            Toast.makeText(this,"输入价格和手数不合法",Toast.LENGTH_SHORT).show();
            return flag;
        }


        // Example: entering 3 while holding 2 hands fails with the limit toast. Entering 2 passes.
        int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
        int mostBuy = getMostCanBuy();
        if (inputHand > mostBuy) {
            Toast.makeText(this,"超过最大手数限制",Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }


    /**
     * 检查小数点
     */
    private void checkPoint(Editable input) {
        String mInputLoadMoney = input.toString().trim();
        int posDot = mInputLoadMoney.indexOf(".");
        // 白银不保留小数，黄金最多保留两位小数
        if( productType.equals( "Ag(T+D)")){

            // Silver keeps only the text before the dot, so "4000.5" becomes "4000". setText
            // re-enters the watcher, which finds no dot this time.
            if (posDot >= 0) {
                mInputPriceEt.setText(mInputLoadMoney.substring(0,posDot));
                mInputPriceEt.setSelection(mInputLoadMoney.substring(0,posDot).length());
                return;
            }
        } else if(productType.equals("Au(T+D)")||productType.equals("mAu(T+D)")){
            if (posDot >= 0) {
                // Removes the third decimal: "123.456" has posDot 3 and 3 digits after it, so
                // delete(6, 7) leaves "123.45". The edit re-enters the watcher, so longer pasted
                // decimals are cut one digit per pass.
                if (mInputLoadMoney.length() - posDot - 1 > 2) {
                    input.delete(posDot + 3, posDot + 4);
                    mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                    return;
                }
            }
        }

    }


    private void requestAssetInfo() {
        String sessionID = ShareHelper.getSessionID();
        // With no session ID no query is sent, and currentSimulateAsset stays null.
        if (!TextUtils.isEmpty(sessionID)) {
            getSimulateAssetCallBack.setContext(this);
            AccountManager.getInstance().getSimulateAssetQuery(this, getSimulateAssetCallBack);
        }
    }

    private void refreshInputHand() {
        int most = getMostCanBuy();
        handTv.setText("可交易手数：" + most);
       // Setting "0" fires the hand watcher, so checkBtnEnable runs again here.
       mInputHandEt.setText("0");

    }

    /**
     * 最大多空手数
     */
    public int getMostCanBuy() {
        // The limit is the held hand count, or 0 when there is no holding.
        return simulateHoldInfo!=null ? simulateHoldInfo.getTotalNumber() : 0;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo productInfo = event.getMassinfo();
        // The local names shadow the fields, hence the explicit this. Quotes for other instruments
        // are ignored.
        String productType = productInfo.InstrumentID;
        if (!TextUtils.isEmpty(productType)) {
            if (productType.equals(this.productType)) {
                this.productInfo = productInfo;
                refreshView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishCutOrderSimulateEvent event) {
        // Another screen can close this one by posting this event.
        finish();
    }

    private void refreshView() {
        if (productInfo == null)
            return;
        // Shows the lower and upper limit prices in yuan and passes the whole quote to the
        // five-level ladder.
        mPriceScopeTv.setText("价格范围：" + NumberUtils.toYuanString(productInfo.LowerLimitPrice) + " ~ " + NumberUtils.toYuanString(productInfo.UpperLimitPrice));
        mTop5View.setData(productInfo);
    }

    private void refreshInputPrice(){
        if(productInfo == null || productInfo.LastPrice ==0 ||
                !TextUtils.isEmpty(mInputPriceEt.getText().toString()) || hasInputPrice){
            return;
        }
        // Works out the abbreviation again from the holding instead of reading productType.
        String productCode = AppConsts.PRODUCT_NAMES.get(simulateHoldInfo.getAgreementNo()).getAgreementAbbr();
        switch (productCode){
            case "Au(T+D)":
            case "mAu(T+D)":
                mInputPriceEt.setText(String.format("%.2f",productInfo.LastPrice));
                break;
            case "Ag(T+D)":
                mInputPriceEt.setText(String.format("%d",(int)productInfo.LastPrice));
                break;
        }

    }

    /**
     * Created when the activity is constructed, with this activity as its context.
     * requestAssetInfo sets the context again before each query.
     */
    private final ProgressDlgUiCallback<GbResponse<SimulateAsset>> getSimulateAssetCallBack = new ProgressDlgUiCallback<GbResponse<SimulateAsset>>(this,false) {

        @Override
        protected void processResult(GbResponse<SimulateAsset> result) {
            if(result!=null){
                if(result.isSucc()){
                    SimulateAsset info = result.getParsedResult();
                    currentSimulateAsset = info;
                }else{
                    ToastHelper.showToast(CutOrderSimluateActivity.this, result.getMsg());
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The asset is queried again on every start, so the shortcut buttons use fresh data after
        // the screen returns.
        requestAssetInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here keeps each register in onStart matched by one unregister, because
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit matches the slide-up used by startActivity.
        overridePendingTransition(0, R.anim.slide_footer_down);
    }


}
