/*
 * Plain response fields for a courier's performance totals, such as picked-up and signed order
 * counts, sign rate and income, with no logic.
 */
package sjz.cn.bill.dman.personal_center.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class AchievementBean extends BaseResponse {
    public int confirmBoxCount;//确认收货箱子数量
    public int distance;
    public int grabedCount;//揽件订单的数量
    public int income;//总收入
    public int onlineTime;//在线时长
    public int signCount;//签收订单的数量
    public float signRate;//签收率
}
