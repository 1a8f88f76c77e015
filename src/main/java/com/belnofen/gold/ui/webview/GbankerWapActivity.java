/*
 * Hosts a JavaScript-bridge web page inside a screen with a title bar, a top progress bar and a
 * retry view, and lets the page drive native features. A caller starts it with a URL and
 * getBundleData reads it back. initView configures the web view, its two clients and the named
 * bridge handlers, and initData writes cookies and loads the page. State lives in fields shared
 * across callbacks: isGbankerUrl gates session data and app launching, isReload triggers a fresh
 * load and a two-step back, url and mTitle feed sharing, and two upload callbacks carry camera
 * results back to the page.
 */
package com.belnofen.gold.ui.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.jsbridge.BridgeHandler;
import com.belnofen.gold.jsbridge.BridgeWebView;
import com.belnofen.gold.jsbridge.BridgeWebViewClient;
import com.belnofen.gold.jsbridge.CallBackFunction;
import com.belnofen.gold.jsbridge.DefaultHandler;
import com.belnofen.gold.model.ShareData;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.jsbridge.AppStorageBean;
import com.belnofen.gold.model.jsbridge.BindTradeCodeBean;
import com.belnofen.gold.model.jsbridge.ClientAlertBean;
import com.belnofen.gold.model.jsbridge.GoBeckBean;
import com.belnofen.gold.model.jsbridge.KickoutData;
import com.belnofen.gold.model.jsbridge.LoginStatusBean;
import com.belnofen.gold.model.jsbridge.OpenUrlBean;
import com.belnofen.gold.model.jsbridge.ShowToastBean;
import com.belnofen.gold.model.jsbridge.StartAppBean;
import com.belnofen.gold.model.jsbridge.TopRightButtonBean;
import com.belnofen.gold.model.jsbridge.UserInfoBean;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.icbc.IcbcSelfBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.JsonUtil;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.NetworkHelper;
import com.belnofen.gold.util.PhotoUtils;
import com.belnofen.gold.util.PreferenceHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringUtil;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.HProgressBarLoading;
import com.belnofen.gold.view.dialog.IOSAlertDialog;
import com.belnofen.gold.view.dialog.IOSDialogHelper;
import com.belnofen.gold.view.dialog.ServiceDialog;
import com.sankuai.waimai.router.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the library can report camera and share
 * permission denials to onPermissionsDenied.
 */
public class GbankerWapActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra keys. getBundleData reads the URL and the status colour back from the bundle
     * that carries these extras.
     */
    private static final String BUNDLE_ARG_KEY_WAP_URL = "wapUrl";
    private static final String BUNDLE_ARG_KEY_GO_BANK_URL = "go_back";
    private static final String BUNDLE_ARG_KEY_STATUS_COLOR = "statusColor";

    /**
     * Set while the progress bar animates to 100, so repeated progress reports of 95 or more start
     * that animation only once. Cleared when the animation ends.
     */
    private boolean isContinue = false;
    /**
     * Whether the current page passes isOwnPage. It starts true, is recomputed on every page start
     * and finish, and gates the userInfo and startApp bridge handlers.
     */
    private boolean isGbankerUrl = true;
    /**
     * Set after a load error or when the login dialog sends the user away. onStart then reloads
     * url with fresh cookies, and both back handlers step back two history entries instead of one
     * and clear it again.
     */
    private boolean isReload = false;

    private String statusColor;//状态栏颜色
    /**
     * Last URL starting with "http" that the page navigated to. It is passed to the login screen
     * when the page follows the onegold page_login link.
     */
    private String mallUrl="";
    /**
     * True when the last URL intercepted in shouldOverrideUrlLoading contained "vedio". The file
     * chooser then records video instead of taking a photo.
     */
    private boolean videoFlag=false;

    /**
     * Page to load and reload. onPageFinished replaces it with each finished page's URL unless
     * that URL already ends with it, and sharing uses it when the page supplies no link.
     */
    private String url;
    String mTitle;
    /**
     * Share content returned by the page's topRightButtonClickNew handler. It stays null until the
     * page answers, and sharePlatform then falls back to url and mTitle.
     */
    private ShareData shareData;
    private CustomShareListener mShareListener;
    private static final int RC_SHREA = 123;

    /**
     * Single-Uri callback from the openFileChooser overloads. It is answered once from
     * onActivityResult and then set to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * PHOTO_REQUEST has the same value as RC_CAMERA_AND_STORAGE. They arrive through different
     * callbacks, onActivityResult for the camera and the permission results for the request, so
     * they do not collide.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;

    /**
     * Uri-array callback from onShowFileChooser. It is answered once and then nulled on every
     * path: camera result, video result, or camera-permission denial.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    public static final int RC_CAMERA_AND_STORAGE =100;


    @InjectView(R.id.webViewShare)
    BridgeWebView mWebView;
    @InjectView(R.id.title_tv)
    TextView mTitleTv;
    @InjectView(R.id.close_icon)
    RelativeLayout closeLayout;
    @InjectView(R.id.top_progress)
    HProgressBarLoading mTopProgress;//进度条
    @InjectView(R.id.tv_center_badnet)
    TextView mTvCenterBadnet;
    /**
     * Retry view shown after a load error. Its click listener is replaced on each error so that it
     * retries that error's URL.
     */
    @InjectView(R.id.reload)
    View mReload;
    /**
     * Target of the camera photo. It is reported to the page when the camera returns without a
     * data Uri.
     */
    private Uri imageUri;




    /**
     * 启动GbankerWapActivity
     *
     * @param context 打开页面的内容
     * @param url     传入的Url
     */
    public static void startActivity(Context context, @Nullable String url) {
        // A null or empty URL is accepted. initData and onStart then load nothing.
        Intent intent = new Intent(context, GbankerWapActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_WAP_URL, url);
        context.startActivity(intent);

    }

    /**
     * The overloads differ only in the extra they add beside the URL. Each starts a new instance
     * of this activity from the given context.
     */
    public static void startActivity(Context context, @Nullable String url, boolean isCanGoBack) {
        Intent intent = new Intent(context, GbankerWapActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_WAP_URL, url);
        intent.putExtra(BUNDLE_ARG_KEY_GO_BANK_URL, isCanGoBack);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, @Nullable String url, String statusColor) {
        Intent intent = new Intent(context, GbankerWapActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_WAP_URL, url);
        intent.putExtra(BUNDLE_ARG_KEY_STATUS_COLOR, statusColor);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gbanker_wap;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // With no bundle, url stays null and no page is ever loaded.
        if (null != bundle) {
            url = bundle.getString(BUNDLE_ARG_KEY_WAP_URL);
            statusColor = bundle.getString(BUNDLE_ARG_KEY_STATUS_COLOR);
        }
    }

    @Override
    public void initView() {

        initWebView();

    }

    @Override
    public void initData() {
        // Cookies are written before loadUrl so the first request carries them. The URL passes
        // through StringUtil.url2urlForUserInfo before it is loaded.
        if (!TextUtils.isEmpty(url)) {
            setCookie(this);
            mWebView.loadUrl(StringUtil.url2urlForUserInfo(this, url));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads only when isReload was set, for example after a failed load or after the login
        // dialog opened the login screen. Clearing it keeps later starts from reloading again.
        if (!TextUtils.isEmpty(url) && isReload) {
            setCookie(this);
            mWebView.loadUrl(StringUtil.url2urlForUserInfo(this, url));
            isReload = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the page's onPageBack handler on every resume, including the first one after
        // creation, and ignores the reply.
        clientOnStart();
    }

    /**
     * 添加给WebView配置
     */
    private void initWebView() {
        // The chrome client drives the top progress bar and the file-upload flow. The web view
        // client set further down handles navigation.
        mWebView.setWebChromeClient(generateWebChromeClient());

        WebSettings webSettings = mWebView.getSettings();

        //设置WebView缓存大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // AppCache is limited to 8 * 1024 * 1024 = 8,388,608 bytes and stored in the app-private
        // directory returned by getDir("cache"), which is created if absent.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);

        webSettings.setAllowFileAccess(true);
        //开启Application缓存
        webSettings.setAppCacheEnabled(true);
        //Enable Local Storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        // Mixed-content modes exist only from API 21. Compatibility mode lets a secure page load
        // some insecure content as the platform decides.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }

        // Downloads are not handled in the web view. The URL is passed to whichever app answers
        // ACTION_VIEW with the browsable category.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //交给外部应用打开下载地址
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // The cache mode is chosen once, when the web view is set up. When offline, cached copies
        // are used whatever their age, and the network is tried only if no copy exists.
        if (NetworkHelper.networkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        mWebView.setDefaultHandler(new DefaultHandler());
        // The overrides below handle the cases they care about and pass everything else to
        // BridgeWebViewClient.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // When offline, the bundled warning page replaces the failed one. In every case
                // isReload is set, so onStart and the back keys treat what follows as a retry.
                if (!NetworkHelper.networkAvailable(GbankerWapActivity.this)) {
                    view.loadUrl("file:///android_asset/network_warning.htm");
                }
                isReload = true;
                mReload.setVisibility(View.VISIBLE);

                // The listener captures this error's failingUrl, so a retry loads the page that
                // failed and not the field url. History is then cleared a second later so back
                // does not lead to the failed entry.
                mReload.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mWebView.loadUrl(StringUtil.url2urlForUserInfo(GbankerWapActivity.this, failingUrl));
                        mReload.setVisibility(View.GONE);
                        clearWebViewHistory();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the web view from loading the URL itself. Every branch that
                // hands the URL to another app returns true.
                boolean result = true;
                Uri uri = Uri.parse(url);

                try {

                    if(!TextUtils.isEmpty(url)){
                        // Remembered for the next file chooser: a URL containing "vedio" means the
                        // next upload will be a recorded video.
                        videoFlag=(url.contains("vedio")) ? true : false;
                    }

                    // tel: links and the payment scheme prefixes below are handed whole to an
                    // external app through ACTION_VIEW. If no app takes them, startActivity
                    // throws, the catch swallows the exception, and control falls through to the
                    // checks after it.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return result;
                    }
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return result;
                    }

                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return result;
                    }
                } catch (Exception e) {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                }

                if (uri.getScheme().equals("onegold") && uri.getHost().equals("page_login")) {
                    //从商城跳转到登陆页面,登录成功后回到商城
                    LoginOrRegisterActivity.startActivity(GbankerWapActivity.this, mallUrl,true);
                } else if (url.contains("pkgname=com.sh.android.EGold.activity")) {
                    // Links carrying this package query are opened by an external app and are not
                    // loaded here.
                    uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    //获取当前访问的wap地址
                    if (url.startsWith("http")){
                        // Any URL starting with "http" updates mallUrl, so both http and https
                        // pages are recorded before the superclass decides.
                        mallUrl = url;
                    }
                    // The superclass result decides whether the web view loads this URL.
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // isGbankerUrl is recomputed as soon as a page starts, so bridge calls from a new
                // page are judged against that page and not the previous one.
                isGbankerUrl = isOwnPage(url);
                // Also catches package-download and .apk URLs that never passed through
                // shouldOverrideUrlLoading, such as those given directly to loadUrl, and opens
                // them in an external app.
                if (url.contains("pkgname=com.sh.android.EGold.activity") || url.endsWith(".apk")) {
                    //com.sh.android.EGold.activity,下载地址
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // Every finished page is asked again for its share data and then told the client
                // is ready. shareData changes only when the page answers.
                shareAppCallBack("topRightButtonClickNew");
                if (isOwnPage(url)) {
                    isGbankerUrl = true;
                } else {
                    isGbankerUrl = false;
                }
                clientIsReady("I,m ready!");

                // Empty titles and titles starting with "http" leave the title bar unchanged.
                // Others longer than 6 characters are cut, so a 9-character title shows its first
                // 6 characters followed by "...".
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http")) {
                    mTitle = view.getTitle();
                    if (mTitle.length() > 6) {
                        mTitle = mTitle.substring(0, 6) + "...";
                    }

                    mTitleTv.setText(mTitle);
                }

                // url follows the page. If the finished URL already ends with the stored one, for
                // example stored "b/c" and finished "a/b/c", url is left unchanged.
                if (!url.endsWith(GbankerWapActivity.this.url)) {
                    GbankerWapActivity.this.url = url;
                }
            }

        });

        // Registers every named handler that the page can call through the bridge.
        registerHandler();
    }

    /**
     * Pages of the app's own sites: the cookie domains, and the hosts of the app's server and of
     * its own pages. Only these get the session and may start apps through the bridge.
     */
    private static boolean isOwnPage(String url) {
        // The two substring checks match anywhere in the URL, path and query included. The host
        // check is skipped when the URL has no host and otherwise compares against the hosts of
        // the two configured URLs. Because && binds tighter than ||, either substring match alone
        // is enough.
        String host = Uri.parse(url).getHost();
        return url.contains("host-b") || url.contains("host-a") || host != null
                && (host.equals(Uri.parse(GbankerApplication.urlInterface.SERVER_URL()).getHost())
                || host.equals(Uri.parse(GbankerApplication.urlInterface.ABOUT_US_URL()).getHost()));
    }

    private void registerHandler() {
        // Each handler runs when the page calls its name. data is the page's argument as JSON, and
        // function, when present, sends a JSON reply back.
        mWebView.registerHandler("startApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                StartAppBean startAppBean = JSON.parseObject(data, StartAppBean.class);
                // On pages outside isOwnPage nothing is started. Page name, params and fallback
                // URL are trimmed, and fields that are null stay null.
                if (!isGbankerUrl) {
                    return;
                }
                startApp(startAppBean.getPackageName(), startAppBean.getPageName() == null ? null : startAppBean.getPageName().trim(), startAppBean.getParams() == null ? null : startAppBean.getParams().trim(), startAppBean.getUrl() == null ? null : startAppBean.getUrl().trim());
            }
        });
        mWebView.registerHandler("openUrl", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                OpenUrlBean openUrlBean = JSON.parseObject(data, OpenUrlBean.class);
                // openUrl chooses between sharing, a native screen and a new web screen based on
                // the URL.
                openUrl(openUrlBean);
            }

        });
        mWebView.registerHandler("getShareParams", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Only logs. Sharing is started instead by openUrl when a URL contains
                // getShareParams.
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);

            }

        });
        mWebView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies loginStatus "0" when no session id is stored, after showing the login
                // dialog, and "1" otherwise. The reply is sent at once and does not wait for the
                // dialog.
                LoginStatusBean statusBean = new LoginStatusBean();
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    showLoginDialog();
                    statusBean.loginStatus = "0";
                } else {
                    statusBean.loginStatus = "1";
                }
                function.onCallBack(JSON.toJSONString(statusBean));
            }

        });
        mWebView.registerHandler("callServicePhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callServicePhone(data);
            }

        });
        mWebView.registerHandler("logout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Logs out without closing this screen and sends no reply to the page.
                UserManager.getInstance().logout(GbankerWapActivity.this, null);
            }
        });
        mWebView.registerHandler("kickout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Shows the page's message. Confirming logs out and starts MainActivity in a new
                // task with all earlier activities of the task cleared.
                KickoutData kickoutData = JsonUtil.getObject(data, KickoutData.class);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.getInstance().logout(GbankerWapActivity.this, null);
                        // 跳转到首页
                        Intent MainActivityIntent = new Intent(GbankerWapActivity.this, MainActivity.class);
                        MainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(MainActivityIntent);
                    }
                };
                IOSDialogHelper.show(GbankerWapActivity.this, null, kickoutData.getMsg(), listener, null);
            }
        });
        mWebView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ShowToastBean showToastBean = JsonUtil.getObject(data, ShowToastBean.class);
                ToastHelper.showToast(GbankerWapActivity.this, showToastBean.getMsg());
            }
        });
        mWebView.registerHandler("showAlert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The alert reuses ShowToastBean, because only its msg field is read.
                ShowToastBean showToastBean = JsonUtil.getObject(data, ShowToastBean.class);
                IOSDialogHelper.show(GbankerWapActivity.this, null, showToastBean.getMsg(), null, null);
            }
        });

        mWebView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    // Session id, phone and channel are given only to own pages while a session id
                    // is stored. All other callers get an empty UserInfoBean, so the page can tell
                    // by the missing fields. The version is a fixed string, the same one setCookie
                    // writes.
                    if (isGbankerUrl && !TextUtils.isEmpty(ShareHelper.getSessionID())) {
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setVersion("1.11.2");
                        userInfoBean.setSessionID(ShareHelper.getSessionID());
                        userInfoBean.setTelephone(ShareHelper.getPhoneNum());
                        // 添加上渠道号
                        userInfoBean.setOpenAccountChannel(ShareHelper.getOpenAccountChannel());
                        function.onCallBack(JSON.toJSONString(userInfoBean));
                    } else {
                        function.onCallBack(JSON.toJSONString(new UserInfoBean()));
                    }
                }
            }
        });

        mWebView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                //带着index的请求类型goBack
                GoBeckBean goBeckBean = JSON.parseObject(data, GoBeckBean.class);
                //index为负数默认返回父级index
                if (goBeckBean.getIndex() >= -1) {
                    onBackPressed();
                } else {
                    AppManager.getAppManager().goBackOrForwardWebviewStack(Math.abs(goBeckBean.getIndex()));
                }
            }
        });
        mWebView.registerHandler("saveAppStorage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                AppStorageBean appStorageBean = JSON.parseObject(data, AppStorageBean.class);
                // Entries without a key are ignored. The value is stored in the user preferences
                // under the page's key and can later be read by readAppStorage.
                if (appStorageBean != null && !TextUtils.isEmpty(appStorageBean.getKey())) {
                    PreferenceHelper.setUserPref(GbankerApplication.getInstance(), appStorageBean.getKey(), appStorageBean.getValue());
                }
            }
        });
        mWebView.registerHandler("readAppStorage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                AppStorageBean appStorageBean = JSON.parseObject(data, AppStorageBean.class);
                // No reply is sent when the key is missing, so the page's callback does not fire
                // in that case. A key that was never saved comes back with an empty value.
                if (appStorageBean != null && !TextUtils.isEmpty(appStorageBean.getKey())) {
                    //未存储时默认value ""
                    appStorageBean.setValue(PreferenceHelper.getUserPref(GbankerApplication.getInstance(), appStorageBean.getKey(), ""));
                    function.onCallBack(appStorageBean.toJsonString());
                }
            }
        });

        mWebView.registerHandler("clientAlert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                final ClientAlertBean clientAlertBean = JSON.parseObject(data, ClientAlertBean.class);
                if (null != clientAlertBean) {
                    // Two or more actions give a two-button dialog built from the first two, one
                    // action gives a single button, and none gives no dialog. Each button posts
                    // its action object back into the page.
                    if (clientAlertBean.getActionArray().size() >= 2) {
                        new IOSAlertDialog(GbankerWapActivity.this).builder().setCancelable(false)
                                .setTitle(clientAlertBean.getTitle())
                                .setMessage(clientAlertBean.getMessage())
                                .setNegativeButton(clientAlertBean.getActionArray().get(0).getTitle(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mWebView.postBridgeHandler(clientAlertBean.getActionArray().get(0));
                                    }
                                }).setPositiveButton(clientAlertBean.getActionArray().get(1).getTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mWebView.postBridgeHandler(clientAlertBean.getActionArray().get(1));
                            }
                        }).show();
                    } else if (clientAlertBean.getActionArray().size() > 0) {
                        new IOSAlertDialog(GbankerWapActivity.this).builder().setCancelable(false)
                                .setTitle(clientAlertBean.getTitle())
                                .setMessage(clientAlertBean.getMessage())
                                .setPositiveButton(clientAlertBean.getActionArray().get(0).getTitle(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mWebView.postBridgeHandler(clientAlertBean.getActionArray().get(0));
                                    }
                                }).show();
                    }
                }
            }
        });
        mWebView.registerHandler("setTopRightButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);

                TopRightButtonBean goBeckBean = JSON.parseObject(data, TopRightButtonBean.class);
            }
        });
        mWebView.registerHandler("setGesturePasswd", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Ignores data and always opens the gesture-password setup in setting mode.
                SettingTradePwdActivity.startActivity(GbankerWapActivity.this, LockMode.SETTING_PASSWORD);
            }
        });
        mWebView.registerHandler("showMyCustomerService", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callService();
            }
        });
        mWebView.registerHandler("bindTradeCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("handler = submitFromWeb, data from web = " + data);
                // Bankcard type 1 opens the same-bank account flow and any other value opens the
                // other-bank flow. Both receive the whole parsed bean.
                BindTradeCodeBean goBeckBean = JSON.parseObject(data, BindTradeCodeBean.class);
                // 绑定交易账户
                if (goBeckBean.getBankcardType() == 1) {
                    // 本行卡开户
                    IcbcSelfBankcardOpenAccountFirstActivity.startActivity(GbankerWapActivity.this, goBeckBean);
                } else {
                    // 他行开户
                    IcbcOtherBankcardOpenAccountFirstActivity.startActivity(GbankerWapActivity.this, goBeckBean);
                }
            }
        });
    }


    /**
     * Asks the page's topRightButtonClickNew handler for share data and stores the reply as
     * shareData. The reply arrives later, so right after this returns shareData may still hold an
     * earlier answer or null.
     */
    public void shareAppCallBack(String data) {
        mWebView.callHandler("topRightButtonClickNew", data, new CallBackFunction() {
            @Override
            public void onCallBack(String datas) {
                shareData = JSON.parseObject(datas, ShareData.class);
            }
        });
    }

    public void clientIsReady(String data) {
        // Tells the page that the native side finished handling its load. The reply is ignored.
        mWebView.callHandler("clientIsReady", data, new CallBackFunction() {
            @Override
            public void onCallBack(String datas) {
            }
        });
    }

    public void callServicePhone(String data) {

        // Absent keys give "" through optString. A missing or empty title becomes the default
        // title, and without data all three fields stay null before that check. A JSONException
        // from bad data skips the dialog entirely.
        String title = null, message = null, telephone = null;

        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                title = jsonObject.optString("title");
                message = jsonObject.optString("message");
                telephone = jsonObject.optString("telephone");
            }
            if (TextUtils.isEmpty(title))
                title = "拨打客服电话";
            final String phone = telephone;
            new IOSAlertDialog(this).builder().setCancelable(false)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL only opens the dialer with the number filled in. The
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        } catch (JSONException e) {

        }
    }

    public void login() {
        if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
            showLoginDialog();
        }
    }

    public void openUrl(OpenUrlBean openUrlBean) {
        try {
            if (openUrlBean.getUrl().contains("getShareParams")) {
                methodRequiresSharePermission();
            } else if (openUrlBean.getUrl().startsWith("onegold://")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrlBean.getUrl()));
                // NEW_TASK lets the intent start even when the context is not in a usable activity
                // state. Both categories are added so that app-link activities declared with them
                // match.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//防止crush
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                if (openUrlBean.getUrl().contains("page_hangqing")) {
                    // 行情
                    i.putExtra("intent_key", 1);//行情
                } else if (openUrlBean.getUrl().contains("page_trade") && !openUrlBean.getUrl().contains("page_trade_account")) {
                    // 交易
                    i.putExtra("intent_key", 2);//交易
                } else if (openUrlBean.getUrl().contains("page_info")) {
                    // 资讯
                    i.putExtra("intent_key", 4);//资讯
                } else if (openUrlBean.getUrl().contains("page_live")) {
                    // 直播
                    i.putExtra("intent_key", 3);//直播
                } else if (openUrlBean.getUrl().contains("page_index")) {
                    // 首页
                    i.putExtra("intent_key", 0);// 首页
                } else if (openUrlBean.getUrl().contains("page_trade_account")) {
                    // 去开户,去查看开户操作状态
                    if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                        // Without a session the login screen opens. With one, the open-account
                        // status is queried and getOpenAccountInfoUICallback2 decides where to go.
                        LoginOrRegisterActivity.startActivity(GbankerWapActivity.this, true);
                        return;
                    }
                    AccountManager.getInstance().getOpenAccountInfoQuery(GbankerWapActivity.this, getOpenAccountInfoUICallback2);
                    return;
                } else {
                    // For any other onegold link, a logged-out user is sent to the login screen
                    // instead of the link's target.
                    if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                        // 未登录情况下
                        i = new Intent(GbankerWapActivity.this, LoginOrRegisterActivity.class);
                    }
                }
                startActivity(i);
            } else {
                // The static starter stacks another web screen for this URL on top of the current
                // one.
                startActivity(GbankerWapActivity.this, openUrlBean.getUrl());
            }
        } catch (Exception e) {

        }
    }

    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback2
            = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(this, false) {
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> result) {
            if (null != result) {
                if (result.isSucc()) {
                    OpenAccountInfo openAccountInfo = result.getParsedResult();
                    if (null != openAccountInfo) {
                        // 跳转到交易中心
                        Router.startUri(GbankerWapActivity.this, "/TradeCenterActivity");
                        return;
                    }
                } else {
                    ToastHelper.showToast(GbankerWapActivity.this, result.getMsg());
                }
            } else {
                ToastHelper.showToast(GbankerWapActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Launches the named component with params parsed as key=value pairs separated by &. Values
     * that parse as int become int extras and the rest become strings. Pairs without exactly one =
     * are dropped, so "a=1&b=x&c" gives int a=1 and string b="x". If the launch throws, for
     * example because the app is missing, url is opened with ACTION_VIEW when it is given.
     */
    private void startApp(String packageName, String activity, String params, String url) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClassName(packageName, activity);
            Iterator<String> iter;
            String strArray[] = null;
            HashMap<String, String> args = new HashMap<String, String>();
            if (!TextUtils.isEmpty(params)) {
                strArray = params.split("&");
                if (strArray != null) {
                    for (String str : strArray) {
                        String[] temp = str.split("=");
                        if (temp != null && temp.length == 2) {
                            args.put(temp[0], temp[1]);
                        }
                    }
                }
                iter = args.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String val = args.get(key);
                    try {
                        int valInt = Integer.parseInt(val);
                        bundle.putInt(key, valInt);
                    } catch (Exception e) {
                        bundle.putString(key, val);
                    }
                }
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }


    public void clientOnStart() {
        mWebView.callHandler("onPageBack", "", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Choosing login sets isReload, so that onStart reloads url with the new session's cookies
     * when this screen comes back.
     */
    private void showLoginDialog() {
        new IOSAlertDialog(this).builder().setCancelable(false)
                .setMessage("您尚未登录，请登录后参加活动")
                .setPositiveButton("去登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isReload = true;
                        Intent intent = new Intent(GbankerWapActivity.this, LoginOrRegisterActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        // The web view is detached and emptied before destroy so it stops running page code.
        // mWebView becomes null, which the delayed task in clearWebViewHistory checks.
        if (null != mWebView) {
            mWebView.getSettings().setJavaScriptEnabled(false);
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();

        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Acts only on the release of the back key. With web history, a pending reload steps back
        // two entries and clears isReload, otherwise it steps back one. Without history the event
        // goes to the default handling. If isReload is set but -2 is not possible, the activity's
        // back handling runs, and an empty copied list does nothing. A handled back release
        // returns true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {

            if (mWebView != null && mWebView.canGoBack()) {
                if (isReload) {
                    isReload = false;
                    WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                    if (mWebBackForwardList.getSize() > 0) {
                        if (mWebView.canGoBackOrForward(-2)) {
                            mWebView.goBackOrForward(-2);
                        } else {
                            super.onBackPressed();
                        }
                    }
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        super.onBackPressed();
                    }
                }

            } else {
                result = super.dispatchKeyEvent(event);
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Reached from system back handling and from the page's goBack handler. Unlike the key path,
     * it never steps back a single page: with history and no pending reload it closes the
     * activity.
     */
    @Override
    public void onBackPressed() {

        // mWebView is null before injection and after onDestroy. The catch swallows that and any
        // other failure, so back then does nothing.
        try {
            // 防止webView未初始化就点击返回键闪退

            if (mWebView.canGoBack()) {
                if (isReload) {
                    isReload = false;
                    WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                    if (mWebBackForwardList.getSize() > 0) {
                        if (mWebView.canGoBackOrForward(-2)) {
                            mWebView.goBackOrForward(-2);
                        } else {
                            super.onBackPressed();
                        }
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // 防止手机back出现闪退情况
        }

    }

    /**
     * 延迟1秒后清除历史记录及缓存
     */
    public void clearWebViewHistory() {
        // Runs a second later so the reload started just before can begin first. clearHistory
        // keeps only the current entry, and clearCache(true) also deletes cached files on disk.
        // The null check covers an activity destroyed during the delay.
        mWebView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != mWebView) {
                    WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                }
            }
        }, 1000);
    }

    public void appComment(String data) {
        mWebView.callHandler("appComment", data, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }

        });
    }


    /**
     * Writes deviceId, version and userCode cookies for the three cookie domains, then persists
     * them. Session cookies are removed first. userCode is the stored user code when present,
     * otherwise the analytics SDK's anonymous id. Before API 21, CookieSyncManager must exist
     * before CookieManager is used and sync() persists; from API 21, flush() does.
     */
    private void setCookie(Context context) {

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        } else {
            CookieManager.getInstance();
        }
        CookieManager cookieManager = CookieManager.getInstance();

        // Third-party cookies for this web view are accepted only from API 22, because the check
        // is greater than 21.
        if (Build.VERSION.SDK_INT > 21) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        }

        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        cookieManager.setCookie(".host-a.example", "deviceId=" + AppManager.getDeviceInfo(context));
        cookieManager.setCookie(".host-b.example", "deviceId=" + AppManager.getDeviceInfo(context));
        cookieManager.setCookie(".host-c.example", "deviceId=" + AppManager.getDeviceInfo(context));
        cookieManager.setCookie(".host-a.example", "version=1.11.2");
        cookieManager.setCookie(".host-b.example", "version=1.11.2");
        cookieManager.setCookie(".host-c.example", "version=1.11.2");
        // 设置用户code
        String userCode = ShareHelper.getUserCode();
        if (!TextUtils.isEmpty(userCode)) {
            cookieManager.setCookie(".host-a.example", "userCode=" + userCode);
            cookieManager.setCookie(".host-b.example", "userCode=" + userCode);
            cookieManager.setCookie(".host-c.example", "userCode=" + userCode);
        } else {
            cookieManager.setCookie(".host-a.example", "userCode=" + SensorsDataAPI.sharedInstance().getAnonymousId());
            cookieManager.setCookie(".host-b.example", "userCode=" + SensorsDataAPI.sharedInstance().getAnonymousId());
            cookieManager.setCookie(".host-c.example", "userCode=" + SensorsDataAPI.sharedInstance().getAnonymousId());
        }

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {

            CookieManager.getInstance().flush();
        }

    }

    protected WebChromeClient generateWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                // A page calling window.close finishes the whole activity.
                finish();
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // When offline the bar is left alone, so a failed load does not animate it.
                if (!NetworkHelper.networkAvailable(GbankerWapActivity.this)) {
                    return;
                }
                // 4 is View.INVISIBLE, the state the fade-out leaves, so the bar reappears for the
                // next load.
                if (4 == mTopProgress.getVisibility()) {
                    mTopProgress.setVisibility(View.VISIBLE);
                }
                // At 95 or more the bar animates once to 100, guarded by isContinue, and then
                // finishOperation(true) fades it out. Below 95 it simply follows the value, so 40
                // sets 40.
                if (newProgress >= 95) {
                    if (!isContinue) {
                        mTopProgress.setCurProgress(100, 200, new HProgressBarLoading.OnEndListener() {
                            @Override
                            public void onEnd() {
                                finishOperation(true);
                                isContinue = false;
                            }
                        });
                        isContinue = true;
                    }
                } else {
                    mTopProgress.setNormalProgress(newProgress);
                }
            }

            // The three openFileChooser overloads carry no @Override. Each stores the single-Uri
            // callback and goes straight to the camera or video capture without the permission
            // check that onShowFileChooser makes.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = uploadMsg;
                if(videoFlag){
                    recordVideo();
                }else{
                    takePhoto();
                }
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = uploadMsg;
                if(videoFlag){
                    recordVideo();
                }else{
                    takePhoto();
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = uploadMsg;
                if(videoFlag){
                    recordVideo();
                }else{
                    takePhoto();
                }
            }

            /**
             * 处理代码<input type="file" />事件
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                // A callback still pending from an earlier chooser is completed with null before
                // it is replaced. Returning true means this activity must answer the new callback
                // in every outcome.
                if (mUploadCallbackAboveL != null){
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = filePathCallback;
                // The capture itself starts only after the permission check, which may call
                // openCamera at once or after a grant.
                methodRequiresTwoPermission();//请求相机及存储权限
                return true;
            }
        };
    }

    /**
     * 拍照
     */
    private void takePhoto() {

        try {
            File fileUri = createImageFile();
            imageUri = Uri.fromFile(fileUri);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果在Android7.0以上,使用FileProvider获取Uri
                imageUri = FileProvider.getUriForFile(this, getPackageName()+".provider", fileUri);
            }
            PhotoUtils.takePicture(this, imageUri, PHOTO_REQUEST);
        } catch (IOException ex) {
            // Error occurred while creating the File
            Log.e(TAG, "Unable to create Image File", ex);
        }
    }

    private File createImageFile() throws IOException {

        /*生成不会重复的文件名*/
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * 点击input[type=file]处理录像处理
     */
    private void recordVideo(){

        Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, the duration limit is 10 seconds, and the result
        // returns under VIDEO_REQUEST.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //限制时长
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        //获取视频路径
        startActivityForResult(intent, VIDEO_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == PHOTO_REQUEST){

            // Results arriving when no callback is pending are ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled photo gives null. A successful one gives the returned data Uri, or
            // imageUri when the camera returned none.
            Uri result = resultCode != RESULT_OK ? null : (data == null || data.getData() == null ? imageUri : data.getData());

            // The array callback is answered in onActivityResultAboveL, which works out its own
            // result from data. The single callback gets result directly.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if(requestCode==VIDEO_REQUEST){
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            // A cancelled video gives an empty array to the array callback and Uri.EMPTY to the
            // single one. Either callback is cleared so the next chooser can start.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[] { result });
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                    mUploadCallbackAboveL = null;
                }
            }else if(mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;

                }
            }
        }
    }

    //Android 5.0+ 版本处理
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // results stays null on cancel, which tells the page nothing was chosen. When data is
        // present, a non-null data string wins over clip items because it is checked last and
        // overwrites them. Data with neither leaves results null.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                //data为null，拍照返回结果,拍照图片路径
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

        }

        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    private void errorOperation() {
        mWebView.setVisibility(View.INVISIBLE);
        if (4 == mTopProgress.getVisibility()) {
            mTopProgress.setVisibility(View.VISIBLE);
        }
        mTopProgress.setCurProgress(80, 3500, new HProgressBarLoading.OnEndListener() {
            @Override
            public void onEnd() {
                mTopProgress.setCurProgress(100, 3500, new HProgressBarLoading.OnEndListener() {
                    @Override
                    public void onEnd() {
                        finishOperation(false);
                    }
                });
            }
        });
    }


    /**
     * true hides the bad-network text and false shows it. Tapping the text hides it and reloads
     * the page. The listener is replaced on every call, then the bar is set to 100 and faded out.
     */
    private void finishOperation(boolean flag) {
        mTopProgress.setNormalProgress(100);
        mTvCenterBadnet.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        mTvCenterBadnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvCenterBadnet.setVisibility(View.INVISIBLE);
                mWebView.reload();
            }
        });
        hideProgressWithAnim();

    }

    /**
     * After the 1000 ms fade the bar becomes INVISIBLE, which onProgressChanged checks to show it
     * again on the next load.
     */
    private void hideProgressWithAnim() {
        AnimationSet animation = getDismissAnim(this);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTopProgress.startAnimation(animation);
    }

    private AnimationSet getDismissAnim(Context context) {
        AnimationSet dismiss = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(1000);
        dismiss.addAnimation(alpha);
        return dismiss;
    }

    /**
     * 打开摄像头
     */
    private void openCamera(){
        // videoFlag, set by the last intercepted URL, picks video recording or a photo.
        if(videoFlag){
            recordVideo();
        }else{
            takePhoto();
        }
    }


    /**
     * 需要同时请求多个权限
     */
    @AfterPermissionGranted(100)
    private void methodRequiresTwoPermission() {
        // With camera and storage both granted, capture starts at once. Otherwise they are
        // requested, and after a grant EasyPermissions calls this method again through
        // @AfterPermissionGranted(100), the value of RC_CAMERA_AND_STORAGE. On denial
        // onPermissionsDenied completes the pending chooser.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "为访问您的相机及存储，以备您使用拍照、选择相册图片等功能，需要在设置中添加相机及存储权限",
                    RC_CAMERA_AND_STORAGE, perms);
        }
    }

    /**
     * 需要同时请求多个权限
     */
    @AfterPermissionGranted(123)
    private void methodRequiresSharePermission() {
        // All five permissions must be granted before the share dialog shows. After a grant,
        // @AfterPermissionGranted(123), the value of RC_SHREA, runs this method again. The
        // share-data request and the dialog start together, so a button tapped before the page
        // answers uses the earlier shareData.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (EasyPermissions.hasPermissions(this, perms)) {
            shareAppCallBack("topRightButtonClickNew");
            showShareDialog();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "分享需要的权限", RC_SHREA,
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        //判断这些请求被拒绝的权限是否勾选了不再询问,并弹出对话框
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("为访问您的相机及存储，以备您使用拍照、选择相册图片等功能，需要在设置中添加相机及存储权限")
                    .setTitle("必需权限").build().show();
        }
        // Only a camera denial answers the pending chooser, with a single Uri.EMPTY. A share
        // denial leaves nothing pending.
        if (requestCode == RC_CAMERA_AND_STORAGE) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{Uri.EMPTY});
                mUploadCallbackAboveL = null;
            }
        }

    }


    private void callService() {

        ServiceDialog serviceDialog = new ServiceDialog(this);

        serviceDialog.show();
    }

    @OnClick({R.id.back_icon, R.id.call_service, R.id.close_icon, R.id.share_icon})
    public void onViewClicked(View view) {
        // Back and close both finish the activity directly and ignore web history, unlike the
        // hardware back key.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.call_service://客服
                callService();
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.share_icon:
                methodRequiresSharePermission();
                break;
        }
    }

    private void sharePlatform(SHARE_MEDIA share_media) {

        UMWeb web;
        // With shareData each field falls back separately: a missing url uses the current url, a
        // missing title uses mTitle and then the default title, a missing description uses the
        // default text, and a missing image uses the launcher icon. Without shareData every field
        // falls back and the thumbnail is the app_share drawable.
        if (shareData != null) {
            if (!TextUtils.isEmpty(shareData.getUrl())) {
                web = new UMWeb(shareData.getUrl());
            } else {
                web = new UMWeb(url);
            }
            if (!TextUtils.isEmpty(shareData.getTitle())) {
                web.setTitle(shareData.getTitle());//标题
            } else {
                if (!TextUtils.isEmpty(mTitle)) {
                    web.setTitle(mTitle);//标题
                } else {
                    web.setTitle("示例应用");//标题
                }
            }
            if (!TextUtils.isEmpty(shareData.getDescription())) {
                web.setDescription(shareData.getDescription());//描述
            } else {
                web.setDescription("示例应用-专业的黄金白银贵金属投资平台");//描述
            }
            if (!TextUtils.isEmpty(shareData.getImageUrl())) {
                web.setThumb(new UMImage(this, shareData.getImageUrl()));
            } else {
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
            }

            new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
            return;
        }

        web = new UMWeb(url);
        if (!TextUtils.isEmpty(mTitle)) {
            web.setTitle(mTitle);//标题
        } else {
            web.setTitle("示例应用");//标题
        }
        web.setDescription("示例应用-专业的黄金白银贵金属投资平台");//描述
        web.setThumb(new UMImage(this, R.drawable.app_share));  //缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(mShareListener)
                .share();
    }

    private static class CustomShareListener implements UMShareListener {
        /**
         * Holds the activity weakly so that a share still running in the SDK does not keep a
         * destroyed activity alive. All callbacks do nothing.
         */
        private WeakReference<GbankerWapActivity> mActivity;

        private CustomShareListener(GbankerWapActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }


        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }

    private void showShareDialog() {
        // Shown at the bottom, full width and 181 dp high converted to pixels, and dismissed by a
        // touch outside. Each platform button checks for its client app first, shows a toast when
        // it is absent, and dismisses the dialog either way.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = Dp2PxHelper.dip2px(this, 181);
        dialogWindow.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWeixinAvilible()) {
                    ToastHelper.showToast(GbankerWapActivity.this, "暂不支持该分享");
                } else {
                    sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWeixinAvilible()) {
                    ToastHelper.showToast(GbankerWapActivity.this, "暂不支持该分享");
                } else {
                    sharePlatform(SHARE_MEDIA.WEIXIN);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQQClientAvailable()) {
                    ToastHelper.showToast(GbankerWapActivity.this, "暂不支持该分享");
                } else {
                    sharePlatform(SHARE_MEDIA.QQ);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWeiboInstalled()) {
                    ToastHelper.showToast(GbankerWapActivity.this, "暂不支持该分享");
                } else {
                    sharePlatform(SHARE_MEDIA.SINA);
                }
                dialog.dismiss();
            }
        });

    }

    public boolean isWeiboInstalled() {

        boolean installed = false;

        // Scans every installed package and compares lower-cased names, so a match does not depend
        // on case. The two checks below compare names exactly.
        PackageManager pm = GbankerApplication.getInstance().getPackageManager();
        if (pm != null) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                String pkgName = packageInfo.packageName.toLowerCase(Locale.ENGLISH);

                if ("com.sina.weibo".equals(pkgName)) {
                    installed = true;
                    break;
                }
            }
        }

        return installed;
    }

    public boolean isWeixinAvilible() {
        final PackageManager packageManager = GbankerApplication.getInstance().getPackageManager();
        // Returns true at the first installed package whose name equals the one compared, and
        // false when none matches or the list is null.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isQQClientAvailable() {
        final PackageManager packageManager = GbankerApplication.getInstance().getPackageManager();
        // Same scan as isWeixinAvilible with a different package name. It backs the QQ share
        // button in showShareDialog.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
