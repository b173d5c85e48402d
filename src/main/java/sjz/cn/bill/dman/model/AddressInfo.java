/*
 * Serializable address value holding display text, user-entered detail, coordinates, a combined
 * longitude,latitude string and the province, city and area.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class AddressInfo implements Serializable { // 代表地址的bean类
    public String location = null;// 地址类型
    public String locationDetail = null;// 详情描述
    public String userInputAddress = null;// 用户输入的详细信息
    public double latitude = 0;// 纬度
    public double longitude = 0;// 经度
    public String lngAndLat = null;// 经纬度拼合
    public String province = null;// 省
    public String city = null;// 市
    public String area = null;// 区
    public AddressInfo(String location, String locationDetail, String userInputAddress, double latitude, double longitude) {
        this.location = location;
        this.locationDetail = locationDetail;
        this.userInputAddress = userInputAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    public AddressInfo(){}
    /**
     * Copies a LocationBean. Unlike the five-argument constructor, which leaves lngAndLat and the
     * region fields null, this one fills them in.
     */
    public AddressInfo(LocationBean locationBean) {
        location = locationBean.locationTitle;
        locationDetail = locationBean.locationDetail;
        // The coordinates pass through float before they are stored in the double fields, while
        // lngAndLat below uses the unconverted values, so the two can differ in trailing digits.
        latitude = (float) locationBean.latitude;
        longitude = (float) locationBean.longitude;

        // Longitude comes first, e.g. longitude 114.5 and latitude 38.0 give "114.5,38.0".
        lngAndLat = locationBean.longitude + "," + locationBean.latitude;
        city = locationBean.getCity();
        area = locationBean.getArea();
        province = locationBean.getProvince();
    }
}
