/*
 * Box state bean that tracks the box code, spec, number, owning bill, status, and an exception
 * status with its reason. Identity is decided by box code. clone copies the reason separately, and
 * toString produces a JSON fragment of the code, error type and error description.
 */
package sjz.cn.bill.dman.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

// 箱子信息及箱子的异常状态
public class BoxInfoBean implements Serializable, Cloneable{

    /**
     * Values for exceptionStatus; a new bean starts at EXCEPTION_STATUS_NOMAL.
     */
    public static final int EXCEPTION_STATUS_NOMAL = 0;
    public static final int EXCEPTION_STATUS_SCAN_SUCCESS = 1;
    public static final int EXCEPTION_STATUS_REPORT_SUCCESS = 2;
    private int boxId =-1;
    private String boxCode;
    private String specsType;
    private int boxNumber = 0;
    private int billId = 0;
    private String lastZipCode;
    private int currentStatus = 0;
    private int exceptionStatus = EXCEPTION_STATUS_NOMAL;
    /**
     * Created eagerly so that getExceptionReason, clone and toString have an object to read on a
     * new bean.
     */
    private ExceptionReason exceptionReason = new ExceptionReason();

    @Override
    public BoxInfoBean clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so without the next line both beans would share
        // one ExceptionReason; that reference is replaced with the result of
        // exceptionReason.clone().
        BoxInfoBean boxInfoBean = (BoxInfoBean) super.clone();
        boxInfoBean.exceptionReason = exceptionReason.clone();
        return boxInfoBean;
    }

    public ExceptionReason getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(ExceptionReason exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    /**
     * The string getters turn null into "", so callers can display or compare the value without
     * null checks.
     */
    public String getLastZipCode() {
        return lastZipCode == null ? "" : lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(int exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(int boxNumber) {
        this.boxNumber = boxNumber;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public String getBoxCode() {
        return boxCode == null ? "" : boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public String getSpecsType() {
        return specsType == null ? "" : specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BoxInfoBean)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BoxInfoBean that = (BoxInfoBean) obj;
        // Two beans are equal only when both box codes are non-null and equal; beans whose codes
        // are null differ unless they are the same instance.
        if (this.boxCode != null && that.boxCode != null && this.boxCode.equals(that.boxCode)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        JSONObject boxInfo = new JSONObject();
        try {
            // Reads the raw field, so a null boxCode leaves the key out, because JSONObject.put
            // removes the key when the value is null.
            boxInfo.put("boxCode", boxCode);
            ExceptionReason exceptionReason = getExceptionReason();
            boxInfo.put("errorType", exceptionReason.id);
            // Remarks win over description when non-empty, e.g. empty remarks with description
            // "damaged" gives "damaged".
            boxInfo.put("errorDescription", TextUtils.isEmpty(exceptionReason.remarks) ? exceptionReason.description : exceptionReason.remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return boxInfo.toString();
    }
}
