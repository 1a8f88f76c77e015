/*
 * Entry screen for opening an account, with four tappable texts. onViewClicked dispatches by view
 * id. The open-account text launches a WeChat mini program, and the set-password text shows
 * IcbcOpenAccountDialog. The description text opens an in-app web page whose URL comes from
 * GbankerApplication.urlInterface, and the consulting text shows ServiceDialog. The lifecycle
 * hooks are empty, so the screen only reacts to these taps.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.view.dialog.ServiceDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class IcbcOpenAccountActivity extends BaseActivity {

    @InjectView(R.id.tv_open_account)
    TextView tvOpenAccount;
    @InjectView(R.id.tv_set_pwd)
    TextView tvSetPwd;
    @InjectView(R.id.tv_open_account_desc)
    TextView tvOpenAccountDesc;
    @InjectView(R.id.tv_consulting_service)
    TextView tvConsultingService;

    /**
     * Starts this screen from any Context without extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IcbcOpenAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_open_account;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_open_account, R.id.tv_set_pwd, R.id.tv_open_account_desc, R.id.tv_consulting_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_account:
                //微信小程序-打开工行账户
                openMini();
                break;
            case R.id.tv_set_pwd:
                // A new dialog is built on each tap. It offers the two debit-card routes and
                // dismisses itself before opening either one.
                IcbcOpenAccountDialog icbcOpenAccountDialog = new IcbcOpenAccountDialog(this);
                icbcOpenAccountDialog.show();
                break;
            case R.id.tv_open_account_desc:
                GbankerWapActivity.startActivity(this, GbankerApplication.urlInterface.ICBC_OPEN_ACCOUNT_COURSE());
                break;
            case R.id.tv_consulting_service:
                callService();
                break;
        }
    }

    /**
     * A fresh ServiceDialog is created and shown on every tap.
     */
    private void callService() {
        ServiceDialog serviceDialog = new ServiceDialog(this);
        serviceDialog.show();
    }

    /**
     * Builds a WXLaunchMiniProgram request carrying the mini program id, its start page with query
     * and its build type. The request is sent through an IWXAPI created for this activity and the
     * app id, and sendReq passes it to the WeChat app.
     */
    private void openMini() {
        String APPID = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        if (!"release".equals("release")) {
            req.userName = "YOUR_TEST_MINI_PROGRAM_ID"; // 填小程序原始id    测试值
            //下面这段是测试用页面
            req.path = "pages/index/index?scene=10000000000000194505";////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            //下面这段是生产用页面
            req.path = "pages/index/index?scene=10000000000002136500";////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }
}
