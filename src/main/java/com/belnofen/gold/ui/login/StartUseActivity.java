/*
 * Shows a start-use screen that, once its data is initialised, queries open-account info through
 * AccountManager with a progress-dialog callback whose result handler does nothing. Tapping OK
 * asks AppManager to finish its temporary activities and then finishes this one.
 */
package com.belnofen.gold.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;

public class StartUseActivity extends BaseActivity {

    /**
     * Launches the screen from any context with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StartUseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_use;
    }

    @Override
    public void initData() {
        AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback);
    }

    /**
     * Built as a field initializer, so it exists before initData passes it to the query.
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(this, false) {
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> gbResponse) {

        }
    };

    @Override
    public void initView() {

    }

    @OnClick(R.id.ok_tv)
    public void click(View view) {
        // Only ok_tv is bound here, so any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.ok_tv:
                // Temporary activities are finished first, then this screen.
                AppManager.getAppManager().finishAllTempActivity();
                finish();
                break;
        }
    }

    // The back key is swallowed so this screen can only be left via the OK button.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
