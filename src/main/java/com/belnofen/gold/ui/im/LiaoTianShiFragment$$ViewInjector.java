/*
 * Binds the chat fragment's views. Each required view is looked up in the source by id, cast, and
 * stored in the matching field of the fragment, and taps on the input field are forwarded to the
 * fragment's click method. reset nulls the same five fields so the fragment stops holding the
 * views after they are torn down.
 */
package com.belnofen.gold.ui.im;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.belnofen.gold.R;

public class LiaoTianShiFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LiaoTianShiFragment target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so the layout must contain all five ids;
        // the quoted text only names the field in that error.
        view = finder.findRequiredView(source, R.id.message_list, "field 'mMessageList'");
        target.mMessageList = (EaseChatMessageList) view;
        view = finder.findRequiredView(source, R.id.input_et, "field 'mInputEt' and method 'click'");
        target.mInputEt = (TextView) view;
        // The tapped view is passed on so that click can switch on its id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        android.view.View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.send_tv, "field 'mSendTv'");
        target.mSendTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.input_container, "field 'mInputContainer'");
        target.mInputContainer = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tipsTv'");
        target.tipsTv = (TextView) view;
    }

    public static void reset(LiaoTianShiFragment target) {
        target.mMessageList = null;
        target.mInputEt = null;
        target.mSendTv = null;
        target.mInputContainer = null;
        target.tipsTv = null;
    }
}
