/*
 * Home-page list item for one daily report: shows its title and opens its URL through
 * GbankerWapActivity when the item is tapped.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.model.DailyItemInfo;
import com.belnofen.gold.ui.webview.GbankerWapActivity;

public class HomeRibaoItemView extends LinearLayout {
    @InjectView(R.id.content_tv)
    TextView mContentTv;
    @InjectView(R.id.container)
    LinearLayout mContainer;

    private Context mContext;

    public HomeRibaoItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.home_ribao_item_layout, this);
        // ButterKnife fills the annotated fields from the inflated view; setData relies on them
        // being set here.
        ButterKnife.inject(this, v);
    }

    public void setData(final DailyItemInfo data) {
        mContentTv.setText(data.getDailyTitle());
        // The listener captures this call's data, so a rebound item opens the newest URL.
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GbankerWapActivity.startActivity(mContext, data.getDailyUrl());
            }
        });
    }

}
