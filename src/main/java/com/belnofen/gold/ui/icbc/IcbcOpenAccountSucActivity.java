/*
 * Shows the result screen after an account is opened: prompt texts come from the cached common
 * parameters, the customer number is fetched from the server, and two buttons lead on. initView
 * fills the two description views, then calls requestBankInfo, whose callback writes the number
 * into tvTradeCode or shows the server message. onViewClicked sends tv_go_home to MainActivity
 * with intent_key 0 and tv_go_quotation to the trade password setup screen.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.util.ShareHelper;

public class IcbcOpenAccountSucActivity extends BaseActivity {

    @InjectView(R.id.tv_trade_code)
    TextView tvTradeCode;
    @InjectView(R.id.tv_desc_1)
    TextView tvDesc1;
    @InjectView(R.id.tv_desc_2)
    TextView tvDesc2;


    /**
     * Opens the screen with no extras, so there is nothing for getBundleData to read.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IcbcOpenAccountSucActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_bankcard_open_account_succ;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The try only covers exceptions raised while this method runs; the network callback fires
        // later and is outside it.
        try {
            CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
            if (commonParameterResult != null) {
                // Each prompt is replaced only when its parameter is non-empty, so a null or empty
                // value keeps the text set by the layout.
                if (!TextUtils.isEmpty(commonParameterResult.getIcbcOpenAccountSuccPrompt1())) {
                    tvDesc1.setText(commonParameterResult.getIcbcOpenAccountSuccPrompt1());
                }
                if (!TextUtils.isEmpty(commonParameterResult.getIcbcOpenAccountSuccPrompt2())) {
                    tvDesc2.setText(commonParameterResult.getIcbcOpenAccountSuccPrompt2());
                }
            }
            requestBankInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBankInfo() {
        AccountManager.getInstance().getOpenAccountInfoQuery(this,
                new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(GbResponse<OpenAccountInfo> gbResponse) {
                        // On success with a non-empty show customer number the code field is
                        // filled; a null result or an empty number leaves it unchanged, and a
                        // failed response shows its message as a short toast instead.
                        if (gbResponse.isSucc()) {
                            OpenAccountInfo openAccountInfo = gbResponse.getParsedResult();
                            if (null != openAccountInfo) {
                                if (!TextUtils.isEmpty(openAccountInfo.getShowCustomerNo())) {
                                    tvTradeCode.setText(openAccountInfo.getShowCustomerNo());
                                }
                            }
                        } else {
                            Toast.makeText(IcbcOpenAccountSucActivity.this, gbResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onProgressUpdate(int percent) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
    }


    @OnClick({R.id.tv_go_home, R.id.tv_go_quotation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_home:
                Intent intent = new Intent();
                // MainActivity receives intent_key 0; this method does not call finish(), so this
                // screen is not closed here.
                intent.putExtra("intent_key", 0);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_go_quotation:
                // Opens SettingTradePwdActivity in LockMode.SETTING_PASSWORD mode.
                SettingTradePwdActivity.startActivity(this, LockMode.SETTING_PASSWORD);
                break;
        }
    }
}
