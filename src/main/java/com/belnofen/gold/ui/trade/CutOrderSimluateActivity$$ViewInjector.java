/*
 * Connects the activity's layout views to its fields and routes every clickable control to one
 * handler. inject looks up each required view by id in the source, casts it to the field's
 * declared type, and stores it on the target. Nine controls (back, confirm, price plus and minus,
 * hand plus and minus, and the third, half and all shortcuts) each get a listener that forwards
 * the clicked view to target.click, which switches on the view id. reset nulls the thirteen stored
 * fields, so it should run only after inject and once the views are no longer used.
 */
package com.belnofen.gold.ui.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.Top5View;

public class CutOrderSimluateActivity$$ViewInjector {
    /**
     * A view missing from the source makes findRequiredView fail with the quoted description in
     * its message. A view of the wrong widget class makes the cast on the next line throw instead.
     */
    public static void inject(ButterKnife.Finder finder, final CutOrderSimluateActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
        target.mBackIcon = (ViewGroup) view;
        // The back icon both fills a field and forwards clicks, so its listener is attached to the
        // same view that was just stored.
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
        view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
        target.mProductNameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.trade_type_tv, "field 'mTradeTypeTv'");
        target.mTradeTypeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.hang_num_tv, "field 'hang_num_tv'");
        target.hang_num_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.profit_loss_money_tv, "field 'profit_loss_money_tv'");
        target.profit_loss_money_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.new_price_tv, "field 'new_price_tv'");
        target.new_price_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.hang_price_tv, "field 'hang_price_tv'");
        target.hang_price_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hand, "field 'handTv'");
        target.handTv = (TextView) view;
        // The price ladder is cast to the app's own Top5View, so the layout must declare that
        // class at this id.
        view = finder.findRequiredView(source, R.id.top5_view, "field 'mTop5View'");
        target.mTop5View = (Top5View) view;
        view = finder.findRequiredView(source, R.id.input_price_et, "field 'mInputPriceEt'");
        target.mInputPriceEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_price_scope, "field 'mPriceScopeTv'");
        target.mPriceScopeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.input_hand_et, "field 'mInputHandEt'");
        target.mInputHandEt = (EditText) view;
        // The confirm button is a TextView, not a Button. The activity enables and disables it,
        // and click validates the input before acting on it.
        view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'click'");
        target.mNextBtn = (TextView) view;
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

        // The controls from here on only forward clicks and are never stored. Their ids need no
        // matching field, and reset does not touch them.
        view = finder.findRequiredView(source, R.id.iv_price_sub, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
         view = finder.findRequiredView(source, R.id.iv_hand_add, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
         view = finder.findRequiredView(source, R.id.iv_hand_sub, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
         view = finder.findRequiredView(source, R.id.iv_price_add, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
         // The third, half and all shortcuts share click with every other control, so click must
         // tell them apart by view id.
         view = finder.findRequiredView(source, R.id.hand_third_tv, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
         view = finder.findRequiredView(source, R.id.hand_half_tv, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
         view = finder.findRequiredView(source, R.id.hand_all_tv, "method 'click'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });

    }
    /**
     * Clears exactly the thirteen fields that inject assigns. The listeners stay attached to the
     * views themselves.
     */
    public static void reset(CutOrderSimluateActivity target) {
        target.mBackIcon = null;
        target.mProductNameTv = null;
        target.mTradeTypeTv = null;
        target.hang_num_tv = null;
        target.profit_loss_money_tv = null;
        target.new_price_tv = null;
        target.hang_price_tv = null;
        target.handTv = null;
        target.mTop5View = null;
        target.mInputPriceEt = null;
        target.mPriceScopeTv = null;
        target.mInputHandEt = null;
        target.mNextBtn = null;

    }

}
