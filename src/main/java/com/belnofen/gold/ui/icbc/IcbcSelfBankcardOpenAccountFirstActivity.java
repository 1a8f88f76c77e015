/*
 * Runs the first step of opening an account with the user's own bank card: the user enters a trade
 * code and an ID number, requests an SMS code, then submits that code. The fields can be
 * pre-filled from an optional BindTradeCodeBean extra. A shared TextWatcher enables the confirm
 * button only while the silent check passes and a code has been entered. Confirming chains two
 * server calls, verify and then bind, each handled in a progress-dialog callback. Only a
 * successful bind routes on to /IcbcOpenAccountHandler, and this screen closes only when that
 * routing succeeds.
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
 * Registers the screen with the router at this path; the router runs IcbcOpenAccountInterceptor on
 * requests for this path.
 */
@RouterUri(interceptors = IcbcOpenAccountInterceptor.class, path = {"/IcbcSelfBankcardOpenAccountFirstActivity"})
/**
 * 我的银行卡协议开户首页
 */
public class IcbcSelfBankcardOpenAccountFirstActivity extends BaseActivity {

    // The view fields are package-private so the injector class in the same package can assign and
    // null them directly.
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

    // Set only when the bindTradeCodeBean extra is present; when it is null the form starts empty.
    private BindTradeCodeBean mBindTradeCodeBean;

    // Launches without a bean, so the trade code and ID fields open empty.
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, IcbcSelfBankcardOpenAccountFirstActivity.class);
        activity.startActivity(intent);
    }

    // The extra key must match the one read in getBundleData, or the bean is silently lost.
    public static void startActivity(Context activity, BindTradeCodeBean bindTradeCodeBean) {
        Intent intent = new Intent(activity, IcbcSelfBankcardOpenAccountFirstActivity.class);
        intent.putExtra("bindTradeCodeBean", bindTradeCodeBean);
        activity.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle != null) {
            mBindTradeCodeBean = bundle.getParcelable("bindTradeCodeBean");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_self_bankcard_open_account_first;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The prompt comes from the shared common parameters; any exception is printed and ignored
        // so the screen still opens, showing the layout's own prompt text.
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

        // Pre-filling runs before the watcher is attached, so these setText calls do not update
        // okTv; the button keeps its layout state until the first edit.
        if (mBindTradeCodeBean != null) {
            etTradeCode.setText(mBindTradeCodeBean.getTradeCode());
            etUserId.setText(mBindTradeCodeBean.getIdNum());
        }
        // One watcher serves all three fields, so editing any of them re-evaluates whether okTv is
        // enabled.
        etTradeCode.addTextChangedListener(textWatcher);
        etUserId.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    // Validates only the trade code and ID number, never the SMS code; isShowMes is false for the
    // watcher's silent checks, so typing does not raise toasts.
    private boolean checkValid(boolean isShowMes) {
        String tradeCode = etTradeCode.getText().toString();
        if (TextUtils.isEmpty(tradeCode)) {
            if (isShowMes) {
                Toast.makeText(this, "请填写工行交易编码", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        String personId = etUserId.getText().toString();
        if (TextUtils.isEmpty(personId)) {
            if (isShowMes) {
                Toast.makeText(this, "请填写您的身份证号码", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        // Only the length is checked, not the characters: 15 or 18 characters pass, while 16 or 17
        // fail.
        if (personId.length() == 15 || personId.length() == 18) {
            return true;
        } else {
            if (isShowMes) {
                Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    @OnClick({R.id.tv_send_code, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.ok_tv:
                // The form is validated before the SMS code, so a form error is reported first and
                // the empty-code toast appears only once the form is valid.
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

    // Counts down 60 seconds in 1-second ticks and shows the whole seconds left; for example, a
    // millisUntilFinished of 42500 displays 42s. The send callback starts it, and onFinish
    // re-enables the send button and resets its text and colour.
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tvSendCode.setEnabled(true);
            tvSendCode.setTextColor(getResources().getColor(R.color.txt_dark_black));
            tvSendCode.setText("重新发送");
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The confirm button needs the silent form check and a non-empty code together;
            // clearing any one field disables it again.
            if (checkValid(false) && !TextUtils.isEmpty(etCode.getText())) {
                okTv.setEnabled(true);
            } else {
                okTv.setEnabled(false);
            }
        }
    };


    // On success it greys out and disables the send button before starting the timer, so it cannot
    // be tapped again during the countdown; a null response is reported as having no network.
    private final ProgressDlgUiCallback<GbResponse> sendAuthCodeUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse response) {

            if (response != null) {
                if (response.isSucc()) {
                    tvSendCode.setTextColor(getResources().getColor(R.color.txt_light_gray));
                    tvSendCode.setEnabled(false);
                    timer.start();
                    ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, "短信已发送，请查收");
                } else {
                    ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, R.string.no_network);
            }
        }
    };

    private void requestCode() {
        // The code request sends only the trade code and the ID number; the SMS field is not read
        // at this step.
        ICBCManager.getInstance().sendIcbcAuthCodeQuery(this, etTradeCode.getText().toString(), etUserId.getText().toString(), sendAuthCodeUICallback);
    }

    private void requestLogin() {
        // The entered code is upper-cased before it is sent, so letters typed in lower case are
        // still matched; the ID number is not sent with this call.
        ICBCManager.getInstance().verifyIcbcAuthCodeQuery(this, etTradeCode.getText().toString(), etCode.getText().toString().toUpperCase(), verifyIcbcAuthCodeUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse> verifyIcbcAuthCodeUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse response) {

            if (response != null) {
                if (response.isSucc()) {
                    // A successful verification starts the bind request instead of leaving the
                    // screen.
                    bindOpenAccountInfoQuery();
                } else {
                    ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, R.string.no_network);
            }
        }
    };


    private void bindOpenAccountInfoQuery() {
        ICBCManager.getInstance().bindOpenAccountInfoQuery(this, etTradeCode.getText().toString(), etUserId.getText().toString(), "1", bindOpenAccountInfoUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse> bindOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse response) {

            if (response != null) {
                if (response.isSucc()) {
                    // Routes to the handler path; finish runs only in onSuccess, and onError is
                    // empty, so this screen stays open when routing fails.
                    new DefaultUriRequest(IcbcSelfBankcardOpenAccountFirstActivity.this, "/IcbcOpenAccountHandler").onComplete(new OnCompleteListener() {
                        @Override
                        public void onSuccess(@NonNull UriRequest request) {
                            finish();
                        }

                        @Override
                        public void onError(@NonNull UriRequest request, int resultCode) {

                        }
                    }).start();
                } else {
                    ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcSelfBankcardOpenAccountFirstActivity.this, R.string.no_network);
            }
        }
    };
}
