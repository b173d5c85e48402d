// Stand-in for the Alipay mPaaS scan SDK (com.alipay.android.phone.scancode), not served by any
// registry: what a camera scan reports.
package com.alipay.android.phone.scancode.export.listener;

import com.alipay.android.phone.scancode.export.adapter.MPScanError;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;

public interface MPScanListener {
    /**
     * The scanner is about to start: the place to give it its display view.
     */
    void onConfiguration();

    void onStart();

    void onSuccess(MPScanResult result);

    void onError(MPScanError error);
}
