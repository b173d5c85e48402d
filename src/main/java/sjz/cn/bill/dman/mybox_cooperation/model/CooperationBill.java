/*
 * Serializable model of one cooperation contract, filled by Gson from each entry of the
 * query_contract list array. Fields absent from the JSON keep their initializer values, and
 * boxList holds the contract's per-spec box lines.
 */
package sjz.cn.bill.dman.mybox_cooperation.model;

import java.io.Serializable;
import java.util.List;

public class CooperationBill implements Serializable {

    /**
     * Possible values of currentStatus.
     */
    public static final int CONTRACT_STATUS_AUDITING = 0;
    public static final int CONTRACT_STATUS_AUDIT_FAILED = 1;
    public static final int CONTRACT_STATUS_AUDIT_SUCCESS = 2;
    public static final int CONTRACT_STATUS_PAYING = 3;
    public static final int CONTRACT_STATUS_PAY_FAILED = 4;
    public static final int CONTRACT_STATUS_PAY_SUCCESS = 5;
    public static final int CONTRACT_STATUS_WORKING = 6;
    public static final int CONTRACT_STATUS_RECYCLE = 7;
    public static final int CONTRACT_STATUS_INVAILD = 8;

    /**
     * -1 marks a bill whose id was not supplied.
     */
    public int contractId = -1;
    public String batchNumber;
    public String name;
    public int currentStatus = CONTRACT_STATUS_AUDITING;
    public int totalPrice = 0;
    public String startTime;
    public String endTime;
    public String creationTime;
    public String updateTime;
    public int authType;
    public String remarks;

    /**
     * One box specification within the contract, with its unit price and quantity.
     */
    public class BoxTypeInfo implements Serializable {
        public int specsId = 0;
        public String specsType;
        public String boxSpecsSize;
        public int price = 0;
        public int count = 0;
    }
    public List<BoxTypeInfo> boxList;
}
