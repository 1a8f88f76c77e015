/*
 * Lets a user prove identity before choosing a new trade-password pattern. On start it asks the
 * account service for open-account info and shows the masked account name in the hint. The next
 * button is enabled only while the field holds exactly 18 characters; a click rechecks that and
 * sends the number for a credentials check. When that check succeeds, the settings screen opens in
 * setting mode with the same number, which makes it submit a reset rather than a plain set.
 */
package com.belnofen.gold.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ToastHelper;

public class ResetTradePwdActivity extends BaseActivity {

    @InjectView(R.id.identity_card_hint_tv)
    TextView mIdentityCardHintTv;
    @InjectView(R.id.identity_card_et)
    EditText mIdentityCardEt;
    @InjectView(R.id.next_btn)
    Button mNextBtn;

    /**
     * A null response is treated as a network failure; a non-success response shows the server's
     * message, and success with a null parsed result leaves the hint unchanged.
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(this, true) {
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> response) {
            if(response != null) {
                if (response.isSucc()) {
                    OpenAccountInfo info = response.getParsedResult();
                    if (info != null) {
                        mIdentityCardHintTv.setText("填写"+info.getMaskName()+"的身份证号");
                    }

                }else {
                    ToastHelper.showToast(ResetTradePwdActivity.this, response.getMsg());
                }
            }else {
                ToastHelper.showToast(ResetTradePwdActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Handles the result of the credentials check sent from click.
     */
    ProgressDlgUiCallback<GbResponse> setPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        public void processResult(GbResponse response) {
            if (null != response) {
                if (response.isSucc()) {
                    // The number is read from the field again when the response arrives and passed
                    // on as the ID extra.
                    SettingTradePwdActivity.startActivity(ResetTradePwdActivity.this, LockMode.SETTING_PASSWORD, mIdentityCardEt.getText().toString());
                } else {
                    ToastHelper.showToast(ResetTradePwdActivity.this, response.getMsg());
                }
            }else{
                ToastHelper.showToast(ResetTradePwdActivity.this, R.string.no_network);
            }

        }
    };


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ResetTradePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_trade_pwd;
    }

    @Override
    public void initData() {
        AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback);
    }

    @Override
    public void initView() {

        mIdentityCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 17 characters disables the button and 18 enables it; the content is
                // not otherwise checked.
                if (TextUtils.isEmpty(mIdentityCardEt.getText().toString()) ||  mIdentityCardEt.getText().toString().length() != 18) {
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.next_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // checkValid repeats the length rule and shows a toast when it fails, so no
                // request is sent for a short or long entry.
                if(checkValid()) {
                    UserManager.getInstance().checkUserCredentialsQuery(this, mIdentityCardEt.getText().toString(), setPayPwdCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for an 18-character entry; any other length, including empty, shows a
     * short toast and returns false.
     */
    private boolean checkValid(){
        boolean isValid = false;
        if ((TextUtils.isEmpty(mIdentityCardEt.getText().toString()) || mIdentityCardEt.getText().toString().length() != 18)) {
            Toast.makeText(this, "请输入有效的身份证号", Toast.LENGTH_SHORT).show();
        }else{
            isValid = true;
        }
        return isValid;
    }
}
