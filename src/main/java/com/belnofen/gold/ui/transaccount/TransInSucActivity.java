/*
 * Shows the outcome of a successful bank-to-account charge. The caller wraps a ChargeResultInfo
 * with Parceler into the launch intent, getBundleData unwraps it, and initData picks the headline
 * and detail text from its recharge type. Both buttons return to MainActivity and post an event
 * asking the personal-info page to refresh.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.event.RefreshMeFregment;
import com.belnofen.gold.model.trade.ChargeResultInfo;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class TransInSucActivity extends BaseActivity {
    private static final String KEY_DETAIL = "ChargeResultInfo";
    @InjectView(R.id.tv_recharge_hint)
    TextView mTvRechargeHint;
    @InjectView(R.id.tv_recharge_hint_dec)
    TextView mTvRechargeHintDec;
    @InjectView(R.id.tv_go_quotation)
    TextView mTvGoQuotation;
    @InjectView(R.id.tv_go_home)
    TextView mTvGoHome;
    private ChargeResultInfo mResultInfo;

    public static void startActivity(Context context, ChargeResultInfo resultInfo) {
        Intent intent = new Intent(context, TransInSucActivity.class);
        intent.putExtra(KEY_DETAIL, Parcels.wrap(resultInfo));
        context.startActivity(intent);
    }
    /**
     * Launches with no result extra, so mResultInfo stays null and initData leaves the layout's
     * default text.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TransInSucActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trans_in_succ;
    }


    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle != null) {
            mResultInfo = Parcels.unwrap(bundle.getParcelable(KEY_DETAIL));
        }
    }


    @Override
    public void initData() {
        if (mResultInfo != null) {
            // Type 1 gets the credited-now wording. Any other type gets the submitted wording,
            // which says SPDB card charges arrive within one working day.
            if (mResultInfo.getRechargeType() == 1) {
                mTvRechargeHint.setText("充值成功！");
                mTvRechargeHintDec.setText("机会稍纵即逝，赶紧去行情页面看看要不要开仓吧。");
            } else {
                mTvRechargeHint.setText("充值提交成功！");
                mTvRechargeHintDec.setText("浦发银行卡用户充值将在1个工作日内到账，请使用余额查询功能确认充值到账");
            }
        }
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_go_home, R.id.tv_go_quotation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_home:
            case R.id.tv_go_quotation:
                // Both buttons share this path: MainActivity is started with intent_key 0, and
                // this screen is not finished here.
                Intent intent=new Intent();
                intent.putExtra("intent_key",0);
                intent.setClass(this,MainActivity.class);
                startActivity(intent);
                // The event is posted on the default EventBus after MainActivity is launched, and
                // any registered RefreshMeFregment subscriber handles it.
                EventBus.getDefault().post(new RefreshMeFregment()); //更新我的信息
                break;
        }
    }

}
