/*
 * Serializable holder of identifiers tied to one box: its codes, label id, zip codes, GPS device
 * id and code, and creation time.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class BoxRelativeBean implements Serializable {

    public String vCode;
    public String oneDimCode;
    public int labelId;
    public String lastZipCode;
    public String zipCode;
    public int gpsDeviceId;
    public String gpsCode;
    public String creationTime;
}
