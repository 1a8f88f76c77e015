/*
 * Order-entry screen for simulated trading of three T+D products, fixed to one side by the
 * bundle's "intent_key" (0 shows the buy_more button, 1 the buy_empty one). A quote comes from the
 * ShareHelper cache and then from MassInfoEvent posts, which refresh the price display and seed
 * the price field with ask or bid until the user edits that price. Usable balance, from the cache
 * or a network query, and the margin rates in the common parameters give the maximum lots and the
 * margin an order needs. Tapping buy validates the inputs and opens either an insufficient-funds
 * dialog or the order confirmation dialog. EventBus delivery only happens between onStart and
 * onStop.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.event.ChangeInputEvent;
import com.belnofen.gold.event.ChooseProductEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshSimulateListEvent;
import com.belnofen.gold.event.TradeRefreshEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.simulate.SimulateAsset;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.ui.transaccount.GoldInOutActivity;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.view.Top5View;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeProductFragment1 extends BaseFragment {
    /**
     * Fields below are filled by the generated view injector and cleared by its reset; the
     * fragment only reads and writes their contents.
     */
    @InjectView(R.id.product_name_container)
    LinearLayout mProductNameContainer;
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;
    @InjectView(R.id.current_price_tv)
    TextView mCurrentPriceTv;
    @InjectView(R.id.add_money_tv)
    TextView mAddMoneyTv;
    @InjectView(R.id.hand_all_tv)
    TextView mHandAllTv;
    @InjectView(R.id.input_hand_et)
    EditText mInputHandEt;

    @InjectView(R.id.input_price_et)
    EditText mInputPriceEt;
    @InjectView(R.id.buy_more_tv)
    TextView mBuyMoreTv;
    @InjectView(R.id.buy_empty_tv)
    TextView mBuyEmptyTv;
    @InjectView(R.id.tv_hand)
    TextView handTv;

    @InjectView(R.id.top5_view)
    Top5View mTop5View;

    @InjectView(R.id.tv_price_scope)
    TextView mPriceScopeTv;

    /**
     * Trading side taken from the bundle: 0 shows the buy_more button and seeds the ask price, 1
     * shows buy_empty and seeds the bid price. Any other value leaves both buttons as laid out,
     * makes setEditTrue and setEditFalse do nothing, and stops refreshView from seeding a price.
     */
    private int type;
    /**
     * Product code, one of "Au(T+D)", "mAu(T+D)" or "Ag(T+D)". It keys AppConsts.PRODUCT_NAMES and
     * ShareHelper.getLastPrice and must equal a quote's InstrumentID for that quote to be taken.
     * It also picks the price step, the decimal rule in checkPoint and the lot multiplier.
     */
    private String productType = "Au(T+D)";
    /**
     * Latest quote for productType, or null when nothing is cached yet. Its limit prices bound the
     * accepted price in checkInputValid.
     */
    private MassInfo productInfo;
    private PopupWindow popupWindow;
    /**
     * Account state for the margin checks. The buy handlers divide getUsableBalance by 100.0
     * before comparing it with getAtLestMoney's total, and getMostCanBuy has a matching extra
     * factor of 100.
     */
    private SimulateAsset currentSimulateAsset;

    /**
     * True while initInputPrice writes the quote into the price field.
     */
    private boolean isSeedingPrice = false;

    /**
     * One flag per side: set once the user changes that side's price, and while set refreshView
     * stops overwriting the price field with new quotes. Only setEditFalse clears it.
     */
    private boolean isMakeMoreEdited = false;
    private boolean isMakeEmptyEdited = false;

    /**
     * On a successful response this stores the asset and recomputes the lot count, which also
     * resets the lot field to "0". A null or failed response leaves the previous asset in place.
     * requestAssetInfo passes the current mActivity through setContext before every request.
     */
    private final ProgressDlgUiCallback<GbResponse<SimulateAsset>> getSimulateAssetCallBack = new ProgressDlgUiCallback<GbResponse<SimulateAsset>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<SimulateAsset> gbResponse) {
            if (gbResponse != null && gbResponse.isSucc()) {
                SimulateAsset info = gbResponse.getParsedResult();
                currentSimulateAsset = info;
                refreshInputHand();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_product1;
    }

    @Override
    public void getBundleData(Bundle data) {
        type = data.getInt("intent_key");
    }

    @Override
    public void initView() {
        if (type == 0) {
            mBuyMoreTv.setVisibility(View.VISIBLE);
            mBuyEmptyTv.setVisibility(View.GONE);
        } else if (type == 1) {
            mBuyMoreTv.setVisibility(View.GONE);
            mBuyEmptyTv.setVisibility(View.VISIBLE);
        }
        initListener();
        initWheelPicker();
        refreshDatas();
    }

    private void refreshDatas() {
        // The cached quote is reloaded before the label is set. The label lookup needs an entry in
        // PRODUCT_NAMES for the current code.
        initCacheData();
        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productType).getAgreementName());
    }

    private void initListener() {
        mInputHandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end of the lot text after every change, including
                // programmatic setText calls.
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }
        });
        mInputPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Any change not made by initInputPrice counts as a manual edit. From then on,
                    // quote updates in refreshView stop overwriting this side's price until
                    // setEditFalse clears the flag.
                    if (!isSeedingPrice) {
                        setEditTrue(type);
                    }
                    handTv.setText("可交易手数：" + getMostCanBuy());
                } else {
                    handTv.setText("可交易手数：" + 0);
                }
                checkPoint(s);
                mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }
        });

        // A tapped level from the five-level view is written as the price. isSeedingPrice is false
        // here, so the watcher counts it as a manual edit and later quotes no longer overwrite it.
        mTop5View.setListener(new Top5View.OnItemClickListener() {
            @Override
            public void onClick(double price) {
                mInputPriceEt.setText(String.valueOf(price));
            }
        });
    }


    private void setEditTrue(int type) {
        if (type == 0) {
            isMakeMoreEdited = true;
        } else if (type == 1) {
            isMakeEmptyEdited = true;
        }
    }

    /**
     * Applies the product's decimal rule to the typed price. For silver any dot drops the
     * fraction, for example "5120.5" becomes "5120". For gold, more than two decimals removes the
     * single character after the second decimal: "385.123" has the dot at 3 and length 7, so
     * 7-3-1=3>2 and delete(6,7) leaves "385.12". Both edits change the text again, so the watcher
     * runs once more; a longer tail such as "385.1234" is trimmed one character per pass.
     */
    private void checkPoint(Editable input) {
        String mInputLoadMoney = input.toString().trim();
        int posDot = mInputLoadMoney.indexOf(".");
        if (productType.equals("Ag(T+D)")) {
            if (posDot >= 0) {
                mInputPriceEt.setText(mInputLoadMoney.substring(0, posDot));
            }

        } else if ((productType.equals("Au(T+D)") || productType.equals("mAu(T+D)"))) {
            if (posDot >= 0 && (mInputLoadMoney.length() - posDot - 1 > 2)) {
                input.delete(posDot + 3, posDot + 4);
            }
        }
    }


    /**
     * A missing cached quote leaves productInfo null and clears the price field without touching
     * the other quote views, so they keep the previous product's values.
     */
    private void initCacheData() {
        if (!TextUtils.isEmpty(productType)) {
            MassInfo massInfo = ShareHelper.getLastPrice(productType);
            productInfo = massInfo;
            if (massInfo != null) {
                refreshView();
            } else {
                mInputPriceEt.setText("");
            }
        }
    }

    private void initWheelPicker() {
        ViewGroup contentview = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_wheel_picker, null);
        final WheelPicker wheelPicker = (WheelPicker) contentview.findViewById(R.id.wheel_picker);

        TextView mTitleTv = (TextView) contentview.findViewById(R.id.tv_title);
        TextView mSureTv = (TextView) contentview.findViewById(R.id.tv_sure);
        TextView mCancelTv = (TextView) contentview.findViewById(R.id.tv_cancel);
        mTitleTv.setText("商品选择");
        // The order of these three entries is the contract with the switch in the confirm handler:
        // position 0 is Au, 1 is mAu, 2 is Ag.
        List<String> types = new ArrayList<>();
        types.add("黄金延期");
        types.add("迷你黄金延期");
        types.add("白银延期");
        wheelPicker.setData(types);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Picking the product already shown changes nothing. A new product resets the
                // product state, then refreshInputHand recomputes the lots and sets the lot field
                // to "0". The popup is dismissed in every case.
                final int position = wheelPicker.getCurrentItemPosition();
                switch (position) {
                    case 0:
                        if (!"Au(T+D)".equals(productType)) {
                            selectProduct("Au(T+D)");
                            refreshInputHand();
                        }
                        break;
                    case 1:
                        if (!"mAu(T+D)".equals(productType)) {
                            selectProduct("mAu(T+D)");
                            refreshInputHand();
                        }
                        break;
                    case 2:
                        if (!"Ag(T+D)".equals(productType)) {
                            selectProduct("Ag(T+D)");
                            refreshInputHand();
                        }
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        });
        // Focusable and outside-touchable with a background drawable, so a tap outside the popup
        // dismisses it.
        popupWindow =
                new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * refreshDatas loads the new product's cached quote and label, which only seeds the price if
     * this side is not marked as edited. setEditFalse then clears the flag and seeds again, so
     * every product switch ends with a quote-based price for sides 0 and 1.
     */
    private void selectProduct(String productName) {
        productType = productName;
        refreshDatas();
        setEditFalse();
    }

    @OnClick({R.id.rl_small_hq_logo, R.id.product_name_container, R.id.hand_all_tv, R.id.iv_price_sub, R.id.iv_hand_add, R.id.iv_hand_sub, R.id.iv_price_add, R.id.buy_more_tv, R.id.buy_empty_tv, R.id.hand_third_tv, R.id.hand_half_tv})
    public void click(View view) {
        // Single handler for all eleven bound views, told apart by id. The lot shortcuts only act
        // once an asset is known, and their try blocks ignore any failure.
        switch (view.getId()) {
            case R.id.rl_small_hq_logo:
                QuotesTradeActivity.startActivity(mActivity, productType);
                break;
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.hand_half_tv:
                // Half of the maximum, rounded up: 7 gives 4 and 6 gives 3.
                if (currentSimulateAsset != null) {
                    try {
                        int num = getMostCanBuy();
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
            case R.id.hand_all_tv:
                if (currentSimulateAsset != null) {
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
            case R.id.iv_price_add:
                // Raises the price by one step, 0.01 for gold and 1.0 for silver, and writes it
                // with two decimals, never below 0. For silver the watcher then cuts off the
                // ".00". The step counts as a manual edit, so quotes stop overwriting this side's
                // price. An empty field is left alone.
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    setEditTrue(type);
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            inputPrice += 0.01;
                            break;
                        case "Ag(T+D)":
                            inputPrice += 1.0;
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", inputPrice < 0 ? 0 : inputPrice));
                }
                break;
            case R.id.iv_price_sub:
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    setEditTrue(type);
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            inputPrice -= 0.01;
                            break;
                        case "Ag(T+D)":
                            inputPrice -= 1.0;
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", inputPrice < 0 ? 0 : inputPrice));
                }
                break;
            case R.id.iv_hand_add:
                // An empty lot field becomes "1". The minus button below never goes under 0 and
                // does nothing on an empty field.
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    mInputHandEt.setText(String.valueOf(hand + 1));
                } else {
                    mInputHandEt.setText("1");
                }
                break;
            case R.id.iv_hand_sub:
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    if (hand > 0) {
                        mInputHandEt.setText(String.valueOf(hand - 1));
                    }
                }
                break;
            case R.id.hand_third_tv:
                // A third of the maximum, rounded up: 10 gives 4 and 9 gives 3.
                if (currentSimulateAsset != null) {
                    try {
                        int num = getMostCanBuy();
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
            case R.id.buy_more_tv:
                // After validation, the margin for price×lots is compared with usable balance/100.
                // A shortfall opens a dialog with the required margin that can lead to the
                // transfer screen. Otherwise the confirmation dialog opens with buy type 1, the
                // price, the lots and the margin to freeze. Without a known asset nothing happens.
                if (checkInputValid()) {
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    final int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    final double total = getAtLestMoney();
                    if (currentSimulateAsset != null) {
                        double canUse = currentSimulateAsset.getUsableBalance() / 100.0;
                        if (total > canUse) {
                            SimpleNormalAlertDialog dialog = new SimpleNormalAlertDialog(mActivity, "资金不足\n需要保证金 " + String.format("%.2f", total), "提示", "马上转入", "取消");
                            dialog.setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                                @Override
                                public void dialogPositiveListener(DialogInterface dialog) {
                                    dialog.dismiss();
                                    GoldInOutActivity.startActivity(mActivity);
                                }
                            }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
                                @Override
                                public void dialogNegativeListener(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }).showDialog();
                        } else {
                            final EntrustOrderAlertDialog entrustOrderAlertDialog = new EntrustOrderAlertDialog(mActivity, true);
                            entrustOrderAlertDialog.setProductCode(productType)
                                    .setBuyType(1)
                                    .setPrice(inputPrice)
                                    .setHand(inputHand)
                                    .setFroozeMoney(total).show();
                        }
                    }
                }
                break;
            case R.id.buy_empty_tv:
                // Same flow as the long button, but the confirmation dialog gets buy type 2.
                if (checkInputValid()) {
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    final int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    final double total = getAtLestMoney();
                    if (currentSimulateAsset != null) {
                        double canUse = currentSimulateAsset.getUsableBalance() / 100.0;
                        if (total > canUse) {
                            SimpleNormalAlertDialog dialog = new SimpleNormalAlertDialog(mActivity, "资金不足\n需要保证金 " + String.format("%.2f", total), "提示", "马上转入", "取消");
                            dialog.setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                                @Override
                                public void dialogPositiveListener(DialogInterface dialog) {
                                    dialog.dismiss();
                                    GoldInOutActivity.startActivity(mActivity);
                                }
                            }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
                                @Override
                                public void dialogNegativeListener(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }).showDialog();
                        } else {
                            final EntrustOrderAlertDialog entrustOrderAlertDialog = new EntrustOrderAlertDialog(mActivity, true);
                            entrustOrderAlertDialog.setProductCode(productType)
                                    .setBuyType(2)
                                    .setPrice(inputPrice)
                                    .setHand(inputHand)
                                    .setFroozeMoney(total).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Both fields
     * must be non-empty. The price must be non-zero, the lots must be non-zero, and the price must
     * lie within the quote's lower and upper limits. Any parse or other exception in these checks
     * is reported as invalid input. Finally the lots may not exceed getMostCanBuy for the current
     * price.
     */
    private boolean checkInputValid() {
        if (!TextUtils.isEmpty(mInputPriceEt.getText().toString()) && !TextUtils.isEmpty(mInputHandEt.getText().toString())) {
            try {
                if (Double.parseDouble(mInputPriceEt.getText().toString()) == 0) {
                    Toast toast = Toast.makeText(mActivity, "价格不能为0", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return false;
                } else if (Double.parseDouble(mInputHandEt.getText().toString()) == 0) {
                    Toast toast = Toast.makeText(mActivity, "手数不能为0", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return false;
                } else if (Double.parseDouble(mInputPriceEt.getText().toString()) < productInfo.LowerLimitPrice
                        || Double.parseDouble(mInputPriceEt.getText().toString()) > productInfo.UpperLimitPrice) {
                    Toast toast = Toast.makeText(mActivity, "价格不在范围之内", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return false;
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(mActivity, "输入价格和手数不合法", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                return false;
            }
            int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
            int mostCanBuy = getMostCanBuy();
            if (inputHand > mostCanBuy) {
                Toast toast = Toast.makeText(mActivity, "超过最大手数限制", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                return false;
            } else {
                return true;
            }

        } else {
            Toast toast = Toast.makeText(mActivity, "请输入价格和手数", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return false;
        }
    }

    private void showChooseProductPopWindow() {
        // Shown through VdsAgent so the popup display is reported as well; it is anchored to the
        // product label at the bottom.
        VdsAgent.showAtLocation(popupWindow, mProductNameContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // Only quotes whose InstrumentID equals the current product are taken. A matching quote
        // replaces productInfo and refreshes the display and, if not edited, the price.
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseProductEvent event) {
        // The local productType hides the field. Only the three known codes switch the product,
        // and any other value is ignored.
        String productType = event.getType();
        if ("Au(T+D)".equals(productType) || "mAu(T+D)".equals(productType) || "Ag(T+D)".equals(productType)) {
            selectProduct(productType);
        }

    }

    /**
     * 请求资产可用情况
     */
    private void requestAssetInfo() {
        // Without a stored session ID no request is sent, and currentSimulateAsset keeps whatever
        // it had.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            getSimulateAssetCallBack.setContext(mActivity);
            AccountManager.getInstance().getSimulateAssetQuery(mActivity, getSimulateAssetCallBack);
        }
    }

    private void initInputPrice() {
        // The flag brackets the setText calls so the price watcher, which runs inside setText,
        // does not count the seeded price as a manual edit. Nothing is written without a quote or
        // when LastPrice is 0. Side 0 gets ask level 1 and any other side gets bid level 1. Gold
        // keeps two decimals, and silver is cast to int, so 5120.9 becomes "5120". The catch falls
        // back to the last price.
        isSeedingPrice = true;
        if (productInfo != null && productInfo.LastPrice != 0) {
            switch (productType) {
                case "Au(T+D)":
                case "mAu(T+D)":
                    if (type == 0) { //ask
                        mInputPriceEt.setText(String.format("%.2f", productInfo.AskPrice1));
                    } else {

                        mInputPriceEt.setText(String.format("%.2f", productInfo.BidPrice1));
                    }
                    break;
                case "Ag(T+D)":
                    try {
                        if (type == 0) { //ask
                            mInputPriceEt.setText(String.format("%d", (int) productInfo.AskPrice1));
                        } else {
                            mInputPriceEt.setText(String.format("%d", (int) productInfo.BidPrice1));
                        }
                    } catch (Exception e) {
                        mInputPriceEt.setText(String.format("%d", (int) productInfo.LastPrice));
                    }
                    break;
            }
        }
        isSeedingPrice = false;
    }

    /**
     * 刷新最大可交易手数
     */
    private void refreshInputHand() {
        if (currentSimulateAsset != null) {
            int mostCanBuy = 0;
            if (!TextUtils.isEmpty(mInputPriceEt.getText().toString().trim())) {
                mostCanBuy = getMostCanBuy();
                handTv.setText("可交易手数：" + mostCanBuy);
            } else {
                handTv.setText("可交易手数：" + 0);
            }
            mInputHandEt.setText("0");
        }
    }

    private void refreshView() {
        // Updates the price, change, order book and limit range when a quote exists. The price
        // field is reseeded only while this side's edit flag is clear.
        if (productInfo != null) {
            refreshPriceView();
            mTop5View.setData(productInfo);
            mPriceScopeTv.setText("价格范围：" + NumberUtils.toYuanString(productInfo.LowerLimitPrice) + " ~ " + NumberUtils.toYuanString(productInfo.UpperLimitPrice));
        }
        if ((type == 0 && !isMakeMoreEdited) || (type == 1 && !isMakeEmptyEdited)) {
            initInputPrice();
        }
    }

    private void refreshPriceView() {
        // The color shows the move against the previous settlement: red above it, green below,
        // gray when equal or when LastPrice is 0, which is shown as "--". The change is LastPrice
        // minus PreSettlementPrice and the ratio is that change divided by PreSettlementPrice. For
        // example 390 against 385 gives +5 and about 0.013. A zero in either price shows "--
        // (--)".
        if (productInfo.LastPrice == 0) {
            mCurrentPriceTv.setText("--");
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (productInfo.LastPrice > productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_red));
        } else if (productInfo.LastPrice == productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));

        } else if (productInfo.LastPrice < productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_green));

        }

        if (productInfo.LastPrice == 0 || productInfo.PreSettlementPrice == 0) {
            mAddMoneyTv.setText("-- (--)");
        } else {
            double addMoney = productInfo.LastPrice - productInfo.PreSettlementPrice;
            double percent = addMoney / productInfo.PreSettlementPrice;
            if (addMoney > 0) {
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(addMoney, true) + "    (" + NumberUtils.toPercentSign(percent) + ")");
            } else if (addMoney == 0) {
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(addMoney, true) + "    (" + NumberUtils.toPercentSign(percent) + ")");
            } else if (addMoney < 0) {
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(addMoney, true) + "    (" + NumberUtils.toPercentSign(percent) + ")");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        SimulateAsset simulateAsset = ShareHelper.getSimulateAsset();
        if (simulateAsset != null) {
            currentSimulateAsset = simulateAsset;
            refreshInputHand();
        } else {
            requestAssetInfo();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新资产
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSimulateListEvent event) {
        requestAssetInfo();
    }

    /**
     * 获取可买手数
     */
    public int getMostCanBuy() {
        CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
        int mostCanBuy = 0;
        double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        if (currentSimulateAsset != null && currentSimulateAsset.getUsableBalance() >= 0 && commonParameter != null && inputPrice != 0 && commonParameter.getAuTDCautionMoneyRate() != 0 && commonParameter.getMAuTDCautionMoneyRate() != 0 && commonParameter.getAgTDCautionMoneyRate() != 0) {
            switch (productType) {
                case "Au(T+D)":
                    mostCanBuy = (int) (currentSimulateAsset.getUsableBalance() / (((double) commonParameter.getAuTDCautionMoneyRate() / 10000) * 100 * (double) inputPrice * 1000));
                    break;
                case "mAu(T+D)":
                    mostCanBuy = (int) (currentSimulateAsset.getUsableBalance() / (((double) commonParameter.getMAuTDCautionMoneyRate() / 10000) * 100 * (double) inputPrice * 100));

                    break;
                case "Ag(T+D)":
                    mostCanBuy = (int) (currentSimulateAsset.getUsableBalance() / (((double) commonParameter.getAgTDCautionMoneyRate() / 10000) * 100 * (double) inputPrice));

                    break;
            }
        }
        return mostCanBuy;
    }

    /**
     * 获取需要的钱数
     */
    public double getAtLestMoney() {
        CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
        double atLeastMoney = 0;
        double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
        if (currentSimulateAsset != null && commonParameter != null && inputPrice != 0 && commonParameter.getAuTDCautionMoneyRate() != 0 && commonParameter.getMAuTDCautionMoneyRate() != 0 && commonParameter.getAgTDCautionMoneyRate() != 0) {
            switch (productType) {
                case "Au(T+D)":
                    atLeastMoney = (((double) commonParameter.getAuTDCautionMoneyRate() / 10000) * (double) inputPrice * 1000 * hand);
                    break;
                case "mAu(T+D)":
                    atLeastMoney = (((double) commonParameter.getMAuTDCautionMoneyRate() / 10000) * (double) inputPrice * 100 * hand);

                    break;
                case "Ag(T+D)":
                    atLeastMoney = (((double) commonParameter.getAgTDCautionMoneyRate() / 10000) * (double) inputPrice * hand);

                    break;
            }
        }
        return atLeastMoney;
    }

    /**
     * 下单页面重置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeInput(ChangeInputEvent event) {
        // Clears this side's edit flag and seeds the price from the current quote again.
        setEditFalse();
    }

    /**
     * 重置价格输入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeRefresh(TradeRefreshEvent event) {
        setEditFalse();
    }

    /**
     * Only the flag of this fragment's own side is cleared before reseeding; a type other than 0
     * or 1 leaves the price untouched.
     */
    private void setEditFalse() {
        if (type == 0) {
            isMakeMoreEdited = false;
            initInputPrice();
        }
        if (type == 1) {
            isMakeEmptyEdited = false;
            initInputPrice();
        }
    }


}
