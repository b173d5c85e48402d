// Stand-in for the Alipay mPaaS scan SDK (com.alipay.android.phone.scancode), not served by any
// registry: the kinds of code a scanner looks for.
package com.alipay.android.phone.scancode.export.adapter;

public enum MPRecognizeType {
    QR_CODE, BAR_CODE, DM_CODE, PDF417_CODE
}
