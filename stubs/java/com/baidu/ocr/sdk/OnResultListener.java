// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here:
// the outcome of one OCR call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
