/*
 * Tracks the device's connection as one of three states and turns system connectivity broadcasts
 * into listener callbacks. startWatch stores the current state in mLastType and then registers
 * mReceiver. Each broadcast recomputes the state, stores it and compares it with the previous one,
 * so only real changes are reported. stopWatch unregisters the receiver, and the mWatching flag
 * makes a repeated start or stop do nothing, so registration and unregistration stay paired.
 */
package com.belnofen.gold.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：startWatch 后，Wi-Fi 与移动网络之间切换或断网时通知 NetChangeListener
 * The state found when watching starts is only recorded, not reported.
 */
public class NetWatchdog {
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context mContext;
    private NetChangeListener mListener;
    private int mLastType = -1;
    private boolean mWatching;

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = currentType();
            int last = mLastType;
            mLastType = type;
            if (last == -1 || last == type || mListener == null) {
                return;
            }
            // Example: Wi-Fi then Wi-Fi is skipped, and Wi-Fi then none calls onNetDisconnected.
            // None then Wi-Fi or mobile is stored but reports nothing, because no branch matches a
            // change away from NONE.
            if (type == NONE) {
                mListener.onNetDisconnected();
            } else if (last == WIFI && type == MOBILE) {
                mListener.onWifiTo4G();
            } else if (last == MOBILE && type == WIFI) {
                mListener.on4GToWifi();
            }
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mListener = listener;
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public void startWatch() {
        if (!mWatching) {
            mWatching = true;
            // Recorded before registering, so a broadcast that arrives without a real change finds
            // the same state and is ignored rather than reported as a switch.
            mLastType = currentType();
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopWatch() {
        if (mWatching) {
            mWatching = false;
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
