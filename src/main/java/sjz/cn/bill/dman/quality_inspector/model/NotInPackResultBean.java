/*
 * Serializable result for a single box that is not in a package: its code, box id, return code,
 * zip code, specification type and last zip code. All fields are private and sit behind getters
 * and setters. The javadoc sample lists the expected keys; lastZipCode is not among them, so a
 * response shaped like the sample leaves it null.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class NotInPackResultBean implements Serializable{

    /**
     * returnCode : 0
     * boxId : 265
     * code : 52
     * zipCode : aaaa
     * specsType : 300
     */
    private String code;
    private int boxId;
    private int returnCode;
    private String zipCode;
    private String specsType;
    private String lastZipCode;

    public String getLastZipCode() {
        return lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getSpecsType() {
        return specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
