/*
 * Serializable record of one recovery entry holding spec type, current and previous zip codes,
 * enterprise name and creation time in private fields, each reached only through its own getter
 * and setter.
 */
package sjz.cn.bill.dman.recover.model;

import java.io.Serializable;

/**
 * The setters do no checks, so any value, including null, is stored exactly as given and returned
 * unchanged by the matching getter.
 */
public class RecoverRecordBean implements Serializable {
    private String specsType;
    private String zipCode;
    private String lastZipCode;
    private String enterpriseName;
    private String creationTime;

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public String getSpecsType() {
        return specsType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getLastZipCode() {
        return lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
}
