/*
 * Binds the six view fields of IcbcSelfBankcardOpenAccountFirstActivity by looking up each id in
 * source through the ButterKnife finder and casting the result. Clicks on the send-code view and
 * the confirm view are routed to the activity's single onViewClicked handler. reset clears the
 * same six fields so the activity no longer holds its views. findRequiredView fails when an id is
 * missing, so every id used here must be present in the layout the source holds.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcSelfBankcardOpenAccountFirstActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final IcbcSelfBankcardOpenAccountFirstActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_trade_code, "field 'etTradeCode'");
        target.etTradeCode = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_user_id, "field 'etUserId'");
        target.etUserId = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = (EditText) view;
        // The description names both the field and the handler because this one view is both
        // assigned and wired for clicks; ButterKnife only uses the text in its error when the
        // lookup fails.
        view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = (TextView) view;
        // Both listeners forward to the same handler, which tells the two views apart by their id.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
        target.okTv = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_icbc_verify_open_account_prompt, "field 'tvIcbcVerifyOpenAccountPrompt'");
        target.tvIcbcVerifyOpenAccountPrompt = (TextView) view;
    }

    /**
     * Nulls exactly the fields that inject set; the click listeners attached to the views are left
     * in place.
     */
    public static void reset(IcbcSelfBankcardOpenAccountFirstActivity target) {
        target.etTradeCode = null;
        target.etUserId = null;
        target.etCode = null;
        target.tvSendCode = null;
        target.okTv = null;
        target.tvIcbcVerifyOpenAccountPrompt = null;
    }
}
