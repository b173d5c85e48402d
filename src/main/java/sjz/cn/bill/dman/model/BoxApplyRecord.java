/*
 * Serializable record of one box application: its id, time, price and status, a list of box specs
 * with counts and unit prices, and the point it is tied to.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.List;

public class BoxApplyRecord implements Serializable { // 申请箱子的记录
    public int applyBoxId = 0;// 订单id
    public List<BoxTypeCount> boxInfo;// 订单的箱子的信息列表
    public CapabilityInfo capabilityInfo; //订单对应的point信息
    public String creationTime;// 订单产生的时间
    public int price = 0;// 费用
    public int currentStatus = 0;
    /**
     * These are non-static inner classes, so each instance holds a reference to its enclosing
     * BoxApplyRecord, and serializing one also writes that outer object.
     */
    public class BoxTypeCount implements Serializable {// 单个规格的箱子的信息
        public String specsType;// 箱子规格
        public String boxSpecsSize;// 箱子尺寸
        public int count = 0;// 数量
        public int sellingPrice = 0;// 单价
    }
    public class CapabilityInfo implements Serializable{
        public int userId = 0;
        public int capabilityId = 0;
        public String name;
        public String trueName;
        public String phoneNumber;
        public String sourceProvince;
        public String sourceCity;
        public String sourceArea;
        public String sourceLocation;
        public String sourceAddress;
        public String sourceUserInputAddress;
        public String sourceAddressDetail;
        public int distance = 0;
        public String offDutyTime;
        public String onDutyTime;
    }
}
