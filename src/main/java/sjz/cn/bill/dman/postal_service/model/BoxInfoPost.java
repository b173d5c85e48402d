/*
 * One box on a bill: code, zip codes, spec type and size, label id, use count and status.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class BoxInfoPost implements Serializable
{
    public String boxSpecsSize;
    public String zipCode;
    public String lastZipCode;
    public String boxCode;
    public int useCount;
    public int labelId;
    public String specsType;
    public int currentStatus;
}
