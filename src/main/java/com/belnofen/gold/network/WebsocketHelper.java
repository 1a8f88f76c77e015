/*
 * Owns one lazily created socket.io connection and routes each reply to the request waiting under
 * its serial number. sendHangQingMessage puts the request in mRequests under its uuid, attaches
 * the reply listener once per event name, and emits. Replies, connect errors and pushes arrive on
 * socket threads; replies and errors are posted to the main thread through mMainHandler.
 * takeRequest is the only place a delivery takes a request out of the map, so each request gets at
 * most one answer, and removeCallBack drops one early.
 */
package com.belnofen.gold.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belnofen.gold.app.ApiConsts;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ResponseData;
import com.belnofen.gold.requests.BaseRequest;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The one socket.io connection to the quote server (GbankerApplication.urlInterface.HANGQING_SERVER_URL()).
 * <p>
 * A request named "sxxx" (BaseRequest.setRequestUrl) is emitted as event "gxxx" with its args JSON
 * text; the server answers on event "sxxx" with the text
 * {"code":"200","serial_no":uuid,"message":..,"datas":"<JSON text>"}. The answer goes, on the main
 * thread, to the request still waiting under that serial_no: its timeout is removed first, then
 * onCallBack(datas) for code 200, else onResultError(message). Pushes of "Massinformation" (a MassInfo
 * or an array of them, as JSON text) are cached with ShareHelper.setLastPrice and posted as
 * MassInfoEvent on the default EventBus.
 */
public class WebsocketHelper {

    /**
     * Built once and reused; with a plain ArrayList.class Gson would lose the element type and
     * produce maps instead of MassInfo objects.
     */
    private static final Type MASS_INFO_LIST = new TypeToken<ArrayList<MassInfo>>() {
    }.getType();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile WebsocketHelper sInstance;

    private final Map<String, BaseRequest> mRequests = new ConcurrentHashMap<String, BaseRequest>();
    /**
     * Reply event names that already have mOnReply attached; without it every send would add
     * another listener, and each reply would be parsed once per listener.
     */
    private final Set<String> mReplyEvents =
            Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private Socket mSocket;

    public static WebsocketHelper getInstance() {
        if (sInstance == null) {
            synchronized (WebsocketHelper.class) {
                if (sInstance == null) {
                    sInstance = new WebsocketHelper();
                }
            }
        }
        return sInstance;
    }

    private WebsocketHelper() {
    }

    /**
     * The event a request named {@code name} is sent as: "setlastsprice" -> "getlastsprice",
     * "sbatchkline" -> "gbatchkline" (the pairs MassinformationService uses).
     */
    private static String requestEvent(String name) {
        // Replaces the first character with g, so name must not be empty; "".substring(1) throws
        // StringIndexOutOfBoundsException.
        return "g" + name.substring(1);
    }

    /**
     * Sends a request; emits made before the connection is up are buffered by socket.io.
     */
    public void sendHangQingMessage(String uuid, String name, String argsJson, BaseRequest request) {
        Socket socket = socket();
        // Put in the map before any emit, so a fast reply still finds it; on a bad url it is put
        // there too, so deliverError can take it back out.
        mRequests.put(uuid, request);
        if (socket == null) {
            deliverError(uuid, "bad quote server url");
            return;
        }
        if (mReplyEvents.add(name)) {
            socket.on(name, mOnReply);
        }
        socket.emit(requestEvent(name), argsJson);
    }

    /**
     * Forgets the request; a reply arriving later for it is dropped.
     */
    public void removeCallBack(String uuid) {
        // Null is skipped because ConcurrentHashMap.remove throws NullPointerException for a null
        // key.
        if (uuid != null) {
            mRequests.remove(uuid);
        }
    }

    /**
     * synchronized so two first calls make one socket; on a bad url it returns null, mSocket stays
     * null, and the next call tries again.
     */
    private synchronized Socket socket() {
        if (mSocket == null) {
            try {
                mSocket = IO.socket(GbankerApplication.urlInterface.HANGQING_SERVER_URL());
            } catch (URISyntaxException e) {
                LogUtil.e("quote server url: " + e.getMessage());
                return null;
            }
            mSocket.on(ApiConsts.HANGQING_MASSINFORMATION_API, mOnPush);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, mOnConnectError);
            mSocket.connect();
        }
        return mSocket;
    }

    private final Emitter.Listener mOnReply = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length == 0 || args[0] == null) {
                return;
            }
            final ResponseData reply = new ResponseData();
            try {
                JSONObject json = new JSONObject(String.valueOf(args[0]));
                // optString gives "" for a missing key, so a reply without serial_no is dropped
                // below and one without code counts as an error.
                reply.setCode(json.optString("code"));
                reply.setSerial_no(json.optString("serial_no"));
                reply.setMessage(json.optString("message"));
                reply.setDatas(json.optString("datas"));
            } catch (JSONException e) {
                LogUtil.e("bad quote reply: " + args[0]);
                return;
            }
            if (TextUtils.isEmpty(reply.getSerial_no())) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BaseRequest request = takeRequest(reply.getSerial_no());
                    if (request == null) {
                        return;
                    }
                    // Only a code equal to ApiConsts.DEFAULT_CODE is success; any other, including
                    // "", sends message to onResultError.
                    if (ApiConsts.DEFAULT_CODE.equals(reply.getCode())) {
                        request.getWebsocketCallBack().onCallBack(reply.getDatas());
                    } else {
                        request.getWebsocketCallBack().onResultError(reply.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Every request still waiting gets onResultError when a connection attempt fails.
     */
    private final Emitter.Listener mOnConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String message = "quote server unreachable: " + (args.length > 0 ? args[0] : "");
            LogUtil.e(message);
            // Iterating a ConcurrentHashMap key set while entries are removed never throws; each
            // uuid gets a posted error, which finds nothing if a reply took the request first.
            for (String uuid : mRequests.keySet()) {
                deliverError(uuid, message);
            }
        }
    };

    private final Emitter.Listener mOnPush = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length == 0 || args[0] == null) {
                return;
            }
            String text = String.valueOf(args[0]).trim();
            List<MassInfo> list;
            try {
                // A leading [ means an array parsed with MASS_INFO_LIST; anything else is read as
                // one object and wrapped in a one-element list.
                if (text.startsWith("[")) {
                    list = mGson.fromJson(text, MASS_INFO_LIST);
                } else {
                    list = Collections.singletonList(mGson.fromJson(text, MassInfo.class));
                }
            } catch (JsonParseException e) {
                LogUtil.e("bad Massinformation push: " + text);
                return;
            }
            // Gson returns null for empty input or the text null, so the loop below needs this
            // guard.
            if (list == null) {
                return;
            }
            for (MassInfo item : list) {
                if (item != null && !TextUtils.isEmpty(item.InstrumentID)) {
                    // Runs on the socket thread, not the main thread; EventBus then decides per
                    // subscriber which thread the event is delivered on.
                    ShareHelper.setLastPrice(item.InstrumentID, item);
                    EventBus.getDefault().post(new MassInfoEvent(item, ApiConsts.HANGQING_MASSINFORMATION_API));
                }
            }
        }
    };

    private void deliverError(final String uuid, final String message) {
        // Posted rather than called, so callbacks run on the main thread even when the error is
        // found on a socket thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseRequest request = takeRequest(uuid);
                if (request != null) {
                    request.getWebsocketCallBack().onResultError(message);
                }
            }
        });
    }

    /**
     * Main thread only. Removes the waiting request and its timeout; null when it is gone or has
     * no callback.
     */
    private BaseRequest takeRequest(String uuid) {
        // The remove is atomic, so when a reply and an error race for the same uuid only one of
        // them gets the request.
        BaseRequest request = mRequests.remove(uuid);
        if (request == null) {
            return null;
        }
        request.removeHandler();
        // A request without a callback still leaves the map, but null is returned so no caller
        // calls through a null callback.
        return request.getWebsocketCallBack() != null ? request : null;
    }
}
