/*
 * Binds TransAccountActivity's tab indicator, pager and back button from the given source, and
 * wires the back button's click to target.click. reset nulls the three fields, and the click
 * listener stays on the view.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TransAccountActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TransAccountActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = (MagicIndicator) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) view;
        // One lookup serves both the field and the listener, so the error text names both; the
        // view is cast to ViewGroup, so back_icon must be a container.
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

    public static void reset(TransAccountActivity target) {
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mBackIcon = null;
    }
}
