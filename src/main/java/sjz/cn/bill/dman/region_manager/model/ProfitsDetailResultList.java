/*
 * Response model for a profit detail query: a list of serializable entries, each with buyer, code
 * and code name, a creation time string and an integer profit.
 */
package sjz.cn.bill.dman.region_manager.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class ProfitsDetailResultList  extends BaseResponse{

    public List<ProfitDetail> list;

    public static class ProfitDetail implements Serializable {
        public String buyer;
        public String code;
        public String codeName;
        public String creationTime;
        public int profit;
    }
}
