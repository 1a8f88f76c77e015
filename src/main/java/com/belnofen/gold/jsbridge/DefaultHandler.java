/*
 * Replies to a page call with the fixed NO_HANDLER JSON text, passed to the callback unparsed.
 */
package com.belnofen.gold.jsbridge;

/**
 * Answers a page call for which no handler is registered, so the page's callback still hears back.
 */
public class DefaultHandler implements BridgeHandler {

    public static final String NO_HANDLER = "{\"error\":\"no handler\"}";

    @Override
    public void handler(String data, CallBackFunction function) {
        // A call made without a callback gets no reply at all.
        if (function != null) {
            function.onCallBack(NO_HANDLER);
        }
    }
}
