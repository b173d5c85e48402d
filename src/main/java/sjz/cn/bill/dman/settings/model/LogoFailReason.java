/*
 * Response listing why a deregistration failed, each entry a serializable type code with its info
 * text.
 */
package sjz.cn.bill.dman.settings.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class LogoFailReason extends BaseResponse {
    public List<Reason> list;

    public static class Reason implements Serializable {
        public int type; //1钱包 2签收标签 3未被总站认领的运单
        public String info;
    }
}
