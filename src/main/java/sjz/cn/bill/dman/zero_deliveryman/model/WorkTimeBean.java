/*
 * Serializable holder pairing a rider's on-duty and off-duty time strings, both set together
 * through the constructor.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

//骑手的上班和下班时间
public class WorkTimeBean implements Serializable {
    public WorkTimeBean(String onDutyTime, String offDutyTime) {
        this.onDutyTime = onDutyTime;
        this.offDutyTime = offDutyTime;
    }

    //上班时间
    public String onDutyTime;

    //下班时间
    public String offDutyTime;
}
