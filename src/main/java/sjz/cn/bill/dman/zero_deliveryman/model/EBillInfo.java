package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

/**
 * Summary of one nodal point bill. Money and count fields are whole ints, and the inline comments
 * give each field's meaning.
 */
public class EBillInfo implements Serializable {
    public int nodalpointBillId;
    public int targetAddressId;//包裹目的地id
    public int currentStatus;//当前状态
    public int deliveryType;//配送方式
    public String targetAddress;//完整目的地址
    public String targetAddressDetail;//目的地名称，小区名号楼名门店名
    public int targetAddressType;//地址类型（化工，学校等）
    public String boxImageURL;//箱子图片url
    public int businessType;//业务类型
    public String creationTime;//包裹创建时间
    public String lastZipCode;//行政区划码
    public String zipCode;//区域码
    public String targetAddressUserInput;//用户输入地址
    public int userBillId;//订单id
    public String targetContactName;//收货人
    public String targetContactPhoneNumber;//收货人电话号码

    public int nodalpointProfit;//网点佣金
    public int nodalpointBillCount;//在途包裹数
    public int nodalpointBillPackStatus;
    public String customsLockPath1;//关锁照片

}
