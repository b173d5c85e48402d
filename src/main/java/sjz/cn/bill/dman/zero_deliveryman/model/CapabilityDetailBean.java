/*
 * Capability details of a site: contact, address and coordinates, review status and failure
 * reason, plus box capacities per spec type and work time ranges.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CapabilityDetailBean implements Serializable {

    public String contactUserName;
    public String contactPhoneNumber;
    public String province;
    public String area;
    public String city;
    public String address;
    public String addressDetail;
    public String addressUserInput;
    public double longitude;
    public double latitude;
    public String checkFailedReason;
    /**
     * Starts as an empty list, as does workTimeRange, so iteration needs no null check unless the
     * field is reassigned.
     */
    public List<BoxCapabilitiesBean> boxCapabilities = new ArrayList<>();

    public int checkStatus;
    public String nodalpointName;
    public int returnCode;
    public String checkTime;
    public String creationTime;

    public List<WorkTimeBean> workTimeRange = new ArrayList<>();



    public static class BoxCapabilitiesBean implements Serializable{
        /**
         * specsType : string
         * count : 0
         */

        public String specsType;
        public int count;

        /**
         * This is the only constructor, so every capacity entry is built with both its spec type
         * and its count.
         */
        public BoxCapabilitiesBean(String specsType, int count) {
            this.specsType = specsType;
            this.count = count;
        }
    }


}
