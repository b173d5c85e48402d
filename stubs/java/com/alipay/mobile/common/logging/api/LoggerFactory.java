// Stand-in for the Alipay mPaaS logging API (com.alipay.mobile.common.logging), not served by any
// registry: the trace log writes to the Android log.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger() {
        @Override
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }
    };

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }
}
