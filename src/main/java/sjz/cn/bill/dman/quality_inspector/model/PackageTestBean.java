/*
 * Serializable summary of one package, holding its id, pack time, box type and box count. The
 * fields are public and the constructor sets them in that order.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class PackageTestBean implements Serializable{
    public String packageId,packageTime,boxType;
    public int boxCount;

    public PackageTestBean(String packageId, String packageTime, String boxType, int boxCount) {
        this.packageId = packageId;
        this.packageTime = packageTime;
        this.boxType = boxType;
        this.boxCount = boxCount;
    }
}
