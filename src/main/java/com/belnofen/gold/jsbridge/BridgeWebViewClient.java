package com.belnofen.gold.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of a BridgeWebView: takes the bridge's yy:// URLs and injects the page-side
 * bridge script when a page has finished loading.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Prefix test only: shouldOverrideUrlLoading consumes every URL that starts with it, even one
     * that matches neither constant below.
     */
    static final String YY_SCHEME = "yy://";
    /**
     * Both constants must start with YY_SCHEME, or their checks are never reached. They are also
     * spliced verbatim into BRIDGE_JS, so editing one changes the page side too.
     */
    static final String QUEUE_HAS_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    static final String RETURN_DATA = "yy://return/_fetchQueue/";

    /**
     * Page side of the bridge. Each signal uses a fresh hidden iframe so that quick signals
     * cannot cancel each other. No '%' or '#' in it (it travels as a javascript: URL).
     */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=0;"
            + "function signal(u){var f=document.createElement('iframe');f.style.display='none';f.src=u;"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){if(f.parentNode){f.parentNode.removeChild(f);}},3000);}"
            + "function post(m){queue.push(m);signal('" + QUEUE_HAS_MESSAGE + "');}"
            + "var bridge={"
            + "init:function(h){bridge._defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);},"
            + "send:function(d,cb){bridge.callHandler(undefined,d,cb);},"
            + "_fetchQueue:function(){if(!queue.length){return;}var s=JSON.stringify(queue);queue=[];"
            + "signal('" + RETURN_DATA + "'+encodeURIComponent(s));},"
            + "_handleMessageFromNative:function(m){if(typeof m==='string'){m=JSON.parse(m);}"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c){c(m.responseData);}return;}"
            + "var id=m.callbackId,reply=function(r){if(id){post({responseId:id,responseData:r});}};"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._defaultHandler;if(h){h(m.data,reply);}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "e.bridge=bridge;document.dispatchEvent(e);"
            + "})();";

    /**
     * The BridgeWebView that owns this client; every hook calls back into it.
     */
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * yy://return/_fetchQueue/&lt;uri-encoded JSON array&gt; delivers the page's messages,
     * yy://__QUEUE_MESSAGE__/ asks the native side to fetch them; any other URL loads normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.regionMatches(true, 0, YY_SCHEME, 0, YY_SCHEME.length())) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (url.regionMatches(true, 0, RETURN_DATA, 0, RETURN_DATA.length())) {
            webView.handleReturnData(Uri.decode(url.substring(RETURN_DATA.length())));
        } else if (url.regionMatches(true, 0, QUEUE_HAS_MESSAGE, 0, QUEUE_HAS_MESSAGE.length())) {
            webView.flushMessageQueue();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // If the WebView reports javascript: loads, such as the injection in onPageFinished, they
        // are not counted as page starts.
        if (!isScript(url)) {
            webView.pageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isScript(url)) {
            // Injected on each finished page, because a new document has no
            // window.WebViewJavascriptBridge; the script's own guard turns a second injection into
            // the same document into a no-op. The load is issued before pageFinished is called.
            webView.loadUrl("javascript:" + BRIDGE_JS);
            webView.pageFinished();
        }
    }

    private static boolean isScript(String url) {
        return url != null && url.startsWith("javascript:");
    }
}
