/*
 * Holds one region plus the selection page's own view state. Identity is the regionId alone, so
 * equals and hashCode agree, and a copy that came back through an Intent still matches its list
 * entry, including the shared entry with id -1.
 */
package sjz.cn.bill.dman.customs_lock.model;

import java.io.Serializable;
import java.util.List;

/**
 * 开通区域（省/市/区），由服务端query_region、query_opened_region返回的列表解析而来。
 * isSelected、isVisiChildCity、cityList为选择城市页面的本地状态。
 */
public class City implements Serializable {
    public static final int sRegionTypeProvince = 1;// 省
    public static final int sRegionTypeCity = 2;// 市
    public static final int regionIdAllCity = -1;// "全国"的区域id
    /**
     * 选择城市列表首行的"全国"，全部页面共用一个对象
     */
    public static final City sCityAll = new City(regionIdAllCity, "全国");

    public int regionId;
    public int parentRegionId;
    public int regionType;
    public String name;
    public double centerLatitude;// 中心点纬度
    public double centerLongitude;// 中心点经度

    public boolean isSelected = false;
    public boolean isVisiChildCity = false;// 是否展开下级城市
    public List<City> cityList;// 下级城市

    public City() {
    }

    private City(int regionId, String name) {
        this.regionId = regionId;
        this.name = name;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getName() {
        return name;
    }

    /**
     * 尚未选择区域（regionId未赋值）
     */
    public boolean isIdEmpty() {
        // 0 is the int default, so a City built with the public constructor and never filled
        // counts as empty; the -1 of sCityAll does not.
        return regionId == 0;
    }

    /**
     * 同一区域：经Intent传递后的对象也能与列表中的对象（如sCityAll）匹配
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof City)) {
            return false;
        }
        // Name, type and child list are ignored, so two objects with the same id are equal even
        // when those fields differ.
        return regionId == ((City) obj).regionId;
    }

    @Override
    public int hashCode() {
        return regionId;
    }
}
