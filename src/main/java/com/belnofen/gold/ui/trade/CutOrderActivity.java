/*
 * Screen for closing an existing hold: it shows the hold's direction, volume, even price and
 * floating profit, takes a closing price and hand count, and on confirmation opens an
 * EntrustOrderAlertDialog. The hold arrives as a parcelable extra through startActivity and
 * getBundleData, which also maps its agreement number to productType. That key drives price
 * formatting, quote filtering and the step sizes of the +/- buttons. Quotes come first from a
 * cached MassInfo and then from MassInfoEvent posts between onStart and onStop; each one refreshes
 * the price range, the Top5View and the profit line. An asset query in onStart fills
 * currentAccount, which the all/half/third hand shortcuts require.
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
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.event.FinishCutOrderActivityEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.SpotQueryGoldHoldItemInfo;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.Top5View;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CutOrderActivity extends BaseActivity {
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;

    @InjectView(R.id.trade_type_tv)
    TextView mTradeTypeTv;

    @InjectView(R.id.hang_num_tv)
    TextView hang_num_tv;

    @InjectView(R.id.profit_loss_money_tv)
    TextView profit_loss_money_tv;

    @InjectView(R.id.new_price_tv)
    TextView new_price_tv;

    @InjectView(R.id.hang_price_tv)
    TextView hang_price_tv;

    @InjectView(R.id.tv_hand)
    TextView handTv;

    @InjectView(R.id.top5_view)
    Top5View mTop5View;

    @InjectView(R.id.input_price_et)
    EditText mInputPriceEt;

    @InjectView(R.id.tv_price_scope)
    TextView mPriceScopeTv;

    @InjectView(R.id.input_hand_et)
    EditText mInputHandEt;

    @InjectView(R.id.next_btn)
    TextView mNextBtn;

    private HoldAsset currentAccount;
    private MassInfo productInfo;
    private boolean hasInputPrice;
    private String productType;

    /**
     * Precondition: context must be an AppCompatActivity, because it is cast after the launch to
     * apply the slide-up entry animation that finish mirrors with a slide-down.
     */
    public static void startActivity(Context context, SpotQueryGoldHoldItemInfo holdOrderInfo) {
        Intent intent = new Intent(context, CutOrderActivity.class);
        intent.putExtra("intent_key", holdOrderInfo);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_footer_up, 0);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // holdOrderInfo is set only here, and initView skips all setup while it is null. An empty
        // agreement number leaves productType null, and the later switches and equals calls on
        // productType need it set.
        holdOrderInfo = bundle.getParcelable("intent_key");
        if(!TextUtils.isEmpty(holdOrderInfo.getAgreementNo())){
            ProductItemInfo itemInfo = AppConsts.PRODUCT_NAMES.get(holdOrderInfo.getAgreementNo());
            productType = itemInfo.getAgreementAbbr();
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
        // Order matters here. Listeners come first so the prefilled price runs through checkPoint
        // and refreshInputHand, and the cached quote must be loaded before initInputPrice reads
        // productInfo.
        if (null != holdOrderInfo) {
            initListener();
            initCacheData();
            initInputPrice();
            initPlusView();
            // setData redraws the profit line from the hold's own current price, replacing what
            // the cached quote drew until the next MassInfoEvent arrives.
            setData(holdOrderInfo);
            refreshInputPrice();
        }
    }

    private void initPlusView() {
        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productType).getAgreementName());
    }

    private void initInputPrice() {
        // The price is prefilled at most once, because hasInputPrice blocks any later prefill even
        // after the user clears the field. Au and mAu keep two rounded decimals (300.456 →
        // "300.46"), and Ag is truncated to a whole number (4567.8 → "4567").
        if (productInfo != null && productInfo.LastPrice != 0 && TextUtils.isEmpty(mInputPriceEt.getText().toString()) && !hasInputPrice) {
            switch (productType) {
                case "Au(T+D)":
                case "mAu(T+D)":
                    mInputPriceEt.setText(String.format("%.2f", productInfo.LastPrice));
                    hasInputPrice = true;
                    break;
                case "Ag(T+D)":
                    mInputPriceEt.setText(String.format("%d", (int) productInfo.LastPrice));
                    hasInputPrice = true;
                    break;
            }
        }
    }

    private void initCacheData() {
        if (!TextUtils.isEmpty(productType)) {
            // When nothing is cached this is null, and the range, depth view and productInfo stay
            // empty until the first matching MassInfoEvent.
            MassInfo massInfo = ShareHelper.getLastPrice(productType);
            if (null != massInfo) {
                productInfo = massInfo;
                refreshView();
            }
        }
    }

    public void setData(SpotQueryGoldHoldItemInfo holdOrderItemInfo) {
        int longShort = holdOrderItemInfo.getBusinessWay();

        // Business way 0 shows 多 on a red badge and 1 shows 空 on a green one; any other value
        // leaves the label as laid out.
        if (longShort == 0) {
            mTradeTypeTv.setText("多");
            mTradeTypeTv.setBackgroundResource(R.drawable.small_buy_red_bg);
        } else {
            if (longShort == 1) {
                mTradeTypeTv.setText("空");
                mTradeTypeTv.setBackgroundResource(R.drawable.small_sell_green_bg);
            }
        }

        hang_num_tv.setText(holdOrderItemInfo.getHoldVolume() + "手");
        hang_price_tv.setText(StringHelper.toRmb(holdOrderItemInfo.getEvenPrice(), false, false));
        refreshProfitView(holdOrderItemInfo.getCurrentPrice());
    }

    private void refreshProfitView(long currentPrice) {
        // A zero on either side shows a gray "--" and never reaches the division by the even price
        // below.
        if(currentPrice == 0 || holdOrderInfo.getEvenPrice() == 0){
            profit_loss_money_tv.setText("--");
            profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else {
            int gPerhand = 0;
            int way = 0;

            // The multiplier depends on the agreement number. Any other number leaves it at 0, so
            // the profit computes to 0 and is drawn gray.
            switch (holdOrderInfo.getAgreementNo()) {
                case "3":
                    gPerhand = 1000;
                    break;
                case "9":
                    gPerhand = 100;
                    break;
                case "7":
                    gPerhand = 1;
                    break;
            }

            // way flips the sign for way 1, so a price drop counts as profit there. Any way other
            // than 0 or 1 gives 0.
            switch (holdOrderInfo.getBusinessWay()){
                case 0:
                    way = 1;
                    break;
                case 1:
                    way = -1;
                    break;
            }

            // Worked example: currentPrice 30050, even price 30000, multiplier 1000, 2 hands and
            // way 1 give 50 × 1000 × 2 = 100000. The ratio 50 / 30000 ≈ 0.00167 goes to
            // NumberUtils.toPercentSign.
            long profit = (currentPrice - holdOrderInfo.getEvenPrice()) * gPerhand * holdOrderInfo.getHoldVolume() * way;
            double profitPreceng = 1.0d * (currentPrice - holdOrderInfo.getEvenPrice()) / holdOrderInfo.getEvenPrice() * way;
            // The sign of profit picks the color: red when positive, gray at zero, green when
            // negative.
            if (profit > 0) {
                profit_loss_money_tv.setText(StringHelper.toRmb(profit, false, true) + "    ("
                        + NumberUtils.toPercentSign(profitPreceng) + ")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_red));
            } else if (profit == 0) {
                profit_loss_money_tv.setText(StringHelper.toRmb(profit, false, true) + "    ("
                        + NumberUtils.toPercentSign(profitPreceng) + ")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if (profit < 0) {
                profit_loss_money_tv.setText(StringHelper.toRmb(profit, false, true) + "     ("
                        + NumberUtils.toPercentSign(profitPreceng) + ")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }

        // The latest price is set outside the profit branch, so it still shows when only the even
        // price is zero.
        if (currentPrice == 0) {
            new_price_tv.setText("--");
        } else {
            new_price_tv.setText(StringHelper.toRmb(currentPrice, false, false));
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
                // Order matters in this handler. checkPoint may rewrite the text, which fires this
                // watcher again. refreshInputHand then recomputes the tradable count and resets
                // the hand field to "0", and only after that is the button state checked.
                checkPoint(s);
                refreshInputHand();
                checkBtnEnable();
                // Puts the cursor back at the end of both fields after the setText calls made
                // above.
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
                // A change to the hand count only affects the button. Its range is checked later,
                // in checkInputValid.
                checkBtnEnable();
            }
        });

        mTop5View.setListener(new Top5View.OnItemClickListener() {
            @Override
            public void onClick(double price) {
                // String.valueOf gives text such as "4500.0". For Ag the price watcher then cuts
                // it to "4500", and for Au any third decimal is trimmed.
                mInputPriceEt.setText(String.valueOf(price));
            }
        });
    }

    private void checkBtnEnable() {
        // This only tests for non-empty text. Zero or malformed values still enable the button and
        // are rejected in checkInputValid.
        if (!TextUtils.isEmpty(mInputPriceEt.getText().toString().trim()) &&
                !TextUtils.isEmpty(mInputHandEt.getText().toString().trim())) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    @OnClick({R.id.back_icon, R.id.next_btn, R.id.iv_price_add, R.id.iv_price_sub,
            R.id.iv_hand_add, R.id.iv_hand_sub, R.id.hand_all_tv, R.id.hand_half_tv,
            R.id.hand_third_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.hand_all_tv:
                GbankerStatistics.functionClick("平仓", "调整手数", "手数全部", "手数全部");
                // The shortcuts work only once the asset query has filled currentAccount, although
                // the count itself comes from the hold volume. Any exception is caught and the
                // field is left as it was.
                if (currentAccount != null) {
                    try {
                        int num = getMostCanBuy();
                        if (num >= 0) {
                            mInputHandEt.setText(String.valueOf(num));
                            mInputHandEt.setSelection(String.valueOf(num).length());
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.hand_half_tv:
                GbankerStatistics.functionClick("平仓", "调整手数", "手数1/2", "手数1/2");
                if (currentAccount != null) {
                    try {
                        int num = getMostCanBuy();
                        // Odd counts round up, so 5 hands gives 3 and 4 gives 2.
                        if (num % 2 == 1) {
                            mInputHandEt.setText(String.valueOf(num / 2 + 1));
                            mInputHandEt.setSelection(String.valueOf(num / 2 + 1).length());
                        } else {
                            mInputHandEt.setText(String.valueOf(num / 2));
                            mInputHandEt.setSelection(String.valueOf(num / 2).length());
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.hand_third_tv:
                GbankerStatistics.functionClick("平仓", "调整手数", "手数1/3", "手数1/3");
                if (currentAccount != null) {
                    try {
                        int num = getMostCanBuy();
                        // The count rounds up unless it divides by 3: 7 gives 3, 6 gives 2 and 0
                        // gives 0.
                        if (num % 3 == 0) {
                            mInputHandEt.setText(String.valueOf(num / 3));
                            mInputHandEt.setSelection(String.valueOf(num / 3).length());
                        } else {
                            mInputHandEt.setText(String.valueOf(num / 3 + 1));
                            mInputHandEt.setSelection(String.valueOf(num / 3 + 1).length());
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.iv_price_sub:
                GbankerStatistics.functionClick("平仓", "调整价格", "价格-", "价格-");
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    // The step is 0.01 for Au and mAu and 1 for Ag; any other product keeps the
                    // value but reformats it. The result is clamped at 0 and written with two
                    // decimals, which the watcher cuts back to an integer for Ag ("4499.00" →
                    // "4499").
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            inputPrice -= 0.01;
                            break;
                        case "Ag(T+D)":
                            inputPrice -= 1;
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", inputPrice < 0 ? 0 : inputPrice));
                }
                break;
            case R.id.iv_price_add:
                GbankerStatistics.functionClick("平仓", "调整价格", "价格+", "价格+");
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString());

                    // Uses the same steps and formatting as the minus button, so for Ag checkPoint
                    // again strips the ".00".
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            inputPrice += 0.01;
                            break;
                        case "Ag(T+D)":
                            inputPrice += 1;
                            break;
                    }

                    mInputPriceEt.setText(String.format("%.2f", inputPrice < 0 ? 0 : inputPrice));
                }
                break;
            case R.id.iv_hand_sub:
                GbankerStatistics.functionClick("平仓", "调整手数", "手数-", "手数-");
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    // The count stops at 0 and never goes negative here.
                    if (hand > 0) {
                        mInputHandEt.setText(String.valueOf(hand - 1));
                    }
                }
                break;
            case R.id.iv_hand_add:
                GbankerStatistics.functionClick("平仓", "调整手数", "手数+", "手数+");
                // An empty field starts at "1". Otherwise the count just increments, and the
                // hold-volume limit is enforced only in checkInputValid.
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    mInputHandEt.setText(String.valueOf(hand + 1));
                } else {
                    mInputHandEt.setText("1");
                }
                break;
            case R.id.next_btn:
                GbankerStatistics.functionClick("平仓", "平仓", "平仓-平仓", "平仓");
                if (checkInputValid()) {
                    String price = mInputPriceEt.getText().toString();
                    String hand = mInputHandEt.getText().toString();
                    // A hold with way 0 opens the dialog with buy type 5 and one with way 1 uses
                    // 4. Any other way opens nothing.
                    if(holdOrderInfo.getBusinessWay() == 0){
                        new EntrustOrderAlertDialog(this)
                                .setProductCode(productType)
                                .setBuyType(5)
                                .setPrice(NumberUtils.strToDouble(price))
                                .setHand(NumberUtils.strToInt(hand))
                                .show();
                    } else if (holdOrderInfo.getBusinessWay() == 1){
                        new EntrustOrderAlertDialog(this)
                                .setProductCode(productType)
                                .setBuyType(4)
                                .setPrice(NumberUtils.strToDouble(price))
                                .setHand(NumberUtils.strToInt(hand))
                                .show();
                    }
                }
                break;
        }
    }

    private boolean checkInputValid() {
        // Empty input shows a toast and then falls through to the final return false.
        if (TextUtils.isEmpty(mInputPriceEt.getText().toString())||TextUtils.isEmpty(mInputHandEt.getText().toString())) {
            Toast.makeText(this, "请输入价格和手数", Toast.LENGTH_SHORT).show();
        }else{
            try {
                // Text such as "." or "-" makes parseDouble throw and lands in the catch. Values
                // such as "0" or "0.00" are rejected as zero.
                if(Double.parseDouble(mInputPriceEt.getText().toString())==0){
                    Toast.makeText(this, "价格不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if(Double.parseDouble(mInputHandEt.getText().toString())==0){
                    Toast.makeText(this, "手数不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }catch (Exception e){
                Toast.makeText(this, "输入价格和手数不合法", Toast.LENGTH_SHORT).show();
                return false;
            }
            int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
            int mostCanBuy = getMostCanBuy();
            // Hands above the hold volume are refused; for example, 6 hands against a 5-hand hold
            // fails.
            if(inputHand > mostCanBuy){
                Toast.makeText(this, "超过最大手数限制", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    private void checkPoint(Editable input) {
        String mInputLoadMoney = input.toString().trim();
        int posDot = mInputLoadMoney.indexOf(".");
        // Ag(T+D) 不允许小数，Au(T+D)/mAu(T+D) 最多保留两位小数
        if (productType.equals("Ag(T+D)")) {
            if (posDot >= 0) {
                // setText re-enters the watcher, and the second pass finds no dot and stops
                // ("4500.5" → "4500").
                mInputPriceEt.setText(mInputLoadMoney.substring(0, posDot));
                mInputPriceEt.setSelection(mInputLoadMoney.substring(0, posDot).length());
            }
        } else if (productType.equals("Au(T+D)") ||
                productType.equals("mAu(T+D)")) {
            if (posDot >= 0) {
                if ((mInputLoadMoney.length() - posDot - 1) > 2) {
                    // Deletes the character right after the second decimal. For "300.456" (dot at
                    // index 3) index 6 is removed, giving "300.45". Editing the Editable fires the
                    // watcher again, so pasted longer decimals shrink one digit per pass until two
                    // remain.
                    input.delete(posDot + 3, posDot + 4);
                    mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                }
            }
        }
    }


    /**
     * A null response is reported as no network, and a failed one shows the server's message. Only
     * a successful, non-null result replaces currentAccount and refreshes the hand count.
     */
    private final ProgressDlgUiCallback<GbResponse<HoldAsset>> getHoldAssetUICallback = new ProgressDlgUiCallback<GbResponse<HoldAsset>>(this){
        @Override
        protected void processResult(GbResponse<HoldAsset> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    HoldAsset info = gbResponse.getParsedResult();
                    if (info != null) {
                        currentAccount = info;
                        refreshInputHand();
                    }
                } else {
                    ToastHelper.showToast(CutOrderActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(CutOrderActivity.this, R.string.no_network);
            }
        }
    };

    private void requestAssetInfo() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            // The callback is re-pointed at this activity before each request. Without a session
            // ID nothing is requested, so currentAccount stays null and the hand shortcuts do
            // nothing.
            getHoldAssetUICallback.setContext(this);
            AccountManager.getInstance().getHoldAssetQuery(this, getHoldAssetUICallback);
        }
    }

    private void refreshInputHand() {
        if (currentAccount != null) {
            if (!TextUtils.isEmpty(mInputPriceEt.getText().toString().trim())) {
                int mostCanBuy = getMostCanBuy();
                // With a price typed, the count is the hold volume; with none, it shows 0.
                handTv.setText("可交易手数：" + mostCanBuy);
            } else {
                handTv.setText("可交易手数：0");
            }
            // Runs on every call, so each price edit discards any hand count typed earlier.
            mInputHandEt.setText("0");
        }
    }

    private SpotQueryGoldHoldItemInfo holdOrderInfo;

    /**
     * The tradable count is the hold's full volume, or 0 before the hold is loaded.
     */
    public int getMostCanBuy() {
        return holdOrderInfo != null ? holdOrderInfo.getHoldVolume(): 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        // Quotes for other instruments are ignored, because InstrumentID must equal productType.
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishCutOrderActivityEvent event) {
        Intent intent=new Intent(this,MainActivity.class);
        // Opens MainActivity with the value 2 under the same extra key this screen uses, then
        // closes this screen.
        intent.putExtra("intent_key",2);
        startActivity(intent);
        CutOrderActivity.this.finish();
    }

    private void refreshView() {
        if (null != productInfo) {
            // LastPrice is scaled by 100 and truncated to long (300.5 → 30050). refreshProfitView
            // then subtracts the hold's even price from it directly.
            mPriceScopeTv.setText("价格范围：" + NumberUtils.toYuanString(productInfo.LowerLimitPrice) + " ~ " + NumberUtils.toYuanString(productInfo.UpperLimitPrice));
            mTop5View.setData(productInfo);
            refreshProfitView((long)(productInfo.LastPrice * 100));
        }
    }


    private void refreshInputPrice() {
        // Same prefill as initInputPrice, but the product key is looked up again from the
        // agreement number and hasInputPrice is not set. It does nothing once initInputPrice has
        // filled the field.
        if (productInfo != null && productInfo.LastPrice != 0 && TextUtils.isEmpty(mInputPriceEt.getText().toString()) && !hasInputPrice) {
            switch (AppConsts.PRODUCT_NAMES.get(holdOrderInfo.getAgreementNo()).getAgreementAbbr()) {
                case "Au(T+D)":
                case "mAu(T+D)":
                    mInputPriceEt.setText(String.format("%.2f", productInfo.LastPrice));
                    break;
                case "Ag(T+D)":
                    mInputPriceEt.setText(String.format("%d", (int) productInfo.LastPrice));
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The asset query runs on every start, so currentAccount is refreshed when the user
        // returns to the screen. Events arrive only between this registration and onStop.
        requestAssetInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit pairs with the slide-up entry applied in startActivity.
        overridePendingTransition(0, R.anim.slide_footer_down);
    }
}
