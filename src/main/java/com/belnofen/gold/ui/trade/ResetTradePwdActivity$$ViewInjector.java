/*
 * Binds the reset screen's identity-number field, its hint text and its next button to the
 * activity's fields, and routes clicks on that button to the activity's click method. inject must
 * run before the activity touches those fields; reset sets them back to null.
 */
package com.belnofen.gold.ui.trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class ResetTradePwdActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ResetTradePwdActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.identity_card_et, "field 'mIdentityCardEt'");
        target.mIdentityCardEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.identity_card_hint_tv, "field 'mIdentityCardHintTv'");
        target.mIdentityCardHintTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'click'");
        target.mNextBtn = (Button) view;
        // The listener holds the final target, so each click calls target.click with the clicked
        // view, which the activity then switches on by id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.click(view);
            }
        });
    }

    public static void reset(ResetTradePwdActivity target) {
        target.mIdentityCardEt = null;
        target.mIdentityCardHintTv = null;
        target.mNextBtn = null;
    }
}
