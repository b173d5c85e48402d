// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here.
// Getting a token always succeeds (a local token), but recognising a card finds nothing and
// reports an error, unless a test handed in the result through setNextIDCardResult.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    /**
     * Error code of a card on which nothing was recognised.
     */
    public static final int ERROR_NOTHING_RECOGNISED = -1;

    private static OCR sInstance;
    private static IDCardResult sNextIDCardResult;

    private AccessToken mAccessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /**
     * The next recognizeIDCard call reports this result. For tests.
     */
    public static void setNextIDCardResult(IDCardResult result) {
        sNextIDCardResult = result;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        mAccessToken = new AccessToken("local");
        listener.onResult(mAccessToken);
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        initAccessToken(listener, context);
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    /**
     * The licence the native quality check starts with; there is none here.
     */
    public String getLicense() {
        return "";
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        IDCardResult result = sNextIDCardResult;
        sNextIDCardResult = null;
        if (result != null) {
            listener.onResult(result);
        } else {
            listener.onError(new OCRError(ERROR_NOTHING_RECOGNISED, "nothing recognised on the ID card"));
        }
    }

    public void release() {
        mAccessToken = null;
    }
}
