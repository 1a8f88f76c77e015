/*
 * Receives WeChat's answer to the login authorization. For an accepted SendAuth, it exchanges the
 * code for a token with the phone number from ShareHelper. When that succeeds, it binds the
 * account with bindUICallback. Each server step runs with a progress dialog. The last step either
 * stores the bound state and shows a toast, or reports the failure through fail(). Every path ends
 * with finish().
 */
package com.belnofen.gold.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.ShowBindErrorEvent;
import com.belnofen.gold.model.weichat.WeichatToken;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat SDK's callback screen (<package>.wxapi.WXEntryActivity). For the SendAuth request of
 * SettingsActivity it exchanges the returned code (wechat/getWechatToken) and then binds the
 * account (wechat/bind); a failure reaches SettingsActivity as ShowBindErrorEvent. Translucent, so
 * the settings screen below stays started and receives the event.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app id SettingsActivity registers its SendAuth request with. */
    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    private IWXAPI api;

    /**
     * Second step: on success it marks WeChat as bound, shows a toast and closes. On a null or
     * failed response it goes to fail().
     */
    private final ProgressDlgUiCallback<GbResponse<WeichatToken>> bindUICallback = new ProgressDlgUiCallback<GbResponse<WeichatToken>>(this) {
        @Override
        protected void processResult(GbResponse<WeichatToken> rsp) {
            if (rsp != null && rsp.isSucc()) {
                ShareHelper.setIsBindWeChat(true);
                ToastHelper.showToast(WXEntryActivity.this, "绑定成功");
                finish();
            } else {
                fail(rsp);
            }
        }
    };

    /**
     * First step: only a successful token response leads to the bind call. Its success is the only
     * way the bind request is made.
     */
    private final ProgressDlgUiCallback<GbResponse> tokenUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse rsp) {
            if (rsp != null && rsp.isSucc()) {
                UserManager.getInstance().bindWeiChat(WXEntryActivity.this, ShareHelper.getPhoneNum(), bindUICallback);
            } else {
                fail(rsp);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IWXAPI is created before handleIntent, which calls back onReq or onResp with the
        // data WeChat put in the intent.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so getIntent() returns it, and is then handled like the first
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat starts are not handled here. The screen only closes.
        finish();
    }

    /** Only an accepted SendAuth carries a code; a cancel or a denial just closes this screen. */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UserManager.getInstance().getWeiChatToken(this, ShareHelper.getPhoneNum(), ((SendAuth.Resp) resp).code, tokenUICallback);
        } else {
            finish();
        }
    }

    /**
     * A null response means no answer came back, so the no_network text is posted. Otherwise the
     * server's own message is posted.
     */
    private void fail(GbResponse rsp) {
        EventBus.getDefault().post(new ShowBindErrorEvent(rsp == null ? getString(R.string.no_network) : rsp.getMsg()));
        finish();
    }
}
