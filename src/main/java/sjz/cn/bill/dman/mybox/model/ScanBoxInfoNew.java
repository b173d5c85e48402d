/*
 * Serializable result holding a return code, a label id, nested box details and pack info.
 */
package sjz.cn.bill.dman.mybox.model;

import java.io.Serializable;

import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class ScanBoxInfoNew implements Serializable {

    public int returnCode;
    public int labelId;
    public BoxInfo boxInfo;
    public HasGrabBillInfoBean packInfo;
    /**
     * An inner, non-static class, so each BoxInfo holds a reference to an enclosing
     * ScanBoxInfoNew. currentStatus and currentUserId start at -1, which keeps them apart from a
     * real 0.
     */
    public class BoxInfo implements Serializable {
        public String zipCode;
        public String lastZipCode;
        public String specsType;
        public int currentStatus =-1;
        public int currentUserId =-1;
        public int currentRoleId;
        public int latestBillId = 0;
        public int labelType = 0;
        public int depositPrice = 20000;

        /**
         * Both getters return an empty string instead of null, so callers can use the result
         * without a null check.
         */
        public String getZipCode() {
            return zipCode==null?"":zipCode;
        }

        public String getSpecsType() {
            return specsType==null?"":specsType;
        }

    }



}
