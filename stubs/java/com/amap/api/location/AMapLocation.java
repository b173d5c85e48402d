// Stand-in for the AMap location SDK (see AMapLocationClient): one fix, in GCJ-02 as AMap gives it,
// with the address that the map service's stand-in knows nearest to it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mStreet = "";
    private String mStreetNum = "";
    private String mPoiName = "";
    private String mAddress = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    void setAddress(String province, String city, String district, String street, String streetNum, String poiName, String address) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mStreetNum = streetNum;
        mPoiName = poiName;
        mAddress = address;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNum() {
        return mStreetNum;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public String getAddress() {
        return mAddress;
    }
}
