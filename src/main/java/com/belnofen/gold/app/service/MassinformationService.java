/*
 * Keeps a socket.io connection to the server given by HANGQING_SERVER_URL and drives it through
 * start intents: each static helper sends one action to onStartCommand, which connects,
 * disconnects or asks for data. The Socket is created once and reused across off/on cycles.
 * Listeners are attached only when none is present for the connect event, and ACTION_OFF removes
 * them, so a later ACTION_ON attaches them again. Incoming broadcast messages go to
 * MassInformationEventBus, and replies to the two data requests dismiss the shared progress
 * indicator.
 */
package com.belnofen.gold.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belnofen.gold.app.GbankerApplication;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class MassinformationService extends Service {

public static final String ACTION_ON = "com.belnofen.gold.app.service.MassinformationService.action.ON";
public static final String ACTION_OFF = "com.belnofen.gold.app.service.MassinformationService.action.OFF";
public static final String ACTION_GET_LASTS_PRICE = "com.belnofen.gold.app.service.MassinformationService.action.GET_LASTS_PRICE";
private static final String TAG = MassinformationService.class.getSimpleName();

private String curAction = ACTION_ON;
private Socket mSocket;
private boolean isConnected;
/**
 * Static, so every instance of the service shares one controller; displayProgress here and dimiss
 * in the reply listener pair up through it.
 */
private static ProgressController mProgressController = new ProgressController();

public static void startService(Context context) {
    Intent intent = new Intent(context, MassinformationService.class);
    intent.setAction(ACTION_ON);
    context.startService(intent);
}

/**
 * Stopping also goes through startService: the OFF action only tears down the socket and never
 * stops the Service itself.
 */
public static void stopService(Context context) {
    Intent intent = new Intent(context, MassinformationService.class);
    intent.setAction(ACTION_OFF);
    context.startService(intent);
}

public static void getLastsPrice(Context context) {
    Intent intent = new Intent(context, MassinformationService.class);
    intent.setAction(ACTION_GET_LASTS_PRICE);
    context.startService(intent);
}

@Override
public int onStartCommand(Intent intent, int flags, int startId) {
    // If the system restarts the service under the mode chosen by super.onStartCommand, it may
    // pass a null intent, which onHandleIntent ignores.
    onHandleIntent(intent);
    return super.onStartCommand(intent, flags, startId);
}

protected void onHandleIntent(@Nullable Intent intent) {
    if (intent != null) {
        final String action = intent.getAction();
        Log.d(TAG, "onHandleIntent: " + action);

        // ON both creates the socket if needed and connects; connectSocket relies on initSocket
        // having set mSocket first.
        if (ACTION_ON.equals(action)) {
            initSocket();
            connectSocket();
        } else if (ACTION_OFF.equals(action)) {
            disConnectSocket();
        } else if (ACTION_GET_LASTS_PRICE.equals(action)) {
            // Progress is shown only when connected, because only then are the requests below
            // emitted and a reply can dismiss it.
            if (mSocket != null && mSocket.connected()) {
                mProgressController.displayProgress("test", "测试");
            }
            getLastsPrice();
            // This is the only instrument requested; its reply arrives on sbatchkline, which uses
            // the same listener as setlastsprice.
            batchKline("k0101");
        }
    }
}


private void initSocket() {
    try {
        if (mSocket == null) {
            Log.d(TAG, "initSocket: " );
            // IO.socket only builds the client; nothing connects until connectSocket. A malformed
            // URL becomes a RuntimeException, which ends the ON handling before connectSocket can
            // touch a null socket.
            mSocket = IO.socket(GbankerApplication.urlInterface.HANGQING_SERVER_URL());
        }
    } catch (URISyntaxException e) {
        throw new RuntimeException(e);
    }
}

private void connectSocket() {
    if (!mSocket.connected()) {
        //连接时候，请注意注册连接状态更改处理事件。
        Log.d(TAG, "connectSocket: " );
        mSocket.connect();
        // The connect listener stands for the whole set: disConnectSocket removes all seven, so
        // the next connect adds them again. A socket that is already connected skips this method's
        // body entirely.
        if (!mSocket.hasListeners(Socket.EVENT_CONNECT)) {
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeoutError);
            mSocket.on("Massinformation", onMassinformationMsg);//大盘信息
            mSocket.on("setlastsprice", onSetLastsPriceMsg);//返回的昨收
            mSocket.on("sbatchkline", onSetLastsPriceMsg);//k线 连接
        }
    }
}

private void disConnectSocket() {
    Log.d(TAG, "disConnectSocket: " );
    // A null socket means ON was never handled, so there is nothing to tear down. The object stays
    // in mSocket after disconnect and is reused by the next ON.
    if (mSocket != null) {
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeoutError);
        mSocket.off("Massinformation", onMassinformationMsg);//大盘信息
        mSocket.off("setlastsprice", onSetLastsPriceMsg);//返回的昨收
        mSocket.off("sbatchkline", onSetLastsPriceMsg);//k线 连接
        mSocket.disconnect();
    }
}

public void getLastsPrice() {
    // When not connected the request is dropped with no queuing or retry; the same holds for
    // batchKline.
    if (mSocket != null && mSocket.connected()) {
        Log.e(TAG, "getLastsPrice: ");
        mSocket.emit("getlastsprice");
    }
}

public void batchKline(String instrumentId) {
    if (mSocket != null && mSocket.connected()) {
        Log.e(TAG, "batchKline: " + instrumentId);
        mSocket.emit("gbatchkline", instrumentId);
    }
}

//======================   Socket.On    ================================
private Emitter.Listener onMassinformationMsg = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        // args[0] must be a String; the cast below throws if the server sends any other payload
        // type.
        Log.e(TAG, "onMassinformationMsg : " + args[0]);
        //接收到信息，直接扔到eventbus，发给registeredActivity
        MassInformationEventBus.getInstance().post(new MassInformationEventBus.MassInformationEvent((String) args[0]));
    }
};

private Emitter.Listener onSetLastsPriceMsg = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        // Both the setlastsprice and the sbatchkline replies land here, so the first reply to
        // arrive dismisses the progress shown in onHandleIntent.
        mProgressController.dimiss();
        Log.e(TAG, "onSetLastsPriceMsg: 在这里处理你的消息");
        Log.e(TAG, "onSetLastsPriceMsg : " + args[0]);

    }
};

private Emitter.Listener onConnect = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        Log.e(TAG, "连接成功 ");
        // isConnected follows the connect and disconnect events; the emit methods do not read it
        // and ask mSocket.connected() instead.
        if (!isConnected) {
            isConnected = true;
        }
    }
};

private Emitter.Listener onDisconnect = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        Log.d(TAG, "断开连接 " + args[0]);
        isConnected = false;
    }
};

private Emitter.Listener onConnectError = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        Log.e(TAG, "连接 失败" + args[0]);

    }
};

private Emitter.Listener onConnectTimeoutError = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
        Log.d(TAG, "连接 超时" + args[0]);
    }
};

//===========================================================================================

@Override
public void onDestroy() {
    // Removes the listeners and closes the connection when the system destroys the service.
    super.onDestroy();
    // disconnect socket
    disConnectSocket();
}

@Nullable
@Override
public IBinder onBind(Intent intent) {
    // Binding is refused; clients reach the service only through the start intents.
    return null;
}
}
