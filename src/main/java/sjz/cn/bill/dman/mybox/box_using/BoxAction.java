/*
 * A Gson-filled record for one row of the query_bill_path list.
 */
package sjz.cn.bill.dman.mybox.box_using;

import java.io.Serializable;

/**
 * 快盆的一条物流记录：操作时间、操作位置（经度,纬度）和操作类型
 */
public class BoxAction implements Serializable {
    public String updateTime;
    public String location;
    public int action;
}
