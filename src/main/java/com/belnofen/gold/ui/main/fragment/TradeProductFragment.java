/*
 * Order screen for going long or short on Au(T+D), mAu(T+D) or Ag(T+D): it shows the live quote,
 * lets the user set price and hands, works out the most hands the usable balance allows and opens
 * the order dialog. Quotes come in as MassInfoEvent through EventBus, which is registered only
 * between onStart and onStop, and the account comes from a HoldAssetViewModel scoped to the
 * activity; both feed refreshView and refreshInputHand. The price field is filled from ask or bid
 * until the user edits it, tracked by one edited flag per side and cleared on a product switch,
 * ChangeInputEvent or TradeShowHideEvent. Fee and margin rates come from the cached
 * AgreementFeeConfig, and position weights from the two GoldSilver events.
 */
package com.belnofen.gold.ui.main.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.alibaba.fastjson.JSONObject;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.event.ChangeInputEvent;
import com.belnofen.gold.event.ChooseProductEvent;
import com.belnofen.gold.event.MakeEmptyGoldSilverEvent;
import com.belnofen.gold.event.MakeMoreGoldSilverEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.TradeShowHideEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.model.common.AgreementFeeConfig;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.main.livedata.HoldAssetViewModel;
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
 * 下单页面(黄金、白银)
 */

public class TradeProductFragment extends BaseFragment implements Observer<HoldAsset> {

    /**
     * Log tag used by onChanged.
     */
    public static String TAG = TradeProductFragment.class.getSimpleName();

    @InjectView(R.id.product_name_container)
    LinearLayout mProductNameContainer;//品种切换
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;//品种名称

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
     * Built once in initWheelPicker and reused each time the product chooser opens; its dismiss
     * listener restores the window alpha.
     */
    private PopupWindow popupWindow;

    /**
     * Latest quote for productType, taken from the cache or from a matching MassInfoEvent; while
     * it is null, refreshView leaves the quote views unchanged and initInputPrice writes nothing.
     */
    private MassInfo productInfo;
    /**
     * Key into AppConsts.PRODUCT_NAMES, the fee config and the quote cache; it starts as gold and
     * is changed only by selectProduct.
     */
    private String productType = "Au(T+D)";
    /**
     * Read from the bundle; it picks which order button shows, which quote side seeds the price,
     * which edited flag is used and which branch getMostCanBuyNew takes.
     */
    private int type;   // 0：做多，1：做空
    /**
     * Last non-null value from the view model; while it is null, the tradable-hands count is 0,
     * and the order buttons and hand shortcuts do nothing.
     */
    private HoldAsset currentAccount;
    /**
     * Taken from the activity's ViewModel store, so every fragment of that activity asking for
     * HoldAssetViewModel gets this same instance and its account data.
     */
    private HoldAssetViewModel mModel;
    /**
     * True while initInputPrice writes the quote into the price field.
     */
    private boolean isSeedingPrice = false;
    /**
     * Position weights: makeMoreGoldSilver sets the A pair and makeEmptyGoldSilver the B pair, and
     * getMostCanBuyNew uses their gap. All four stay 0 until those events arrive.
     */
    private int AGoldWeight;
    private int ASilverWeight;
    private int BGoldWeight;
    private int BSilverWeight;
    /**
     * refreshView reseeds the price only while the flag for the current side is false; setEditTrue
     * sets it and setEditFalse clears it.
     */
    private boolean isMakeMoreEdited = false;//做多价格是否被编辑过
    private boolean isMakeEmptyEdited = false;//做空价格是否被编辑过

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_product;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // A missing key gives 0, so without it the fragment acts as the long side.
        type = bundle.getInt("intent_key");
    }

    @Override
    public void initView() {
        // The activity is the lifecycle owner here, so updates follow the activity's lifecycle
        // rather than this fragment's.
        mModel = ViewModelProviders.of(getActivity()).get(HoldAssetViewModel.class);
        mModel.getCurrentHoldAsset().observe(getActivity(), this);

        // Only one order button is visible; a type other than 0 or 1 leaves both as the layout has
        // them.
        if (type == 0) {
            mBuyMoreTv.setVisibility(View.VISIBLE);
            mBuyEmptyTv.setVisibility(View.GONE);
        } else if (type == 1) {
            mBuyMoreTv.setVisibility(View.GONE);
            mBuyEmptyTv.setVisibility(View.VISIBLE);
        }

        // Listeners go on before refreshDatas, so the price watcher already updates the hands
        // label when the cached quote fills the price field, and the chooser popup exists before
        // any click can open it.
        initListener();
        initWheelPicker();
        refreshDatas();
    }

    /**
     * Reloads the cached quote for productType and shows its agreement name; productType has to be
     * a key of AppConsts.PRODUCT_NAMES, because the lookup result is dereferenced.
     */
    private void refreshDatas() {
        initCacheData();

        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(productType).getAgreementName());
    }

    private void initListener() {
        mInputHandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after programmatic setText calls such as the plus,
                // minus and fraction buttons.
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
                // Recomputes the tradable-hands label from the new price; an empty price shows 0.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Any change not made by initInputPrice marks the price as user-edited, so
                    // refreshView stops overwriting it with the live ask or bid.
                    if (!isSeedingPrice) {
                        setEditTrue(type);
                    }
                    handTv.setText("可交易手数：" + getMostCanBuyNew());
                } else {
                    handTv.setText("可交易手数：" + 0);
                }
                // checkPoint can change the text again, which runs this watcher once more; the
                // selection calls after it move the cursor back to the end of both fields.
                checkPoint(s);
                mInputPriceEt.setSelection(mInputPriceEt.getText().toString().length());
                mInputHandEt.setSelection(mInputHandEt.getText().toString().length());
            }
        });

        // Tapping a level in the top-five list copies that level's price into the price field.
        mTop5View.setListener(new Top5View.OnItemClickListener() {
            @Override
            public void onClick(double price) {
                // The new price goes through the price watcher, which recomputes tradable hands
                // and marks the price as edited.
                mInputPriceEt.setText(String.valueOf(price));
            }
        });
    }

    /**
     * Sets the flag only for the given side; any value other than 0 or 1 changes nothing.
     */
    private void setEditTrue(int type) {
        if (type == 0) {
            isMakeMoreEdited = true;
        } else if (type == 1) {
            isMakeEmptyEdited = true;
        }
    }

    /**
     * Applies price precision by product: silver drops any decimal part, and the gold products
     * keep at most two decimals. For gold, "123.456" has posDot 3 and three digits after it, so
     * index 6 is deleted and "123.45" remains. Each deletion runs the watcher again, so a longer
     * tail loses one character per pass. For silver, "4100.5" becomes "4100". Other product keys
     * are left alone.
     */
    private void checkPoint(Editable s) {
        String before = s.toString().trim();
        int posDot = before.indexOf(".");
        if (productType.equals("Ag(T+D)")) {
            if (posDot >= 0) {
                mInputPriceEt.setText(before.substring(0, posDot));
            }
        } else if (productType.equals("Au(T+D)") || productType.equals("mAu(T+D)")) {
            if (posDot >= 0) {
                if (((before.length() - posDot) - 1) > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        }
    }

    private void initCacheData() {
        if (!TextUtils.isEmpty(productType)) {
            // Seeds the screen from the last cached quote, so it is filled before any
            // MassInfoEvent arrives. Without a cache entry, productInfo stays null and the price
            // field is emptied until a matching event comes in.
            MassInfo cacheProduct = ShareHelper.getLastPrice(productType);
            productInfo = cacheProduct;
            if (cacheProduct != null) {
                refreshView();
            } else {
                mInputPriceEt.setText("");
            }
        }
    }

    /**
     * Builds the product chooser once; its list order (0 gold, 1 mini gold, 2 silver) is what the
     * position switch in the confirm handler maps back to product keys.
     */
    private void initWheelPicker() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentview = (ViewGroup) inflater.inflate(R.layout.popup_wheel_picker, null);
        final WheelPicker wheelPicker = contentview.findViewById(R.id.wheel_picker);
        TextView mTitleTv = contentview.findViewById(R.id.tv_title);
        mTitleTv.setText("商品选择");
        TextView mSureTv = contentview.findViewById(R.id.tv_sure);
        TextView mCancelTv = contentview.findViewById(R.id.tv_cancel);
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
                // Each position reports the choice with the side label; selectProduct then reloads
                // quote and price, and refreshInputHand sets the hand field to 0 and recomputes
                // the tradable-hands label.
                int position = wheelPicker.getCurrentItemPosition();
                switch (position) {
                    case 0:
                        GbankerStatistics.deal_view("Au(T+D)", type == 0 ? "做多" : "做空");
                        if (productType != "Au(T+D)") {
                            selectProduct("Au(T+D)");
                            refreshInputHand();
                        }
                        break;
                    case 1:
                        GbankerStatistics.deal_view("mAu(T+D)", type == 0 ? "做多" : "做空");
                        if (productType != "mAu(T+D)") {
                            selectProduct("mAu(T+D)");
                            refreshInputHand();
                        }
                        break;
                    case 2:
                        GbankerStatistics.deal_view("Ag(T+D)", type == 0 ? "做多" : "做空");
                        if (productType != "Ag(T+D)") {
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

        // A full-width, content-height sheet with an opaque white background; being focusable and
        // outside-touchable, it closes when the user taps elsewhere.
        popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // However the popup closes, this undoes the dimming set by showChooseProductPopWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Order matters: refreshDatas loads the new product's cached quote first, and setEditFalse
     * then clears this side's edited flag and reseeds the price from that quote. refreshDatas
     * alone would keep a price the user had edited for the old product.
     */
    private void selectProduct(String product) {
        productType = product;
        refreshDatas();
        setEditFalse();
    }

    @OnClick({R.id.buy_more_tv, R.id.buy_empty_tv, R.id.product_name_container, R.id.rl_small_hq_logo,
            R.id.iv_price_add, R.id.iv_price_sub, R.id.hand_third_tv, R.id.hand_half_tv, R.id.hand_all_tv, R.id.iv_hand_add, R.id.iv_hand_sub})
    public void click(View v) {
        switch (v.getId()) {
            // The order dialog opens only when checkInputValid passes, an account is loaded and
            // the required money is not more than the account's total; this long button passes buy
            // type 1.
            case R.id.buy_more_tv:
                GbankerStatistics.functionClick(getTradeType(), "做多", "做多", "做多");
                if (checkInputValid()) {
                    double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    double atleast = getAtLestMoney();

                    if (currentAccount != null) {
                        // getAllAsset is divided by 100, the same hundredths scale
                        // getMostCanBuyNew applies to getUsableBalance; 1234567 becomes 12345.67.
                        double cash = currentAccount.getAllAsset() / 100.0;
                        // Short of funds: instead of ordering, the dialog offers to open
                        // GoldInOutActivity.
                        if (atleast > cash) {
                            new SimpleNormalAlertDialog(mActivity, "资金不足\n需要保证金 " + String.format("%.2f", atleast), "提示", "马上转入", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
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
                            new EntrustOrderAlertDialog(mActivity).setProductCode(productType)
                                    .setBuyType(1)
                                    .setPrice(price)
                                    .setHand(hand)
                                    .setFroozeMoney(atleast)
                                    .show();
                        }
                    }
                }
                break;
            // Same flow as the long button, with buy type 2 for the short order.
            case R.id.buy_empty_tv:
                GbankerStatistics.functionClick(getTradeType(), "做空", "做空", "做空");
                if (checkInputValid()) {
                    double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    double atleast = getAtLestMoney();

                    if (currentAccount != null) {
                        double cash = currentAccount.getAllAsset() / 100.0;
                        if (atleast > cash) {
                            new SimpleNormalAlertDialog(mActivity, "资金不足\n需要保证金 " + String.format("%.2f", atleast), "提示", "马上转入", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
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
                            new EntrustOrderAlertDialog(mActivity).setProductCode(productType)
                                    .setBuyType(2)
                                    .setPrice(price)
                                    .setHand(hand)
                                    .setFroozeMoney(atleast)
                                    .show();
                        }
                    }
                }
                break;

            case R.id.product_name_container:
                GbankerStatistics.functionClick(getTradeType(), "切换品种", "切换品种", "切换品种");
                showChooseProductPopWindow();
                break;

            case R.id.rl_small_hq_logo:
                GbankerStatistics.functionClick(getTradeType(), "行情", "行情-" + getTradeType(), "行情");
                QuotesTradeActivity.startActivity(mActivity, productType);
                break;

            // Adds one price step, 0.01 for the gold products or 1 for silver, clamps at 0 and
            // formats with two decimals. The new text runs the price watcher, which recomputes
            // hands. Silver 4100 plus 1 gives "4101.00", which checkPoint cuts to "4101".
            case R.id.iv_price_add:
                GbankerStatistics.functionClick(getTradeType(), "调整价格", "价格+", "价格+");
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    setEditTrue(type);
                    double value = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            value += 0.01;
                            break;
                        case "Ag(T+D)":
                            value += 1;
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", value < 0 ? 0 : value));
                }
                break;

            // Subtracts the same step; the clamp means gold at "0.00" minus 0.01 shows "0.00"
            // rather than a negative price.
            case R.id.iv_price_sub:
                GbankerStatistics.functionClick(getTradeType(), "调整价格", "价格-", "价格-");
                if (!TextUtils.isEmpty(mInputPriceEt.getText().toString())) {
                    setEditTrue(type);
                    double value = NumberUtils.strToDouble(mInputPriceEt.getText().toString());
                    switch (productType) {
                        case "Au(T+D)":
                        case "mAu(T+D)":
                            value -= 0.01;
                            break;
                        case "Ag(T+D)":
                            value -= 1;
                            break;
                    }
                    mInputPriceEt.setText(String.format("%.2f", value < 0 ? 0 : value));
                }
                break;

            // An empty field starts at 1; no upper limit applies here, and checkInputValid checks
            // the maximum when ordering.
            case R.id.iv_hand_add:
                GbankerStatistics.functionClick(getTradeType(), "调整手数", "手数+", "手数+");
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    mInputHandEt.setText(String.valueOf(hand + 1));
                } else {
                    mInputHandEt.setText("1");
                }
                break;

            // Does nothing on an empty field and never goes below 0.
            case R.id.iv_hand_sub:
                GbankerStatistics.functionClick(getTradeType(), "调整手数", "手数-", "手数-");
                if (!TextUtils.isEmpty(mInputHandEt.getText().toString())) {
                    int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
                    if (hand > 0) {
                        mInputHandEt.setText(String.valueOf(hand - 1));
                    }
                }
                break;

            // Fills a third of the tradable hands, rounded up: 10 gives 10/3 + 1 = 4, and 9 gives
            // exactly 3.
            case R.id.hand_third_tv:
                GbankerStatistics.functionClick(getTradeType(), "调整手数", "手数1/3", "手数1/3");
                if (currentAccount != null) {
                    try {
                        Integer initNum = getMostCanBuyNew();
                        if (initNum % 3 == 0) {
                            mInputHandEt.setText(String.valueOf(initNum / 3));
                            mInputHandEt.setSelection(String.valueOf(initNum / 3).length());
                        } else {
                            mInputHandEt.setText(String.valueOf(initNum / 3 + 1));
                            mInputHandEt.setSelection(String.valueOf(initNum / 3 + 1).length());
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            // Fills half the tradable hands, rounded up: 7 gives 7/2 + 1 = 4, and 8 gives 4.
            case R.id.hand_half_tv:
                GbankerStatistics.functionClick(getTradeType(), "调整手数", "手数1/2", "手数1/2");
                if (currentAccount != null) {
                    try {
                        Integer initNum = getMostCanBuyNew();
                        if (initNum % 2 == 1) {
                            mInputHandEt.setText(String.valueOf(initNum / 2 + 1));
                            mInputHandEt.setSelection(String.valueOf(initNum / 2 + 1).length());
                        } else {
                            mInputHandEt.setText(String.valueOf(initNum / 2));
                            mInputHandEt.setSelection(String.valueOf(initNum / 2).length());
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            // Fills the whole tradable amount; a negative result leaves the field unchanged.
            case R.id.hand_all_tv:
                GbankerStatistics.functionClick(getTradeType(), "调整手数", "手数全部", "手数全部");
                if (currentAccount != null) {
                    try {
                        int allNum = getMostCanBuyNew();
                        if (allNum >= 0) {
                            mInputHandEt.setText(String.valueOf(allNum));
                            mInputHandEt.setSelection(String.valueOf(allNum).length());
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order that both fields are non-empty, both parse as numbers, neither is 0, and the
     * hand count is not above getMostCanBuyNew; the first failure shows a toast and returns false.
     */
    private boolean checkInputValid() {
        if (TextUtils.isEmpty(mInputPriceEt.getText().toString()) || TextUtils.isEmpty(mInputHandEt.getText().toString())) {
            Toast.makeText(mActivity, "请输入价格和手数", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                double tempPrice = Double.parseDouble(mInputPriceEt.getText().toString());
                if (tempPrice == 0) {
                    Toast.makeText(mActivity, "价格不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
                double tempHand = Double.parseDouble(mInputHandEt.getText().toString());
                if (tempHand == 0) {
                    Toast.makeText(mActivity, "手数不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(mActivity, "输入价格和手数不合法", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
        int mostNum = getMostCanBuyNew();
        if (hand > mostNum) {
            Toast.makeText(mActivity, "超过最大手数限制", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Dims the whole activity window to 0.7 alpha and shows the chooser at the bottom of the
     * screen, anchored to the product name container.
     */
    private void showChooseProductPopWindow() {
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(mProductNameContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initData() {
    }

    /**
     * Quotes for other instruments or with an empty id are ignored; a match replaces productInfo
     * and redraws, which also reseeds the price unless this side's price was edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID)
                && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseProductEvent event) {
        // This local shadows the field; selectProduct is what assigns the field.
        String productType = event.getType();
        // Lets another sender switch the product, and unknown types are ignored; unlike the wheel
        // picker, this path leaves the hand field as it is.
        if ("Au(T+D)".equals(productType)
                || "mAu(T+D)".equals(productType)
                || "Ag(T+D)".equals(productType)) {
            selectProduct(productType);
        }
    }

    /**
     * Writes the best ask for the long side or the best bid for the short side, with two decimals
     * for gold and as a truncated integer for silver; a silver bid of 4105.9 shows "4105". Nothing
     * is written without a quote or while LastPrice is 0. isSeedingPrice stays true around the
     * writes, so the price watcher does not count them as user edits.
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
                        mInputPriceEt.setText(String.format("%d", (int) productInfo.LastPrice));
                    }
                    break;
            }
        }
        isSeedingPrice = false;
    }

    /**
     * Runs only once an account is known: it recomputes the tradable-hands label from the current
     * price, then sets the hand field to 0.
     */
    private void refreshInputHand() {
        if (currentAccount != null) {
            if (!TextUtils.isEmpty(mInputPriceEt.getText().toString().trim())) {
                int hand = getMostCanBuyNew();
                handTv.setText("可交易手数：" + hand);
            } else {
                handTv.setText("可交易手数：" + 0);
            }
            mInputHandEt.setText("0");
        }
    }

    //更新界面数据
    private void refreshView() {
        if (productInfo != null) {
            refreshPriceView();
            mTop5View.setData(productInfo);
            mPriceScopeTv.setText("价格范围：" + NumberUtils.toYuanString(productInfo.LowerLimitPrice) + " ~ " + NumberUtils.toYuanString(productInfo.UpperLimitPrice));
        }
        // && binds tighter than ||, so this reads as long-and-unedited or short-and-unedited; only
        // then is the price reseeded from the quote.
        if (type == 0 && !isMakeMoreEdited || type == 1 && !isMakeEmptyEdited) {
            initInputPrice();
        }
    }

    /**
     * Colors the last price against the previous settlement: red above, gray when equal, green
     * below, and gray "--" when LastPrice is 0. productInfo must be non-null, which refreshView
     * checks.
     */
    private void refreshPriceView() {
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

        // Both prices are needed, and the change ratio divides by PreSettlementPrice, so a 0 in
        // either shows placeholders. Last 402 against settlement 400 gives a change of 2 and a
        // ratio of 0.005, shown in red.
        if (productInfo.LastPrice != 0 && productInfo.PreSettlementPrice != 0) {
            double zhangdie = productInfo.LastPrice - productInfo.PreSettlementPrice;
            double zhangfu = (zhangdie) / productInfo.PreSettlementPrice;

            if (zhangdie > 0) {
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(zhangdie, true) + "    (" + NumberUtils.toPercentSign(zhangfu) + ")");
            } else if (zhangdie == 0) {
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(zhangdie, true) + "    (" + NumberUtils.toPercentSign(zhangfu) + ")");
            } else if (zhangdie < 0) {
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(zhangdie, true) + "    (" + NumberUtils.toPercentSign(zhangfu) + ")");
            }
        } else {
            mAddMoneyTv.setText("-- (--)");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Quote, product, weight and reset events reach this fragment only while it is started;
        // events posted while it is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //计算可用资金最多可买手数New
    public int getMostCanBuyNew() {
        double price = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        AgreementFeeConfig config = ShareHelper.getAgreementFeeConfig();
        AgreementFeeConfig.AgreementFeeConfigBean auc = null;
        AgreementFeeConfig.AgreementFeeConfigBean aucT = null;
        AgreementFeeConfig.AgreementFeeConfigBean ag = null;
        if (config != null) {
            List<AgreementFeeConfig.AgreementFeeConfigBean> resultList = config.getResultList();
            // When several entries share a product key, the later one wins; other abbreviations
            // are skipped.
            for (AgreementFeeConfig.AgreementFeeConfigBean product : config.getResultList()) {
                String productName = product.getAgreementAbbr();
                switch (productName) {
                    case "Au(T+D)":
                        auc = product;
                        break;
                    case "mAu(T+D)":
                        aucT = product;
                        break;
                    case "Ag(T+D)":
                        ag = product;
                        break;
                }
            }
        }


        int maxcount = 0;
        if (currentAccount != null && (currentAccount.getUsableBalance() >= 0) && (price != 0)) {
            //用户可用余额M、费率F、保证金率R
            double M = currentAccount.getUsableBalance() / 100.0;
            double F;
            double R;
            // gap = |A - B|; it takes part only in the gap formula, which the sign of B minus A
            // selects below.
            int subAu = Math.abs(AGoldWeight - BGoldWeight);
            int subAg = Math.abs(ASilverWeight - BSilverWeight);
            double P = price;
            // Long side: when B >= A, maxcount = (M - gap*P*F) / (P*R*size*(1+F)) + gap/size,
            // otherwise M / (size*P*R*(1+F)), truncated to int. Gold with M 100000, P 400, R 0.1,
            // F 0.0005 and no gap gives 100000 / 40020 = 2.49, so 2; with a gap of 1000 it gives
            // (100000 - 200) / 40020 + 1 = 3.49, so 3.
            if (type == 0) {
                //做多
                switch (productType) {
                    case "Au(T+D)": {//黄金
                        if (auc != null && auc.getTransCautionMoneyRate() != 0) {
                            F = auc.getTransFeeRate() / 1000000.0;//6位小数
                            R = auc.getTransCautionMoneyRate() / 10000.00;//4位小数
                            if ((BGoldWeight - AGoldWeight) >= 0) {
                                maxcount = (int) ((M - subAu * P * F) / (P * R * 1000 * (1.00 + F)) + subAu / 1000.00);
                            } else {
                                maxcount = (int) ((M / (1000 * P * R * (1 + F))));
                            }
                        } else {
                            maxcount = 0;
                        }
                        break;
                    }
                    case "mAu(T+D)": {//迷你黄金
                        if (aucT != null && aucT.getTransCautionMoneyRate() != 0) {
                            F = aucT.getTransFeeRate() / 1000000.0;//6位小数
                            R = aucT.getTransCautionMoneyRate() / 10000.00;//4位小数
                            if ((BGoldWeight - AGoldWeight) >= 0) {
                                maxcount = (int) ((M - subAu * P * F) / (P * R * 100 * (1.00 + F)) + subAu / 100.00);
                            } else {
                                maxcount = (int) (M / (100 * P * R * (1 + F)));
                            }
                        } else {
                            maxcount = 0;
                        }
                        break;
                    }
                    case "Ag(T+D)": {//白银
                        if (ag != null && ag.getTransCautionMoneyRate() != 0) {
                            F = ag.getTransFeeRate() / 1000000.0;//6位小数
                            R = ag.getTransCautionMoneyRate() / 10000.00;//4位小数
                            if ((BSilverWeight - ASilverWeight) >= 0) {
                                maxcount = (int) ((M - subAg * P * F) / (P * R * (1.00 + F)) + subAg / 1.00);
                            } else {
                                maxcount = (int) (M / (price * R * (1 + F)));
                            }
                        } else {
                            maxcount = 0;
                        }
                        break;
                    }
                }
            } else if (type == 1) {
                //做空
                switch (productType) {
                    case "Au(T+D)": {//黄金
                        if (auc != null && auc.getTransCautionMoneyRate() != 0) {
                            F = auc.getTransFeeRate() / 1000000.0;//6位小数
                            R = auc.getTransCautionMoneyRate() / 10000.00;//4位小数
                            if ((BGoldWeight - AGoldWeight) > 0) {
                                maxcount = (int) (M / (1000 * P * R * (1 + F)));
                            } else {
                                maxcount = (int) ((M - subAu * P * F) / (P * R * 1000 * (1.00 + F)) + subAu / 1000.00);
                            }
                        } else {
                            maxcount = 0;
                        }
                        break;
                    }
                    case "mAu(T+D)": {//迷你黄金
                        if (aucT != null && aucT.getTransCautionMoneyRate() != 0) {
                            F = aucT.getTransFeeRate() / 1000000.0;//6位小数
                            R = aucT.getTransCautionMoneyRate() / 10000.00;//4位小数
                            if ((BGoldWeight - AGoldWeight) > 0) {
                                maxcount = (int) (M / (P * R * 100 * (1 + F)));
                            } else {
                                maxcount = (int) ((M - subAu * P * F) / (P * R * 100 * (1 + F)) + subAu / 100.00);
                            }
                        } else {
                            maxcount = 0;
                        }
                        break;
                    }

                    case "Ag(T+D)": {//白银
                        if (ag != null && ag.getTransCautionMoneyRate() != 0) {
                            F = ag.getTransFeeRate() / 1000000.0;//6位小数
                            R = ag.getTransCautionMoneyRate() / 10000.00;//4位小数
                            if ((BSilverWeight - ASilverWeight) > 0) {
                                maxcount = (int) (M / (price * R * (1 + F)));
                            } else {
                                maxcount = (int) ((M - subAg * P * F) / (P * R * (1 + F)) + subAg / 1.00);
                            }
                        } else {
                            maxcount = 0;
                        }
                        break;
                    }
                }
            }
        }
        return maxcount;
    }

    //获取最低所需资金
    public double getAtLestMoney() {
        AgreementFeeConfig config = ShareHelper.getAgreementFeeConfig();
        AgreementFeeConfig.AgreementFeeConfigBean auc = null;
        AgreementFeeConfig.AgreementFeeConfigBean aucT = null;
        AgreementFeeConfig.AgreementFeeConfigBean ag = null;
        if (config != null) {
            List<AgreementFeeConfig.AgreementFeeConfigBean> resultList = config.getResultList();
            for (AgreementFeeConfig.AgreementFeeConfigBean product : config.getResultList()) {
                String productName = product.getAgreementAbbr();
                switch (productName) {
                    case "Au(T+D)":
                        auc = product;
                        break;
                    case "mAu(T+D)":
                        aucT = product;
                        break;
                    case "Ag(T+D)":
                        ag = product;
                        break;
                }
            }
        }
        //费率F、保证金率R、价格P
        double F;
        double R;
        double P = NumberUtils.strToDouble(mInputPriceEt.getText().toString().trim());
        int hand = NumberUtils.strToInt(mInputHandEt.getText().toString().trim());
        double money = 0;
        if (currentAccount != null && P != 0) {
            switch (productType) {
                case "Au(T+D)":
                    if (auc != null) {
                        R = auc.getTransCautionMoneyRate() / 10000.00;//4位小数
                        F = auc.getTransFeeRate() / 1000000.0;//6位小数
                        money = (R + F) * P * 1000 * hand;
                    }
                    break;
                case "mAu(T+D)":
                    if (aucT != null) {
                        R = aucT.getTransCautionMoneyRate() / 10000.00;//4位小数
                        F = aucT.getTransFeeRate() / 1000000.0;//6位小数
                        money = (R + F) * P * 100 * hand;
                    }
                    break;
                case "Ag(T+D)":
                    if (ag != null) {
                        R = ag.getTransCautionMoneyRate() / 10000.00;//4位小数
                        F = ag.getTransFeeRate() / 1000000.0;//6位小数
                        money = (R + F) * P * hand;
                    }
                    break;
            }

        }
        return money;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeInput(ChangeInputEvent event) {
        setEditFalse();
    }

    /**
     * Clears only the flag for this side and reseeds at once; with a type other than 0 or 1
     * nothing happens.
     */
    private void setEditFalse() {//价格的主动编辑状态归零
        if (type == 0) {
            isMakeMoreEdited = false;
            initInputPrice();
        }
        if (type == 1) {
            isMakeEmptyEdited = false;
            initInputPrice();
        }
    }

    //设置页面透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only this fragment, so each dimming
        // has to be undone; the popup's dismiss listener does that.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    //做多成交位置黄金、白银克重
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void makeMoreGoldSilver(MakeMoreGoldSilverEvent makeMoreGoldSilverEvent) {
        // Stores only the A weights and does not refresh the hands label; the new values apply at
        // the next recomputation.
        AGoldWeight = makeMoreGoldSilverEvent.getGoldWeight();
        ASilverWeight = makeMoreGoldSilverEvent.getSilverWeight();
    }

    //做空成交位置黄金、白银克重
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void makeEmptyGoldSilver(MakeEmptyGoldSilverEvent makeEmptyGoldSilverEvent) {
        // Stores the B weights, and when the event's type matches this fragment's side it
        // recomputes the tradable-hands label at once.
        BGoldWeight = makeEmptyGoldSilverEvent.getGoldWeight();
        BSilverWeight = makeEmptyGoldSilverEvent.getSilverWeight();
        int tep = makeEmptyGoldSilverEvent.getType();
        if (this.type == tep) {
            handTv.setText("可交易手数：" + getMostCanBuyNew());
        }
    }

    @Override
    public void onChanged(@Nullable HoldAsset holdAsset) {
        // Logs the asset as JSON, then keeps it and resets the hand field; a null value is
        // skipped, so the last account stays.
        Log.i(TAG, "onChanged: " + JSONObject.toJSONString(holdAsset));
        if (holdAsset != null) {
            currentAccount = holdAsset;
            refreshInputHand();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TradeShowHideEvent tradeShowHideEvent) {
        // Showing or hiding the trade screen drops this side's price edit and reseeds the price
        // from the quote.
        setEditFalse();
    }

    private String getTradeType() {
        // Side label passed to every reporting call; any type other than 0 counts as short.
        return type == 0 ? "做多" : "做空";
    }
}
