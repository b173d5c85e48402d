/*
 * Checked, qualified and unqualified totals for one label type, returned as list items by
 * queryTodayList.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class TodayCheckBean implements Serializable {
    public int totalCount;
    public int qualifiedCount;
    public int unqualifiedCount;
    public int labelType;
}
