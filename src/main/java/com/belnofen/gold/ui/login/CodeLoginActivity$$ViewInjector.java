/*
 * Binds the code-login screen's views to fields of a CodeLoginActivity and routes their taps to
 * its click method. inject looks up each view by resource id in the given source through the
 * Finder, casts it to the field's widget type, and attaches a click listener where one is wanted.
 * reset clears the same eight fields so the activity no longer holds the views. inject needs the
 * layout to exist already.
 */
package com.belnofen.gold.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class CodeLoginActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails with an error quoting the field description when its id is
     * absent, so a layout missing any of these ids stops injection at that view. The shared local
     * holds the found view so the cast field and the listener refer to the same object.
     */
    public static void inject(ButterKnife.Finder finder, final CodeLoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
        target.mBackIcon = (RelativeLayout) view;
        // Every listener passes the tapped view itself, so click can tell the five sources apart
        // by id.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.click(p0);
                    }
                });
        // Views that take no click handler are cast and stored straight away, without going
        // through the local.
        target.mPhoneCodeHintTv = (TextView) finder.findRequiredView(source, R.id.phone_code_hint_tv, "field 'mPhoneCodeHintTv'");
        view = finder.findRequiredView(source, R.id.code_et, "field 'mCodeEt'");
        target.mCodeEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'click'");
        target.mSendCodeTv = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'click'");
        target.mNextBtn = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.protocol_tv, "field 'mProtocolTv' and method 'click'");
        target.mProtocolTv = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.click(p0);
                    }
                });
        target.mLlVoice = (LinearLayout) finder.findRequiredView(source, R.id.register_voice_ll, "field 'mLlVoice'");
        view = finder.findRequiredView(source, R.id.register_voice_tv, "field 'mTvVoice' and method 'click'");
        target.mTvVoice = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.click(p0);
                    }
                });
    }

    public static void reset(CodeLoginActivity target) {
        target.mBackIcon = null;
        target.mPhoneCodeHintTv = null;
        target.mCodeEt = null;
        target.mSendCodeTv = null;
        target.mNextBtn = null;
        target.mProtocolTv = null;
        target.mLlVoice = null;
        target.mTvVoice = null;
    }
}
