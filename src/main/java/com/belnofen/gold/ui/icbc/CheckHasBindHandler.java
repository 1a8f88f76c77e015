/*
 * Completes every request with success at once and does no check of its own, so the account
 * conditions for this route come only from the interceptor registered in front of it.
 */
package com.belnofen.gold.ui.icbc;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * "/CheckHasBindHandler": registered behind OpenAccountInterceptor, which lets the request through
 * only for an opened account with a trade password; reaching here is the success the callers wait
 * for (they then open the trade tab).
 */
public class CheckHasBindHandler implements UriHandler {

    @Override
    public void handle(UriRequest request, UriCallback callback) {
        callback.onComplete(Router.CODE_SUCCESS);
    }
}
