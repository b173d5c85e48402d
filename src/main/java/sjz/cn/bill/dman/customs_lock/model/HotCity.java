/*
 * Plain data holder; when never set, the getters return 0 for the ids and null for the name.
 */
package sjz.cn.bill.dman.customs_lock.model;

import java.io.Serializable;

/**
 * 热门城市，由服务端query_hot_cities返回；parentRegionId为所属省份的区域id
 */
public class HotCity implements Serializable {
    public int regionId;
    public int parentRegionId;
    public String regionName;

    public int getRegionId() {
        return regionId;
    }

    public int getParentRegionId() {
        return parentRegionId;
    }

    public String getRegionName() {
        return regionName;
    }
}
