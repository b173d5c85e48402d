/*
 * Holds an optional start and end date and compares two filters by their dates formatted through
 * Utils as yyyy-MM-dd, so two dates on the same day count as equal and a null date counts as an
 * empty string.
 */
package sjz.cn.bill.dman.bill.shopbill.todaybill.model;

import android.text.TextUtils;

import java.util.Date;

import sjz.cn.bill.dman.common.Utils;

public class DateFilter {
    private Date startDate;
    private Date endDate;


    public DateFilter(){

    }

    public DateFilter(Date startDate,Date endDate){
        this.startDate =startDate;
        this.endDate = endDate;
    }

    public String getStartDateStr(){
        return startDate == null ? "" : Utils.getDateFormat(startDate,"yyyy-MM-dd");
    }

    public String getEndDateStr(){
        return endDate == null ? "" : Utils.getDateFormat(endDate,"yyyy-MM-dd");
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both day strings match, so two filters with null starts and the same end
        // are equal. Any other object falls back to Object identity.
        if(obj!=null && obj instanceof DateFilter){
            boolean equalStart = TextUtils.equals(getStartDateStr(), ((DateFilter)obj).getStartDateStr());
            boolean equalEnd = TextUtils.equals(getEndDateStr(), ((DateFilter)obj).getEndDateStr());
            return equalStart && equalEnd;
        }
        return super.equals(obj);
    }
}
