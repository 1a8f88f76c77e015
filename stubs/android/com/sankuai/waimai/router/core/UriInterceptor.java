// Stand-in for WMRouter (com.sankuai.waimai.router): a step that may hold or stop a request (needs a public no-arg constructor).
package com.sankuai.waimai.router.core;

public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
