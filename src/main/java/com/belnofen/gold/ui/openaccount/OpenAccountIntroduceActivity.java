/*
 * Shows the open-account introduction screen, asks the server for the user's account-opening
 * status each time the screen starts, and reshapes the main button to match. onStart calls
 * requestOpenAccountStatus. Its callback passes the returned status code to showStateView. That
 * method reads URLs from the stored common parameters, then sets the button text, the tutorial
 * link's visibility and both click targets. The back icon just closes the screen.
 */
package com.belnofen.gold.ui.openaccount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

/**
 * 开户简介
 */
@Deprecated
public class OpenAccountIntroduceActivity extends BaseActivity {

	@InjectView(R.id.back_icon)
	RelativeLayout mBackIcon;
	@InjectView(R.id.open_account_tv)
	TextView mOpenAccountTv;
	@InjectView(R.id.teach_open_account_tv)
	TextView mTeachOpenAccountTv;
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, OpenAccountIntroduceActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_open_account_introduce;
	}
	
	@Override
	public void initData() {

	}
	
	@Override
	public void initView() {
		
	}
	
	/**
	 * Returns without touching any view if the common parameters are missing or either the sign or
	 * open-account URL is empty, so the button keeps whatever the layout defines. Status 1 sends
	 * the button to the sign URL and status 9 to the open-account URL. Statuses 2 and 3 show
	 * success and close the screen on tap. Any other status leaves the button as it is but still
	 * wires the tutorial link below.
	 */
	private void showStateView(int step) {
		final CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
		if (commonParameterResult == null ||
				TextUtils.isEmpty(commonParameterResult.getGotoSignUrl())||
				TextUtils.isEmpty(commonParameterResult.getGotoOpenAccountUrl())) {
			return;
		}
		switch (step) {
			case 1: // 前往签约
				mTeachOpenAccountTv.setVisibility(View.VISIBLE);
				mOpenAccountTv.setText("继续开户");
				mOpenAccountTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GbankerWapActivity.startActivity(OpenAccountIntroduceActivity.this, commonParameterResult.getGotoSignUrl(), true);
					}
				});
				break;
			case 9: // 立即开户
				mTeachOpenAccountTv.setVisibility(View.VISIBLE);
				mOpenAccountTv.setText("立即开户");
				mOpenAccountTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GbankerWapActivity.startActivity(OpenAccountIntroduceActivity.this, commonParameterResult.getGotoOpenAccountUrl(), true);
					}
				});
				break;

			case 2:	//开户成功
			case 3:
				mTeachOpenAccountTv.setVisibility(View.INVISIBLE);
				mOpenAccountTv.setText("开户成功");
				mOpenAccountTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				break;
		}
		// Set for every status that gets past the URL check, including codes the switch does not
		// list.
		mTeachOpenAccountTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GbankerWapActivity.startActivity(OpenAccountIntroduceActivity.this, commonParameterResult.getOpenAccountTutorialUrl(), true);
			}
		});
	}
	
	@OnClick({R.id.back_icon})
	public void click(View view) {
		switch(view.getId()) {
			case R.id.back_icon:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs in onStart rather than initData, so the status is fetched again whenever the screen
		// becomes visible, for example after the user returns from a web page opened by the
		// button.
		requestOpenAccountStatus();
	}

	public void requestOpenAccountStatus() {
		AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback);
	}

	/**
	 * A null response is treated as no network, and a failed one toasts the server message. A
	 * successful response whose parsed result is null changes nothing on screen.
	 */
	private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(this, true) {
		@Override
		protected void processResult(GbResponse<OpenAccountInfo> gbResponse) {
			if (gbResponse != null) {
				if (gbResponse.isSucc()) {
					OpenAccountInfo openAccountInfo = gbResponse.getParsedResult();
					if (openAccountInfo != null) {
						showStateView(openAccountInfo.getStatus());
					}
				} else {
					ToastHelper.showToast(OpenAccountIntroduceActivity.this, gbResponse.getMsg());
				}
			} else {
				ToastHelper.showToast(OpenAccountIntroduceActivity.this, R.string.no_network);
			}
		}
	};
}
