/*
 * Binds the money-list screen's views to a MoneyListActivity: inject finds each required view by
 * id, casts it to its field type and assigns it, and routes back-icon clicks to target.click;
 * reset nulls the three fields.
 */
package com.belnofen.gold.ui.transaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MoneyListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MoneyListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = (net.lucode.hackware.magicindicator.MagicIndicator) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (android.support.v4.view.ViewPager) view;
        view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
        target.mBackIcon = (android.view.ViewGroup) view;
        // The listener is attached to the view itself, so reset, which only clears fields, leaves
        // it in place.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.click(p0);
                    }
                }
        );
    }

    public static void reset(MoneyListActivity target) {
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mBackIcon = null;
    }
}
