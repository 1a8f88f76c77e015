/*
 * Shows the user's trading account: the card, trade code, balance and usable cash, plus entry
 * points for deposit, withdrawal, transfer, a course page and a service dialog. Each onStart fires
 * two independent async queries through AccountManager, one for card info and one for held assets,
 * and their callbacks fill the views. Pull-to-refresh reruns the same two queries, and onDestroy
 * cancels the last job of each. Both onPostExecute callbacks stop the shared refresh spinner, so
 * it stops as soon as either response arrives.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.icbc.OpenAccountTradeCenterInterceptor;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.view.dialog.ServiceDialog;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 交易中心
 */
@RouterUri(path = "/TradeCenterActivity", interceptors = {OpenAccountTradeCenterInterceptor.class})
public class TradeCenterActivity extends BaseActivity {

    // The card-info request is kept so that onDestroy can cancel it; each call to
    // requestBankInfo overwrites it.
    private ConcurrentManager.IJob requestJob;
    // The usable-balance request, kept so that onDestroy can cancel it.
    private ConcurrentManager.IJob canUseJob;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.gold_trans_no_tv)
    TextView mTvGoldTransNo;
    @InjectView(R.id.account_cash_tv)
    TextView mTvAccountCash;
    @InjectView(R.id.balance_tv)
    TextView mTvBalance;
    @InjectView(R.id.account_num_tv)
    TextView mAccountNumTv;
    @InjectView(R.id.gold_in_out_layout)
    LinearLayout goldInOutLayout;
    @InjectView(R.id.my_toolbar_title)
    TextView mTitleTv;

    @InjectView(R.id.account_icon_iv)
    ImageView mAccountIconIv;
    @InjectView(R.id.ll_trade_center_bottom)
    LinearLayout mLlTradeCenterBottom;
    @InjectView(R.id.ll_icbc_open_account_info)
    LinearLayout mLlIcbcOpenAccountInfo;

    // Opens this screen with a plain Intent, so this path does not go through the router path or
    // the OpenAccountTradeCenterInterceptor declared on the class.
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TradeCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_center;
    }


    @Override
    public void initView() {

        //初始化标题
        mTitleTv.setText("交易账户");
        //初始化充值和提现入口
        if (ShareHelper.getOpenAccountStatus() == 1) {
            // With stored open-account status 1 the deposit/withdraw row is INVISIBLE and keeps
            // its space; any other value shows it. The refresh listener below uses GONE for the
            // same status, so after a pull the row also stops taking space.
            goldInOutLayout.setVisibility(View.INVISIBLE);
        } else {
            goldInOutLayout.setVisibility(View.VISIBLE);
        }
        //初始化下拉刷新
        initRefreshLayout();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        // These four colours cycle in the spinner while a refresh runs.
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh repeats the onStart queries and rechecks the open-account status, so the
        // row visibility follows a status that changed after the screen was built.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //卡信息
                requestBankInfo();
                //当前可用金额
                requestCurrentCanUse();

                //充值和提现入口
                if (ShareHelper.getOpenAccountStatus() == 1) {
                    goldInOutLayout.setVisibility(View.GONE);
                } else {
                    goldInOutLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // the data for this first display comes from the requests started in onStart; whichever
        // callback returns first clears the spinner.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible again, so returning from the deposit, withdraw
        // or transfer screens reloads the card info and balance without a pull.
        requestBankInfo();
        requestCurrentCanUse();


    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * 请求银行卡信息
     */
    private void requestBankInfo() {
        // Only onPostExecute and onCancelled do any work, and both end the spinner, so a cancelled
        // query does not leave it spinning.
        requestJob = AccountManager.getInstance().getOpenAccountInfoQuery(TradeCenterActivity.this, new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(GbResponse<OpenAccountInfo> gbResponse) {
                stopRefreshView();
                // On failure the server message is shown as a toast and the views keep their
                // previous text.
                if (gbResponse.isSucc()) {

                    OpenAccountInfo info = gbResponse.getParsedResult();
                    if (info != null) {


                        //1、浦发
                        //3、工行
                        switch (info.getOpenAccountChannel()) {
                            // Only channel 1 and channel 3 are handled; any other value matches no
                            // case and leaves the icon, account text, code and balance as they
                            // were. Channel 1 shows goldTransNo as the code, hides the bottom
                            // links row and shows the open-account info row.
                            case 1:
                                mAccountIconIv.setBackgroundResource(R.drawable.icon_pufa);
                                //显示卡号后四位
                                if (!TextUtils.isEmpty(info.getSpdbCardNo())) {
                                    // The last four characters of the card number go in brackets:
                                    // a number 1234567890123456 (length 16) gives substring(12) =
                                    // 3456.
                                    mAccountNumTv.setText("浦发直销银行账户(" + info.getSpdbCardNo().substring(info.getSpdbCardNo().length() - 4) + ")");
                                } else {
                                    mAccountNumTv.setText("浦发直销银行账户");
                                }
                                mTvGoldTransNo.setText("交易编码：" + info.getGoldTransNo());

                                mTvBalance.setText(StringHelper.toRmb(info.getBalance(), false));

                                mLlTradeCenterBottom.setVisibility(View.INVISIBLE);
                                mLlIcbcOpenAccountInfo.setVisibility(View.VISIBLE);

                                break;

                            // Channel 3 shows customerNo instead of goldTransNo and always shows
                            // the bottom row; the info row depends on openBankType below.
                            case 3:

                                mAccountIconIv.setBackgroundResource(R.drawable.icon_icbc);

                                //显示卡号后四位
                                if (!TextUtils.isEmpty(info.getIcbcCardNo())) {
                                    mAccountNumTv.setText("工商银行账户(" + info.getIcbcCardNo().substring(info.getIcbcCardNo().length() - 4) + ")");
                                } else {
                                    mAccountNumTv.setText("工商银行账户");
                                }
                                mTvGoldTransNo.setText("工行交易编码：" + info.getCustomerNo());


                                mTvBalance.setText(StringHelper.toRmb(info.getBalance(), false));

                                mLlTradeCenterBottom.setVisibility(View.VISIBLE);

                                // openBankType 1 hides the info row and 2 shows it; any other
                                // value leaves whatever visibility the row had before, from the
                                // layout or an earlier response.
                                switch (info.getOpenBankType()) {

                                    case 1:
                                        mLlIcbcOpenAccountInfo.setVisibility(View.INVISIBLE);
                                        break;
                                    case 2:
                                        mLlIcbcOpenAccountInfo.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }

                                break;

                        }


                    }
                } else {

                    Toast.makeText(TradeCenterActivity.this, gbResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCancelled() {
                stopRefreshView();
            }
        });
    }

    /**
     * 请求当前可用金额
     */
    private void requestCurrentCanUse() {

        // Runs in parallel with requestBankInfo. This callback writes only the usable-cash view,
        // and its onCancelled leaves the spinner to the other callback.
        canUseJob = AccountManager.getInstance().getHoldAssetQuery(TradeCenterActivity.this, new ConcurrentManager.IUiCallback<GbResponse<HoldAsset>>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(GbResponse<HoldAsset> gbResponse) {

                stopRefreshView();
                if (gbResponse.isSucc()) {

                    HoldAsset holdAsset = gbResponse.getParsedResult();
                    if (holdAsset != null) {
                        mTvAccountCash.setText(StringHelper.toRmb(holdAsset.getUsableBalance(), false));
                    }
                } else {


                    Toast.makeText(TradeCenterActivity.this, gbResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCancelled() {

            }
        });
    }


    // Both query callbacks call this. setRefreshing(false) has no visible effect when the spinner
    // is already stopped, so the second callback to arrive changes nothing here.
    private void stopRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The last card-info job and the last usable-balance job are cancelled here.
        if (requestJob != null) {

            requestJob.cancelJob();
        }
        if (canUseJob != null) {
            canUseJob.cancelJob();
        }


    }


    // Every bound click routes here, and the branch is chosen by view id. Each money entry logs a
    // statistics event before starting the next screen, passing 0 for in and 1 for out. For
    // TransAccountActivity these match KEY_ARG_TYPE_IN and KEY_ARG_TYPE_OUT and select tab 0 or
    // tab 1.
    @OnClick({R.id.tv_gold_in, R.id.tv_gold_out, R.id.tv_trans_in, R.id.tv_trans_out, R.id.tv_gold_course, R.id.tv_consulting_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gold_in:
                //充值
                GbankerStatistics.deposit_view();


                GoldInOutActivity.startActivity(this, 0);
                break;
            case R.id.tv_gold_out:
                //提现
                GbankerStatistics.withdrawDeposit_view();
                GoldInOutActivity.startActivity(this, 1);
                break;

            case R.id.tv_trans_in:
                //划转转入
                GbankerStatistics.transferInto_view();
                TransAccountActivity.startActivity(this, 0);
                break;
            case R.id.tv_trans_out:
                //划转转出
                GbankerStatistics.transferOut_view();
                TransAccountActivity.startActivity(this, 1);
                break;

            case R.id.tv_gold_course:
                //购金课堂
                GbankerWapActivity.startActivity(this, GbankerApplication.urlInterface.GOLD_COURSE_ICBC());
                break;
            case R.id.tv_consulting_service:
                //咨询客服
                callService();

                break;


        }


    }

    // Each tap builds and shows a new ServiceDialog.
    private void callService() {
        ServiceDialog serviceDialog = new ServiceDialog(this);
        serviceDialog.show();
    }
}
