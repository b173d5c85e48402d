// Stand-in for the Alipay mPaaS logging API (com.alipay.mobile.common.logging), not served by any
// registry: the trace log.
package com.alipay.mobile.common.logging.api.trace;

public interface TraceLogger {
    void debug(String tag, String msg);

    void error(String tag, String msg);
}
