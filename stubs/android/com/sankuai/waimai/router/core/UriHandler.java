// Stand-in for WMRouter (com.sankuai.waimai.router): the work done for a registered non-activity path.
package com.sankuai.waimai.router.core;

public interface UriHandler {
    void handle(UriRequest request, UriCallback callback);
}
