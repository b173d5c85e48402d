/*
 * A Serializable place record that carries a name, a description, the user's typed detail,
 * latitude and longitude, and province, city and area. The fields are public and also exposed
 * through read-only getters, and no value is checked.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

/**
 * 地图搜索/附近/历史地址中的一个地点，选中后通过Intent返回，并可转成AddressInfo
 */
public class LocationBean implements Serializable {
    public String locationTitle;// 地点名称
    public String locationDetail;// 详情描述
    public String userInputAddress;// 用户输入的详细信息
    public double latitude;// 纬度
    public double longitude;// 经度
    public String province;// 省
    public String city;// 市
    public String area;// 区

    /**
     * Latitude comes before longitude. Both are double, so swapped arguments still compile.
     */
    public LocationBean(String locationTitle, String locationDetail, String userInputAddress, double latitude,
                        double longitude, String province, String city, String area) {
        this.locationTitle = locationTitle;
        this.locationDetail = locationDetail;
        this.userInputAddress = userInputAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getUserInputAddress() {
        return userInputAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
