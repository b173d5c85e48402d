/*
 * Carries the details of one nodal-point pack order from a server response (it extends
 * BaseResponse) and turns its raw address and contact fields into display strings. The string
 * getters replace null with "", so the composite address methods can concatenate pieces without
 * ever producing "null". Each Display method branches on the address type: type 3 shows the
 * contact name or the district-formatted detail, and any other type shows the address plus the
 * user's note. The PCA and complete-detail methods pass district and detail to
 * BillUtils.formatCompleteDetailAddress and guard its result against null.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

// 网点打包详情
public class NPBillPackDetail extends BaseResponse {
    public int nodalpointBillPackId;// 分发端账单id
    /**
     * Defaults to 6 and keeps that value unless the response sets this field.
     */
    public int businessType = 6;
    public int currentStatus;// 网点打包订单状态
    public String statusName;// 网点打包订单状态名称
    public String operatorUserInfo;// 最后操作用户信息
    public String lastZipCode;// 最后一次关联的快盒包
    /**
     * isEndNodalpoint() tests this field for exactly 1, so any other value, including an unset 0,
     * reads as false.
     */
    public int isEndNodalpoint;// 是否是终点网点 1:打包规则的终点是自己，0：打包规则的终点不是自己
    public String sourceAddress;// 分发信息，出发地址
    public String sourceAddressDetail;// 分发信息，发件地址详细地址
    public String sourceAddressUserInput;// 分发信息，发件地址备注
    public String sourceLocation;// 分发信息，发件地址经纬度
    public int sourceAddressType; // 0 - 自己设定的，2 -  下单时设定的，3 - 用户设定的
    public String sourceContactName;// 发件人
    public String sourceContactPhoneNumber;// 发件人联系号码
    public String targetAddressDetail; // 到网点订单的收件详情地址，如：A栋A单元A区X楼X0X0室
    public int targetAddressType; // 0 - 自己设定的，2 -  下单时设定的，3 - 用户设定的
    public int targetAddressId; // 到网点订单的收件地址id
    public String targetDistrict;  // 到网点订单的收件地址所在区县
    public String targetAddress;// 到网点订单的收件地址
    public String targetAddressUserInput; // 到网点订单的收件备注
    public String sourceDistrict; // 到网点订单的发件地址所在区县
    public String specsType  ; // 规格信息，（轻小货物、小货物、中小货物）
    public int  usingBoxSpaceRate; // 占用格子的百分比 XX%
    public String targetContactName; // 收货人姓名
    public String targetContactPhoneNumber; // 收货人联系电话
    public String creationTime; // 订单创建时间
    public String latestTime; // 最新操作时间
    public int labelType;//标签类型,1: 投件信息 2:复投信息
    public int labelId;// 标签id
    public int distance;// 距离目标选择位置距离
    public int nodalpointPackProfit;// 打包赚钱
    public int nodalpointProfit;// 中转赚钱
    public String billPackImageURL;// 包裹图片
    public List<LoadInfoBoxBean> list;// 装载的快盒
    /**
     * isForceUnpack() is true only for 1; every other value means no forced unpack.
     */
    public int forceUnpack;//强制拆包 1：是 其他：否

    public String getStatusName() {
        return statusName == null ? "" : statusName;
    }

    public boolean isForceUnpack() {
        return (forceUnpack == 1);
    }

    public boolean isEndNodalpoint() {
        return (isEndNodalpoint == 1);
    }

    public String getSourceContactName() {
        return sourceContactName == null ? "" : sourceContactName;
    }

    public String getSourceContactPhoneNumber() {
        return sourceContactPhoneNumber == null ? "" : sourceContactPhoneNumber;
    }

    /**
     * The misspelled name is the one that getSourceCompleteDetailAddress and
     * getSourceAddressDisplay call, so renaming it means changing both.
     */
    public String getSoucrceAddress() {
        return sourceAddress == null ? "" : sourceAddress;
    }

    public String getSourceAddressUserInput() {
        return sourceAddressUserInput == null ? "" : sourceAddressUserInput;
    }

    public String getSourceAddressDetail() {
        return sourceAddressDetail == null ? "" : sourceAddressDetail;
    }

    public String getTargetContactName() {
        return targetContactName == null ? "" : targetContactName;
    }

    public String getTargetContactPhoneNumber() {
        return targetContactPhoneNumber == null ? "" : targetContactPhoneNumber;
    }

    public String getTargetAddress() {
        return targetAddress == null ? "" : targetAddress;
    }

    public String getTargetAddressUserInput() {
        return targetAddressUserInput == null ? "" : targetAddressUserInput;
    }

    public String getTargetAddressDetail() {
        return targetAddressDetail == null ? "" : targetAddressDetail;
    }

    public String getSourceAddressDetailPCA() {
        // formatCompleteDetailAddress may return null, so the result is turned into "" here.
        String des = BillUtils.formatCompleteDetailAddress(sourceDistrict, sourceAddressDetail);
        return des == null ? "" : des;
    }

    public String getSourceCompleteDetailAddress() {
        String des = BillUtils.formatCompleteDetailAddress(sourceDistrict, sourceAddressDetail);
        des = des == null ? "" : des;
        // The parts are joined in this order with no separators: the formatted district and
        // detail, then the address, then the user's note, each already null-safe. For example, a
        // null formatted part, address "X" and note "Y" give "XY".
        return des + getSoucrceAddress() + getSourceAddressUserInput();
    }

    public String getTargetAddressDetailPCA() {
        String des = BillUtils.formatCompleteDetailAddress(targetDistrict, targetAddressDetail);
        return des == null ? "" : des;
    }

    public String getTargetCompleteDetailAddress() {
        String des = BillUtils.formatCompleteDetailAddress(targetDistrict, targetAddressDetail);
        des = des == null ? "" : des;
        return des + getTargetAddress() + getTargetAddressUserInput();
    }

    public String getSourceAddressDisplay() {
        return getSourceAddressDisplay(false);
    }

    /**
     * For type 3 this returns only the contact name and ignores hasPen. Otherwise it returns the
     * address plus the note; when hasPen is true, it appends a space and the result of
     * Utils.setNameSecret applied to the contact name.
     */
    public String getSourceAddressDisplay(boolean hasPen) {
        if (sourceAddressType == 3) {
            return getSourceContactName();
        } else {
            String addr = getSoucrceAddress() + getSourceAddressUserInput();
            if (hasPen) {
                addr += " " + Utils.setNameSecret(getSourceContactName());
            }
            return addr;
        }
    }

    public String getSourceAddressDetailDisplay() {
        return getSourceAddressDetailDisplay(false);
    }

    /**
     * isShowCompleteDetail only matters when the type is 3. Every other type returns the PCA form
     * whether the flag is true or false.
     */
    public String getSourceAddressDetailDisplay(boolean isShowCompleteDetail) {
        if (sourceAddressType == 3) {
            if (isShowCompleteDetail) {
                return getSourceCompleteDetailAddress();
            } else {
                return getSourceAddressDetailPCA();
            }
        } else {
            return getSourceAddressDetailPCA();
        }
    }

    public String getTargetAddressDisplay() {
        return getTargetAddressDisplay(false);
    }

    /**
     * This mirrors getSourceAddressDisplay on the target fields: type 3 gives the bare contact
     * name, and other types give the address and note, with the contact name passed through
     * setNameSecret when hasPan is true.
     */
    public String getTargetAddressDisplay(boolean hasPan) {
        if (targetAddressType == 3) {
            return getTargetContactName();
        } else {
            String addr = getTargetAddress() + getTargetAddressUserInput();
            if (hasPan) {
                addr += " " + Utils.setNameSecret(getTargetContactName());
            }
            return addr;
        }
    }

    public String getTargetAddressDetailDisplay() {
        return getTargetAddressDetailDisplay(false);
    }

    /**
     * This mirrors the source version: only type 3 with the flag set gives the complete form, and
     * every other case gives the PCA form.
     */
    public String getTargetAddressDetailDisplay(boolean isShowCompleteDetail) {
        if (targetAddressType == 3) {
            if (isShowCompleteDetail) {
                return getTargetCompleteDetailAddress();
            } else {
                return getTargetAddressDetailPCA();
            }
        } else {
            return getTargetAddressDetailPCA();
        }
    }
}
