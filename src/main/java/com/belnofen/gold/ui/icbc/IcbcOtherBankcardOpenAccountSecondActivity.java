/*
 * Second step of an ICBC account opening with a card from another bank: the user enters an ICBC
 * account and a debit card number, then submits them for binding. initView shows an optional
 * prompt from shared common parameters and attaches one watcher to both inputs. Each edit silently
 * re-runs checkValid to enable or disable the confirm button. On a click, the inputs are validated
 * with toasts and sent to ICBCManager.bindCardInfoQuery. The callback either opens the success
 * screen or shows an error.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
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
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * Reachable through the router path with IcbcOpenAccountInterceptor on the route; startActivity
 * below opens it by class instead.
 */
@RouterUri(path = {"/IcbcOtherBankcardOpenAccountSecondActivity"},
        interceptors = {IcbcOpenAccountInterceptor.class})
public class IcbcOtherBankcardOpenAccountSecondActivity extends BaseActivity {

    @InjectView(R.id.et_icbc_account)
    EditText etIcbcAccount;
    @InjectView(R.id.et_icbc_bank_card)
    EditText etIcbcBankCard;
    @InjectView(R.id.ok_tv)
    TextView okTv;
    @InjectView(R.id.tv_icbc_setting_bankcard_prompt)
    TextView tvIcbcSettingBankcardPrompt;

    // The intent carries no extras, so getBundleData has nothing of its own to read.
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, IcbcOtherBankcardOpenAccountSecondActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_other_bankcard_open_account_second;
    }

    @Override
    public void initView() {

        // Reading the shared parameters is guarded, so any failure just leaves the layout's
        // default prompt text in place; an empty prompt is skipped the same way.
        try {
            CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
            if (null != commonParameterResult
                    && !TextUtils.isEmpty(commonParameterResult.getIcbcSettingBankcardPrompt())) {
                tvIcbcSettingBankcardPrompt.setText(commonParameterResult.getIcbcSettingBankcardPrompt());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sharing one watcher means an edit in either field re-checks both fields together.
        etIcbcAccount.addTextChangedListener(textWatcher);
        etIcbcBankCard.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Passing false keeps typing from raising toasts. Example: account "123" with an empty
            // card field returns false, so the button stays disabled until both are filled.
            if (checkValid(false)) {
                okTv.setEnabled(true);
            } else {
                okTv.setEnabled(false);
            }
        }
    };

    // Checks the account before the card and returns at the first empty one, so at most one toast
    // appears. Only zero length counts as empty; whitespace passes.
    private boolean checkValid(boolean showInvalidNotice) {

        String icbcAccount = etIcbcAccount.getText().toString();
        if (TextUtils.isEmpty(icbcAccount)) {
            if (showInvalidNotice) {
                Toast.makeText(this, "工行账户不能为空", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        String bankCardNo = etIcbcBankCard.getText().toString();

        if (TextUtils.isEmpty(bankCardNo)) {
            if (showInvalidNotice) {
                Toast.makeText(this, "他行储蓄卡卡号不能为空", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }

    // Created with the activity as context when the activity is constructed, and reused for every
    // submission.
    private final ProgressDlgUiCallback<GbResponse> bindCardInfoUICallback = new ProgressDlgUiCallback<GbResponse>(this) {

        @Override
        protected void processResult(GbResponse result) {
            if (result != null) {
                if (result.isSucc()) {
                    // Finishing first removes this screen from the back stack, so backing out of
                    // the success screen doesn't return here.
                    IcbcOtherBankcardOpenAccountSecondActivity.this.finish();
                    IcbcOpenAccountSucActivity.startActivity(IcbcOtherBankcardOpenAccountSecondActivity.this);
                } else {
                    ToastHelper.showToast(IcbcOtherBankcardOpenAccountSecondActivity.this, result.getMsg());
                }
            } else {
                // A null result is reported as a network problem rather than a server message.
                ToastHelper.showToast(IcbcOtherBankcardOpenAccountSecondActivity.this,
                        R.string.no_network);
            }
        }
    };

    @OnClick({R.id.ok_tv, R.id.ll_icbc_open_account_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                // Validation with notices runs again here; the request is sent with the raw field
                // text only when both fields are non-empty.
                if (checkValid(true)) {
                    ICBCManager.getInstance().bindCardInfoQuery(this,
                            etIcbcAccount.getText().toString(),
                            etIcbcBankCard.getText().toString(),
                            bindCardInfoUICallback);
                }
                break;
            case R.id.ll_icbc_open_account_info:
                // A new dialog is created on every tap of the info row.
                IcbcOpenAccountInfoDialog icbcOpenAccountInfoDialog = new IcbcOpenAccountInfoDialog(this);
                icbcOpenAccountInfoDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this also navigates up to the activity's declared
        // parent in the same task.
        NavUtils.navigateUpFromSameTask(this);
    }
}
