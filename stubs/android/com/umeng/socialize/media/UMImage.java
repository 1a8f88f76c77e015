// Stand-in for Umeng share's UMImage: an image given by URL or by drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final Object image;

    public UMImage(Context context, String url) {
        image = url;
    }

    public UMImage(Context context, int resId) {
        image = resId;
    }
}
