/*
 * Drives one direction of a simulated order form: the bundle's type picks buy-up (0) or sell-down
 * (1), and the user picks one of three product codes, a price and a number of hands. Quotes reach
 * productInfo from the ShareHelper cache or from MassInfoEvent. refreshView repaints the price,
 * the change, mTop5View and the limit range, and re-seeds the price field from ask or bid until
 * the user edits it. The price field's watcher recomputes the tradable hand count with
 * getMostCanBuy, from the cached asset and margin rates. click validates the input, compares
 * getAtLestMoney with the usable balance, and then opens either a top-up dialog or an
 * EntrustOrderAlertDialog; EventBus subscriptions are live only between onStart and onStop.
 */
package com.belnofen.gold.ui.simulate.fragment;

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

/**
 * 现在交易模拟交易界面
 */
public class TradeProductFragment extends BaseFragment {
    /**
     * These twelve fields are assigned by TradeProductFragment$$ViewInjector.inject and nulled by
     * its reset, so their names and types must match the casts there.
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
     * Product code that keys the cached quote, the margin rate branch, the name lookup and the
     * order; only "Au(T+D)", "mAu(T+D)" and "Ag(T+D)" are handled by the switches below.
     */
    private String productType = "Au(T+D)";
    /**
     * Built once in initWheelPicker and reused by every showChooseProductPopWindow call.
     */
    private PopupWindow popupWindow;  //弹出框
    /**
     * Null until a cached or live quote for productType exists; reloaded from the cache on every
     * product switch.
     */
    private MassInfo productInfo;     //实时    最新价、买卖点
    /**
     * Read from the bundle key "intent_key"; it also selects which edit flag applies and whether
     * the ask or the bid side seeds the price.
     */
    private int type;                 //0  买涨    1 卖跌
    /**
     * While true, incoming quotes no longer overwrite the price field for this direction; only
     * setEditFalse clears it again.
     */
    private boolean isMakeMoreEdited = false;    //买涨价格文本框是否被编辑过
    private boolean isMakeEmptyEdited = false;    //买跌价格文本框是否被编辑过

    /**
     * Comes from the ShareHelper cache in onStart or from the asset callback; while null, the buy
     * and quick-hand buttons do nothing and refreshInputHand is skipped.
     */
    private SimulateAsset currentSimulateAsset;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_product;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // A missing key yields 0, so the fragment then behaves as the buy-up form.
        type = bundle.getInt("intent_key");
    }

    @Override
    public void initView() {
        // Only one order button stays visible; a type other than 0 or 1 leaves both as the layout
        // defines them.
        if (type == 0) {
            mBuyMoreTv.setVisibility(View.VISIBLE);
            mBuyEmptyTv.setVisibility(View.GONE);
        } else if (type == 1) {
            mBuyMoreTv.setVisibility(View.GONE);
            mBuyEmptyTv.setVisibility(View.VISIBLE);
        }
        // Listeners are added before refreshDatas, so the first seeded price already runs through
        // the price watcher and fills the tradable hand label; the picker must also exist before
        // the name container can be tapped.
        initListener();
        initWheelPicker();
        refreshDatas();
    }

    /**
     * 使用户切换产品生效
     */
    private void refreshDatas(){
        // Loads the cached quote before showing the name; PRODUCT_NAMES needs an entry for
        // productType for the name lookup to work.
        initCacheData();
        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productType).getAgreementName());
    }

    private void initListener() {
        //输入重新设置光标
        mInputHandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor after the last character whenever the hand count is rewritten,
                // for example by the step buttons.
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }
        });
        //用户编辑后输入不能再被自动填充
        mInputPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty price means no hands can be traded, so the label shows 0 without
                // calling getMostCanBuy.
                if(!TextUtils.isEmpty(s.toString())) {
                    // Any change not made by initInputPrice counts as user editing.
                    if (!isSeedingPrice) {
                        setEditTrue(type);
                    }
                    //输入改变可交易手数
                    handTv.setText("可交易手数：" + getMostCanBuy());
                } else{
                    handTv.setText("可交易手数：0" );
                }
                // checkPoint may rewrite the text, which fires this watcher again; afterwards the
                // cursor is moved to the end of both fields.
                checkPoint(s);
                mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }
        });
        // Tapping an entry in mTop5View copies its price into the price field.
        mTop5View.setListener(new Top5View.OnItemClickListener() {
            @Override
            public void onClick(double price) {
                // The watcher treats this like typed input, so it marks the field as edited.
                mInputPriceEt.setText(String.valueOf(price));
            }
        });
    }
    /**
     * True while initInputPrice writes the quote into the price field.
     */
    private boolean isSeedingPrice = false;
    /**
     * 用户输入重新设置pos，是不能再被自动填充
     * @param type
     */
    private void setEditTrue(int type) {
        // Types other than 0 or 1 mark nothing.
        if(type == 0) {
            isMakeMoreEdited = true;
        } else if(type == 1){
            isMakeEmptyEdited = true;
        }
    }
    /**
     * 输入框小数点滤镜
     * @param input
     */
    private void checkPoint(Editable input) {
        // Enforces the decimal rule per product: Ag(T+D) prices are whole numbers, while Au(T+D)
        // and mAu(T+D) keep at most two decimals.
        String mInputLoadMoney = input.toString().trim();
        //    判断是否输入了小数
        int posDot = mInputLoadMoney.indexOf(".");
        if (productType.equals("Ag(T+D)")) {
            //如果是白银删除小数点
            if (posDot >= 0) {
                // Cuts everything from the dot on, e.g. "4123.5" becomes "4123"; this setText
                // re-enters the watcher, which then finds no dot and leaves the text alone.
                mInputPriceEt.setText(mInputLoadMoney.substring(0, posDot));
            }
        //大号合约 小号合约 只能输入两位小数
        } else if (productType.equals("Au(T+D)") || productType.equals("mAu(T+D)")) {
            if (posDot >= 0) {
                if (mInputLoadMoney.length() - posDot -1 > 2){
                    // Deletes the third decimal: "385.123" has its dot at 3 and three decimals, so
                    // the character at index 6 is removed, giving "385.12". Each edit re-enters
                    // the watcher, so a longer tail loses one digit per pass.
                    input.delete(posDot + 3, posDot + 4);
                }
            }
        }

    }

    private void initCacheData() {
        // With an empty productType nothing is loaded and the previous quote stays in place.
        if (!TextUtils.isEmpty(productType)) {
            // Shows the last cached quote so the screen is filled before the next live tick
            // arrives. Without one, productInfo stays null and the price field is emptied.
            MassInfo massInfo = ShareHelper.getLastPrice(productType);
            productInfo = massInfo;
            if (massInfo != null) {
                refreshView();  //展示数据
            } else {
                mInputPriceEt.setText("");
            }
        }
    }

    private void initWheelPicker() {
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentview = (ViewGroup) layoutInflater.inflate(R.layout.popup_wheel_picker, null);
        final WheelPicker wheelPicker = (WheelPicker) contentview.findViewById(R.id.wheel_picker);
        TextView mTitleTv = (TextView) contentview.findViewById(R.id.tv_title);
        mTitleTv.setText("商品选择");
        TextView mSureTv = (TextView) contentview.findViewById(R.id.tv_sure);
        TextView mCancelTv = (TextView) contentview.findViewById(R.id.tv_cancel);

        // The list order is the contract with the confirm handler below: positions 0, 1 and 2 map
        // to Au(T+D), mAu(T+D) and Ag(T+D).
        List<String> types = new ArrayList<>();
        types.add("黄金延期");
        types.add("迷你黄金延期");
        types.add("白银延期");
        wheelPicker.setData(types);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a switch, refreshInputHand recomputes the label and resets the hand count
                // to 0, since getMostCanBuy depends on productType.
                int position = wheelPicker.getCurrentItemPosition();
                switch (position) {
                    case 0:
                        if (productType != "Au(T+D)") {
                            selectProduct("Au(T+D)");
                            refreshInputHand();
                        }
                        break;
                    case 1:
                        if (productType != "mAu(T+D)") {
                            selectProduct("mAu(T+D)");
                            refreshInputHand();
                        }
                        break;
                    case 2:
                        if (productType != "Ag(T+D)") {
                            selectProduct("Ag(T+D)");
                            refreshInputHand();
                        }
                        break;
                }
                // The popup is dismissed whichever item was chosen.
                popupWindow.dismiss();
            }
        });

        // Full width, sized to its content, focusable and outside-touchable so it can close on
        // taps outside; showChooseProductPopWindow anchors it to the bottom.
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Switches to productName, reloads the cached quote and the name, then clears this direction's
     * edit flag and re-seeds the price. The order matters because initInputPrice reads the
     * productType and productInfo set by the first two steps.
     */
    private void selectProduct(String productName) {
        productType = productName;
        refreshDatas();
        setEditFalse();
    }

    /**
     * Single handler for every clickable id bound by the injector; it dispatches on the view id.
     */
    @OnClick({R.id.buy_empty_tv, R.id.buy_more_tv, R.id.hand_all_tv, R.id.hand_half_tv, R.id.hand_third_tv,
            R.id.iv_price_add, R.id.iv_hand_add, R.id.iv_price_sub, R.id.iv_hand_sub, R.id.product_name_container, R.id.rl_small_hq_logo})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.buy_empty_tv:
                // Sell-down path: validation comes first, then the margin for the typed price and
                // hands is compared with the usable balance.
                if(checkInputValid()) {
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    double total = getAtLestMoney();
                    if (currentSimulateAsset != null) {
                        // The balance is divided by 100.0 because getAtLestMoney has no factor of
                        // 100 in its formula; e.g. a balance of 5000000 is compared as 50000.0.
                        double canUse = currentSimulateAsset.getUsableBalance() / 100.0;
                        if (total > canUse) {
                            // Not enough margin: shows the required amount to two decimals and
                            // offers to open GoldInOutActivity to transfer funds in.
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
                            // Buy type 2 marks the sell-down order, and total is passed on as the
                            // amount to freeze.
                            new EntrustOrderAlertDialog(mActivity, true).setProductCode(productType).setBuyType(2).setPrice(inputPrice).setHand(inputHand).setFroozeMoney(total).show();
                        }
                    }
                }
                break;
            case R.id.buy_more_tv:
                if (checkInputValid()) {
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    double total = getAtLestMoney();
                    if (currentSimulateAsset != null) {
                        double canUse = currentSimulateAsset.getUsableBalance() / 100.0;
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
                            // Same flow as the sell-down case, but with buy type 1.
                            new EntrustOrderAlertDialog(mActivity, true).setProductCode(productType).setBuyType(1).setPrice(inputPrice).setHand(inputHand).setFroozeMoney(total).show();
                        }
                    }
                }
                break;
            case R.id.hand_all_tv:
                if (currentSimulateAsset != null) {
                    try {
                        // Fills in the whole tradable count; any exception is swallowed and the
                        // field is left as it was.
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
                if (currentSimulateAsset != null) {
                    try {
                        int num = getMostCanBuy();
                        // Takes half, rounded up: 5 becomes 3 and 4 becomes 2.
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
                if (currentSimulateAsset != null) {
                    try {
                        int num = getMostCanBuy();
                        // Takes a third, rounded up: 7 gives 3 and 6 gives 2.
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
            case R.id.iv_hand_add:
                // An empty field starts at 1; otherwise the parsed count goes up by one.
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
                    // The count never goes below 0, and an empty field is left empty.
                    if(hand > 0) {
                        mInputHandEt.setText(String.valueOf(hand - 1));
                    }
                }
                break;
            case R.id.iv_price_add:
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    // Stepping counts as a user edit, so later quotes stop overwriting the price.
                    setEditTrue(type);
                    double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    // The step is 0.01 for Au(T+D) and mAu(T+D) and 1 for Ag(T+D); any other code
                    // leaves the price value unchanged.
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            inputPrice += 0.01;
                            break;
                        case "Ag(T+D)":
                            inputPrice += 1;
                            break;
                    }
                    // The result is clamped at 0 and written with two decimals. For Ag(T+D) the
                    // watcher's checkPoint then drops the ".00", so 4124 is shown as "4124".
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
                            inputPrice -= 1;
                            break;
                    }
                    // Same clamp as the add step: 0.005 stepped down gives -0.005, which is
                    // written as "0.00".
                    mInputPriceEt.setText(String.format("%.2f", inputPrice < 0 ? 0 : inputPrice));
                }
                break;
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.rl_small_hq_logo:
                // Opens the quote screen for the current product code.
                QuotesTradeActivity.startActivity(mActivity, productType);
                break;
        }
    }

    /**
     * 检测用户输入信息是否满足交易需求
     * @return
     */
    private boolean checkInputValid() {
        // Checks run in order: both fields filled, price non-zero, hands non-zero, price inside
        // the quote's limit range, then hands within getMostCanBuy. The first failure shows a
        // toast and returns false.
        if (TextUtils.isEmpty(mInputPriceEt.getText().toString()) || TextUtils.isEmpty(mInputHandEt.getText().toString())) {
            Toast.makeText(mActivity, "请输入价格和手数", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                if (Double.parseDouble(mInputPriceEt.getText().toString()) == 0) {
                    Toast.makeText(mActivity, "价格不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (Double.parseDouble(mInputHandEt.getText().toString()) == 0) {
                    Toast.makeText(mActivity, "手数不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // If no quote has arrived, productInfo is null; the resulting exception is caught
                // below and reported as invalid input, as is any unparsable number.
                if (Double.parseDouble(mInputPriceEt.getText().toString()) < productInfo.LowerLimitPrice
                        || Double.parseDouble(mInputPriceEt.getText().toString()) > productInfo.UpperLimitPrice) {
                    Toast.makeText(mActivity, "价格不在范围之内", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(mActivity, "输入价格和手数不合法", Toast.LENGTH_SHORT).show();
                return false;
            }
            int inputHand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
            // mostCanBuy is 0 when the asset or margin rates are unknown, so any positive hand
            // count is then rejected.
            int mostCanBuy = getMostCanBuy();
            if (inputHand > mostCanBuy) {
                Toast.makeText(mActivity, "超过最大手数限制", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void showChooseProductPopWindow() {
        // Needs the popupWindow built by initWheelPicker, which initView runs first.
        popupWindow.showAtLocation(mProductNameContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initData() {

    }
    //UI线程中更新实时行情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // Quotes for other instruments are ignored, so only the selected product updates the
        // screen.
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseProductEvent event) {
        // This local shadows the field; only the three known codes switch product, and any other
        // value is dropped.
        String productType = event.getType();
        if ("Au(T+D)".equals(productType) || "mAu(T+D)".equals(productType)
                || "Ag(T+D)".equals(productType)) {
            selectProduct(productType);
        }
    }
    //请求用户资金信息
    private void requestAssetInfo(){
        // Without a session ID no request is sent, and currentSimulateAsset keeps its value.
        if(!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            // The callback is given the current activity before each query; its result arrives in
            // processResult below.
            getSimulateAssetCallBack.setContext(mActivity);
            AccountManager.getInstance().getSimulateAssetQuery(mActivity, getSimulateAssetCallBack);
        }
    }
    //初始化价格
    private void initInputPrice() {
        // Stays true for the whole method, so the price watcher does not take these writes as user
        // edits; it is cleared at the end even when nothing is written.
        isSeedingPrice = true;
        // A missing quote, or one with LastPrice 0, leaves the field untouched.
        if (productInfo != null && productInfo.LastPrice != 0) {
            switch (productType) {
                case "Au(T+D)":
                case "mAu(T+D)":
                    // Buy-up seeds from AskPrice1 and sell-down from BidPrice1, each formatted to
                    // two decimals.
                    if (type == 0) {
                        mInputPriceEt.setText(String.format("%.2f", productInfo.AskPrice1));
                    } else {
                        mInputPriceEt.setText(String.format("%.2f", productInfo.BidPrice1));
                    }
                    break;
                case "Ag(T+D)":
                    // Ag(T+D) prices are whole numbers, so the side price is truncated, e.g.
                    // 4123.9 becomes "4123"; on an exception the truncated LastPrice is used
                    // instead.
                    try {
                        if (type == 0) {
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
     * 根据资金变化重新设置ToShow成本下可交易手数
     * 自动设置手数为0
     */
    private void refreshInputHand() {
        // Runs only once the asset is known; it updates the label and then always resets the hand
        // field to "0".
        if(currentSimulateAsset != null) {
            if (!TextUtils.isEmpty(mInputPriceEt.getText().toString().trim())) {
                int mostCanBuy = getMostCanBuy();
                handTv.setText("可交易手数：" + mostCanBuy);
            } else {
                handTv.setText("可交易手数：0");
            }
            mInputHandEt.setText("0");
        }
    }

    /**
     * 刷新UI
     */
    private void refreshView() {
        if (productInfo != null) {
            refreshPriceView();
            mTop5View.setData(productInfo);    //档位信息
            mPriceScopeTv.setText("价格范围：" + NumberUtils.toYuanString(productInfo.LowerLimitPrice) + " ~ " + NumberUtils.toYuanString(productInfo.UpperLimitPrice));
        }
        // Re-seeds the price only while the field for the current direction is unedited;
        // initInputPrice itself writes nothing when productInfo is null.
        if ((type == 0 && !isMakeMoreEdited) || (type == 1 && !isMakeEmptyEdited)) {
            initInputPrice();
        }
    }
    //刷新价格UI部分
    private void refreshPriceView() {
        // LastPrice 0 is shown as "--" in gray. Otherwise the colour compares LastPrice with
        // PreSettlementPrice: red above, gray equal, green below.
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
        if (productInfo.LastPrice != 0 && productInfo.PreSettlementPrice != 0) {
            // e.g. LastPrice 306 and PreSettlementPrice 300 give addMoney 6 and percent 0.02,
            // shown in red. Requiring both to be non-zero also keeps this division defined.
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
        } else {
            mAddMoneyTv.setText("-- (--)");
        }
    }
    @Override
    public void onStart() {
        // A cached asset is used at once; without one, a request is sent and refreshInputHand runs
        // when the response arrives.
        super.onStart();
        SimulateAsset simulateAsset = ShareHelper.getSimulateAsset();
        if (simulateAsset != null) {
            currentSimulateAsset = simulateAsset;   //用户资金信息
            refreshInputHand();
        } else {
            requestAssetInfo();  //从后台取资金部分数据
        }
        // The @Subscribe methods in this class receive events only between this register and the
        // unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSimulateListEvent event) {
        // Each such event re-requests the asset info, subject to the session check in
        // requestAssetInfo.
        requestAssetInfo();
    }
    /**
     * 根据资金信息算出最多可以买入的手数
     * @return
     */
    public int getMostCanBuy() {
        // Returns 0 unless the asset, a non-negative balance, the common parameters, a non-zero
        // price and all three margin rates are present; an unknown productType also gives 0.
        int result = 0;
        CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
        double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        if (currentSimulateAsset != null && currentSimulateAsset.getUsableBalance() >= 0
                && commonParameter != null && inputPrice != 0) {
            if (commonParameter.getAuTDCautionMoneyRate() != 0 && commonParameter.getMAuTDCautionMoneyRate() != 0 && commonParameter.getAgTDCautionMoneyRate() != 0) {
                switch (productType) {
                    case "Au(T+D)":
                        // Hands = balance / (rate / 10000 * 100 * price * 1000), truncated toward
                        // zero. For example, rate 1000, price 300 and balance 5000000 give 5000000
                        // / 3000000 = 1.67, so 1. The factor 100 matches the 100.0 that click
                        // divides the balance by.
                        result = (int) (currentSimulateAsset.getUsableBalance() /
                                ((double) commonParameter.getAuTDCautionMoneyRate() / 10000 * 100 * inputPrice * 1000));
                        break;
                    case "mAu(T+D)":
                        // Same formula with a multiplier of 100 instead of 1000, so for equal rate
                        // and price ten times as many hands fit.
                        result = (int) (currentSimulateAsset.getUsableBalance() /
                                ((double) commonParameter.getMAuTDCautionMoneyRate() / 10000 * 100 * inputPrice * 100));
                        break;
                    case "Ag(T+D)":
                        // Ag(T+D) has no contract multiplier; only the 100 remains.
                        result = (int) (currentSimulateAsset.getUsableBalance() /
                                ((double) commonParameter.getAgTDCautionMoneyRate() / 10000 * 100 * inputPrice));
                        break;
                }
            }
        }
        return (int)(result * 1);
    }
    /**
     * 获取至少需要的保证金
     * @return
     */
    public double getAtLestMoney() {
        // Margin = rate / 10000 * price * multiplier * hands, with no factor of 100, so click
        // compares it with the balance divided by 100.0. It is 0 under the same missing-data
        // conditions as getMostCanBuy, except that the balance sign is not checked.
        double result = 0;
        CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
        double inputPrice = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
        if (currentSimulateAsset != null && commonParameter != null && inputPrice != 0) {
            if (commonParameter.getAuTDCautionMoneyRate() != 0 && commonParameter.getMAuTDCautionMoneyRate() != 0 && commonParameter.getAgTDCautionMoneyRate() != 0) {
                switch (productType) {
                    case "Au(T+D)":
                        // e.g. rate 1000, price 300 and 2 hands give 0.1 * 300 * 1000 * 2 = 60000.
                        result = ((double) commonParameter.getAuTDCautionMoneyRate() / 10000 * inputPrice * 1000) * hand;
                        break;
                    case "mAu(T+D)":
                        result = ((double) commonParameter.getMAuTDCautionMoneyRate() / 10000 * inputPrice * 100) * hand;
                        break;
                    case "Ag(T+D)":
                        result = ((double) commonParameter.getAgTDCautionMoneyRate() / 10000 * inputPrice) * hand;
                        break;
                }
            }
        }
        return result;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeInput(ChangeInputEvent event) {
        // Clears the current direction's edit flag and re-seeds the price from the latest quote.
        setEditFalse();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeRefresh(TradeRefreshEvent event){
        // Same reset as for ChangeInputEvent.
        setEditFalse();
    }
    private void setEditFalse() {
        // Only the flag for this fragment's direction is touched; a type other than 0 or 1 neither
        // clears a flag nor re-seeds the price.
        if (type == 0) {
            isMakeMoreEdited = false;
            initInputPrice();
        }
        if (type == 1) {
            isMakeEmptyEdited = false;
            initInputPrice();
        }
    }
    /**************************************** 后台接口*****************************************/
    private final ProgressDlgUiCallback<GbResponse<SimulateAsset>> getSimulateAssetCallBack
            = new ProgressDlgUiCallback<GbResponse<SimulateAsset>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<SimulateAsset> gbResponse) {
            // Failed or null responses are ignored and the previous asset is kept; on success the
            // asset is replaced, and the hand label and hand field are refreshed.
            if (gbResponse != null && gbResponse.isSucc()) {
                SimulateAsset info = gbResponse.getParsedResult();
                currentSimulateAsset = info;
                refreshInputHand();
            }
        }
    };


}
