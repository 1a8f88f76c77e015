/*
 * Binds GoldInOutActivity's three view fields to their layout views by id and sends the back
 * icon's clicks to its click method. inject fills the fields from a source view, and reset sets
 * them all back to null.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoldInOutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.GoldInOutActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = (MagicIndicator) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) view;
        // This one view is both the mBackIcon field and the click target. Its listener passes each
        // click unchanged to target.click, which checks the view id.
        view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
        target.mBackIcon = (ViewGroup) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    public static void reset(com.belnofen.gold.ui.transaccount.GoldInOutActivity target) {
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mBackIcon = null;
    }
}
