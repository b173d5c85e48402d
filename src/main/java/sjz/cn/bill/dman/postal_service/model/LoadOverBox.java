/*
 * Box chosen for loading, with codes, spec type, space rates, selection state, pack and label ids,
 * the bill ids it serves and an image URL.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.List;

public class LoadOverBox implements Serializable
{
    public String zipCode;
    public String code;
    public String lastZipCode;
    public String specsType;

    public int usingBoxSpaceRate;
    public int tempUsingBoxSpaceRate = -1;
    public boolean isSelected;
    public int nodalpointBillPackId;
    public int labelId;

    /**
     * 目的网点装载后对应的billids
     */
    public List<Integer> userBillIds;

    public String billPackImageURL;
}
