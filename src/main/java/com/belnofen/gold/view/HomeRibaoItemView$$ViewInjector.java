/*
 * Binds HomeRibaoItemView's content text and container fields to views found in a source by ID,
 * and reset clears them again. inject expects both views to exist and passes each field's name to
 * findRequiredView for reporting a missing view.
 */
package com.belnofen.gold.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class HomeRibaoItemView$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.belnofen.gold.view.HomeRibaoItemView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
        target.mContentTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = (LinearLayout) view;
    }

    public static void reset(com.belnofen.gold.view.HomeRibaoItemView target) {
        target.mContentTv = null;
        target.mContainer = null;
    }
}
