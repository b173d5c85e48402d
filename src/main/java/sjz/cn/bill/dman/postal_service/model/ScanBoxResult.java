/*
 * Result of scanning a box: bill info, box info and a return code. Two results compare equal by
 * box code alone.
 */
package sjz.cn.bill.dman.postal_service.model;

import android.text.TextUtils;

import java.io.Serializable;

// 扫描结果
public class ScanBoxResult implements Serializable {
    public BillInfoPost billInfo;
    public BoxInfoPostStatus boxInfo;
    /**
     * An inner, non-static class, so each instance is tied to an enclosing ScanBoxResult.
     */
    public class BoxInfoPostStatus extends BoxInfoPost {
        public int currentUserId;
    }
    /**
     * Stays -1 (failure) until a value is assigned.
     */
    public int returnCode = -1;//  1:表示成功，-1表示失败
    public int businessType=1;

    /**
     * Creates an empty box info so that a newly built result has a non-null boxInfo.
     */
    public ScanBoxResult() {
        boxInfo = new BoxInfoPostStatus();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }

        if(obj.getClass() != this.getClass()) {
            return false;
        }

        ScanBoxResult p = (ScanBoxResult)obj;
        // Two results are equal only when both boxInfo values are non-null and their boxCode
        // values match under TextUtils.equals, which also counts two null codes as equal.
        if(boxInfo != null && p.boxInfo != null) {
            return TextUtils.equals(boxInfo.boxCode, p.boxInfo.boxCode);
        }
        return false;
    }
}
