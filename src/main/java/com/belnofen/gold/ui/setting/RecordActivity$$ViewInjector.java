/*
 * Connects RecordActivity to its inflated layout. inject looks up each required view by id, casts
 * it into the matching activity field and sends the back icon's clicks to onViewClicked. The
 * quoted field or method text is what findRequiredView names if that id is missing from the
 * source.
 */
package com.belnofen.gold.ui.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class RecordActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.belnofen.gold.ui.setting.RecordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
        target.mRecycleView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
    }

    /**
     * Only the two view fields are cleared; the click listener on the back icon stays attached.
     */
    public static void reset(com.belnofen.gold.ui.setting.RecordActivity target) {
        target.mRefreshLayout = null;
        target.mRecycleView = null;
    }
}
