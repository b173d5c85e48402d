/*
 * Holds scan result values, namely lock and box ids, lock type, code, spec type and zip codes,
 * with no logic.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

public class FreeScanResultBean implements Serializable {

    public int lockId;
    public int boxId;
    public int mine;
    public int lockType;
    public String code;
    public String specsType;
    public String zipCode;
    public String lastZipCode;
    public String remarks;
}
