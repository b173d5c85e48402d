/*
 * Box record for admin views, with update and confirm times and current and past locations stored
 * as text.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class BoxInfoPostAdmin implements Serializable
{
    public String lastZipCode;
    public String boxCode;
    public int useCount;
    public int labelId;
    public String specsType;
    public String zipCode;
    public int currentStatus;

    public String updateTime;
    public String confirmTime;
    public String currentBoxLocation = "0,0";
    public String historyBoxLocation = "0,0";

    /**
     * Any status other than 0, including negative values, maps to the in-use label.
     */
    public String getCurrentStatusDescribe(){

        return currentStatus == 0 ? "空闲" : "使用中";
    }
}
