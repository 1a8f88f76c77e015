/*
 * Shows one agreement's details as a list of title and value rows. The agreement number travels in
 * the launching intent under "intent_key" and is read back by getBundleData. initData sends it to
 * CommonInfoManager along with uiConcurrentCallback, which lays out a successful response through
 * addProductView and shows a toast on failure. The back icon closes the screen.
 */
package com.belnofen.gold.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.model.common.AgreementInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ToastHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgreementInfoActivity extends BaseActivity
{
	/**
	 * Set only from the launching intent; it stays null if the extra was absent and is still
	 * passed to the query.
	 */
	private String agreementNo;

	@InjectView(R.id.product_container)
	LinearLayout mProductContainer;

	@InjectView(R.id.back_icon)
	ViewGroup mBackIcon;

	public static void startActivity(Context context, String agreementNo)
	{
		Intent intent = new Intent(context, AgreementInfoActivity.class);
		// This key must match the one read in getBundleData.
		intent.putExtra("intent_key", agreementNo);
		context.startActivity(intent);
	}

	@Override
	public void getBundleData(Bundle bundle)
	{
		super.getBundleData(bundle);
		agreementNo = bundle.getString("intent_key");
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_product_info;
	}

	@Override
	public void initData()
	{
		// Rows are drawn only once uiConcurrentCallback.processResult receives the response.
		CommonInfoManager.getInstance().getAgreementInfoQuery(this, agreementNo, uiConcurrentCallback);
	}

	/**
	 * A null result gets the no_network toast, and a failed result toasts the response itself. A
	 * successful result with no parsed body does nothing, so the container stays as it was.
	 */
	ProgressDlgUiCallback<GbResponse<AgreementInfo>> uiConcurrentCallback = new ProgressDlgUiCallback<GbResponse<AgreementInfo>>(this)
	{

		@Override
		public void processResult(GbResponse<AgreementInfo> result)
		{
			if (result != null)
			{
				if (result.isSucc())
				{
					if (result.getParsedResult() != null)
					{
						AgreementInfo agreementInfo = result.getParsedResult();
						addProductView(agreementInfo);
					}
				}
				else
				{
					ToastHelper.showToast(AgreementInfoActivity.this, result);
				}
			}
			else
			{
				ToastHelper.showToast(AgreementInfoActivity.this, R.string.no_network);
			}
		}
	};

	private void addProductView(AgreementInfo agreementInfo)
	{
		if (agreementInfo != null)
		{
			// Clearing first means a repeated call replaces the rows instead of adding a second
			// set.
			mProductContainer.removeAllViews();

			// LinkedHashMap keeps insertion order, so the rows appear in the order of the puts
			// below, with the first put at the top.
			Map<String, String> contentMap = new LinkedHashMap<String, String>();
			contentMap.put("交易品种", agreementInfo.getAgreementName());
			contentMap.put("合约代码", agreementInfo.getAgreementAbbr());
			contentMap.put("交易方式", agreementInfo.getTransWay());
			contentMap.put("交易单位", agreementInfo.getTransUnit());
			contentMap.put("报价单位", agreementInfo.getPriceUnit());
			contentMap.put("最小变动价位", agreementInfo.getMinChangeUnit());
			contentMap.put("每日价格最大波动限制", agreementInfo.getDayMaxChangeLimit());
			contentMap.put("最小单笔报价量", agreementInfo.getMinPriceNumber());
			contentMap.put("最大单笔报价量", agreementInfo.getMaxPriceNumber());
			contentMap.put("最低交易保证金", agreementInfo.getMinTransCautionMoney());
			contentMap.put("交易手续费", agreementInfo.getTransFee());
			contentMap.put("延期补偿费收付日", agreementInfo.getDelayFeePayDay());
			contentMap.put("延期补偿费率", agreementInfo.getDelayFeeRate());

			for (Map.Entry<String, String> entry : contentMap.entrySet())
			{
				String title = entry.getKey();
				String content = entry.getValue();

				View view = View.inflate(this, R.layout.view_product_item, null);
				TextView mProductTitleTv = (TextView) view.findViewById(R.id.product_title_tv);
				TextView mProductContentTv = (TextView) view.findViewById(R.id.product_content_tv);

				// A null or empty title or value leaves that TextView with the layout's own text,
				// but the row is still added.
				if (!TextUtils.isEmpty(title))
				{
					mProductTitleTv.setText(title);
				}

				if (!TextUtils.isEmpty(content))
				{
					mProductContentTv.setText(content);
				}

				mProductContainer.addView(view);
			}
		}
	}

	@Override
	public void initView()
	{
	}

	@OnClick(R.id.back_icon)
	public void click(View view)
	{
		int id = view.getId();
		switch (id)
		{
			case R.id.back_icon:
				finish();
				break;

			default:
				break;
		}

	}
}
