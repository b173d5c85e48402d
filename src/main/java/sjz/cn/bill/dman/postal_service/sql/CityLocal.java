/*
 * Room entity for one cached region, linked to its parent region through parentRegionId.
 */
package sjz.cn.bill.dman.postal_service.sql;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地缓存的城市（省/市/区），一行一个区域；regionId 为主键。
 */
@Entity
public class CityLocal {
    @PrimaryKey
    public int regionId;
    public int parentRegionId;
    public String name;
    public int regionType;
}
