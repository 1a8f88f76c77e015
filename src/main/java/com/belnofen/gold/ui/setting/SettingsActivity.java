/*
 * Settings screen for a signed-in user, covering push messages, the trade password entry, WeChat
 * binding, logoff and logout. The account info comes in through the intent set by startActivity
 * and decides which trade password screen an item click opens. The WeChat and push states are read
 * from ShareHelper in onResume and written back by the toggle listener and the unbind callback.
 * Network actions go through UserManager with ProgressDlgUiCallback fields whose processResult
 * updates the UI. Bind errors arrive as ShowBindErrorEvent while the activity is registered with
 * EventBus between onStart and onStop.
 */
package com.belnofen.gold.ui.setting;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.RefreshMeFregment;
import com.belnofen.gold.event.ShowBindErrorEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.CommonItemViewNew;
import com.belnofen.gold.view.dialog.IOSAlertDialog;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */

public class SettingsActivity extends BaseActivity {
    /**
     * Intent extra key under which startActivity stores the parcelable account info and initView
     * reads it back.
     */
    public final static String OPENACCOUNTINFO = "open_account_info";
    /**
     * Null when the screen is started without the extra; then the trade password row is hidden and
     * its click does nothing.
     */
    private OpenAccountInfo openAccountInfo;
    @InjectView(R.id.tb_message)
    ToggleButton mMessageTb;
    private IWXAPI api;
    @InjectView(R.id.change_jiaoyi_pwd_container)
    CommonItemViewNew mChangeJiaoyiPwdContainer;
    @InjectView(R.id.weichat_bind)
    CommonItemViewNew mWechatBindContainer;
    @InjectView(R.id.logoff_tv)
    CommonItemViewNew mTvLogoff;

    public static void startActivity(Context context, OpenAccountInfo openAccountInfo) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(OPENACCOUNTINFO, openAccountInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // api is created here, as a side effect of fetching the layout id, so it is set before
        // bindWeichat can use it.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        return R.layout.activity_settings;
    }

    @Override
    public void initData() {
    }

    /**
     * Re-reads the stored bind and push flags each time the screen comes to the front, so the row
     * label and the toggle match what was saved. CompoundButton calls its listener on a real state
     * change, so a setChecked that flips the toggle also runs the JPush resume or stop in
     * initListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ShareHelper.getBindWechat()) {
            mWechatBindContainer.setContent("解除绑定", R.color.gray_A0);
        } else {
            mWechatBindContainer.setContent("立即绑定", R.color.txt_red);
        }
        mMessageTb.setChecked(ShareHelper.getMessgePush());
    }

    @Override
    public void initView() {
        openAccountInfo = getIntent().getParcelableExtra(OPENACCOUNTINFO);

        // Only an account whose getIsSetPayPwd() is 1 shows the trade password row; null info or
        // any other value hides it.
        if (null != openAccountInfo && openAccountInfo.getIsSetPayPwd() == 1) {
            mChangeJiaoyiPwdContainer.setVisibility(View.VISIBLE);
        } else {
            mChangeJiaoyiPwdContainer.setVisibility(View.GONE);
        }
        initListener();
    }

    private void initListener() {
        mMessageTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change saves the new flag and resumes or stops JPush for the whole
                // application. Turning it on also checks the system notification permission,
                // because push can be resumed while the app is still blocked from showing
                // notifications.
                if (isChecked) {
                    ShareHelper.setMessgePush(isChecked);
                    JPushInterface.resumePush(GbankerApplication.getInstance());
                    if (!isNotificationEnable(SettingsActivity.this)) {
                        ToastHelper.showToast(SettingsActivity.this, "请先到系统设置中打开APP通知显示");
                    }

                } else {
                    ShareHelper.setMessgePush(isChecked);
                    JPushInterface.stopPush(GbankerApplication.getInstance());
                }
            }
        });
        mChangeJiaoyiPwdContainer.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                if (openAccountInfo != null) {
                    // The status picks the target. 1 and 2 open SettingTradePwdActivity in
                    // RESET_PASSWORD mode, 3 opens ResetTradePwdActivity, and 9 opens the
                    // account-opening web page when the common parameters are cached. Any other
                    // status does nothing.
                    switch (openAccountInfo.getStatus()) {
                        case 1:
                        case 2:
                            SettingTradePwdActivity.startActivity(SettingsActivity.this, LockMode.RESET_PASSWORD);
                            break;
                        case 3:
                            ResetTradePwdActivity.startActivity(SettingsActivity.this);
                            break;
                        case 9:
                            CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
                            if (commonParameter != null) {
                                GbankerWapActivity.startActivity(SettingsActivity.this, commonParameter.getOpenAcccountIndexUrl());
                            }
                            break;
                    }
                }
            }
        });

        mWechatBindContainer.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                // The stored flag, not the row label, decides whether a click unbinds or starts
                // binding.
                if (ShareHelper.getBindWechat()) {
                    unBindWeichat();
                } else {
                    bindWeichat();
                }
            }
        });

        mTvLogoff.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                CommonParameterResult result = ShareHelper.getCommonParameter();
                // The dialog is shown only when a service phone number is cached; without it the
                // click has no effect.
                if (result != null && !TextUtils.isEmpty(result.getServiceTel())) {
                    new SimpleNormalAlertDialog(SettingsActivity.this, "请拨打客服 " + result.getServiceTel() + "，认证个人信息，完成注销流程", "提示", "确定", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                        @Override
                        public void dialogPositiveListener(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            // Logoff is sent with a null callback, so its result is not handled
                            // here, and the dialer opens right after without waiting for it.
                            UserManager.getInstance().logoff(SettingsActivity.this, null);
                            CommonUtils.callPhone(GbankerApplication.getInstance(), result.getServiceTel());
                        }
                    }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
                        @Override
                        public void dialogNegativeListener(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    }).showDialog();
                }
            }
        });

    }

    private void unBindWeichat() {
        // Non-cancellable confirmation. Only the positive button sends the unbind request for the
        // stored phone number; the negative handler is empty.
        new IOSAlertDialog(this).builder().setCancelable(false).setTitle("解除绑定").setMessage("确定要解除微信绑定？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.getInstance().unBindWeiChat(SettingsActivity.this, ShareHelper.getPhoneNum(), unBindWeiChatUICallBack);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();

    }

    private void bindWeichat() {
        // The SendAuth request with user-info scope only starts authorization, and the stored bind
        // flag is not changed here. When the WeChat app is missing, only a toast is shown.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        } else {
            ToastHelper.showToast(this, "微信未安裝");
        }
    }

    /**
     * On success it clears the stored bind flag and relabels the row at once, without waiting for
     * onResume. A failed response shows the server message in a dialog, and a null response is
     * treated as no network.
     */
    private ProgressDlgUiCallback unBindWeiChatUICallBack = new ProgressDlgUiCallback<GbResponse>(this, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    ShareHelper.setIsBindWeChat(false);
                    ToastHelper.showToast(SettingsActivity.this, "解绑成功");
                    mWechatBindContainer.setContent("立即绑定", R.color.txt_red);
                } else {
                    showUnbindErrorDialog(gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(SettingsActivity.this, R.string.no_network);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; EventBus rejects registering the same subscriber
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the message of each ShowBindErrorEvent in a failure dialog; MAIN mode delivers it on
     * the UI thread, where dialogs must be created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchNextPage(ShowBindErrorEvent event) {
        String msg = event.getMsg();
        showBindErrorDialog(msg);
    }

    /**
     * Builds a two-button dialog whose buttons both only dismiss it.
     */
    private void showUnbindSuccessDialog() {
        new SimpleNormalAlertDialog(this, "确定要解除微信绑定？", "解除绑定", "确定", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
            @Override
            public void dialogPositiveListener(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
            @Override
            public void dialogNegativeListener(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        }).showDialog();
    }

    /**
     * Non-cancellable dialog with one button whose handler is empty; it shows the unbind failure
     * text from the server.
     */
    private void showUnbindErrorDialog(String msg) {
        new IOSAlertDialog(this).builder().setCancelable(false).setTitle("解绑失败").setMessage(msg).setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Both ids share this handler: back closes the screen, and logout asks for confirmation before
     * calling requestLogout.
     */
    @OnClick({R.id.back_icon, R.id.logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.logout_tv:
                new SimpleNormalAlertDialog(this, "确定要退出当前账户？", "提示", "确定", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                    @Override
                    public void dialogPositiveListener(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        requestLogout();
                    }
                }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
                    @Override
                    public void dialogNegativeListener(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }).showDialog();
                break;
        }
    }

    private void requestLogout() {
        UserManager.getInstance().logout(this, logoutUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse> logoutUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse o) {
            if (o != null) {
                if (o.isSucc()) {
                    // On success the chat client is logged out and the user cache is cleared
                    // before RefreshMeFregment is posted, so subscribers that refresh on that
                    // event read the cleared cache; then the screen closes. A failed response
                    // shows the server message, and a null one shows no network.
                    EMClient.getInstance().logout(true);
                    //清空用户缓存信息
                    ShareHelper.clearUserCacheInfo();
                    EventBus.getDefault().post(new RefreshMeFregment());
                    finish();
                } else {
                    ToastHelper.showToast(SettingsActivity.this, o.getMsg());
                }
            } else {
                ToastHelper.showToast(SettingsActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Same one-button, non-cancellable form as the unbind error dialog, titled for a failed bind.
     */
    private void showBindErrorDialog(String msg) {
        new IOSAlertDialog(this).builder().setCancelable(false).setTitle("绑定失败").setMessage(msg).setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Checks the notification app-op through reflection on AppOpsManager, which exists from API
     * 19. A result of 0, which is AppOpsManager.MODE_ALLOWED, means notifications may be shown.
     */
    @TargetApi(19)
    private boolean isNotificationEnable(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        boolean isOpened;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    int.class, int.class, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is static, so the argument to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            isOpened = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
        } catch (Exception e) {
            e.printStackTrace();
            isOpened = true;
        }
        return isOpened;
    }

}
