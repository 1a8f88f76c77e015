/*
 * Connects SettingsActivity to its inflated layout. inject looks up the toggle and three item rows
 * by id, casts them into the activity's fields, and attaches click listeners to the back icon and
 * the logout text. Both listeners forward to onViewClicked, which tells them apart by view id.
 * reset nulls the four view fields but leaves the listeners in place. Each quoted text is what
 * findRequiredView names if that id is missing from the source.
 */
package com.belnofen.gold.ui.setting;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.CommonItemViewNew;

public class SettingsActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.belnofen.gold.ui.setting.SettingsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tb_message, "field 'mMessageTb'");
        target.mMessageTb = (ToggleButton) view;
        view = finder.findRequiredView(source, R.id.change_jiaoyi_pwd_container, "field 'mChangeJiaoyiPwdContainer'");
        target.mChangeJiaoyiPwdContainer = (CommonItemViewNew) view;
        view = finder.findRequiredView(source, R.id.weichat_bind, "field 'mWechatBindContainer'");
        target.mWechatBindContainer = (CommonItemViewNew) view;
        view = finder.findRequiredView(source, R.id.logoff_tv, "field 'mTvLogoff'");
        target.mTvLogoff = (CommonItemViewNew) view;
        view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        // The variable view is reused here, and the back icon's listener is already attached
        // before it is overwritten.
        view = finder.findRequiredView(source, R.id.logout_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
    }

    public static void reset(com.belnofen.gold.ui.setting.SettingsActivity target) {
        target.mMessageTb = null;
        target.mChangeJiaoyiPwdContainer = null;
        target.mWechatBindContainer = null;
        target.mTvLogoff = null;
    }
}
