/*
 * Success screen shown after the trade password is set. It offers two exits, and each one opens
 * MainActivity with a different intent_key extra and then posts a RefreshMeFregment event on the
 * default EventBus. The views are bound through the @InjectView fields, and initView and initData
 * add nothing beyond that.
 */
package com.belnofen.gold.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.event.RefreshMeFregment;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 设置交易密码成功及充值提示页
 *
 */
public class SettingTradePwdSucActivity extends BaseActivity {

	@InjectView(R.id.tv_recharge_hint)
	TextView mTvRechargeHint;
	@InjectView(R.id.tv_recharge_hint_dec)
	TextView mTvRechargeHintDec;
	@InjectView(R.id.tv_go_quotation)
	TextView mTvGoQuotation;
	@InjectView(R.id.tv_go_home)
	TextView mTvGoHome;


    /**
     * Launched with a bare intent. The screen reads no extras, and getBundleData only defers to
     * the base class.
     */
    public static void startActivity(Context context) {
		Intent intent = new Intent(context, SettingTradePwdSucActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_trade_pwd_succ;
	}

	@Override
	public void getBundleData(Bundle bundle) {
		super.getBundleData(bundle);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	/**
	 * Neither branch finishes this activity. The event is posted after the switch, so it fires for
	 * every click routed here, including an id that falls through to default.
	 */
	@OnClick({ R.id.tv_go_quotation, R.id.tv_go_home })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_go_quotation:{
				Intent intentKuaijin = new Intent();
				// The two branches differ only in the intent_key value: 2 here and 0 in the home
				// branch.
				intentKuaijin.putExtra("intent_key", 2);
				intentKuaijin.setClass(this, MainActivity.class);
				startActivity(intentKuaijin);
			}break;
			case R.id.tv_go_home:{
				Intent intentProduct = new Intent();
				intentProduct.putExtra("intent_key", 0);
				intentProduct.setClass(this, MainActivity.class);
				startActivity(intentProduct);
			}break;
			default:
				break;
		}
		EventBus.getDefault().post(new RefreshMeFregment());
	}

}
