// Stand-in for the Umeng share SDK (com.umeng.socialize), a service that is not rebuilt here:
// an image to share, from a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
