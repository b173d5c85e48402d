/*
 * Holds an optional start and end Date and compares filters by their yyyy-MM-dd strings. Times
 * within a day are therefore ignored, and a null date compares as the empty string.
 */
package sjz.cn.bill.dman.bill_finish.model;

import android.text.TextUtils;

import java.util.Date;

import sjz.cn.bill.dman.common.Utils;

public class DateFilter {
    private Date startDate;
    private Date endDate;

    public DateFilter() {
    }

    public DateFilter(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDateStr() {
        return startDate == null ? "" : Utils.getDateFormat(startDate, "yyyy-MM-dd");
    }

    public String getEndDateStr() {
        return endDate == null ? "" : Utils.getDateFormat(endDate, "yyyy-MM-dd");
    }

    @Override
    public boolean equals(Object obj) {
        // Any argument that is not a DateFilter falls back to Object identity equality.
        if (obj == null || !(obj instanceof DateFilter)) {
            return super.equals(obj);
        }
        return TextUtils.equals(getStartDateStr(),((DateFilter) obj).getStartDateStr())
                && TextUtils.equals(getEndDateStr(),((DateFilter) obj).getEndDateStr());
    }
}
