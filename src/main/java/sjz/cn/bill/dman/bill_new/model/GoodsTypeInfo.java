/*
 * Serializable goods type record with id, name, an integer enabled value and an isOtherType flag.
 */
package sjz.cn.bill.dman.bill_new.model;

import java.io.Serializable;

public class GoodsTypeInfo implements Serializable {
    public int goodsTypeId;
    public String goodsName;
    public int enabled;

    public boolean isOtherType;
}
