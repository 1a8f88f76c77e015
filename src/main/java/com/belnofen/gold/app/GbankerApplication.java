/*
 * Application entry point: onCreate records the instance that getInstance hands out, selects the
 * server set, installs the indexed default EventBus, registers the routed activities and handlers,
 * and stores the push SDKs' registration ids in user preferences. The server set is the release
 * one unless the gold.local system property names a host. In that case the main and market-data
 * URLs point at that host on two consecutive ports.
 */
package com.belnofen.gold.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import cn.jpush.android.api.JPushInterface;

import com.belnofen.gold.MyEventBusIndex;
import com.belnofen.gold.env.ReleaseENV;
import com.belnofen.gold.env.URLInterface;
import com.belnofen.gold.ui.icbc.CheckHasBindHandler;
import com.belnofen.gold.ui.icbc.IcbcOpenAccountHandler;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountSecondActivity;
import com.belnofen.gold.ui.icbc.IcbcSelfBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.icbc.OpenAccountInterceptor;
import com.belnofen.gold.ui.transaccount.TradeCenterActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.PreferenceHelper;
import com.blankj.utilcode.util.Utils;
import com.sankuai.waimai.router.Router;
import com.umeng.message.UmengRegistrar;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the instance the app uses as its Context and the server set of this
 * release build.
 */
public class GbankerApplication extends Application {

    /**
     * System property that points the servers at a host of this machine (for example
     * 127.0.0.1), where the stand-in servers listen on {@link #LOCAL_SERVER_PORT} and
     * {@link #LOCAL_HANGQING_PORT}, or on the port {@link #LOCAL_PORT_PROPERTY} names and the one
     * after it. Without it the release set stays as written.
     */
    public static final String LOCAL_HOST_PROPERTY = "gold.local";
    /**
     * Read with Integer.getInteger, so a missing or non-numeric value gives LOCAL_SERVER_PORT.
     */
    public static final String LOCAL_PORT_PROPERTY = "gold.local.port";
    public static final int LOCAL_SERVER_PORT = 18080;
    public static final int LOCAL_HANGQING_PORT = LOCAL_SERVER_PORT + 1;

    /**
     * Computed when the class loads, before any Application exists, and computed again in onCreate
     * so that properties set in between take effect.
     */
    public static URLInterface urlInterface = chooseUrlInterface();

    private static GbankerApplication instance;

    public static GbankerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code using getInstance, such as
        // AppManager.appContext, sees the application.
        instance = this;
        urlInterface = chooseUrlInterface();
        Utils.init(this);
        installEventBus();
        Router.register(TradeCenterActivity.class);
        Router.register(IcbcSelfBankcardOpenAccountFirstActivity.class);
        Router.register(IcbcOtherBankcardOpenAccountFirstActivity.class);
        Router.register(IcbcOtherBankcardOpenAccountSecondActivity.class);
        Router.register(AppConsts.RouterUrl.CheckHasBindHandler, new CheckHasBindHandler(), OpenAccountInterceptor.class);
        Router.register(AppConsts.RouterUrl.IcbcOpenAccountHandler, new IcbcOpenAccountHandler());
        // the push SDKs' registration ids, which BaseQuery sends as request headers
        PreferenceHelper.setUserPref(this, PreferenceHelper.JG_PUSH_ID, JPushInterface.getRegistrationID(this));
        PreferenceHelper.setUserPref(this, PreferenceHelper.DEVICE_TOKEN, UmengRegistrar.getRegistrationId(this));
    }

    /**
     * The default EventBus looks subscribers up in the generated index; it can be installed once
     * per process, and a test process creates the Application more than once.
     */
    private static synchronized void installEventBus() {
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (org.greenrobot.eventbus.EventBusException alreadyInstalled) {
            // installed by an earlier Application instance of this process
        }
    }

    public static URLInterface chooseUrlInterface() {
        final String host = System.getProperty(LOCAL_HOST_PROPERTY);
        // An unset or empty property keeps the plain release set.
        if (host == null || host.length() == 0) {
            return new ReleaseENV();
        }
        final int serverPort = Integer.getInteger(LOCAL_PORT_PROPERTY, LOCAL_SERVER_PORT);
        return new ReleaseENV() {
            @Override
            public String SERVER_URL() {
                return "http://" + host + ":" + serverPort + "/";
            }

            @Override
            public String SERVER_URL_MOCK() {
                // The mock URL goes to the same local server as SERVER_URL.
                return SERVER_URL();
            }

            @Override
            public String HANGQING_SERVER_URL() {
                return "http://" + host + ":" + (serverPort + 1) + "/";
            }
        };
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = CommonUtils.getPackageInfo(context);
        // When CommonUtils finds no PackageInfo, the version code is 0 and, below, the version
        // name is empty.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = CommonUtils.getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }
}
