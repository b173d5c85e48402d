/*
 * Mutable box record holding codes, zip and region codes, size specs, locations and a numeric
 * status, reachable both as public fields and through matching getters and setters. The setters
 * only assign, so values pass through unchanged, and getCurrentStatusDescribe is the one member
 * that derives anything.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

/**
 * Fields are public, so callers can bypass the accessors; both routes read and write the same
 * storage.
 */
public class BoxBean implements Serializable {
    public String lastZipCode;//行政区划码
    /**
     * Read by getCurrentStatusDescribe, which treats only 0 specially.
     */
    public int currentStatus;
    public String currentBoxLocation;
    public String historyBoxLocation;
    /**
     * Stays 0 until set, since int fields default to 0.
     */
    public int labelId;
    public String boxCode;
    public String zipCode;//区域码
    public String specsType;//规格类型
    public String boxSpecsSize;//规格尺寸
    public String updateTime;


    public String getLastZipCode() {
        return lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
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
     * Two-way mapping: status 0 yields the idle label, and every other value, including 2 or a
     * negative number, yields the in-use label.
     */
    public String getCurrentStatusDescribe() {
        return currentStatus == 0 ? "空闲" : "使用中";
    }

    public String getCurrentBoxLocation() {
        return currentBoxLocation;
    }

    public void setCurrentBoxLocation(String currentBoxLocation) {
        this.currentBoxLocation = currentBoxLocation;
    }

    public String getHistoryBoxLocation() {
        return historyBoxLocation;
    }

    public void setHistoryBoxLocation(String historyBoxLocation) {
        this.historyBoxLocation = historyBoxLocation;
    }



}
