/*
 * Displays a caller-supplied map of titles to values as rows. startActivity wraps the map in a
 * SerializableMap so it can travel as an intent extra under "intent_key", and getBundleData reads
 * it back. initData then turns each entry into one inflated row in mProductContainer. The back
 * icon closes the screen.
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
import com.belnofen.gold.model.SerializableMap;
import com.belnofen.gold.ui.base.BaseActivity;

import java.util.Map;

public class ProductInfoActivity extends BaseActivity
{

	private SerializableMap contentMap;

	@InjectView(R.id.product_container)
	LinearLayout mProductContainer;

	@InjectView(R.id.back_icon)
	ViewGroup mBackIcon;

	/**
	 * The raw Map should hold String keys and values, because addProductView iterates it as
	 * Map.Entry<String, String>.
	 */
	public static void startActivity(Context context, Map map)
	{
		SerializableMap myMap = new SerializableMap();
		myMap.setMap(map);

		Intent intent = new Intent(context, ProductInfoActivity.class);
		intent.putExtra("intent_key", myMap);
		context.startActivity(intent);
	}

	@Override
	public void getBundleData(Bundle bundle)
	{
		super.getBundleData(bundle);
		contentMap = (SerializableMap) bundle.getSerializable("intent_key");
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_product_info;
	}

	@Override
	public void initData()
	{
		addProductView();
	}

	private void addProductView()
	{
		// With a null or empty map, the container is neither cleared nor filled.
		if (contentMap != null && contentMap.getMap().size() > 0)
		{
			mProductContainer.removeAllViews();

			// Row order follows the iteration order of the map that getMap returns.
			for (Map.Entry<String, String> entry : contentMap.getMap().entrySet())
			{
				String title = entry.getKey();
				String content = entry.getValue();

				View view = View.inflate(this, R.layout.view_product_item, null);
				TextView mProductTitleTv = (TextView) view.findViewById(R.id.product_title_tv);
				TextView mProductContentTv = (TextView) view.findViewById(R.id.product_content_tv);

				// Null or empty text leaves the layout's default in place, and the row is still
				// added.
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
