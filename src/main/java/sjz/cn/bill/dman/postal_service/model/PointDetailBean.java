/*
 * Carries a nodal point's details from a server response: audit state, enterprise, location,
 * storage area, contacts and work-time ranges. Two helpers derive display text from these fields.
 * getTime reads only the first work-time range and falls back to a fixed range. getCheckStatus
 * maps checkStatus to one of three status labels.
 */
package sjz.cn.bill.dman.postal_service.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.zero_deliveryman.model.WorkTimeBean;

public class PointDetailBean extends BaseResponse {
    /**
     * These constants are the checkStatus codes that getCheckStatus compares against.
     * sPAStatusPageSuccess (3) is a display-only state for the page that shows the nodal point.
     */
    public static final int sPAStatusAduit = 0;
    public static final int sPAStatusPass = 1;
    public static final int sPAStatusFailed = 2;
    public static final int sPAStatusSubmit = -1;
    public static final int sPAStatusPageSuccess = 3;// 网点所在页，展示状态的定义


    public int isTrunkNodalpoint;// 是否干线网点1：是2：否
    public int enterpriseId;// 企业ID
    public String enterpriseName;// 企业名称

    public List<CityTrunk> targetTrunkCities;// 干线城市

    public double longitude;// 经度
    public double latitude;// 纬度
    public String area;// 地区
    public String zipCode;// 快盒包
    public String address;
    public String addressDetail;
    public String addressUserInput;
    public String code;// 网点代码
    public String specsInfo; // 规格信息
    public String rentShopExpiredTime; // 店面到期时间
    public int regionalUserId; // 区域管理员id
    public String regionalUserName; // 区域管理员姓名
    public String regionalUserPhoneNumber; // 区域管理员手机号

    public String nearSceneImageURL;// 就近图
    public String farSceneImageURL;// 远景图
    public int storageAreaId; // 存储区域id
    public int storageAreaBoxCount; // 存储区域最大存放快盒数量
    public String storageAreaDescription; // 储存区域描述
    public int distance; // 网点距离当前位置的距离（前端用）
    public int checkStatus;//审核状态:0：审核中，1：申请通过，2：申请失败，-1：已提交
    public String checkFailedReason;
    public String contactUserName;// 申请人姓名
    public String checkTime;// 审核时间
    public String contactPhoneNumber;// 申请人联系电话
    public int storageStatus;//是否有仓库空间;0：无仓库空间，非0：有仓库空间
    public int nodalpointId;//网点id
    public String creationTime;// 申请时间
    /**
     * Defaults to 2 until the response supplies a value.
     */
    public int enterpriseType = 2; // 企业类型，由接口返回
    public String postName; // 快递公司名称
    public String province;
    public String city;
    /**
     * This starts as an empty list, but getTime still checks for null in case the response sets
     * the field to null.
     */
    public List<WorkTimeBean> workTimeRange = new ArrayList<>(); // 投件时间

    /**
     * Only the first range is used, and only when both of its times are non-empty; then the result
     * is "on - off". For a null or empty list, or a blank time, it returns "07:00 - 22:00".
     */
    public String getTime() {
        if (workTimeRange != null && workTimeRange.size() >= 1) {
            WorkTimeBean bean = workTimeRange.get(0);

            if (!TextUtils.isEmpty(bean.onDutyTime) && !TextUtils.isEmpty(bean.offDutyTime)) {
                return bean.onDutyTime + " - " + bean.offDutyTime;
            }
        }

        return "07:00 - 22:00";
    }

    /**
     * 0 gives 审核中 and 2 gives 申请失败. Every other value, including 1, -1 and 3, falls through to
     * 申请通过.
     */
    public String getCheckStatus() {
        if(checkStatus == PointDetailBean.sPAStatusAduit) return "审核中";
        else if ((checkStatus == PointDetailBean.sPAStatusFailed)) return "申请失败";
        return "申请通过";
    }

}
