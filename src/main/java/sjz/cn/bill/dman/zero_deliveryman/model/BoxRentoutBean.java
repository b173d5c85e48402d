/*
 * Box record for rented-out boxes that adds the current user's name and phone number to the box
 * fields, codes, locations and status that the public-field box record also keeps. Every field
 * here is private, so values are reached only through the getters and setters, which store and
 * return them without checks. getCurrentStatusDescribe is the only member that computes a value.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

public class BoxRentoutBean implements Serializable {
    private String lastZipCode;//行政区划码
    /**
     * Defaults to 0, so a new object reads as idle until setCurrentStatus is called.
     */
    private int currentStatus;
    private String currentBoxLocation;
    private String historyBoxLocation;
    /**
     * Stays 0 until setLabelId is called.
     */
    private int labelId;
    private String boxCode;
    private String zipCode;//区域码
    private String specsType;//规格类型
    private String boxSpecsSize;//规格尺寸
    private String updateTime;
    /**
     * Null until set; the getter returns null rather than an empty string.
     */
    private String currentUserName;
    private String currentUserPhoneNumber;

    public String getLastZipCode() {
        return lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getCurrentUserPhoneNumber() {
        return currentUserPhoneNumber;
    }

    public void setCurrentUserPhoneNumber(String currentUserPhoneNumber) {
        this.currentUserPhoneNumber = currentUserPhoneNumber;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getSpecsType() {
        return specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public String getBoxSpecsSize() {
        return boxSpecsSize;
    }

    public void setBoxSpecsSize(String boxSpecsSize) {
        this.boxSpecsSize = boxSpecsSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Only status 0 yields the idle label; 1, 2 or any other code yields the in-use label, unlike
     * the three-way mapping used for production records.
     */
    public String getCurrentStatusDescribe() {
        return currentStatus == 0 ? "空闲" : "使用中";
    }

    public String getHistoryBoxLocation() {
        return historyBoxLocation;
    }

    public void setHistoryBoxLocation(String historyBoxLocation) {
        this.historyBoxLocation = historyBoxLocation;
    }

    public String getCurrentBoxLocation() {
        return currentBoxLocation;
    }

    public void setCurrentBoxLocation(String currentBoxLocation) {
        this.currentBoxLocation = currentBoxLocation;
    }



}
