// Stand-in for WMRouter (com.sankuai.waimai.router): the request the app builds and starts.
package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        super.onComplete(listener);
        return this;
    }
}
