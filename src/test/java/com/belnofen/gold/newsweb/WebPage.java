/*
 * Drives the app's web screen from a test. open() starts the web activity from the main screen,
 * records the url loaded during onCreate, then completes the lifecycle. follow() passes urls to
 * the screen's WebViewClient, and call() sends a page-side bridge message through it.
 * lastMessage() reads the native reply back from the last url the web view loaded.
 */
package com.belnofen.gold.newsweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.jsbridge.BridgeWebView;
import com.belnofen.gold.ui.webview.GbankerWapActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A page in the app's browser, opened as the app's callers open it; the test plays the page's
 * side of the JS bridge (its message queue in, the native side's messages out).
 */
final class WebPage {

    /**
     * Every url the native side loads to deliver a message starts with this prefix; lastMessage()
     * strips it.
     */
    static final String JS = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";

    final Activity activity;
    final BridgeWebView web;
    final WebViewClient client;
    /** The url the page loaded when it was created. */
    String loaded;

    private WebPage(Activity activity) {
        this.activity = activity;
        web = activity.findViewById(R.id.webViewShare);
        // The client comes from the shadow, so tests can call its callbacks directly, as the web
        // view would.
        client = shadowOf(web).getWebViewClient();
    }

    /** Opens the url from the main screen, as the app's links do. */
    static WebPage open(String url) {
        GbankerWapActivity.startActivity(AppHost.openMain(), url);
        // Takes the intent that startActivity queued; the activity is then built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GbankerWapActivity> controller = Robolectric.buildActivity(GbankerWapActivity.class, intent).create();
        // The url is read right after create, before start and resume run, so later loads cannot
        // overwrite it.
        String loaded = shadowOf((WebView) controller.get().findViewById(R.id.webViewShare)).getLastLoadedUrl();
        WebPage page = new WebPage(controller.start().postCreate(null).resume().visible().get());
        page.loaded = loaded;
        return page;
    }

    /** A link the page follows; true when the app took it over. */
    boolean follow(String url) {
        return client.shouldOverrideUrlLoading(web, url);
    }

    /** The page calls a native handler (data is JSON text or null); callbackId asks for an answer. */
    void call(String handler, String data, String callbackId) throws JSONException {
        JSONObject m = new JSONObject().put("handlerName", handler);
        if (data != null) m.put("data", data);
        if (callbackId != null) m.put("callbackId", callbackId);
        follow("yy://return/_fetchQueue/" + Uri.encode("[" + m + "]"));
    }

    /** The last message the native side sent to the page, or null when the last load was no message. */
    JSONObject lastMessage() throws JSONException {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null || !url.startsWith(JS)) return null;
        // Cuts the prefix and the last two characters; for example, JS followed by {"a":1}); gives
        // {"a":1}.
        return new JSONObject(url.substring(JS.length(), url.length() - 2));
    }
}
