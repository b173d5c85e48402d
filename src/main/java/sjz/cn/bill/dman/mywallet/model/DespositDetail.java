/*
 * Reply of the deposit-detail query in WalletHttpLoader: int amounts, a refund interval, and the
 * boxes held, each with spec type, code and a status that defaults to 0.
 */
package sjz.cn.bill.dman.mywallet.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class DespositDetail extends BaseResponse {

    public int enableAmount;
    public int frozenRecentlyRechargeDepositAmount;
    public int disableAmount;
    public int refundDepositInterval;
    public List<BoxInfo> boxList;

    public static class BoxInfo implements Serializable {

        public String specsType;
        public String boxCode;
        public int boxStatus = 0;
    }
}
