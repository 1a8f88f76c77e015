/*
 * Binds the success screen's three text views to the activity's fields and routes clicks on the
 * tv_go_quotation and tv_go_home views to onViewClicked, so both buttons share one handler that
 * switches on view id. reset clears only the three field references; the click listeners stay on
 * the views.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcOpenAccountSucActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final IcbcOpenAccountSucActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout missing any of these five ids stops injection.
        view = finder.findRequiredView(source, R.id.tv_trade_code, "field 'tvTradeCode'");
        target.tvTradeCode = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_desc_1, "field 'tvDesc1'");
        target.tvDesc1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_desc_2, "field 'tvDesc2'");
        target.tvDesc2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_go_quotation, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public static void reset(IcbcOpenAccountSucActivity target) {
        target.tvTradeCode = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
    }
}
