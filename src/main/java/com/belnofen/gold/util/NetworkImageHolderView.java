/*
 * Supplies banner pages that each show one remote image. createView inflates the page and keeps
 * its ImageView, and onBind loads the item's image with Glide and wires a click that records a
 * statistics event and opens the item's page URL in the in-app web activity.
 */
package com.belnofen.gold.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.model.BannerItemInfo;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.view.CornersTransform;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 广告图片轮播
 *
 */
public class NetworkImageHolderView implements MZViewHolder<BannerItemInfo> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
		imageView = (ImageView) view.findViewById(R.id.banner_image);
		return view;
	}

	@Override
	public void onBind(final Context context, final int position, final BannerItemInfo data) {
		// SOURCE keeps the original download in the disk cache, and the CornersTransform is
		// applied before display.
		Glide.with(context)
				.load(data.getImageUrl())
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(new CornersTransform(context, 10f))
				.into(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is logged on every click, even when the page URL is empty; the label
				// is one-based, so position 0 becomes "Banner-1".
				GbankerStatistics.functionClick("首页", "广告位", "Banner-" + (position + 1), data.getPageUrl());

				if (!TextUtils.isEmpty(data.getPageUrl())) {
					GbankerWapActivity.startActivity(context, data.getPageUrl());
				}
			}
		});
	}

}
