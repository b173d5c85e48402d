/*
 * Holds one quality-inspection warehouse and inherits the response fields of BaseResponse. Most
 * fields are read-only; only name and description have setters. getAddressInfo copies the stored
 * address fields onto a new AddressInfo and parses the coordinates out of wareHouseLocation.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model;

import android.text.TextUtils;

import java.util.List;

import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryUserBean;

/**
 * 质检仓库：仓库列表的一行、仓库详情、扫描仓库码的结果都解析成它，并通过Intent传递
 */
public class DepositoryBean extends BaseResponse {
    private int houseId;//仓库id
    private String name;//仓库名称
    private String description;//仓库备注
    private String code;//仓库二维码内容
    private String zipCode;//仓库编号
    private String lastZipCode;//列表中显示的编号
    private int labelCount;//标签数量
    private String creator;//创建者
    private String creationTime;//创建时间
    private String province;
    private String city;
    private String district;
    private String address;//地址位
    private String addressDetail;//地址描述
    private String addressUserInput;//用户输入的详细地址
    private String wareHouseLocation;//经纬度 "经度,纬度"
    private List<DepositoryUserBean> list;//仓库人员

    public DepositoryBean() {
    }

    /**
     * Sets only the id, leaving every other field null or zero.
     */
    public DepositoryBean(int houseId) {
        this.houseId = houseId;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getLastZipCode() {
        return lastZipCode;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressUserInput() {
        return addressUserInput;
    }

    public List<DepositoryUserBean> getList() {
        return list;
    }

    /**
     * 仓库地址转成地址信息，键的对应与DepositoryLoader提交时相同（district-area，address-location，
     * wareHouseLocation-lngAndLat）
     */
    public AddressInfo getAddressInfo() {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.province = province;
        addressInfo.city = city;
        addressInfo.area = district;
        addressInfo.location = address;
        addressInfo.locationDetail = addressDetail;
        addressInfo.userInputAddress = addressUserInput;
        // The raw string is copied even when it cannot be parsed, so lngAndLat and the numeric
        // coordinates may disagree.
        addressInfo.lngAndLat = wareHouseLocation;
        // Coordinates are parsed only when the string contains a comma; for example, "114.5,38.0"
        // gives longitude 114.5 and latitude 38.0.
        if (!TextUtils.isEmpty(wareHouseLocation) && wareHouseLocation.contains(",")) {
            String[] lngAndLat = wareHouseLocation.split(",");
            // Only the first two parts are used. A part that is not a number is logged and leaves
            // that coordinate, and any coordinate after it, at AddressInfo's initial values.
            try {
                addressInfo.longitude = Double.parseDouble(lngAndLat[0]);
                addressInfo.latitude = Double.parseDouble(lngAndLat[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return addressInfo;
    }
}
