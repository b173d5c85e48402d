/*
 * Serializable goods type with an id, a name, a free-text other type, an enabled flag, a package
 * type that defaults to 1, and an other-type flag.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class GoodsType implements Serializable{
    public int goodsTypeId;
    public String goodsName;
    public String goodsTypeOther;
    public int enabled;
    public int packageType = 1;
    public boolean isOtherType;
}
