/*
 * Binds the login screen's views to the activity's fields and sends each tap to the activity's
 * click method. Call inject after the layout is inflated, because every lookup expects its view to
 * be present. Call reset afterwards to clear the same fields.
 */
package com.belnofen.gold.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class LoginOrRegisterActivity$$ViewInjector {
    /**
     * Each view is found with findRequiredView, which throws when the id is missing from source;
     * the quoted text names the field or method for that error. The casts assume the layout uses
     * these widget types at these ids.
     */
    public static void inject(ButterKnife.Finder finder, final LoginOrRegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
        target.mPhoneEt = (EditText)view;
        view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'click'");
        target.mNextBtn = (Button)view;
        // Every listener passes the tapped view to target.click, which switches on its id, so one
        // method serves all five clickable views.
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
        target.mBackIcon = (ViewGroup)view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'click'");
        target.mSendCodeTv = (TextView)view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.code_et, "field 'mCodeEt'");
        target.mCodeEt = (EditText)view;
        view = finder.findRequiredView(source, R.id.register_voice_ll, "field 'mLlVoice'");
        target.mLlVoice = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.register_voice_tv, "field 'mTvVoice' and method 'click'");
        target.mTvVoice = (TextView)view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            }
        );
        // The protocol text only gets a listener and has no field, which is why reset never
        // touches it.
        view = finder.findRequiredView(source, R.id.protocol_tv, "method 'click'");
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            }
        );
    }

    /**
     * Nulls each injected field so the activity no longer refers to the views. The click listeners
     * already set on those views stay attached.
     */
    public static void reset(LoginOrRegisterActivity target) {
        target.mPhoneEt = null;
        target.mNextBtn = null;
        target.mBackIcon = null;
        target.mSendCodeTv = null;
        target.mCodeEt = null;
        target.mLlVoice = null;
        target.mTvVoice = null;
    }
}
