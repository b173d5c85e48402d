// Stand-in for the Umeng share SDK (com.umeng.socialize), a service that is not rebuilt here:
// the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE;

    /**
     * The SDK builds its share-board entry here; the stand-in has no share board.
     */
    public void toSnsPlatform() {
    }
}
