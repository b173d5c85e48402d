/*
 * Common response envelope; the loaders cast every response to it, so routed beans must extend it.
 */
package sjz.cn.bill.dman.network;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description: 网络访问最基本的bean对象
 */
public class BaseResponse  implements Serializable {
    public int returnCode;
    public String errInfo;

    public String getErrInfo() {
        if (errInfo == null) {
            return "";
        } else {
            return errInfo;
        }
    }

    /**
     * Empty counts as missing here, unlike getErrInfo().
     */
    public String getErrInfo(String strDefault){
        return !TextUtils.isEmpty(errInfo) ? errInfo : strDefault;
    }


}
