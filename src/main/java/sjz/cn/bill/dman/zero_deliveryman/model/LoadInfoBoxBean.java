/*
 * Loaded box entry with goods, label and target address data, whose identity is its code alone.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import sjz.cn.bill.dman.common.Utils;

public class LoadInfoBoxBean implements Serializable {

    public int goodsWeight;
    public int userBillId;
    public String zipCode;
    public String pickupImageURL;
    public String boxImageURL;
    public int labelId;
    public String code;
    public String goodsNames;
    public String goodsTypeOther;
    public String lastZipCode;
    public List<Integer> goodsTypeIds;
    public String specsType;
    public int nodalpointBillPackId;
    public int nodalpointBillId;
    public String targetCity;
    public String targetArea;
    public String targetAddress;

    public boolean isSelected;

    /**
     * 物品名称和重量，如 "文件 1.5公斤"
     */
    public String getGoodsNamesWeight() {
        // A null goodsNames becomes an empty string, so the result then starts with the space
        // before the weight.
        return (goodsNames == null ? "" : goodsNames) + " " + Utils.valueOfWeight(goodsWeight) + "公斤";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)//地址相等
            return true;
        if (!(obj instanceof LoadInfoBoxBean))
            return false;

        LoadInfoBoxBean other = (LoadInfoBoxBean) obj;
        // Only code is compared, matching hashCode; isSelected and the ids are ignored, so
        // toggling the selection never changes set membership.
        return code.equals(other.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}
