/*
 * Shows a diagnostic screen of build and device details. initView fills the injected TextViews
 * from the analytics channel, the app version code and name, several push registration ids, the
 * server URL, the package name and a JSON device summary. Missing version or package values are
 * shown as "ERROR" rather than left blank. getDeviceInfo is static, builds that JSON summary from
 * any Context and returns null on failure.
 */
package com.belnofen.gold.ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.ui.base.BaseActivity;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.UmengRegistrar;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;

/**
 * 集成测试界面
 */
public class TestModeActivity extends BaseActivity {
    @InjectView(R.id.testmode_build_type)
    TextView mTvBuildType;
    @InjectView(R.id.testmode_build_id)
    TextView mTvBuildId;
    @InjectView(R.id.testmode_registration_id)
    TextView mTvRegistrationID;
    @InjectView(R.id.testmode_channel_id)
    TextView mTvChannelId;
    @InjectView(R.id.testmode_version_code)
    TextView mTvVersionCode;
    @InjectView(R.id.testmode_version_name)
    TextView mTvVersionName;
    @InjectView(R.id.testmode_device_token)
    TextView mTvDeviceToken;
    @InjectView(R.id.testmode_device_info)
    TextView mTvDeviceInfo;
    @InjectView(R.id.testmode_xiaomi_id)
    TextView mTvMiId;
    @InjectView(R.id.testmode_package)
    TextView mTvPackage;
    @InjectView(R.id.api_url)
    TextView mTvApiUrl;
    @InjectView(R.id.testmode_debuggable)
    CheckBox mCbDebuggable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_testmode;
    }

    @Override
    public void initData() {
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        // The build-id row shows the same analytics channel as mTvChannelId, not a separate build
        // id.
        mTvBuildId.setText(AnalyticsConfig.getChannel(this));
        int versionCode = GbankerApplication.getAppVersionCode(this);
        // A code of zero or less counts as a failed lookup; for example, 0 shows "ERROR" and 12
        // shows "12".
        if (versionCode > 0) {
            mTvVersionCode.setText(versionCode + "");
        } else {
            mTvVersionCode.setText("ERROR");
        }
        String versionName = GbankerApplication.getAppVersionName(this);
        // Null and empty names both fall back to "ERROR"; the package name below gets the same
        // check.
        if (versionName != null && !"".equals(versionName)) {
            mTvVersionName.setText(versionName);
        } else {
            mTvVersionName.setText("ERROR");
        }
        mTvRegistrationID.setText(JPushInterface.getRegistrationID(this));
        mTvChannelId.setText(AnalyticsConfig.getChannel(this));
        mTvApiUrl.setText(GbankerApplication.urlInterface.SERVER_URL());
        mTvDeviceToken.setText(UmengRegistrar.getRegistrationId(this));
        Log.d("TestModeActivity", UmengRegistrar.getRegistrationId(this) + "");
        // getDeviceInfo may return null, and TextView.setText(null) leaves the row empty.
        mTvDeviceInfo.setText(getDeviceInfo(this));
        mTvMiId.setText(MiPushClient.getRegId(getApplicationContext()));
        String packageName = GbankerApplication.getAppPackageName(this);
        if (packageName != null && !"".equals(packageName)) {
            mTvPackage.setText(packageName);
        } else {
            mTvPackage.setText("ERROR");
        }

        // The vivo support flag and registration id are joined with no separator, so the log
        // shows, for example, "true" directly followed by the id.
        Log.e(TAG, "initData: "+ PushClient.getInstance(getApplicationContext()).isSupport()+PushClient.getInstance(getApplicationContext()).getRegId() );
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // org.json removes the key when mac is null, so the output can lack "mac" while still
            // carrying "device_id".
            json.put("mac", mac);
            // Falls back in order: telephony device id, then Wi-Fi MAC, then ANDROID_ID; for
            // example, an empty device id with MAC "m" stores "m".
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
