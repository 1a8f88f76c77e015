/*
 * Shows the code passed in the intent and, depending on the stored open-account status, a panel
 * for moving gold in and out. initData asks AccountManager for the in/out info by phone number,
 * and the progress callback stores a successful result in mNbtsOutInGoldInfo. The in/out button
 * then opens that info's out URL, shows its in-description in a dialog, or re-runs the query when
 * nothing has loaded yet; the tutorial button opens a course page.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.nbts.NbtsOutInGoldInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.IOSAlertDialog;

/**
 * 交易编码中心
 */
public class NbtsCenterActivity extends BaseActivity {

    /**
     * Intent extra key linking the two-argument startActivity to initView, which reads the code
     * back.
     */
    private static final String GOLDTRANSNO = "goldTransNo";
    @InjectView(R.id.my_toolbar_title)
    TextView mTitleTv;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.gold_trans_no_tv)
    TextView mTvGoldTransNo;
    @InjectView(R.id.gold_in_out_layout)
    LinearLayout goldInOutLayout;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NbtsCenterActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String goldTransNo) {
        Intent intent = new Intent(context, NbtsCenterActivity.class);
        intent.putExtra(GOLDTRANSNO, goldTransNo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbts_center;
    }

    @Override
    public void initView() {
        mTitleTv.setText("交易账户");
        // The code comes only from the extra; the one-argument startActivity sets none, so
        // getStringExtra returns null there.
        mTvGoldTransNo.setText("交易编码：" + getIntent().getStringExtra(GOLDTRANSNO));
        // Status 1 hides the in/out panel; every other value shows it.
        if (ShareHelper.getOpenAccountStatus() == 1){
            goldInOutLayout.setVisibility(View.GONE);
        }else {
            goldInOutLayout.setVisibility(View.VISIBLE);
        }
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull only stops the spinner; no new query is made here.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefreshView();
            }
        });
    }

    @Override
    public void initData() {
        // The callback is a field built with this at construction; setContext is called again
        // before each query.
        nbtsOutInGoldUICallBack.setContext(this);
        AccountManager.getInstance().nbtsOutInGoldInfoQuery(this,ShareHelper.getPhoneNum(),nbtsOutInGoldUICallBack);
    }

    private void stopRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    private ConcurrentManager.IJob requestJob;
    private NbtsOutInGoldInfo mNbtsOutInGoldInfo;
    private final ProgressDlgUiCallback<GbResponse<NbtsOutInGoldInfo>> nbtsOutInGoldUICallBack =
            new ProgressDlgUiCallback<GbResponse<NbtsOutInGoldInfo>>(this,true) {
                @Override
                protected void processResult(GbResponse<NbtsOutInGoldInfo> response) {
                    // The spinner is stopped first so it clears on every outcome.
                    stopRefreshView();
                    // A null response shows the no-network toast; a failed one shows a toast built
                    // from the response.
                    if (response != null) {
                        if (response.isSucc()) {
                            // A successful response with no parsed result leaves any earlier info
                            // in place.
                            if (response.getParsedResult() != null){
                                mNbtsOutInGoldInfo = response.getParsedResult();
                            }
                        } else {
                            ToastHelper.showToast(NbtsCenterActivity.this, response);
                        }
                    } else {
                        ToastHelper.showToast(NbtsCenterActivity.this, R.string.no_network);
                    }

                }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the job only when one is held; super.onDestroy has already run.
        if (requestJob != null){
            requestJob.cancelJob();
        }
    }

    @OnClick({R.id.out_in_gold_btn, R.id.out_in_tutorial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out_in_gold_btn:
                // Until the info has loaded, a tap retries the query instead of navigating; once
                // loaded, a non-empty out URL opens in the web view and an empty or null one falls
                // back to the tip dialog.
                if (mNbtsOutInGoldInfo == null){
                    initData();
                }else if (!TextUtils.isEmpty(mNbtsOutInGoldInfo.getOutUrl())){
                    GbankerWapActivity.startActivity(this,mNbtsOutInGoldInfo.getOutUrl());
                }else {
                    showInOutTipDialog();
                }
                break;
            case R.id.out_in_tutorial:
                GbankerWapActivity.startActivity(this, GbankerApplication.urlInterface.GOLD_COURSE_URL());
                break;
            default:
                break;
        }
    }

    /**
     * Called only after mNbtsOutInGoldInfo is known non-null, which getInDesc depends on; the
     * positive button's listener does nothing.
     */
    private void showInOutTipDialog(){
        new IOSAlertDialog(this).builder().setCancelable(false)
                .setTitle("出入金提示")
                .setMessage(mNbtsOutInGoldInfo.getInDesc())
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
