// Stand-in for WMRouter (com.sankuai.waimai.router): one routing of a path from a context.
package com.sankuai.waimai.router.core;

import android.content.Context;

import com.sankuai.waimai.router.Router;

public class UriRequest {
    private final Context mContext;
    private final String mPath;
    private OnCompleteListener mListener;
    private boolean mDone;

    public UriRequest(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    public Context getContext() {
        return mContext;
    }

    public String getPath() {
        return mPath;
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        Router.startUri(this);
    }

    /** Ends the request once: Router.CODE_SUCCESS reaches onSuccess, any other code onError. */
    public void complete(int resultCode) {
        if (mDone) {
            return;
        }
        mDone = true;
        if (mListener == null) {
            return;
        }
        if (resultCode == Router.CODE_SUCCESS) {
            mListener.onSuccess(this);
        } else {
            mListener.onError(this, resultCode);
        }
    }
}
