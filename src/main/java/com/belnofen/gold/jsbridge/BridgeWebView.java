/*
 * WebView whose JavaScript exchanges JSON messages with native code in both directions. Outgoing
 * calls go through doSend, which registers any callback under a fresh id. The message is then
 * either held while a page loads or injected at once; pageStarted and pageFinished open and close
 * that holding window. Incoming queues arrive as text in handleReturnData, where answers complete
 * stored callbacks. Calls go to named or default handlers with a reply that is queued back the
 * same way.
 */
package com.belnofen.gold.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.belnofen.gold.model.jsbridge.ClientAlertBean;
import com.belnofen.gold.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a JS bridge. Messages are JSON objects:
 * a call {handlerName?, data?, callbackId?} and an answer {responseId, responseData?}.
 * Native to page: loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(&lt;json&gt;);").
 * Page to native: the page signals yy://__QUEUE_MESSAGE__/, the native side asks for
 * WebViewJavascriptBridge._fetchQueue() and the page answers yy://return/_fetchQueue/&lt;uri-encoded json array&gt;
 * (see BridgeWebViewClient).
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";

    /**
     * Reply used for page calls without a callbackId, so handlers can always call onCallBack
     * without a null check.
     */
    private static final CallBackFunction NO_REPLY = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
        }
    };

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Native callbacks waiting for an answer, keyed by callbackId; each is removed when its answer
     * arrives, so it runs at most once.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    /**
     * Receives calls that have no handlerName or a name with no registered handler.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** messages held while a page loads (non-null between page start and finish) */
    private List<JSONObject> startupMessages;
    /**
     * Incremented per callback; together with the time, it keeps ids distinct within this view.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The bridge runs entirely through javascript: URLs, which need JavaScript enabled.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; a name registered again replaces the earlier handler.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** calls the page's handler registered under handlerName; its answer goes to callBack */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** a button of a page-requested alert was pressed: call the page handler the button names */
    public void postBridgeHandler(ClientAlertBean.ActionArrayBean action) {
        if (action != null) {
            doSend(action.getHandlerName(), action.getData(), null);
        }
    }

    @Override
    public void send(String data) {
        doSend(null, data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            if (!TextUtils.isEmpty(handlerName)) {
                m.put("handlerName", handlerName);
            }
            // A null data is dropped by JSONObject.put, so the page then sees no data field.
            m.put("data", data);
            if (callBack != null) {
                // Example: the third callback sent gets java_cb_3_ followed by the current
                // milliseconds.
                String id = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            // put throws only for a null name, and the names here are constants.
            return;
        }
        queueMessage(m);
    }

    private void queueMessage(JSONObject m) {
        // While a page is loading, its bridge script is not there yet, so messages wait for
        // pageFinished.
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(JSONObject m) {
        // The escaped JSON becomes the argument of _handleMessageFromNative as an object literal.
        loadUrlOnUi(JS_HANDLE_MESSAGE + escape(m.toString()) + ");");
    }

    /**
     * Makes the JSON text safe inside a javascript: URL: characters that URL handling may touch
     * (and all non-ASCII) become JSON/JS escapes \\uXXXX. They can only occur inside string values,
     * so the result is still the same JSON.
     */
    static String escape(String json) {
        StringBuilder sb = new StringBuilder(json.length() + 16);
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // Example: a '%' becomes backslash-u0025 and 'é' becomes backslash-u00e9; quotes and
            // backslashes are printable ASCII and stay as they are, so JSON string escaping is
            // untouched.
            if (c < 0x20 || c > 0x7e || c == '%' || c == '#') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void loadUrlOnUi(final String js) {
        // WebView methods must be called on the UI thread, so calls from other threads are posted
        // to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /** the page signalled queued messages: ask it for them */
    void flushMessageQueue() {
        loadUrlOnUi(JS_FETCH_QUEUE);
    }

    /** a new page starts: hold outgoing messages until its bridge is injected; old callbacks cannot be answered */
    void pageStarted() {
        // Answers for callbacks sent to the old page can no longer arrive, so dropping them keeps
        // the map from growing.
        startupMessages = new ArrayList<>();
        callbacks.clear();
    }

    /** the bridge script was injected into the finished page: send the held messages */
    void pageFinished() {
        List<JSONObject> held = startupMessages;
        // Cleared before sending, so from here on queueMessage dispatches directly; a second
        // pageFinished finds null and sends nothing.
        startupMessages = null;
        if (held != null) {
            for (JSONObject m : held) {
                dispatchMessage(m);
            }
        }
    }

    /** handles the page's queue: a JSON array of calls and answers */
    void handleReturnData(String json) {
        JSONArray list;
        try {
            // A malformed queue is logged and dropped as a whole.
            list = new JSONArray(json);
        } catch (JSONException e) {
            LogUtil.e("bridge: bad queue " + json);
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (m == null) {
                continue;
            }
            String responseId = str(m, "responseId");
            if (responseId != null) {
                // remove makes each callback run once; an unknown or repeated responseId is
                // ignored.
                CallBackFunction f = callbacks.remove(responseId);
                if (f != null) {
                    f.onCallBack(str(m, "responseData"));
                }
                continue;
            }
            final String callbackId = str(m, "callbackId");
            CallBackFunction reply = NO_REPLY;
            if (callbackId != null) {
                reply = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        JSONObject r = new JSONObject();
                        try {
                            r.put("responseId", callbackId);
                            r.put("responseData", data);
                        } catch (JSONException e) {
                            return;
                        }
                        // Goes through queueMessage, so an answer given while a new page loads
                        // waits with the other held messages.
                        queueMessage(r);
                    }
                };
            }
            String name = str(m, "handlerName");
            // No name, or a name with no registered handler, falls back to defaultHandler; if
            // setDefaultHandler set that to null, the call is dropped and no answer is sent.
            BridgeHandler handler = name == null ? null : handlers.get(name);
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(str(m, "data"), reply);
            }
        }
    }

    /** string value of key, null when absent or null; objects/numbers come back as their JSON text */
    private static String str(JSONObject m, String key) {
        // Example: {"data":5} gives "5", while {"data":null} and a missing key both give null.
        return m.isNull(key) ? null : m.optString(key);
    }
}
