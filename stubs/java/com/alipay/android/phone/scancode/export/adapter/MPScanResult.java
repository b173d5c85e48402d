// Stand-in for the Alipay mPaaS scan SDK (com.alipay.android.phone.scancode), not served by any
// registry: one decoded code.
package com.alipay.android.phone.scancode.export.adapter;

public class MPScanResult {
    private final String mText;

    public MPScanResult(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
