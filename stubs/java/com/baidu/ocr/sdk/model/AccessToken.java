// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here:
// the token OCR calls are made with.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String mAccessToken;

    /**
     * Nothing in this stub sets the token, so this always returns null.
     */
    public String getAccessToken() {
        return mAccessToken;
    }
}
