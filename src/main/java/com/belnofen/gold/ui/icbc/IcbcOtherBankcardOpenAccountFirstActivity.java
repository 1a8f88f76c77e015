/*
 * Runs the first step of opening an account with a card: the user enters a trade code, an ID
 * number and an SMS code, and up to three server calls follow. sendCode checks the first two
 * fields and requests the code; a successful send starts a 60-second resend countdown. The confirm
 * button checks all three fields and calls requestLogin; a successful verification calls
 * bindOpenAccountInfoQuery, and a successful bind routes to /IcbcOpenAccountHandler and closes the
 * screen. Each callback treats a null response as no network and shows the server message on
 * failure.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.ICBCManager;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.jsbridge.BindTradeCodeBean;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Registers the screen with the router under this path, with IcbcOpenAccountInterceptor applied to
 * requests for it.
 */
@RouterUri(path = "/IcbcOtherBankcardOpenAccountFirstActivity", interceptors = {IcbcOpenAccountInterceptor.class})
public class IcbcOtherBankcardOpenAccountFirstActivity extends BaseActivity {

    @InjectView(R.id.et_trade_code)
    EditText etTradeCode;
    @InjectView(R.id.et_user_id)
    EditText etUserId;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_send_code)
    TextView tvSendCode;
    @InjectView(R.id.ok_tv)
    TextView okTv;
    @InjectView(R.id.tv_icbc_verify_open_account_prompt)
    TextView tvIcbcVerifyOpenAccountPrompt;

    // Optional prefill for the trade code and ID fields; stays null when the screen is opened
    // without it.
    private BindTradeCodeBean mBindTradeCodeBean;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IcbcOtherBankcardOpenAccountFirstActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, BindTradeCodeBean bindTradeCodeBean) {
        Intent intent = new Intent(context, IcbcOtherBankcardOpenAccountFirstActivity.class);
        intent.putExtra("bindTradeCodeBean", bindTradeCodeBean);
        context.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle != null) {
            // The key matches the extra written by the two-argument startActivity.
            mBindTradeCodeBean = bundle.getParcelable("bindTradeCodeBean");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_other_bankcard_open_account_first;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        try {
            CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
            if (commonParameterResult != null) {
                if (!TextUtils.isEmpty(commonParameterResult.getIcbcVerifyOpenAccountPrompt())) {
                    tvIcbcVerifyOpenAccountPrompt.setText(commonParameterResult.getIcbcVerifyOpenAccountPrompt());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fields are filled before the watcher is attached, so prefilled text does not update
        // okTv; its enabled state only changes on the first later edit.
        if (mBindTradeCodeBean != null) {
            etTradeCode.setText(mBindTradeCodeBean.getTradeCode());
            etUserId.setText(mBindTradeCodeBean.getIdNum());
        }

        etTradeCode.addTextChangedListener(textWatcher);
        etUserId.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    // Created as a field at construction, so it exists before initView attaches it to the three
    // inputs.
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Re-evaluated after any edit of the three fields: okTv is enabled only when the trade
            // code and ID pass checkValid and the SMS code is non-empty, with no toasts shown
            // while typing.
            if (checkValid(false)
                    && !TextUtils.isEmpty(etCode.getText())) {
                okTv.setEnabled(true);
            } else {
                okTv.setEnabled(false);
            }
        }
    };

    // Checks fields in order and stops at the first failure, so at most one toast appears when
    // isShowMes is true. The ID is judged only by length: a 15- or 18-character value passes
    // whatever its characters, while a 16-character one fails with the correct-ID prompt. The SMS
    // code is not checked here.
    private boolean checkValid(boolean isShowMes) {

        boolean isValid = false;

        String tradeCode = etTradeCode.getText().toString();
        if (TextUtils.isEmpty(tradeCode)) {
            if (isShowMes) {
                Toast.makeText(this, "请填写工行交易编码", Toast.LENGTH_SHORT).show();
            }
        } else {
            String personId = etUserId.getText().toString();

            if (TextUtils.isEmpty(personId)) {
                if (isShowMes) {
                    Toast.makeText(this, "请填写您的身份证号码", Toast.LENGTH_SHORT).show();
                }
            } else if (!(personId.length() == 15 || personId.length() == 18)) {
                if (isShowMes) {
                    Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                isValid = true;
            }
        }
        return isValid;
    }


    // Counts 60 seconds in 1-second ticks; each tick shows whole seconds left by integer division,
    // e.g. 45300 ms shows 45s.
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that the successful send disabled and sets its resend text.
            tvSendCode.setEnabled(true);
            tvSendCode.setTextColor(getResources().getColor(R.color.txt_dark_black));
            tvSendCode.setText("重新发送");
        }
    };

    @OnClick({R.id.tv_send_code, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.ok_tv:
                // The trade code and ID are checked first, with their toasts, before the
                // empty-code toast.
                if (checkValid(true)) {
                    if (TextUtils.isEmpty(etCode.getText())) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        requestLogin();
                    }
                }
                break;
        }
    }

    private void sendCode() {
        if (checkValid(true)) {
            requestCode();
        }
    }

    private void requestCode() {
        ICBCManager.getInstance().sendIcbcAuthCodeQuery(this, etTradeCode.getText().toString(), etUserId.getText().toString(), sendAuthCodeUICallback);
    }

    private void requestLogin() {
        // Verification sends the trade code and the SMS code upper-cased, e.g. ab12 becomes AB12;
        // the ID number is not part of this request.
        ICBCManager.getInstance().verifyIcbcAuthCodeQuery(this, etTradeCode.getText().toString(), etCode.getText().toString().toUpperCase(), verifyIcbcAuthCodeUICallback);
    }

    private void bindOpenAccountInfoQuery() {
        // Reads the fields again at bind time, after verification succeeded, and passes the fixed
        // argument 2 with them.
        ICBCManager.getInstance().bindOpenAccountInfoQuery(this, etTradeCode.getText().toString(),
                etUserId.getText().toString(), "2", bindOpenAccountInfoUICallback);
    }


    private final ProgressDlgUiCallback<GbResponse> sendAuthCodeUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    // The button turns gray and disabled until the timer's onFinish restores it,
                    // which blocks repeated sends for 60 seconds.
                    tvSendCode.setTextColor(getResources().getColor(R.color.txt_light_gray));
                    tvSendCode.setEnabled(false);
                    timer.start();
                    ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, "短信已发送，请查收");
                } else {
                    ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, R.string.no_network);
            }

        }
    };


    private final ProgressDlgUiCallback<GbResponse> verifyIcbcAuthCodeUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    bindOpenAccountInfoQuery();
                } else {
                    ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, R.string.no_network);
            }

        }
    };


    private final ProgressDlgUiCallback<GbResponse> bindOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    // Routes to /IcbcOpenAccountHandler; onSuccess also finishes, but the finish()
                    // after start() closes the screen right away whatever the routing result, and
                    // onError does nothing.
                    new DefaultUriRequest(IcbcOtherBankcardOpenAccountFirstActivity.this, "/IcbcOpenAccountHandler")
                            .onComplete(new OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest request) {
                                    finish();
                                }

                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {
                                }
                            }).start();

                    finish();
                } else {
                    ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcOtherBankcardOpenAccountFirstActivity.this, R.string.no_network);
            }
        }
    };

}
