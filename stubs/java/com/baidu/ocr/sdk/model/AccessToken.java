// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here:
// the token OCR calls are made with.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String mAccessToken;

    public AccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
