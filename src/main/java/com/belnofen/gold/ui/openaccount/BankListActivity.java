/*
 * Shows the bank list fetched through CommonInfoManager.getBankInfo, opened with
 * startActivityForResult. initView builds the adapter over bankList. initData requests the data
 * with a progress-dialog callback that refills bankList in place and notifies the adapter, or
 * shows a toast on failure. The back icon finishes the activity. Unlike BankLimitActivity, this
 * class sets no title and makes no ButterKnife.inject call of its own.
 */
package com.belnofen.gold.ui.openaccount;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.BankListAdapter;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.model.BankItemInfo;
import com.belnofen.gold.model.BankListResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity{

    /**
     * The caller's request code is passed through unchanged, so the caller's onActivityResult can
     * recognise this screen.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @InjectView(R.id.back_icon)
    RelativeLayout mBackIcon;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;


    /**
     * Shared with the adapter from ininAdapter onward; processResult mutates it in place so the
     * adapter keeps seeing the same object.
     */
    private List<BankItemInfo> bankList = new ArrayList<>();
    private BankListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void initData() {
        CommonInfoManager.getInstance().getBankInfo(this, getBankInfoUICallback);
    }

    @Override
    public void initView() {
        ininAdapter();
    }


    private void ininAdapter() {
        // Vertical, non-reversed list; the recycler view is marked fixed-size so content changes
        // do not trigger a resize of the view itself.
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);

        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mAdapter = new BankListAdapter(this, R.layout.view_bank_item_layout, bankList);

        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Receives the bank response once the request completes; the surrounding ProgressDlgUiCallback
     * is constructed with this activity.
     */
    private final ProgressDlgUiCallback<GbResponse<BankListResult>> getBankInfoUICallback = new ProgressDlgUiCallback<GbResponse<BankListResult>>(this) {

        @Override
        protected void processResult(GbResponse<BankListResult> gbResponse) {

            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    // Clearing happens only after a successful response, so a failure keeps
                    // whatever rows were shown before. A null parsed result or null list still
                    // notifies the adapter, leaving an empty list.
                    bankList.clear();
                    BankListResult info = gbResponse.getParsedResult();
                    if (info != null && info.getResultList() != null) {
                        bankList.addAll(info.getResultList());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Failed responses show the server message, while a null response is reported
                    // with the no_network string.
                    ToastHelper.showToast(BankListActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(BankListActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Only back_icon is handled; it closes the screen.
     */
    @OnClick(R.id.back_icon)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }

}
