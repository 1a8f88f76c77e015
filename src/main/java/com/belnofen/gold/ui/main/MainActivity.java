/*
 * Runs the app's main screen: a bottom bar of five containers that switches among five tab
 * fragments stacked in one frame, plus login-dependent startup requests. Tab changes arrive from
 * click, from a SwitchTabEvent on EventBus or from the intent_key extra in onNewIntent, and all
 * end in switchTab. switchTab shows the chosen fragment, creating it on first use and hiding the
 * others, and enables only that tab's icon and label. The index field holds the current tab; the
 * trade tab is reached only after a session check, a routed bind check and, when the last
 * pay-password verification is over an hour old, a new verification. onCreate, onStart and
 * initData send version, parameter, account, protocol and price requests, whose callbacks cache
 * results in ShareHelper, post events or open dialogs and screens.
 */
package com.belnofen.gold.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.biz.UpdateManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.RefreshProtocalDialog;
import com.belnofen.gold.event.RefreshRiLiPermission;
import com.belnofen.gold.event.RefreshYaoWenEvent;
import com.belnofen.gold.event.SwitchTabEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.common.AgreementFeeConfig;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.model.user.AuthStatus;
import com.belnofen.gold.network.WebsocketCallBack;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.requests.BaseRequest;
import com.belnofen.gold.requests.hangqing.HangQingLastPriceRequest;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.dialog.PrivacyAuthorizationDialog;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.fragment.HomeFragment;
import com.belnofen.gold.ui.main.fragment.NewsFragment;
import com.belnofen.gold.ui.main.fragment.PriceFragment;
import com.belnofen.gold.ui.main.fragment.TradeFragment;
import com.belnofen.gold.ui.main.fragment.ZhiBoFragment;
import com.belnofen.gold.ui.openaccount.NbtsOpenTipsActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.beta.Beta;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the storage permission request made in updateApp
 * reports back to onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * These fields are assigned directly by MainActivity$$ViewInjector, so they must stay
     * non-private. initBottom dereferences them right after super.onCreate returns, so they have
     * to be bound by then.
     */
    @InjectView(R.id.main_container)
    FrameLayout mMainContainer;
    @InjectView(R.id.iv_1)
    ImageView mIv1;
    @InjectView(R.id.tv_1)
    TextView mTv1;
    @InjectView(R.id.container_1)
    LinearLayout mContainer1;
    @InjectView(R.id.iv_2)
    ImageView mIv2;
    @InjectView(R.id.tv_2)
    TextView mTv2;
    @InjectView(R.id.container_2)
    LinearLayout mContainer2;
    @InjectView(R.id.iv_3)
    ImageView mIv3;
    @InjectView(R.id.tv_3)
    TextView mTv3;
    @InjectView(R.id.container_3)
    LinearLayout mContainer3;
    @InjectView(R.id.iv_4)
    ImageView mIv4;
    @InjectView(R.id.tv_4)
    TextView mTv4;
    @InjectView(R.id.container_4)
    LinearLayout mContainer4;
    @InjectView(R.id.iv_5)
    ImageView mIv5;
    @InjectView(R.id.tv_5)
    TextView mTv5;
    @InjectView(R.id.container_5)
    LinearLayout mContainer5;
    /**
     * Tab numbers read from the intent_key extra in onNewIntent. click, showItemFragment,
     * showBottomIndex and onMessageEvent use the same values 0 to 4 as literals, so these
     * constants and those literals must stay in step.
     */
    public static final int HOME_INDEX = 0;
    public static final int HANGQING_INDEX = 1;
    public static final int JIAOYI_INDEX = 2;
    public static final int ZHIBO_INDEX = 3;
    public static final int ZIXUN_INDEX = 4;
    private static final int READ_WRITE_EXTERNAL_STORAGE = 300;
    /**
     * Window in milliseconds for the second back press. A second press that comes within 3500 ms
     * of the press that showed the toast closes the app.
     */
    private static final int RELEASE_EXIT_CHECK_TIMEOUT = 3500;
    /**
     * Time of the last back press that showed the exit toast. The starting value -1 means no such
     * press has happened yet.
     */
    private long mExitBackTimeout=-1;
    /**
     * Currently shown tab, 0 to 4. Its default of 0 matches the switchTab(0) call in initData, and
     * click compares against it so that tapping the tab already shown does not rebuild it.
     */
    private int index;
    /**
     * Each fragment is created on first show and then kept, only hidden and shown, so a tab keeps
     * its state while another tab is on screen.
     */
    private BaseFragment mHomeFragment;
    private BaseFragment mPriceFragment;
    private BaseFragment mZhiBoFragment;
    private BaseFragment mTradeFragment;
    private Fragment mNewsFragment;
    /**
     * Result of the server version check. updateApp reads it when the callback fires, and again
     * when it is re-entered after the storage permission is granted.
     */
    private UpdateBean updateBean;

    /**
     * Starts this activity with a plain intent that carries no flags and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initBottom();
        // The version result goes to checkVersionUpdatedUICallback and from there to updateApp.
        // The parameter result is cached in ShareHelper, where the open-account callback later
        // reads the download url.
        CommonInfoManager.getInstance().checkVersionUpdated(this, checkVersionUpdatedUICallback);
        CommonInfoManager.getInstance().getParameterInfo(this, getParameterInfoUICallback);
        // A non-empty session id is the login test used throughout this class. Only with one is
        // the user code fetched, which is then used to log the user in to SensorsDataAPI.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            UserManager.getInstance().getUserCodeQuery(this, mGetUserCodeQueryUICallback);
        }
    }

    /**
     * Only the first icon is enabled here, matching index 0. The labels are left as the layout
     * sets them until switchBottom runs from initData.
     */
    private void initBottom() {
        mIv1.setEnabled(true);
        mIv2.setEnabled(false);
        mIv3.setEnabled(false);
        mIv4.setEnabled(false);
        mIv5.setEnabled(false);
    }

    /**
     * Url read from the "url" extra in onNewIntent. onResume opens it once in GbankerWapActivity
     * and then clears it, so later resumes do not reopen the page.
     */
    String umengUrl;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // intent_key selects a tab by one of the *_INDEX values. performClick sends it through
        // click, so the same guards apply, including the login and bind checks for the trade tab.
        // A missing extra gives -1, and -1 or any other value matches no case and changes nothing.
        if (getIntent() != null) {
            umengUrl = getIntent().getStringExtra("url");
            int gotoTab = getIntent().getIntExtra("intent_key",-1);
            switch (gotoTab){
                case HOME_INDEX:
                    mContainer1.performClick();
                    break;
                case HANGQING_INDEX:
                    mContainer2.performClick();
                    break;
                case JIAOYI_INDEX:
                    mContainer3.performClick();
                    break;
                case ZHIBO_INDEX:
                    mContainer4.performClick();
                    break;
                case ZIXUN_INDEX:
                    mContainer5.performClick();
                    break;
            }
        }
    }
    @Override
    public void initView() {
        // Runs a Bugly upgrade check with both flags false. This is separate from the server
        // version check started in onCreate.
        Beta.checkUpgrade(false,false);
    }

    /**
     * A tap on the tab already shown does nothing, except on container_5, where it posts
     * RefreshYaoWenEvent instead. container_3 does not set index here; checkHasBind sets it only
     * after the login, bind and password checks pass.
     */
    @OnClick({R.id.container_1, R.id.container_2, R.id.container_3, R.id.container_4, R.id.container_5})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.container_1:
                if (index != 0){
                    index = 0;
                    switchTab(index);
                }
                break;
            case R.id.container_2:
                if (index != 1) {
                    index = 1;
                    switchTab(index);
                }
                break;
            case R.id.container_3:
                if (index != 2) {
                    checkHasBind();
                }
                break;
            case R.id.container_4:
                if (index != 3) {
                    index = 3;
                    switchTab(index);
                }
                break;
            case R.id.container_5:
                if (index != 4) {
                    index = 4;
                    switchTab(index);
                }
                else{
                    EventBus.getDefault().post(new RefreshYaoWenEvent());
                }
                break;
        }
    }

    /**
     * The last verification time comes from the sp_setting_info store and defaults to 0 when
     * absent. For example, a saved time 1,800,000 ms before now is under the 3,600,000 ms limit,
     * so the tab opens directly. A missing key makes the difference the whole current epoch time,
     * which is always over the limit, so verification runs.
     */
    private void goToJaoYiTab() {
        SPUtils sp = new SPUtils("sp_setting_info");
        long time = sp.getLong("pay_pwd_update_time",0);
        Date date = new Date();
        long nTime = date.getTime();
        long cha = nTime - time;
        // 超过一小时需要重新验证支付密码
        if(cha > (1000L * 60 * 60)){
            // The result arrives in validPayPwdVerificationCallback, which opens the tab only on
            // success.
            UserManager.getInstance().validPayPwdVerification(this, validPayPwdVerificationCallback);
        }else{
            realGoToJiaoYiTab();
        }
    }

    /**
     * Sets index to 2 before switching, so further taps on container_3 are ignored by click.
     */
    private void realGoToJiaoYiTab() {
        index = 2;
        switchTab(index);
    }

    /**
     * Without a session the login screen opens and the current tab stays. With one, the router
     * request to /CheckHasBindHandler decides what happens next: onSuccess continues to the
     * pay-password check, and onError leaves index and the shown tab as they are.
     */
    public void checkHasBind() {
        String sessionId = ShareHelper.getSessionID();
        if (!TextUtils.isEmpty(sessionId)){
            DefaultUriRequest request = new DefaultUriRequest(this, "/CheckHasBindHandler");
            request.onComplete(new OnCompleteListener() {
                @Override
                public void onSuccess(@NonNull UriRequest request) {
                    goToJaoYiTab();
                }

                @Override
                public void onError(@NonNull UriRequest request, int resultCode) {

                }
            }).start();
        }else {
            LoginOrRegisterActivity.startActivity(this);
        }
    }

    /**
     * Callers set the index field themselves; this method uses only its argument. The fragment is
     * shown first and then the bottom bar is updated.
     */
    private void switchTab(int index) {
        showItemFragment(index);
        switchBottom(index);
    }

    /**
     * Each call builds one transaction. It hides every fragment created so far, adds the target
     * fragment if it does not exist yet, shows it and commits. It also reports the tab to
     * GbankerStatistics. commitAllowingStateLoss lets the switch go through even when it runs
     * after state saving, such as from an EventBus event. For an index outside 0 to 4 the
     * transaction is never committed, so nothing changes.
     */
    private void showItemFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (index) {
            case 0:
                GbankerStatistics.tabClick("一级页面", "首页");
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_container, mHomeFragment);
                }
                fragmentTransaction.show(mHomeFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 1:
                GbankerStatistics.tabClick("一级页面", "行情");
                if (mPriceFragment == null) {
                    mPriceFragment = new PriceFragment();
                    fragmentTransaction.add(R.id.main_container, mPriceFragment);
                }
                fragmentTransaction.show(mPriceFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 2:
                GbankerStatistics.tabClick("一级页面", "交易");
                // isSwicthPage is set by onMessageEvent only after it has already shown tab 2, so
                // it takes effect the next time tab 2 is shown. At that point a fresh
                // TradeFragment is added, and the earlier instance stays in the container, hidden
                // by hideAllFragment above.
                if (mTradeFragment == null || isSwicthPage) {
                    mTradeFragment = new TradeFragment();
                    fragmentTransaction.add(R.id.main_container, mTradeFragment);
                    isSwicthPage = false;
                }
                fragmentTransaction.show(mTradeFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 3:
                GbankerStatistics.tabClick("一级页面", "直播");
                if (mZhiBoFragment == null) {
                    mZhiBoFragment = new ZhiBoFragment();
                    fragmentTransaction.add(R.id.main_container, mZhiBoFragment);
                }
                fragmentTransaction.show(mZhiBoFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 4:
                GbankerStatistics.tabClick("一级页面", "资讯");
                if (mNewsFragment == null) {
                    mNewsFragment = new NewsFragment();
                    fragmentTransaction.add(R.id.main_container, mNewsFragment);
                }
                fragmentTransaction.show(mNewsFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Only fragments that have already been created are hidden. Null fields are skipped because
     * hide needs a fragment that has been added.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mPriceFragment != null) {
            fragmentTransaction.hide(mPriceFragment);
        }
        if (mZhiBoFragment != null) {
            fragmentTransaction.hide(mZhiBoFragment);
        }
        if (mTradeFragment != null) {
            fragmentTransaction.hide(mTradeFragment);
        }
        if (mNewsFragment != null) {
            fragmentTransaction.hide(mNewsFragment);
        }
    }

    /**
     * Disables all ten icon and label views, then enables the one pair for the index. The enabled
     * flag is the only selected-state marker this class sets on them.
     */
    private void switchBottom(int index) {
        hideAllBottom();
        showBottomIndex(index);

    }

    private void showBottomIndex(int index) {
        switch (index) {
            case 0:
                mIv1.setEnabled(true);
                mTv1.setEnabled(true);
                break;
            case 1:
                mIv2.setEnabled(true);
                mTv2.setEnabled(true);
                break;
            case 2:
                mIv3.setEnabled(true);
                mTv3.setEnabled(true);
                break;
            case 3:
                mIv4.setEnabled(true);
                mTv4.setEnabled(true);
                break;
            case 4:
                mIv5.setEnabled(true);
                mTv5.setEnabled(true);
                break;
        }
    }

    private void hideAllBottom() {
        mIv1.setEnabled(false);
        mTv1.setEnabled(false);
        mIv2.setEnabled(false);
        mTv2.setEnabled(false);
        mIv3.setEnabled(false);
        mTv3.setEnabled(false);
        mIv4.setEnabled(false);
        mTv4.setEnabled(false);
        mIv5.setEnabled(false);
        mTv5.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the url is cleared after the check, a single onNewIntent opens the page at most
        // once, whatever number of resumes follow.
        if (!TextUtils.isEmpty(umengUrl)){
            if (umengUrl != null && !"".equals(umengUrl)) {
                GbankerWapActivity.startActivity(this, umengUrl);
            }
            umengUrl = null;
        }
    }

    @Override
    public void onBackPressed() {
        showLogoutPrompt();
    }

    /**
     * Example: the first press at time T shows the toast and records T. A press at T+2000 gives
     * 2000, which is not over 3500, so the activity finishes and AppManager exits the app. A press
     * at T+4000 instead shows the toast again and restarts the window from that time.
     */
    private void showLogoutPrompt() {
        boolean isShowToast = false;
        long oldTimeout = mExitBackTimeout;
        long currTimeout = System.currentTimeMillis();
        if (oldTimeout == -1 || currTimeout - oldTimeout>RELEASE_EXIT_CHECK_TIMEOUT){
            isShowToast = true;
        }
        if (!isShowToast){
            super.onBackPressed();
            AppManager.getAppManager().AppExit(this);
        }else {
            mExitBackTimeout = System.currentTimeMillis();
            Toast.makeText(this,"再按一次返回键关闭程序",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {
        switchTab(0);
        getLastPrice();
    }

    private void initProtocol(){
        // Runs only with a session. It is called from requestAssetInfo on each onStart and from
        // the RefreshProtocalDialog event, and its callback keeps the local authority flag in step
        // with the server's status.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            LogUtil.i("刷新----->");
            UserManager.getInstance().checkProtocol(this, new ProgressDlgUiCallback<GbResponse<AuthStatus>>(this, false) {
                @Override
                protected void processResult(GbResponse<AuthStatus> authStatusGbResponse) {
                    if (null != authStatusGbResponse) {
                        if (authStatusGbResponse.isSucc()) {
                            if ("2".equals(authStatusGbResponse.getParsedResult().getAuthorizationStatus())) {
                                //2:未授权
                                if (!ShareHelper.getAuthorityServiceFlag()) {
                                    // Uses the callback's own context reference.
                                    // showAuthorizaDialog reuses one dialog, so repeated checks do
                                    // not stack dialogs.
                                    showAuthorizaDialog(mContext.get());
                                } else {
                                    //如果之前允许过，弹框隐藏，授权上报服务器
                                    UserManager.getInstance().agreeProtocol(MainActivity.this, null);
                                }
                            } else {
                                //已授权
                                ShareHelper.setAuthorityServiceFlag(true);
                            }
                        } else {
                            // A failed response shows the server message, and a null response is
                            // reported as a network failure. In both cases the local flag is left
                            // unchanged.
                            ToastHelper.showToast(MainActivity.this, authStatusGbResponse.getMsg());
                        }
                    } else {
                        ToastHelper.showToast(MainActivity.this, "网络连接失败");
                    }
                }
            });
        }
    }

    /**
     * onStart runs each time the activity becomes visible, so the protocol, account and user
     * queries repeat on every return to this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestAssetInfo();
    }

    /**
     * The callback fields are built during construction, before onCreate, so they already exist
     * when onCreate sends its requests. On success the parameters are cached only when present; a
     * null response is reported as no network.
     */
    private final ProgressDlgUiCallback<GbResponse<CommonParameterResult>> getParameterInfoUICallback = new ProgressDlgUiCallback<GbResponse<CommonParameterResult>>(this, false) {
        @Override
        protected void processResult(GbResponse<CommonParameterResult> gbResponse) {

            if (null != gbResponse) {
                if (gbResponse.isSucc()){
                    CommonParameterResult info = gbResponse.getParsedResult();
                    if (null != info){
                        ShareHelper.setCommonParameter(info);
                    }
                } else {
                    ToastHelper.showToast(MainActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MainActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Opens the trade tab only when verification succeeds. A null or failed response leaves index
     * and the shown tab unchanged, with no message from this class.
     */
    ProgressDlgUiCallback<GbResponse> validPayPwdVerificationCallback = new ProgressDlgUiCallback<GbResponse>(this, true,2) {
        @Override
        public void processResult(GbResponse response) {
            if (null != response && response.isSucc()) {
                realGoToJiaoYiTab();
            }
        }
    };

    /**
     * Lets other code switch tabs through EventBus on the main thread. Unlike click, it switches
     * even when the tab is already shown and skips the trade tab's login, bind and password
     * checks. Indexes outside 0 to 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchTabEvent event) {
        int index = event.getIndex();
        switch (index) {
            case 0:
                this.index = 0;
                switchTab(0);
                break;
            case 1:
                this.index = 1;
                switchTab(1);
                break;
            case 2:
                this.index = 2;
                switchTab(2);
                isSwicthPage = true;
                break;
            case 3:
                this.index = 3;
                switchTab(3);
                break;
            case 4:
                this.index = 4;
                switchTab(4);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshProtocalDialog event) {
        //刷新协议
        initProtocol();
    }

    /**
     * Set after a tab 2 switch event. showItemFragment reads it, creates a new trade fragment and
     * clears the flag.
     */
    private boolean isSwicthPage = false;

    /**
     * When logged in, this checks the protocol, fetches the open-account info and fetches user
     * info without a callback. When logged out, the privacy dialog appears only if the user has
     * not agreed before on this device.
     */
    private void requestAssetInfo() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())){
            //检查是否需要授权协议
            initProtocol();
            AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback1);
            UserQueryManager.getInstance().getUserInfoQuery(this, null);

        } else {
            if (!ShareHelper.getAuthorityServiceFlag()) {
                showAuthorizaDialog(this);
            }
        }
    }

    /**
     * Two independent steps follow. A nonzero channel fetches that channel's fee config, with "-1"
     * passed as given. Status 2 with channel 2 opens NbtsOpenTipsActivity once, and the flag is
     * set first so it opens only that one time. If the parameters cached by the onCreate request
     * are not there yet or have no download url, the flag stays unset and the tips are tried again
     * on the next onStart.
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback1 = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(this, false) {
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> gbResponse) {
            if(null != gbResponse){
                if(gbResponse.isSucc()){
                    OpenAccountInfo info = gbResponse.getParsedResult();
                    if(null != info){

                        if(info.getOpenAccountChannel() != 0){
                            CommonInfoManager.getInstance().getAgreementFeeConfigQuery(mContext.get(), "-1", info.getOpenAccountChannel(), getAgreementFeeConfigQueryUICallback1);
                        }


                        if (info.getStatus() == 2 && info.getOpenAccountChannel() == 2 && !ShareHelper.getIsNbtsOpenTips()) {
                            if (ShareHelper.getCommonParameter() != null &&!TextUtils.isEmpty(ShareHelper.getCommonParameter().getYjtDownloadUrl())) {
                                ShareHelper.setIsNbtsOpenTips(true);
                                NbtsOpenTipsActivity.startActivity(MainActivity.this,ShareHelper.getCommonParameter().getYjtDownloadUrl());
                            }

                        }
                    }
                }
            }
        }
    };
    /**
     * Caches the fee config in ShareHelper. A null or failed response is ignored without a
     * message.
     */
    private final ProgressDlgUiCallback<GbResponse<AgreementFeeConfig>> getAgreementFeeConfigQueryUICallback1 = new ProgressDlgUiCallback<GbResponse<AgreementFeeConfig>>(this, false) {
        @Override
        protected void processResult(GbResponse<AgreementFeeConfig> gbResponse) {
            if(null != gbResponse){
                if(gbResponse.isSucc()){
                    AgreementFeeConfig info = gbResponse.getParsedResult();
                    if(null != info){
                        ShareHelper.setAgreementFeeConfig(info);

                    }
                }
            }
        }
    };

    /**
     * Only onCallBack acts; the other callbacks do nothing. onCallBack parses the data on a new
     * thread, so Gson runs off the calling thread. Each item with a non-empty InstrumentID is
     * cached in ShareHelper and posted as a MassInfoEvent tagged "setlastsprice" from that worker
     * thread. A null or empty list posts nothing.
     */
    WebsocketCallBack getLastPriceCallback = new WebsocketCallBack() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onCallBack(final String datas) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<MassInfo>>(){}.getType();

                    List<MassInfo> mLastPriceList = gson.fromJson(datas, type);
                    if (null != mLastPriceList){
                        if (mLastPriceList.size() > 0) {
                            for (MassInfo item : mLastPriceList){
                                String instrumentID = item.InstrumentID;
                                if (!TextUtils.isEmpty(instrumentID)){
                                    ShareHelper.setLastPrice(instrumentID, item);
                                    //使用EventBus通知最新价格
                                    EventBus.getDefault().post(new MassInfoEvent(item,"setlastsprice"));
                                }
                            }
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onTimeOut() {

        }

        @Override
        public void onResultError(String data) {

        }

        @Override
        public void onCancelRequest() {

        }
    };

    /**
     * Called once from initData. It sends one price request with a 15000 ms timeout and keeps the
     * request so that onDestroy can cancel it.
     */
    public void getLastPrice() {
        mHangQingLastPriceRequest = new HangQingLastPriceRequest().setTimeOut(15000L).setCallBack(getLastPriceCallback).sendMessage();
    }



    private BaseRequest mHangQingLastPriceRequest;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }

    @Override
    public void onDestroy() {
        // Unregistering from EventBus stops the @Subscribe methods from running on a destroyed
        // activity. The pending price request is cancelled through cancelReuest.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHangQingLastPriceRequest != null) {
            mHangQingLastPriceRequest.cancelReuest();
        }
    }

    /**
     *
     * @desc 检查版本更新UI回调接口
     *
     */
    private final ProgressDlgUiCallback<GbResponse<UpdateBean>> checkVersionUpdatedUICallback =
            new ProgressDlgUiCallback<GbResponse<UpdateBean>>(this) {

        // On success the result is stored and updateApp runs, which may ask for storage permission
        // before showing any dialog. A failure shows the server message, and a null response is
        // reported as no network.
        @Override
        protected void processResult(GbResponse<UpdateBean> gbResponse) {

            if (null != gbResponse) {
                if (gbResponse.isSucc()){
                    updateBean = gbResponse.getParsedResult();
                    updateApp();
                } else {
                    ToastHelper.showToast(MainActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MainActivity.this, R.string.no_network);
            }
        }
    };


    private final ProgressDlgUiCallback<GbResponse<String>> mGetUserCodeQueryUICallback = new ProgressDlgUiCallback<GbResponse<String>>
            (this, false) {
        // A non-empty user code logs the user in to SensorsDataAPI. A failed response is handed
        // whole to ToastHelper, and a null response is reported as no network.
        @Override
        protected void processResult(GbResponse<String> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    String userCode = gbResponse.getParsedResult();
                    if (!TextUtils.isEmpty(userCode)) {
                        SensorsDataAPI.sharedInstance().login(userCode);
                    }
                } else {
                    ToastHelper.showToast(MainActivity.this, gbResponse);
                }
            } else {
                ToastHelper.showToast(MainActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * The update dialog needs both storage permissions; without them a request goes out with code
     * 300. After a grant, EasyPermissions re-enters this method through the annotation, and
     * onPermissionsGranted also calls it. The updateBean check keeps it from doing anything when
     * there is no result or no new version.
     */
    @AfterPermissionGranted(READ_WRITE_EXTERNAL_STORAGE)
    private void updateApp() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if(updateBean != null && updateBean.isHasNewVersion()){
                UpdateManager.getInstance().showNoticeDialog(this, updateBean, true);
            }
        } else {
            EasyPermissions.requestPermissions(this, "为保证您选择相册图片、访问文件等功能，需要在设置中添加存储权限", READ_WRITE_EXTERNAL_STORAGE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("granted"+requestCode);
        if (requestCode == READ_WRITE_EXTERNAL_STORAGE) {
            updateApp();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For the storage code, a permanent denial opens the app settings dialog with the same
        // rationale, and a plain denial does nothing more. For request code 10001, a permanent
        // denial posts RefreshRiLiPermission(false).
        switch (requestCode) {
            case READ_WRITE_EXTERNAL_STORAGE:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this).setRationale("为保证您选择相册图片、访问文件等功能，需要在设置中添加存储权限")
                            .setTitle("必需权限").build().show();
                }
                break;

            case 10001:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    EventBus.getDefault().post(new RefreshRiLiPermission(false));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied above and any @AfterPermissionGranted method for the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private PrivacyAuthorizationDialog dialog;
    /**
     * Keeps a single dialog. Later calls show it again if it is hidden instead of creating
     * another, so it stays bound to the context from the first call.
     */
    private void showAuthorizaDialog(Context context){
        if (null != dialog) {
            if (!dialog.isShowing()){
                dialog.show();
            }
        } else {
            dialog = new PrivacyAuthorizationDialog(context);
            dialog.show();
        }
    }

}
