// Stand-in for the Alipay mPaaS scan SDK (com.alipay.android.phone.scancode), not served by any
// registry: a scanner failure.
package com.alipay.android.phone.scancode.export.adapter;

public class MPScanError {
    private final String mMessage;

    public MPScanError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
