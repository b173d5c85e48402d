// Stand-in for the Baidu face liveness SDK (com.baidu.idl), not served by any registry: the
// outcome of starting the SDK.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
