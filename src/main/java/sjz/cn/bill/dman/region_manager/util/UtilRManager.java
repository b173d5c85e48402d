/*
 * Shared constants for the region manager code: a string key plus integer codes for profit type,
 * query ordering, storage status and check status.
 */
package sjz.cn.bill.dman.region_manager.util;

public class UtilRManager {


    public static final String sKeyRegionDetial = "key_of_region_detail";

    /**
     * 合作伙伴收益
     */
    public static final int PROFIT_TYPE_COOPERATION = 1;
    /**
     * 揽件员分成
     */
    public static final int PROFIT_TYPE_SHARE = 2;


    public static final int QUERY_STATUS_CREATIONTIME = 0;
    public static final int QUERY_STATUS_DISTANCE = 1;
    public static final int QUERY_STATUS_STORAGE = 2;

    /**
     * -1 sits outside the 0 and 1 codes used for the two specific storage states.
     */
    public static final int STORAGE_STATUS_ALL = -1;
    public static final int STORAGE_STATUS_DIFF = 0;
    public static final int STORAGE_STATUS_ENOUGH = 1;

    /**
     * These match the checkStatus values documented on checkNodalpoint: 0 pending, 1 approved, 2
     * rejected.
     */
    public static final int CHECK_STATUS_ENTERD = 1;
    public static final int CHECK_STATUS_REJECT = 2;
    public static final int CHECK_STATUS_AUDITING = 0;

}
