// Stand-in for WMRouter (com.sankuai.waimai.router): lets an interceptor or handler continue or end a request.
package com.sankuai.waimai.router.core;

public interface UriCallback {
    /** Go on with the next step. */
    void onNext();

    /** End the request with this code (Router.CODE_SUCCESS or an error code). */
    void onComplete(int resultCode);
}
