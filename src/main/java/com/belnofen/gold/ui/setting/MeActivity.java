/*
 * Drives the personal-centre screen: each onStart shows either the logged-in or the logged-out
 * header, and, when a session id is stored, asks for the account-opening status and the gold
 * holdings, whose callbacks fill the trading-account row, the my-gold row and the sign-in button.
 * Menu rows open web pages or other screens, and most of them send users without a session to
 * login first. The sign-in button posts a request whose result opens a seven-day progress dialog.
 * Callbacks store results in fields (openAccountInfo, myGold, mallUrl, updateBean, daySign) that
 * later clicks reuse instead of refetching, and the version check waits on storage permissions
 * handled through EasyPermissions.
 */
package com.belnofen.gold.ui.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.biz.UpdateManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.RefreshMeFregment;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.mygold.DaySign;
import com.belnofen.gold.model.mygold.MyGold;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.TestModeActivity;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.guide.NewGuideActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.DoubleClickUtils;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.PreferenceHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.CommonItemView;
import com.belnofen.gold.view.CommonItemViewNew;
import com.belnofen.gold.view.RoundImageView;
import com.belnofen.gold.view.dialog.ServiceDialog;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人中心页面
 */
public class MeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Injected fields are filled by MeActivity$$ViewInjector and must keep types that match the
     * layout views, since the injector casts to these declared types.
     */
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;
    //刷新布局
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    //未登录View
    @InjectView(R.id.not_login_container)
    ViewGroup mNotLoginContainer;

    //已登录View
    @InjectView(R.id.login_container)
    ViewGroup mLoginContainer;
    @InjectView(R.id.phone_tv)
    TextView mPhoneTv;

    /**
     * 服务
     */
    @InjectView(R.id.service_container)
    CommonItemView mServiceContainer;

    /**
     * 检查更新
     */
    @InjectView(R.id.check_version_container)
    CommonItemViewNew mCheckVersionContainer;

    /**
     * 我的黄金
     */
    @InjectView(R.id.my_gold_container)
    CommonItemViewNew mMyGoldContainer;

    /**
     * 关于我们
     */
    @InjectView(R.id.about_us)
    CommonItemView mAboutUs;

    /**
     * 帮助中心
     */
    @InjectView(R.id.help_center_container)
    CommonItemView mHelpCenter;

    /**
     * 交易账户
     */
    @InjectView(R.id.jiaoyi_center_container)
    CommonItemViewNew mJiaoYiCenter;
    /**
     * 新手引导
     */
    @InjectView(R.id.help_new_guide)
    CommonItemView mHelpNewGuide;

    /**
     * 设置文字
     */
    @InjectView(R.id.tv_setting)
    TextView settingTv;

    /**
     * 头像
     */
    @InjectView(R.id.iv_photo)
    RoundImageView photoIv;

    /**
     * 设置
     */
    @InjectView(R.id.settings_container)
    CommonItemView mSettings;

    /**
     * 签到
     */
    @InjectView(R.id.tv_sign_in)
    TextView mSignInTv;

    /**
     * 邀请
     */
    @InjectView(R.id.invite_container)
    CommonItemView mInvite;

    @InjectView(R.id.iv_sign_in)
    ImageView mSignInIv;

    @InjectView(R.id.ll_sign_in)
    LinearLayout mSignInLayout;

    @InjectView(R.id.gold_mall)
    CommonItemView mGoldMall;

    @InjectView(R.id.download_yijintong)
    CommonItemView mDownloadYIjintong;

    @InjectView(R.id.login_icon_rv)
    RoundImageView mLoginIconRv;

    //测试入口连续点击次数
    private int mTestModeHitCountDown = 5;

    /**
     * 环境切换入口
     */
    @InjectView(R.id.system_env)
    CommonItemView appType;

    /**
     * Last sign-in result; it is replaced on each successful sign-in response before the dialog is
     * built from it.
     */
    private DaySign daySign;

    /**
     * The three lists are rebuilt every time showSignInDialog runs, so they only describe the most
     * recently inflated dialog.
     */
    private List<TextView> dayTvs;

    private List<TextView> signDayTvs;

    /**
     * Holds the connector views for days 2 to 7, so index k belongs to day k+2; day 1 has no
     * connector.
     */
    private List<View> dayViews;

    private TextView day1Tv;

    private TextView day2Tv;

    private TextView day3Tv;

    private TextView day4Tv;

    private TextView day5Tv;

    private TextView day6Tv;

    private TextView day7Tv;

    private TextView signDay1Tv;

    private TextView signDay2Tv;

    private TextView signDay3Tv;

    private TextView signDay4Tv;

    private TextView signDay5Tv;

    private TextView signDay6Tv;

    private TextView signDay7Tv;

    /**
     * Close button of the sign-in dialog; tapping it dismisses the dialog and reloads the gold
     * data.
     */
    private ImageView closeIv;

    private View day2View;
    private View day3View;
    private View day4View;
    private View day5View;
    private View day6View;
    private View day7View;

    /**
     * The most recent sign-in dialog; the close handler dismisses whichever instance this field
     * points to.
     */
    private Dialog signInDialog;

    private TextView goldAddTv;

    /**
     * Cached account-opening details. The trading-account row enters the trade centre directly
     * when this is set and queries first when it is null; onEvent clears it after a refresh event.
     */
    private OpenAccountInfo openAccountInfo;

    /**
     * Set by the version-check callback just before updateApp reads it.
     */
    private UpdateBean updateBean;

    private MyGold myGold;

    /**
     * Mall page address, fetched once and then reused by later taps on the gold-mall row while the
     * activity lives.
     */
    private String mallUrl;

    private static final int READ_WRITE_EXTERNAL_STORAGE = 300;

    /**
     * 检查版本更新回调
     */
    private final ProgressDlgUiCallback<GbResponse<UpdateBean>> checkVersionUpdatedUICallback = new ProgressDlgUiCallback<GbResponse<UpdateBean>>(
            this) {
        // A null response is shown as the no-network toast, and a failed one shows the server
        // message. Success stores the bean and hands over to updateApp, which still has to pass
        // the permission check.
        @Override
        protected void processResult(GbResponse<UpdateBean> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    updateBean = gbResponse.getParsedResult();
                    updateApp();
                } else {
                    ToastHelper.showToast(MeActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MeActivity.this, R.string.no_network);
            }
        }
    };


    /**
     * 获取交易开户详情回调2
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback2 = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(
            this, false) {
        // Used only when the trading-account row is tapped with no cached info. A successful
        // non-null result is cached and opens the trade centre at once; a successful null result
        // does nothing.
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    OpenAccountInfo info = gbResponse.getParsedResult();
                    if (info != null) {
                        openAccountInfo = info;
                        enterCenter();
                    }
                } else {
                    ToastHelper.showToast(MeActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MeActivity.this, R.string.no_network);
            }
        }
    };


    /**
     * 获取交易开户详情回调
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(
            this, false) {
        // Background variant used by requestAccountInfo; it only caches the info and restyles the
        // trading-account row. Status 1, 3 or 9 shows the red prompt, 2 clears the text, and any
        // other status leaves the row as it was.
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    OpenAccountInfo info = gbResponse.getParsedResult();
                    if (info != null) {
                        openAccountInfo = info;
                        LogUtil.e("info  请求==========" + openAccountInfo.getOpenAccountChannel());
                        switch (openAccountInfo.getStatus()) {
                            case 1:
                            case 3:
                            case 9:
                                mJiaoYiCenter.setContent("立即开户", R.color.txt_red);
                                break;
                            case 2:
                                mJiaoYiCenter.setContent("", R.color.black_font);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    ToastHelper.showToast(MeActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MeActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Feeds the my-gold row and the sign-in button, and is reused after the sign-in dialog closes
     * to refresh both.
     */
    private final ProgressDlgUiCallback<GbResponse<MyGold>> myGoldUiCallBack = new ProgressDlgUiCallback<GbResponse<MyGold>>(
            this, true) {
        @Override
        protected void processResult(GbResponse<MyGold> gbResponse) {
            // Runs before any check so that the pull-to-refresh spinner and the progress dialog
            // end even on a null or failed response; failures are otherwise silent.
            stopRefreshView();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    myGold = gbResponse.getParsedResult();
                    if (myGold != null) {
                        int daySignFlag = myGold.getDaySignFlag();

                        // The weight is shown as received, followed by two spaces and mg, for
                        // example 120 becomes "120  mg".
                        mMyGoldContainer.setContent(myGold.getGoldWeight() + "  mg", R.color.gray_A0);
                        showSignLayout(daySignFlag, myGold.getDay());
                    }
                }
            }

        }
    };

    /**
     * On success it stores the result and opens the seven-day dialog; on failure or a null
     * response the user sees nothing.
     */
    private final ProgressDlgUiCallback<GbResponse<DaySign>> daySignUICallBack = new ProgressDlgUiCallback<GbResponse<DaySign>>(
            this, false) {
        @Override
        protected void processResult(GbResponse<DaySign> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    daySign = gbResponse.getParsedResult();
                    showSignInDialog(daySign);
                }
            }

        }
    };

    /**
     * Fetches the mall address when none is cached yet, caches it, and opens it in the web
     * activity.
     */
    private final ProgressDlgUiCallback<GbResponse> getMallGoldUrlUICallBack = new ProgressDlgUiCallback<GbResponse>(
            this, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    mallUrl = gbResponse.getData();
                    GbankerWapActivity.startActivity(MeActivity.this, mallUrl);
                } else {
                    ToastHelper.showToast(MeActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MeActivity.this, R.string.no_network);
            }
        }
    };


    /**
     * Plain launcher with no extras; the screen derives all of its state from stored session data
     * on start.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me;
    }

    /**
     * The red dot on the new-guide row shows until the guide flag has been stored as true, which
     * happens when that row is tapped.
     */
    @Override
    public void initView() {
        if (ShareHelper.getGuideTag()) {
            mHelpNewGuide.setShowDot(false);
        } else {
            mHelpNewGuide.setShowDot(true);
        }

        initRefreshLayout();
        initListener();

        //正式包隐藏环境切换入口
        if ("release".equals("release")) {
            // In this path the environment-switch row is hidden and receives no click listener.
            appType.setVisibility(View.GONE);
        } else {
            appType.setVisibility(View.VISIBLE);
            // The title shows fat only when the stored env value is exactly "fat"; any other
            // value, including none, is labelled dev.
            if ("fat".equals(PreferenceHelper.getString("env"))) {
                appType.setTitle("fat");
            } else {
                appType.setTitle("dev");
            }

            appType.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
                @Override
                public void itemClick() {
                    showSingleChoiceDialog();
                }
            });
        }
    }

    /**
     * Wires the menu rows. Rows that need an account check the session id on each click rather
     * than at setup, so logging in or out while the screen is open takes effect on the next tap.
     */
    private void initListener() {
        //服务
        mServiceContainer.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "咨询客服");
                callService();
            }
        });
        //检查更新
        String versionName = getVersionName(this);
        // The label is built once here, with the fallback from getVersionName if the package
        // lookup fails.
        mCheckVersionContainer.setContent("当前版本号:" + "v" + versionName);
        mCheckVersionContainer.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "检查更新");
                // The context is set again before each request, because the callback object is a
                // field that is created once and reused.
                checkVersionUpdatedUICallback.setContext(MeActivity.this);
                CommonInfoManager.getInstance().checkVersionUpdated(MeActivity.this, checkVersionUpdatedUICallback);
            }
        });
        //我的黄金
        mMyGoldContainer.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "我的黄金");
                // An empty session id means not logged in; the second argument to
                // LoginOrRegisterActivity is passed the same way from every entry point on this
                // screen.
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    LoginOrRegisterActivity.startActivity(MeActivity.this, true);
                } else {
                    MyGoldActivity.startActivity(MeActivity.this);
                }
            }
        });

        //关于我们
        mAboutUs.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "关于我们");
                GbankerWapActivity.startActivity(MeActivity.this, GbankerApplication.urlInterface.ABOUT_US_URL());

            }
        });

        //新手引导
        mHelpNewGuide.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "新手引导");
                // The flag is stored before the dot is hidden, so that initView keeps the dot off
                // on later visits.
                ShareHelper.setGuideTag(true);
                mHelpNewGuide.setShowDot(false);
                NewGuideActivity.startActivity(MeActivity.this);
            }
        });

        //下载易金通
        mDownloadYIjintong.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "下载易金通");
                // Reads the download address from the stored common parameters on each tap, so it
                // reflects the latest saved parameters.
                GbankerWapActivity.startActivity(MeActivity.this, ShareHelper.getCommonParameter().getYjtNavigationUrl());
            }
        });

        //帮助中心
        mHelpCenter.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "帮助中心");
                GbankerWapActivity.startActivity(MeActivity.this, GbankerApplication.urlInterface.HELP_CENTER_URL());
            }
        });

        // 黄金商城
        mGoldMall.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "黄金商城");
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    LoginOrRegisterActivity.startActivity(MeActivity.this, true);
                } else {
                    // Only the first tap fetches the address; the callback stores it, so later
                    // taps open the cached mallUrl directly.
                    if (TextUtils.isEmpty(mallUrl)) {
                        getMallGoldUrlUICallBack.setContext(MeActivity.this);
                        // mallUrl is still empty at this point, so that empty value is what is
                        // passed along with the phone number.
                        UserManager.getInstance().getGoldMallUrl(MeActivity.this, mallUrl, ShareHelper.getPhoneNum(), getMallGoldUrlUICallBack);
                    } else {
                        GbankerWapActivity.startActivity(MeActivity.this, mallUrl);
                    }
                }
            }
        });

        //设置
        mSettings.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "设置");
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    LoginOrRegisterActivity.startActivity(MeActivity.this, true);
                } else {
                    // openAccountInfo may still be null if the background query has not returned
                    // yet; it is passed on as it is.
                    SettingsActivity.startActivity(MeActivity.this, openAccountInfo);
                }
            }
        });

        //交易中心
        mJiaoYiCenter.setOnItemClickListener(new CommonItemViewNew.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "交易账户");

                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    LoginOrRegisterActivity.startActivity(MeActivity.this, true);
                } else {
                    // The cached info lets the tap skip the network; without it the second
                    // callback queries, caches and then enters.
                    if (openAccountInfo != null) {
                        LogUtil.e("openAccountInfo.getOpenAccountChannel()==========" + openAccountInfo.getOpenAccountChannel());
                        LogUtil.e("ShareHelper.getOpenAccountChannel()==========" + ShareHelper.getOpenAccountChannel());
                        enterCenter();
                    } else {
                        AccountManager.getInstance().getOpenAccountInfoQuery(MeActivity.this, getOpenAccountInfoUICallback2);
                    }
                }
            }
        });

        //邀请
        mInvite.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                GbankerStatistics.functionClick("我的", "我的", "我的", "邀请好友");
                // Any exception while reading the invite address, for example from missing common
                // parameters, falls back to a fixed page.
                try {
                    CommonParameterResult commonParameterResult = ShareHelper
                            .getCommonParameter();
                    GbankerWapActivity.startActivity(MeActivity.this, commonParameterResult
                            .getUserInviteUrl());
                } catch (Exception e) {
                    GbankerWapActivity
                            .startActivity(MeActivity.this,
                                    "https://m.gold-app.example/html/app/getnewuser/shareIndex.html");
                }
            }
        });

        mLoginIconRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden test entry: the counter starts at 5, and each tap on the avatar lowers
                // it; the fifth tap reaches 0 and opens TestModeActivity. After that, taps do
                // nothing until a new activity instance resets the field.
                if (mTestModeHitCountDown > 0) {
                    mTestModeHitCountDown--;
                    if (mTestModeHitCountDown == 0) {
                        MeActivity.this
                                .startActivity(new Intent(MeActivity.this, TestModeActivity.class).setFlags(Intent
                                        .FLAG_ACTIVITY_NEW_TASK));
                    }

                }
            }
        });
    }

    /**
     * Index last tapped in the environment dialog, shared between its item listener and its
     * confirm button; -1 means no item was tapped.
     */
    int yourChoice;

    /**
     * Lets the user pick an environment and then restarts the app so that the choice is applied on
     * the next launch.
     */
    private void showSingleChoiceDialog() {
        final String[] items = { "dev", "fat" };
        // Reset on each opening, so confirming without tapping an item leaves the stored env
        // unchanged and skips the restart.
        yourChoice = -1;

        String type = PreferenceHelper.getString("env");
        int choiceType = 0;

        // Picks the preselected index from the stored env: "uat" gives 1, "fat" gives 2, and
        // anything else gives 0.
        if ("uat".equals(type)) {
            choiceType = 1;
        } else if ("fat".equals(type)) {
            choiceType = 2;
        }
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("选择测试环境");
        singleChoiceDialog.setSingleChoiceItems(items, choiceType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;
            }
        });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 stores dev and 1 stores fat, matching the order of items; any
                        // confirmed choice schedules the restart.
                        if (yourChoice != -1) {
                            if (yourChoice == 0) {
                                PreferenceHelper.putString("env", "dev");
                            } else if (yourChoice == 1) {
                                PreferenceHelper.putString("env", "fat");
                            }

                            //延迟重启应用以切换环境
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // After a one-second delay, the app's launch intent is started
                                    // with CLEAR_TOP, and then the current process is killed, so
                                    // that the app comes back up in a fresh process.
                                    Intent intent = getPackageManager()
                                            .getLaunchIntentForPackage(getPackageName());
                                    intent.addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MeActivity.this.startActivity(intent);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, 1000);
                        }
                    }
                });
        singleChoiceDialog.show();
    }

    /**
     * Navigates through the Router by path, not by class, so the trade-centre screen only has to
     * be registered under this URI.
     */
    private void enterCenter() {
        Router.startUri(this, "/TradeCenterActivity");
    }


    /**
     * Returns the versionName from the package manager, or the literal default when
     * NameNotFoundException is thrown.
     */
    private String getVersionName(Context context) {
        String versionName = "1.4.2";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        // Colours follow the order given here during the refresh animation.
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull without a session only ends the spinner, since there is no account data
                // to request.
                if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    requestAccountInfo(false); //登录之后才可以刷新
                } else {
                    stopRefreshView();
                }
            }
        });
    }

    /**
     * Reloads the header and account data on every start, so returning from login or settings
     * shows the current state.
     */
    @Override
    public void onStart() {
        super.onStart();
        request();
        // Registration here is paired with unregistration in onStop, so refresh events only arrive
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * Chooses the header by session id. Only the logged-in branch sends network requests; the
     * logged-out branch just resets the views.
     */
    private void request() {
        //获取已登陆用户的账户信息
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            showLoginView();
            requestAccountInfo(true);
        } else {
            showNotLoginView();
        }
    }

    /**
     * Runs on the main thread because request() changes views. The cached account info is cleared
     * after the new requests are sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMeFregment event) {
        request();
        openAccountInfo = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 请求账户账户相关信息
     */
    private void requestAccountInfo(boolean showProgress) {
        // Both queries start together and finish independently; the account callback restyles the
        // trading row, and the gold callback stops the spinner and updates sign-in.
        AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback);
        AccountQueryManager.getInstance().getMyGold(this, ShareHelper.getPhoneNum(), myGoldUiCallBack);
    }

    @Override
    public void initData() {

    }


    /**
     * 调用联系客服
     */
    private void callService() {
        ServiceDialog serviceDialog = new ServiceDialog(this);
        serviceDialog.show();
    }

    /**
     * 显示未登录的状态
     */
    private void showNotLoginView() {
        // Clears any "立即开户" prompt left from an earlier logged-in state before hiding the account
        // area.
        mJiaoYiCenter.setContent("", R.color.black_font);
        mLoginContainer.setVisibility(View.GONE);
        mNotLoginContainer.setVisibility(View.VISIBLE);
        settingTv.setVisibility(View.GONE);
    }

    /**
     * 显示登陆的状态
     */
    private void showLoginView() {
        mLoginContainer.setVisibility(View.VISIBLE);
        mNotLoginContainer.setVisibility(View.GONE);
        // The nickname wins when stored; otherwise the phone number is shown, formatted by
        // CommonUtils.
        if (TextUtils.isEmpty(ShareHelper.getNickName())) {
            mPhoneTv.setText(CommonUtils.getFormatPhone(ShareHelper.getPhoneNum()));
        } else {
            mPhoneTv.setText(ShareHelper.getNickName());
        }
        settingTv.setVisibility(View.VISIBLE);
    }


    /**
     * 停止刷新View的状态
     */
    private void stopRefreshView() {
        //关闭刷新状态
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            // Only ends the spinner when it is active; closing the progress dialog happens in both
            // cases.
            mRefreshLayout.setRefreshing(false);
        }
        //关闭ProgressDlg
        closeProgressDlg();
    }

    /**
     * Refreshes the name and avatar on each resume; without a stored photo address, the default
     * drawable is set as the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            if (TextUtils.isEmpty(ShareHelper.getNickName())) {
                mPhoneTv.setText(CommonUtils.getFormatPhone(ShareHelper.getPhoneNum()));
            } else {
                mPhoneTv.setText(ShareHelper.getNickName());
            }
            if (!TextUtils.isEmpty(ShareHelper.getPhotoHeadUrl())) {
                ImageUtils.showImage(this, ShareHelper.getPhotoHeadUrl(), photoIv, R.drawable.login_default_image);
            } else {
                photoIv.setBackgroundResource(R.drawable.login_default_image);
            }

        }
    }

    /**
     * Dispatch for every id that MeActivity$$ViewInjector routes here; both back icons close the
     * screen.
     */
    @OnClick({ R.id.back_icon, R.id.back_icon1, R.id.login_tv, R.id.tv_setting,R.id.ll_sign_in,R.id.help_new_guide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.back_icon1:
                finish();
                break;
            case R.id.login_tv:
                GbankerStatistics.functionClick("我的", "我的", "我的", "注册登录");
                LoginOrRegisterActivity.startActivity(this, true);
                // Registers this activity with AppManager's temporary list after launching login.
                AppManager.getAppManager().addActivityToTemp(this);
                break;
            case R.id.tv_setting:
                GbankerStatistics.functionClick("我的", "我的", "我的", "编辑");
                EditorActivity.startActivity(this);
                break;
            case R.id.ll_sign_in:
                GbankerStatistics.functionClick("我的", "我的", "我的", "签到");
                // Taps within 1000 ms of the previous one are dropped, so a double tap sends only
                // one sign-in request.
                if (!DoubleClickUtils.isFastDoubleClick(1000)){
                    AccountQueryManager.getInstance().signIn(this, ShareHelper.getPhoneNum(), daySignUICallBack);
                }
                break;
            case R.id.help_new_guide:
                NewGuideActivity.startActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call, from dialog_sign_in, and marks the first `day` of the
     * seven days as signed.
     */
    private void showSignInDialog(DaySign daySign) {
        signInDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_sign_in, null);// 得到加载view

        signInDialog.setContentView(v);

        Window dialogWindow = signInDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is fixed at 284 dp, converted to pixels for the current density; height follows
        // the content.
        p.width = Dp2PxHelper.dip2px(this, 284);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        // Lists are filled in day order, so that index i of dayTvs and signDayTvs is day i+1.
        signDayTvs = new ArrayList<>();
        dayTvs = new ArrayList<>();
        dayViews = new ArrayList<>();

        day1Tv = (TextView) v.findViewById(R.id.day1);
        day2Tv = (TextView) v.findViewById(R.id.day2);
        day3Tv = (TextView) v.findViewById(R.id.day3);
        day4Tv = (TextView) v.findViewById(R.id.day4);
        day5Tv = (TextView) v.findViewById(R.id.day5);
        day6Tv = (TextView) v.findViewById(R.id.day6);
        day7Tv = (TextView) v.findViewById(R.id.day7);

        dayTvs.add(day1Tv);
        dayTvs.add(day2Tv);
        dayTvs.add(day3Tv);
        dayTvs.add(day4Tv);
        dayTvs.add(day5Tv);
        dayTvs.add(day6Tv);
        dayTvs.add(day7Tv);

        signDay1Tv = (TextView) v.findViewById(R.id.sign_day1);
        signDay2Tv = (TextView) v.findViewById(R.id.sign_day2);
        signDay3Tv = (TextView) v.findViewById(R.id.sign_day3);
        signDay4Tv = (TextView) v.findViewById(R.id.sign_day4);
        signDay5Tv = (TextView) v.findViewById(R.id.sign_day5);
        signDay6Tv = (TextView) v.findViewById(R.id.sign_day6);
        signDay7Tv = (TextView) v.findViewById(R.id.sign_day7);

        signDayTvs.add(signDay1Tv);
        signDayTvs.add(signDay2Tv);
        signDayTvs.add(signDay3Tv);
        signDayTvs.add(signDay4Tv);
        signDayTvs.add(signDay5Tv);
        signDayTvs.add(signDay6Tv);
        signDayTvs.add(signDay7Tv);

        day2View = v.findViewById(R.id.view_day2);
        day3View = v.findViewById(R.id.view_day3);
        day4View = v.findViewById(R.id.view_day4);
        day5View = v.findViewById(R.id.view_day5);
        day6View = v.findViewById(R.id.view_day6);
        day7View = v.findViewById(R.id.view_day7);

        dayViews.add(day2View);
        dayViews.add(day3View);
        dayViews.add(day4View);
        dayViews.add(day5View);
        dayViews.add(day6View);
        dayViews.add(day7View);

        goldAddTv = (TextView) v.findViewById(R.id.gold_add);

        // The gold added today is shown with mg appended.
        int day = daySign.getDay();
        goldAddTv.setText(daySign.getTodayGoldWeight() + "mg");
        closeIv = (ImageView) v.findViewById(R.id.iv_close);

        // Example with day = 3: i = 0..2 are styled as signed, and i = 2 turns the connector of
        // day 3 yellow; i = 3..6 are styled as unsigned and whiten the connectors of days 4 to 7.
        // The connector of day 2 is not touched.
        for (int i = 0; i < 7; i++) {

            if (i < day) {
                signDayTvs.get(i).setBackgroundResource(R.drawable.sign_in_round);
                signDayTvs.get(i).setTextColor(getResources().getColor(R.color.white));
                dayTvs.get(i).setTextColor(getResources().getColor(R.color.white));
                //签到两天后颜色渐变
                if (day < 2) {
                    // With day 1, only i = 0 reaches here, which whitens the connector of day 2.
                    dayViews.get(i).setBackgroundResource(R.color.white);
                } else {
                    // i must exceed 1 before index i-1 is used, so the day-2 connector at index 0
                    // is never coloured yellow here.
                    if (i > 1) {
                        dayViews.get(i - 1).setBackgroundColor(getResources().getColor(R.color.yellow_sign_in));
                    }

                }

            } else {
                // Unsigned days from the third on set the connector before them to white.
                if (i > 1) {
                    dayViews.get(i - 1).setBackgroundColor(getResources().getColor(R.color.white));
                }
                signDayTvs.get(i).setBackgroundResource(R.drawable.sign_out_round);
                signDayTvs.get(i).setTextColor(getResources().getColor(R.color.gray_74));
                dayTvs.get(i).setTextColor(getResources().getColor(R.color.gray_39));
            }
        }
        // Closing by the button also reloads gold data, which re-runs showSignLayout with the
        // server's sign-in flag.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInDialog.dismiss();
                AccountQueryManager.getInstance().getMyGold(MeActivity.this, ShareHelper.getPhoneNum(), myGoldUiCallBack);
            }
        });
        signInDialog.show();
        // Any dismissal, whether by the button, by back or by tapping outside, locks the header
        // button into its signed-in look and makes it unclickable.
        signInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSignInIv.setBackgroundResource(R.drawable.icon_sign_in);
                mSignInTv.setText("已签到");
                mSignInTv.setTextColor(getResources().getColor(R.color.gray_A0));
                mSignInLayout.setBackgroundResource(R.drawable.sign_in_round_bg);
                mSignInLayout.setClickable(false);
            }
        });
    }

    /**
     * Flag 1 shows the signed look and disables the button; flag 2 shows the unsigned look and
     * enables it; any other flag leaves the button as it was. In both cases day 6 replaces the
     * text with the next-day reward message.
     */
    private void showSignLayout(int daySignFlag, int day) {

        if (daySignFlag == 1) {
            mSignInIv.setBackgroundResource(R.drawable.icon_sign_in);
            if (day == 6) {
                mSignInTv.setText("明日签到+7mg");
            } else {
                mSignInTv.setText("已签到");
            }
            mSignInTv.setTextColor(getResources().getColor(R.color.gray_A0));
            mSignInLayout.setBackgroundResource(R.drawable.sign_in_round_bg);
            mSignInLayout.setClickable(false);
        } else if (daySignFlag == 2) {
            mSignInIv.setBackgroundResource(R.drawable.icon_not_sign_in);
            mSignInTv.setTextColor(getResources().getColor(R.color.txt_red));
            mSignInLayout.setBackgroundResource(R.drawable.sign_in_not_round_bg);
            mSignInLayout.setClickable(true);

            if (day == 6) {
                mSignInTv.setText("明日签到+7mg");
            } else {
                mSignInTv.setText("签到");
            }
        }
    }


    /**
     * The annotation lets EasyPermissions call this again once every storage permission in the
     * request has been granted.
     */
    @AfterPermissionGranted(READ_WRITE_EXTERNAL_STORAGE)
    private void updateApp() {
        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE };
        // Without both permissions no dialog is shown; the request is sent instead and the flow
        // resumes through the permission callbacks.
        if (EasyPermissions.hasPermissions(this, perms)) {
            if(updateBean != null){
                if (updateBean.isHasNewVersion()) {
                    UpdateManager.getInstance().showNoticeDialog(this, updateBean,true);
                } else {
                    UpdateManager.getInstance().showLatestOrFailDialog(this, 0);
                }
            }else {
                // A null bean after a successful response goes to showLatestOrFailDialog with 1,
                // whereas "no new version" uses 0.
                UpdateManager.getInstance().showLatestOrFailDialog(this, 1);
            }
        } else {
            // Prompts with the rationale text, under the request code that the callbacks below
            // switch on.
            EasyPermissions.requestPermissions(this,
                    "应用需要存储权限，请在设置里添加存储权限",
                    READ_WRITE_EXTERNAL_STORAGE,
                    perms);
        }
    }

    /**
     * A grant for the storage request code re-enters updateApp, which now passes the permission
     * check.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case READ_WRITE_EXTERNAL_STORAGE:
                updateApp();
                break;
            default:
                break;
        }
    }

    /**
     * Denial only surfaces a settings prompt when a permission is permanently denied; otherwise
     * the check ends silently.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case READ_WRITE_EXTERNAL_STORAGE:
                // Permanent denial means the system dialog will no longer appear, so the user is
                // sent to app settings instead.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用需要存储权限，请在设置里添加存储权限")
                            .setTitle("必需权限").build().show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
