// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here.
// Getting a token is signing in to that service: it always reports not signed in. Recognising a
// card finds nothing and reports an error, unless a test handed in the result through
// setNextIDCardResult.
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
    /**
     * Error code of a token request: there is no account with the service here.
     */
    public static final int ERROR_NOT_SIGNED_IN = -2;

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
        listener.onError(new OCRError(ERROR_NOT_SIGNED_IN, "not signed in to the OCR service"));
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        // ak and sk are ignored, and the answer is the same refusal that initAccessToken gives,
        // where the SDK would use the keys to ask for a token.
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
