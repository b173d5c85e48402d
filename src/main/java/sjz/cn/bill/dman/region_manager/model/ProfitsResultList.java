/*
 * Response model for a profit summary: an overall integer totalProfits plus a serializable list of
 * entries, each with an amount, start and end time strings, a name and an integer type.
 */
package sjz.cn.bill.dman.region_manager.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class ProfitsResultList extends BaseResponse {

    public int totalProfits;
    public List<Profits> list;

    public static class Profits implements Serializable{
        public int profits;
        public String endTime;
        public String startTime;
        public String profitName;
        public int profitType;
    }
}
