/*
 * Holds a bill's receiver and target-address details with timing, code, packaging and goods
 * fields; it has no methods, and its int fields carry defaults.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.List;

public class TargetInfoBean implements Serializable {
    public int billId = 0;

    /**
     * Starts at -1, while the other int fields in this class start at 0.
     */
    public int billType = -1;

    public String receiverName;
    public String receiverPhoneNumber;

    public String rapidPickUpTime;//最晚取件时间

    public String targetUserInputAddress;//用户填写的详细地址
    /**
     * Coordinates are strings here, so they must be parsed before any numeric use.
     */
    public String targetLongitude;
    public String targetLatitude;
    public String targetArea;
    public String targetCity;
    public String targetProvince;
    public String targetAddress;
    public String targetAddressDetail;
    //默认为0
    public int isUseSenderBox = 0;
    //求抢单时计算出的距离，默认为0
    public int distance = 0;

    //0:立即配送,1:今天，10:明天，2:后天，3:三天后，4:四天后。默认为0，例如：1代表今天，10代表明天
    public int sendTime = 0;

    public String remarks;//备注

    public String billCode;
    public String lastZipCode;//二维码解密标记

    public String specsType;

    public String creationTime;

    public int objectWeight = 0;//物品重量


    public List<Integer> goodsTypeIds;//物品类型id

    public String boxCode;//纸箱标签
}
