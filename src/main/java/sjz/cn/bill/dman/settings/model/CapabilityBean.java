/*
 * Response holding one checkStatus flag, returned by SettingHttpLoader.queryNodalpoint.
 */
package sjz.cn.bill.dman.settings.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class CapabilityBean extends BaseResponse {
    public int checkStatus; // 1显示意见详情 2可以发起网点解绑申请
}
