/*
 * Order-entry screen for one side of a trade on three products, keyed by the codes "Au(T+D)",
 * "mAu(T+D)" and "Ag(T+D)". Quotes reach it from a cached last price and from MassInfoEvent posts.
 * refreshView paints them and, unless the user has edited the price, seeds the price field from
 * the ask or bid through initInputPrice. The price field's watcher recomputes the tradable-hands
 * label through getMostCanBuy, which combines the account balance, the cached common parameters
 * and the entered price. Buttons step price and hands, and the buy buttons check the input and the
 * margin from getAtLestMoney before opening the order dialog.
 */
package com.belnofen.gold.ui.main.fragment;

import android.content.Context;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.event.ChangeInputEvent;
import com.belnofen.gold.event.ChooseProductEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshOrderListEvent;
import com.belnofen.gold.event.TradeRefreshEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.ui.transaccount.GoldInOutActivity;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.Top5View;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeProductFragment1 extends BaseFragment {
    @InjectView(R.id.product_name_container)
    LinearLayout mProductNameContainer;
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;
    @InjectView(R.id.current_price_tv)
    TextView mCurrentPriceTv;
    @InjectView(R.id.add_money_tv)
    TextView mAddMoneyTv;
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
     * Side of this instance. 0 shows the buy-more button and seeds the ask; 1 shows the buy-empty
     * button and seeds the bid.
     */
    private int type;
    /**
     * Product code that selects the rate set, price step and decimal rule in every switch. Only
     * the three codes offered by the picker or accepted by ChooseProductEvent are ever assigned.
     */
    private String productType = "Au(T+D)";
    private PopupWindow popupWindow;
    /**
     * Latest quote for productType. It is null until a cached or live quote for that product
     * exists.
     */
    private MassInfo productInfo;
    /**
     * Account snapshot for balance checks. The all, half and third buttons and both buy buttons do
     * nothing while it is null.
     */
    private HoldAsset currentAccount;
    /**
     * Per-side flags that stop live quotes from overwriting a price the user has changed.
     * setEditTrue raises the flag for the current type; setEditFalse clears it and reseeds the
     * price.
     */
    private boolean isMakeMoreEdited = false;
    private boolean isMakeEmptyEdited = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_product1;
    }

    @Override
    public void getBundleData(Bundle data) {
        // Bundle.getInt returns 0 when the key is missing, so such a fragment takes the buy-more
        // side.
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
        // Listeners are attached before refreshDatas, so the seeded price already passes through
        // the price watcher, which fills the hands label and applies checkPoint.
        initListener();
        initWheelPicker();
        refreshDatas();
    }

    private void refreshDatas() {
        // Loads the cached quote first. The name lookup below needs an entry in
        // AppConsts.PRODUCT_NAMES for every product code.
        initCacheData();
        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productType).getAgreementName());
    }

    private void initListener() {
        mInputHandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the caret at the end after any change, including setText calls from the
                // buttons.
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
                // A non-empty price recomputes the tradable hands. An empty one shows 0 directly.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Any change not made by initInputPrice counts as a manual edit.
                    if (!isSeedingPrice) {
                        setEditTrue(type);
                    }
                    handTv.setText("可交易手数：" + getMostCanBuy());
                } else {
                    handTv.setText("可交易手数：" + 0);
                }


                // checkPoint may rewrite the text, which fires this watcher again. The re-entry
                // stops once the text needs no more trimming.
                checkPoint(s);

                // Both fields are moved to the end so the caret sits after the last character even
                // after checkPoint rewrote the text.
                mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }
        });
        mTop5View.setListener(new Top5View.OnItemClickListener() {
            @Override
            public void onClick(double price) {
                // Goes through the price watcher, where the tapped quote counts as a manual edit.
                mInputPriceEt.setText(String.valueOf(price));
            }
        });
    }

    /**
     * Marks only the flag of the given side; a type other than 0 or 1 marks nothing.
     */
    private void setEditTrue(int type) {
        if (type == 0) {
            isMakeMoreEdited = true;
        } else if (type == 1) {
            isMakeEmptyEdited = true;
        }
    }

    /**
     * True while initInputPrice writes the quote into the price field.
     */
    private boolean isSeedingPrice = false;

    // Silver prices are whole numbers; gold prices keep at most two decimals
    private void checkPoint(Editable s) {
        String mInputLoadMoney = s.toString().trim();
        int posDot = mInputLoadMoney.indexOf(".");
        // Silver: everything from the dot on is cut, so "5000.5" becomes "5000". The setText
        // re-enters the watcher with the dot-free text.
        if (productType.equals("Ag(T+D)")) {
            if (posDot >= 0) {
                mInputPriceEt.setText(mInputLoadMoney.substring(0, posDot));
            }

        } else if (productType.equals("Au(T+D)") || productType.equals("mAu(T+D)")) {
            // Gold: when more than two digits follow the dot, the third decimal is deleted in
            // place. For example, "300.123" has posDot 3 and length 7; 7-3-1 = 3 > 2, so index 6
            // is removed and "300.12" remains. Each deletion re-fires the watcher, so a pasted
            // longer tail shrinks one digit per pass.
            if (posDot >= 0) {
                if (mInputLoadMoney.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        }
    }

    private void initCacheData() {
        // An empty productType skips the load and leaves productInfo as it was.
        if (!TextUtils.isEmpty(productType)) {
            // Fills productInfo before any MassInfoEvent arrives. If nothing is stored for the new
            // product, productInfo stays null and the price field is emptied until a matching
            // event comes in.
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
        // Builds the product picker once; every showChooseProductPopWindow call reuses the same
        // popup.
        ViewGroup contentview = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_wheel_picker, null);
        final WheelPicker wheelPicker = (WheelPicker) contentview.findViewById(R.id.wheel_picker);
        TextView mTitleTv = (TextView) contentview.findViewById(R.id.tv_title);
        mTitleTv.setText("商品选择");
        TextView mSureTv = (TextView) contentview.findViewById(R.id.tv_sure);
        TextView mCancelTv = (TextView) contentview.findViewById(R.id.tv_cancel);


        // List order matters: positions 0, 1 and 2 map to "Au(T+D)", "mAu(T+D)" and "Ag(T+D)" in
        // the confirm handler below.
        List<String> types = new ArrayList<>();
        types.add("黄金延期");
        types.add("迷你黄金延期");
        types.add("白银延期");
        wheelPicker.setData(types);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = wheelPicker.getCurrentItemPosition();
                switch (position) {
                    case 0:
                        // Choosing the product already in use only closes the popup, so the
                        // entered price and hands survive.
                        if (!"Au(T+D)".equals(productType)) {
                            selectProduct("Au(T+D)");
                            // Runs after selectProduct so the hands label uses the newly seeded
                            // price. With an account loaded, it also resets the hand field to "0".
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

        popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches, Cancel and Confirm all end in dismiss, so the listener below restores
        // the window alpha that showChooseProductPopWindow lowered.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Order matters: the new code is stored first so refreshDatas loads that product's cached
     * quote and name. setEditFalse then clears this side's edited flag and reseeds the price from
     * the new quote.
     */
    private void selectProduct(String productName) {
        productType = productName;
        refreshDatas();
        setEditFalse();

    }

    @OnClick({R.id.product_name_container, R.id.rl_small_hq_logo, R.id.iv_price_sub, R.id.iv_price_add, R.id.iv_hand_sub, R.id.iv_hand_add, R.id.buy_more_tv, R.id.buy_empty_tv,
            R.id.hand_third_tv, R.id.hand_half_tv, R.id.hand_all_tv})
    public void click(View view) {
        // One handler for every clickable view bound by the injector; the view id picks the
        // action.
        switch (view.getId()) {
            // Fills the hands with the full affordable count, but only for a count of zero or
            // more.
            case R.id.hand_all_tv:
                if (currentAccount != null) {
                    try {
                        int mostCanBuy = getMostCanBuy();
                        if (mostCanBuy >= 0) {
                            mInputHandEt.setText(String.valueOf(mostCanBuy));
                            mInputHandEt.setSelection(String.valueOf(mostCanBuy).length());

                        }
                    } catch (Exception e) {
                    }


                }
                break;
            // Half rounds up for odd counts: 7 gives 7/2+1 = 4, and 8 gives 4.
            case R.id.hand_half_tv:
                if (currentAccount != null) {
                    try {
                        int mostCanBuy = getMostCanBuy();
                        if (mostCanBuy % 2 == 1) {
                            mInputHandEt.setText(String.valueOf(mostCanBuy / 2 + 1));
                            mInputHandEt.setSelection(String.valueOf(mostCanBuy / 2 + 1).length());

                        } else {
                            mInputHandEt.setText(String.valueOf(mostCanBuy / 2));
                            mInputHandEt.setSelection(String.valueOf(mostCanBuy / 2).length());
                        }
                    } catch (Exception e) {
                    }


                }

                break;

            // The price step is 0.01 for the two gold codes and 1 for silver. The result is
            // clamped at 0 and written with two decimals, which checkPoint then cuts for silver:
            // "5000" minus 1 becomes "4999.00", then "4999". Any step marks this side as edited.
            case R.id.iv_price_sub:
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    setEditTrue(type);
                    double preCount = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            preCount -= 0.01;
                            break;
                        case "Ag(T+D)":
                            preCount -= 1;
                            break;
                        default:
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", preCount < 0 ? 0 : preCount));
                }
                break;
            // Mirror of the decrement. An empty price field is left alone rather than started from
            // zero.
            case R.id.iv_price_add:
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    setEditTrue(type);
                    double preCount = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            preCount += 0.01;
                            break;
                        case "Ag(T+D)":
                            preCount += 1;
                            break;
                        default:
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", preCount < 0 ? 0 : preCount));
                }
                break;
            // Hands do not go below 0 here, and an empty field stays empty.
            case R.id.iv_hand_sub:
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int preCount = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    if (preCount > 0)
                        mInputHandEt.setText(String.valueOf(preCount - 1));
                }
                break;
            // An empty field starts at "1". No upper bound applies here; checkInputValid compares
            // the count with getMostCanBuy at order time.
            case R.id.iv_hand_add:
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int preCount = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    mInputHandEt.setText(String.valueOf(preCount + 1));
                } else {
                    mInputHandEt.setText("1");
                }
                break;
            // A third rounds up unless the division is exact: 10 gives 10/3+1 = 4, and 9 gives 3.
            case R.id.hand_third_tv:
                if (currentAccount != null) {
                    try {
                        int mostCanBuy = getMostCanBuy();
                        if (mostCanBuy % 3 == 0) {
                            mInputHandEt.setText(String.valueOf((mostCanBuy / 3)));
                            mInputHandEt.setSelection(String.valueOf(mostCanBuy / 3).length());
                        } else {
                            mInputHandEt.setText(String.valueOf((mostCanBuy / 3 + 1)));
                            mInputHandEt.setSelection(String.valueOf(mostCanBuy / 3 + 1).length());
                        }

                    } catch (Exception e) {
                    }

                }
                break;
            // Order path: validate the input, compute the margin for this price and hand count,
            // then compare it with getAllAsset() divided by 100. Nothing happens while
            // currentAccount is null.
            case R.id.buy_more_tv:
                if (checkInputValid()) {
                    double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    double total = getAtLestMoney();

                    // 判断资金够不够
                    if (currentAccount != null) {
                        double canUse = currentAccount.getAllAsset() / 100;
                        if (total > canUse) {
                            // A shortfall shows the required margin to two decimals; the positive
                            // button opens GoldInOutActivity to move funds in.
                            new SimpleNormalAlertDialog(mActivity, "资金不足\n需要保证金 " + String.format("%.2f", total), "提示", "马上转入", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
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
                            // Buy type 1 marks this button's orders. The buy-empty path sends 2
                            // with the same fields.
                            new EntrustOrderAlertDialog(mActivity).setProductCode(productType).setBuyType(1)
                                    .setPrice(price).setHand(hand).setFroozeMoney(total).show();
                        }
                    }
                }
                break;
            // Same flow as the buy-more case except for buy type 2.
            case R.id.buy_empty_tv:
                if (checkInputValid()) {
                    double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    double total = getAtLestMoney();

                    // 判断资金够不够
                    if (currentAccount != null) {
                        double canUse = currentAccount.getAllAsset() / 100;
                        if (total > canUse) {
                            new SimpleNormalAlertDialog(mActivity, "资金不足\n需要保证金 " + String.format("%.2f", total), "提示", "马上转入", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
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
                            new EntrustOrderAlertDialog(mActivity).setProductCode(productType).setBuyType(2)
                                    .setPrice(price).setHand(hand).setFroozeMoney(total).show();
                        }
                    }
                }
                break;
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.rl_small_hq_logo:
                QuotesTradeActivity.startActivity(mActivity, productType);
                break;
        }
    }

    /**
     * Rejects, with a toast each, empty fields, text that does not parse as a number, values equal
     * to zero and a hand count above getMostCanBuy. It returns true only after all of these pass.
     */
    private boolean checkInputValid() {
        if (!TextUtils.isEmpty(mInputPriceEt.getText().toString()) && !TextUtils.isEmpty(mInputHandEt.getText().toString())) {

            try {
                if (Double.parseDouble(mInputPriceEt.getText().toString()) == 0f) {
                    Toast.makeText(mActivity, "价格不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (Double.parseDouble(mInputHandEt.getText().toString()) == 0f) {
                    Toast.makeText(mActivity, "手数不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(mActivity, "输入价格和手数不合法", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The hand limit depends on the current price text, since getMostCanBuy reads it.
            int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
            int maxHand = getMostCanBuy();
            if (hand > maxHand) {
                Toast.makeText(mActivity, "超过最大手数限制", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {
            Toast.makeText(mActivity, "请输入价格和手数", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void showChooseProductPopWindow() {
        // Dims the activity window while the picker is open; the popup's dismiss listener restores
        // it.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(mProductNameContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // Quotes for other instruments or with an empty InstrumentID are dropped, so only the
        // product on screen updates productInfo.
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            this.productInfo = massInfo;
            refreshView();
        }
    }

    /**
     * 商品选择事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseProductEvent event) {
        // Only the three known codes are accepted. Unlike the picker, this path also reselects the
        // current product and does not reset the hand field.
        String productType = event.getType();
        if ("Au(T+D)".equals(productType) || "mAu(T+D)".equals(productType) || "Ag(T+D)".equals(productType)) {
            selectProduct(productType);
        }
    }

    /**
     * Handles the asset query. A successful, non-null result replaces currentAccount and refreshes
     * the hands label. A failed result shows the server message, and a null result shows the
     * no-network toast.
     */
    private final ProgressDlgUiCallback<GbResponse<HoldAsset>> getHoldAssetUICallback = new ProgressDlgUiCallback<GbResponse<HoldAsset>>(getActivity(), false) {

        @Override
        protected void processResult(GbResponse<HoldAsset> result) {
            if (result != null) {
                if (result.isSucc()) {
                    HoldAsset info = result.getParsedResult();
                    if (info != null) {
                        currentAccount = info;
                        refreshInputHand();
                    }
                } else {
                    ToastHelper.showToast(getActivity(), result.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };

    /**
     * Skipped when no session id is stored. The callback gets the current activity as its context
     * right before each query.
     */
    private void requestAssetInfo() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            getHoldAssetUICallback.setContext(getActivity());
            AccountManager.getInstance().getHoldAssetQuery(mActivity, getHoldAssetUICallback);
        }
    }

    /**
     * Raises isSeedingPrice around its writes so the price watcher does not count them as manual
     * edits. Type 0 takes AskPrice1 and other types take BidPrice1. Gold keeps two decimals and
     * silver is cast to int, so an ask of 5123.8 gives "5123". Nothing is written without a quote
     * or when LastPrice is 0.
     */
    private void initInputPrice() {
        isSeedingPrice = true;
        if (productInfo != null && productInfo.LastPrice != 0) {
            switch (productType) {
                case "Au(T+D)":
                case "mAu(T+D)":
                    if (type == 0) {
                        mInputPriceEt.setText(String.format("%.2f", productInfo.AskPrice1));
                    } else {
                        mInputPriceEt.setText(String.format("%.2f", productInfo.BidPrice1));
                    }
                    break;
                case "Ag(T+D)":
                    try {
                        if (type == 0) {
                            mInputPriceEt.setText(String.format("%d", (int) productInfo.AskPrice1));
                        } else {
                            mInputPriceEt.setText(String.format("%d", (int) productInfo.BidPrice1));
                        }
                    } catch (Exception e) {
                        // If formatting this side's price throws, LastPrice is written instead.
                        mInputPriceEt.setText(String.format("%d", (int) productInfo.LastPrice));
                    }
                    break;
                default:
                    break;
            }
        }
        isSeedingPrice = false;
    }

    /**
     * Does nothing without an account. Otherwise it shows the affordable count for the current
     * price (0 for an empty price) and resets the hand field to "0", so callers lose any typed
     * hand count.
     */
    private void refreshInputHand() {
        if (currentAccount != null) {
            if (!TextUtils.isEmpty(mInputPriceEt.getText().toString().trim())) {
                int mostCanBuy = getMostCanBuy();
                handTv.setText("可交易手数：" + mostCanBuy);
            } else {
                handTv.setText("可交易手数：" + 0);
            }

            mInputHandEt.setText("0");

        }
    }

    /**
     * Quote views update only when a quote exists, but the seeding check runs either way;
     * initInputPrice itself ignores a missing quote.
     */
    private void refreshView() {
        if (productInfo != null) {
            refreshPriceView();
            mTop5View.setData(productInfo);
            mPriceScopeTv.setText("价格范围：" + NumberUtils.toYuanString(productInfo.LowerLimitPrice) + " ~ " + NumberUtils.toYuanString(productInfo.UpperLimitPrice));
        }
        // A side's price is reseeded from each quote only until the user edits it for that side.
        if ((type == 0 && isMakeMoreEdited == false) || (type == 1 && isMakeEmptyEdited == false)) {
            initInputPrice();
        }
    }

    private void refreshPriceView() {
        // The color compares LastPrice with PreSettlementPrice: red above, gray equal, green
        // below. A LastPrice of 0 shows "--" in gray.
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
        // Change and percent need both prices to be nonzero. For example, LastPrice 310 and
        // PreSettlementPrice 300 give addMoney 10 and percent 10/300, about 0.0333, shown in red.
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
        // Prefers the stored asset snapshot and queries the server only when none is stored.
        HoldAsset holdAsset = ShareHelper.getHoldAsset();
        if (holdAsset != null) {
            currentAccount = holdAsset;
            refreshInputHand();
        } else
            requestAssetInfo();
        // Registering here and unregistering in onStop limit every @Subscribe handler to the
        // started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        // After an order-list refresh the account is fetched again; the callback then refreshes
        // the hands label and resets the hand field.
        requestAssetInfo();
    }

    /**
     * Returns how many hands the usable balance covers at the entered price, truncated toward
     * zero. It returns 0 when the account or parameters are missing, the usable balance is
     * negative, the price is 0 or any of the three caution rates is 0. For example, Au with
     * caution rate 1000, fee rate 0 and price 300 gives a divisor of 0.1 x 100 x 300 x 1000 =
     * 3000000, so a usable balance of 31000000 yields 10.
     */
    public int getMostCanBuy() {
        CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
        int result = 0;
        double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        if (currentAccount != null && currentAccount.getUsableBalance() >= 0 && commonParameterResult != null && price != 0
                && commonParameterResult.getAuTDCautionMoneyRate() != 0 && commonParameterResult.getMAuTDCautionMoneyRate() != 0 && commonParameterResult.getAgTDCautionMoneyRate() != 0) {

            // Each divisor is (caution rate / 10000 + fee rate / 1000000) x 100 x price, times a
            // further 1000 for Au(T+D) and 100 for mAu(T+D). The factor 100 is absent from
            // getAtLestMoney, while click divides getAllAsset() by 100 before comparing it with
            // that margin.
            switch (productType) {
                case "Au(T+D)":
                    result = (int) (currentAccount.getUsableBalance() / ((commonParameterResult.getAuTDCautionMoneyRate() / 10000.0 + commonParameterResult.getAuTDFeeRate() / 1000000.0) * 100 * price * 1000));
                    break;
                case "mAu(T+D)":
                    result = (int) (currentAccount.getUsableBalance() / ((commonParameterResult.getMAuTDCautionMoneyRate() / 10000.0 + commonParameterResult.getMAuTDFeeRate() / 1000000.0) * 100 * price * 100));
                    break;
                case "Ag(T+D)":
                    result = (int) (currentAccount.getUsableBalance() / ((commonParameterResult.getAgTDCautionMoneyRate() / 10000.0 + commonParameterResult.getAgTDFeeRate() / 1000000.0) * 100 * price));
                    break;
            }
        }

        return result;
    }

    /**
     * Margin plus fee for the entered price and hands, using the same rates and per-product
     * multipliers as getMostCanBuy but without its factor 100. For example, Au with caution rate
     * 1000, fee rate 0, price 300 and 2 hands gives 0.1 x 300 x 1000 x 2 = 60000.
     */
    public double getAtLestMoney() {
        CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
        double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
        // Returns 0 when the account or parameters are missing, the price is 0 or any of the three
        // caution rates is 0, whichever product is selected.
        if (currentAccount == null || commonParameterResult == null || price == 0
                || commonParameterResult.getAuTDCautionMoneyRate() == 0 || commonParameterResult.getMAuTDCautionMoneyRate() == 0 || commonParameterResult.getAgTDCautionMoneyRate() == 0)
            return 0;
        double result = 0;
        switch (productType) {
            case "Au(T+D)":
                result = (commonParameterResult.getAuTDCautionMoneyRate() / 10000.0 + commonParameterResult.getAuTDFeeRate() / 1000000.0) * price * 1000 * hand;
                break;
            case "mAu(T+D)":
                result = (commonParameterResult.getMAuTDCautionMoneyRate() / 10000.0 + commonParameterResult.getMAuTDFeeRate() / 1000000.0) * price * 100 * hand;
                break;
            case "Ag(T+D)":
                result = (commonParameterResult.getAgTDCautionMoneyRate() / 10000.0 + commonParameterResult.getAgTDFeeRate() / 1000000.0) * price * hand;
                break;
        }

        return result;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeInput(ChangeInputEvent event){
        setEditFalse();
    }

    /*
    交易刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeRefresh(TradeRefreshEvent event){
        setEditFalse();
    }

    /**
     * Only the flag for this instance's type is cleared, and the reseed still does nothing while
     * no quote exists.
     */
    private void setEditFalse(){
        if(type == 0){
            isMakeMoreEdited = false;
            initInputPrice();
        }
        if(type == 1){
            isMakeEmptyEdited = false;
            initInputPrice();
        }
    }

    /**
     * Sets the activity window's alpha: 0.7 while the picker shows and 1.0 after it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
}
