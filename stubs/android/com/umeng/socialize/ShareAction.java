// Stand-in for Umeng share's ShareAction. Without the platform SDKs, a share hands the page's text to
// the platform's app with a plain ACTION_SEND; the listener hears onStart and then onResult for the
// platform asked, or onError when that app is not installed or no platform was set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        if (platform == null || web == null) {
            if (listener != null) listener.onError(platform, new IllegalStateException("no platform or content to share"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(platform.appPackage).putExtra(Intent.EXTRA_TEXT, web.toText());
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) listener.onError(platform, new ActivityNotFoundException(platform + " app is not installed"));
            return;
        }
        activity.startActivity(send);
        // Here onResult comes as soon as the app opens and onCancel is never called, while the
        // real ShareAction reports them once the platform says the share succeeded or was
        // cancelled.
        if (listener != null) listener.onResult(platform);
    }
}
