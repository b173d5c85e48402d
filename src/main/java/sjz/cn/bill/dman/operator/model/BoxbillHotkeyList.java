package sjz.cn.bill.dman.operator.model;

import sjz.cn.bill.dman.network.BaseListResponse;

/**
 * 轨迹热词（query_trace_hotkeys_admin）的回复：list 为热词文字。
 */
public class BoxbillHotkeyList extends BaseListResponse<String> {
}
