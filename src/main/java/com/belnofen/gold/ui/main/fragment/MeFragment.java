/*
 * Shows a personal-center screen that switches between a logged-in and a logged-out layout
 * depending on whether a stored session id is non-empty. On each start, and on each
 * RefreshMeFregment event, it picks the layout and, when logged in, fetches open-account info. The
 * status in that info then sets the trade-center label, the trade-password item's visibility and
 * where both items navigate. Version checks, the account lookup and logout go through manager
 * calls that report back to the three callback fields, and those callbacks update the views.
 * Logout is only sent after the user confirms it in a dialog.
 */
package com.belnofen.gold.ui.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.biz.UpdateManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.RefreshMeFregment;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.openaccount.OpenAccountIntroduceActivity;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.transaccount.TradeCenterActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.CommonItemView;
import com.belnofen.gold.view.CommonItemViewNew;
import com.belnofen.gold.view.dialog.ServiceDialog;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
@Deprecated
public class MeFragment extends BaseFragment {

    /**
     * Its spinner is stopped by stopRefreshView when an account lookup finishes or is cancelled,
     * or at once when there is no session.
     */
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Exactly one of this and mLoginContainer is made visible, by showLoginView or
     * showNotLoginView.
     */
    @InjectView(R.id.not_login_container)
    FrameLayout mNotLoginContainer;

    @InjectView(R.id.login_container)
    ViewGroup mLoginContainer;

    /**
     * Filled by showLoginView with the stored phone number formatted by
     * CommonUtils.getFormatPhone.
     */
    @InjectView(R.id.phone_tv)
    TextView mPhoneTv;

    /**
     * Also routed to onClick; it is hidden while logged out.
     */
    @InjectView(R.id.logout_tv)
    TextView mLogoutTv;


    @InjectView(R.id.service_container)
    CommonItemView mServiceContainer;

    @InjectView(R.id.check_version_container)
    CommonItemView mCheckVersionContainer;

    /**
     * setPwdContainer shows this only when the latest account info has getIsSetPayPwd() equal to
     * 1.
     */
    @InjectView(R.id.change_jiaoyi_pwd_container)
    CommonItemViewNew mChangeJiaoyiPwdContainer;

    @InjectView(R.id.about_us)
    CommonItemView mAboutUs;

    @InjectView(R.id.help_center_container)
    CommonItemView mHelpCenter;

    /**
     * Its label and click target both depend on openAccountInfo's status.
     */
    @InjectView(R.id.jiaoyi_center_container)
    CommonItemViewNew mJiaoYiCenter;

    /**
     * Latest account info from the server. It is null until the first successful lookup and is set
     * back to null on logout; while null, the password and trade-center items ignore clicks.
     */
    private OpenAccountInfo openAccountInfo;
    /**
     * A null response shows the no-network toast and a failed one shows its message. On success, a
     * newer version opens the update notice; otherwise showLatestOrFailDialog gets 0 when no newer
     * version exists and 1 when the parsed result is null. The getActivity() here runs while the
     * fragment is being constructed, before it has an activity, so the click handler calls
     * setContext before each check.
     */
    private final ProgressDlgUiCallback<GbResponse<UpdateBean>> checkVersionUpdatedUICallback = new ProgressDlgUiCallback<GbResponse<UpdateBean>>(getActivity()) {
        @Override
        protected void processResult(GbResponse<UpdateBean> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    final UpdateBean updateBean = gbResponse.getParsedResult();
                    if (updateBean != null) {
                        if (updateBean.isHasNewVersion()) {
                            UpdateManager.getInstance().showNoticeDialog(mActivity, updateBean, true);
                        } else {
                            UpdateManager.getInstance().showLatestOrFailDialog(mActivity, 0);
                        }
                    } else {
                        UpdateManager.getInstance().showLatestOrFailDialog(mActivity, 1);
                    }
                } else {
                    ToastHelper.showToast(getActivity(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }

        }
    };
    /**
     * On success this logs out of EMClient, clears cached user data, drops the held account info
     * and switches to the logged-out layout. On failure the views stay as they are and only a
     * toast is shown.
     */
    private final ProgressDlgUiCallback<GbResponse> logoutUICallback = new ProgressDlgUiCallback<GbResponse>(getActivity()) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    //退出环信账号
                    EMClient.getInstance().logout(true);
                    ShareHelper.clearUserCacheInfo();
                    openAccountInfo = null;
                    showNotLoginView();
                } else {
                    ToastHelper.showToast(getActivity(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };
    /**
     * Receives the lookup started by requestAccountInfo. Both onPostExecute and onCancelled call
     * stopRefreshView, so the spinner and progress dialog close whatever the outcome.
     */
    ConcurrentManager.IUiCallback getOpenAccountInfoUICallback = new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<OpenAccountInfo> gbResponse) {
            stopRefreshView();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    OpenAccountInfo info = gbResponse.getParsedResult();
                    if (info != null) {
                        openAccountInfo = info;
                        // This runs before the switch, so the password item follows the new info
                        // even when the status matches no case below.
                        setPwdContainer();
                        // Statuses 1, 3 and 9 show the red '立即开户' text, and 2 clears the label.
                        // Any other value leaves the previous label in place.
                        switch (openAccountInfo.getStatus()) {
                            case 1:
                            case 3:
                            case 9:
                                mJiaoYiCenter.setContent("立即开户", R.color.txt_red);
                                break;
                            case 2:
                                mJiaoYiCenter.setContent("", R.color.black_font);
                                break;
                        }
                    }
                } else {
                    ToastHelper.showToast(getActivity(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }

        @Override
        public void onProgressUpdate(int progress) {

        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {
        // Both steps use the injected views, so initView has to run after injection.
        initRefreshLayout();
        initListener();
    }

    private void initListener() {
        //拨打客服热线
        mServiceContainer.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                callService();
            }
        });
        //检查更新
        mCheckVersionContainer.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                // Points the callback at the current activity, because the one passed in the field
                // initializer was taken before attachment.
                checkVersionUpdatedUICallback.setContext(getActivity());
                CommonInfoManager.getInstance().checkVersionUpdated(getActivity(), checkVersionUpdatedUICallback);
            }
        });
        //修改交易密码
        mChangeJiaoyiPwdContainer.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                // Nothing happens until account info has loaded. Status 1 or 2 opens
                // SettingTradePwdActivity in RESET_PASSWORD mode, 3 opens ResetTradePwdActivity
                // and 9 opens the account-opening intro; other values do nothing.
                if (openAccountInfo != null) {
                    switch (openAccountInfo.getStatus()) {
                        case 2:
                        case 1:
                            SettingTradePwdActivity.startActivity(getContext(), LockMode.RESET_PASSWORD);
                            break;

                        case 3:
                            ResetTradePwdActivity.startActivity(mActivity);

                            break;

                        case 9:
                            OpenAccountIntroduceActivity.startActivity(mActivity);
                            break;
                    }
                }
            }
        });
        // 关于我们
        mAboutUs.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerWapActivity.startActivity(mActivity, GbankerApplication.urlInterface.ABOUT_US_URL());
            }
        });
        //帮助中心
        mHelpCenter.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerWapActivity.startActivity(mActivity, GbankerApplication.urlInterface.HELP_CENTER_URL());
            }
        });
        //交易中心
        mJiaoYiCenter.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                // Status 2 opens the trade center, 1 or 9 the account-opening intro, and 3
                // ResetTradePwdActivity. With no info, or with another status, the click is
                // ignored.
                if (openAccountInfo != null) {
                    switch (openAccountInfo.getStatus()) {
                        case 2:
                            TradeCenterActivity.startActivity(mActivity);
                            break;
                        case 1:
                        case 9:
                            OpenAccountIntroduceActivity.startActivity(mActivity);
                            break;
                        case 3:
                            ResetTradePwdActivity.startActivity(mActivity);
                            break;


                    }
                }

            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a session there is nothing to fetch, so the spinner is stopped
                // immediately instead of being left running.
                if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    requestAccountInfo(false);
                } else {
                    stopRefreshView();
                }
            }
        });
    }

    private void requestLogout() {
        // Same context refresh as the version check, because this callback was also built before
        // the fragment had an activity.
        logoutUICallback.setContext(getActivity());
        UserManager.getInstance().logout(getActivity(), logoutUICallback);
    }


    @Override
    public void onStart() {
        super.onStart();
        // request runs on every start, so returning to the screen re-reads the session and fetches
        // account info again. Registration comes next and is undone in onStop; EventBus rejects a
        // second register of the same subscriber, so this pair must stay balanced.
        request();
        EventBus.getDefault().register(this);
    }

    private void request() {
        // A non-empty session id is the only login test here; with it, the logged-in layout is
        // shown before the account reply arrives.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            showLoginView();
            requestAccountInfo(true);
        } else {
            showNotLoginView();
        }
    }

    /**
     * Delivered on the main thread because request changes view visibility. It only arrives
     * between onStart and onStop, while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMeFregment refreshMeFregment) {
        request();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void requestAccountInfo(boolean showProgress) {
        // The reply goes to getOpenAccountInfoUICallback, which stores openAccountInfo and updates
        // the dependent items.
        AccountManager.getInstance().getOpenAccountInfoQuery(getActivity(), getOpenAccountInfoUICallback);
    }

    //已设置交易密码时才显示修改交易密码项
    private void setPwdContainer() {
        // A null info and any getIsSetPayPwd value other than 1 both hide the item.
        if (openAccountInfo != null) {
            if (openAccountInfo.getIsSetPayPwd() == 1) {
                mChangeJiaoyiPwdContainer.setVisibility(View.VISIBLE);
            } else {
                mChangeJiaoyiPwdContainer.setVisibility(View.GONE);
            }
        } else {
            mChangeJiaoyiPwdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    private void callService() {
        // A new dialog is built on each tap.
        ServiceDialog serviceDialog = new ServiceDialog(mActivity);
        serviceDialog.show();
    }

    private void showNotLoginView() {
        // Clearing the label removes any prompt left over from the previous account's status.
        mJiaoYiCenter.setContent("", R.color.black_font);
        mLoginContainer.setVisibility(View.GONE);
        mNotLoginContainer.setVisibility(View.VISIBLE);
        mLogoutTv.setVisibility(View.GONE);
    }

    private void showLoginView() {
        mLoginContainer.setVisibility(View.VISIBLE);
        mNotLoginContainer.setVisibility(View.GONE);
        mLogoutTv.setVisibility(View.VISIBLE);
        // The phone number comes from ShareHelper, not from the account info, so it is shown
        // before the lookup returns.
        mPhoneTv.setText(CommonUtils.getFormatPhone(ShareHelper.getPhoneNum()));
    }


    private void stopRefreshView() {
        // The null check lets this run even if the view fields have been cleared. closeProgressDlg
        // runs either way, so any request progress dialog is closed.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        closeProgressDlg();
    }

    @OnClick({R.id.login_tv, R.id.logout_tv})
    public void onClick(View view) {
        // login_tv starts the login/register screen. logout_tv only opens a confirmation dialog,
        // and the logout request is sent from that dialog's positive button.
        switch (view.getId()) {
            case R.id.login_tv:
                LoginOrRegisterActivity.startActivity(getActivity());
                break;
            case R.id.logout_tv: {
                new SimpleNormalAlertDialog(getActivity(), "确定要退出当前账户？",
                        "提示", "确定", "取消")
                        .setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                            @Override
                            public void dialogPositiveListener(DialogInterface dialog) {
                                // Closes the dialog and then sends the logout request; the
                                // negative button only closes the dialog.
                                dialog.dismiss();
                                requestLogout();
                            }
                        }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {

                    @Override
                    public void dialogNegativeListener(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).showDialog();
            }
            break;
        }
    }
}
