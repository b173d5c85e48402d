/*
 * Holds an optional start and end date and compares filters by the strings built from each date
 * with the yyyy-MM-dd pattern rather than by the Date values themselves.
 */
package sjz.cn.bill.dman.bill_new.model;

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
        // A missing start date becomes an empty string, so two filters that both lack a start date
        // match on that side; the end date works the same way.
        if (startDate == null) {
            return "";
        }
        return Utils.getDateFormat(startDate, "yyyy-MM-dd");
    }

    public String getEndDateStr() {
        if (endDate == null) {
            return "";
        }
        return Utils.getDateFormat(endDate, "yyyy-MM-dd");
    }

    @Override
    public boolean equals(Object obj) {
        // Null or non-DateFilter arguments fall back to the identity comparison inherited from
        // Object.
        if (obj == null || !(obj instanceof DateFilter)) {
            return super.equals(obj);
        } else {
            String startDate = getStartDateStr();
            String endDate = getEndDateStr();
            DateFilter filter = (DateFilter) obj;

            return TextUtils.equals(startDate, filter.getStartDateStr()) && TextUtils.equals(endDate, filter.getEndDateStr());
        }
    }
}
