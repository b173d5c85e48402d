/*
 * Value holder for one calendar grid cell: year, zero-based month as Calendar reports it, day,
 * weekday, timestamp, and a flag marking a normal day, today, or blank padding. It can turn its
 * date into a yyyy-MM-dd string, or into a Date at the first or last second of that day.
 */
package sjz.cn.bill.dman.bill_finish.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInfo {
    public static final int DATATYPE_TODAY = 1;
    public static final int DATATYPE_NORMAL = 0;
    public static final int DATATYPE_FILL_INVAILD = -1;
    public int year;
    public int month;
    public int dayOfMonth;
    public int dayOfWeek;
    public long timeMills;
    /**
     * 数据类型
     * 0：正常日期
     * 1：今天
     * -1：填充的数据 置灰
     */
    public int dataType = DATATYPE_NORMAL;

    public DateInfo(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public DateInfo(int year, int month, int dayOfMonth, int dayOfWeek) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.dayOfWeek = dayOfWeek;
    }

    public DateInfo(int year, int month, int dayOfMonth, int dayOfWeek, long timeMills, @DataType int dataType) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.dayOfWeek = dayOfWeek;
        this.timeMills = timeMills;
        this.dataType = dataType;
    }

    /**
     * month is zero-based, so 1 is added, and both month and day are zero-padded: month 0 and day
     * 5 give "-01-05" after the year.
     */
    public String getDateString() {
        StringBuilder sb = new StringBuilder();
        sb.append(month + 1 < 10 ? (year + "-0" + (month + 1)) : (year + "-" + (month + 1)));
        sb.append(dayOfMonth < 10 ? ("-0" + dayOfMonth) : ("-" + dayOfMonth));
        return sb.toString();
    }

    public Date getStartDate() {
        Date date = null;
        try {
            // The string is parsed in the default time zone; on a ParseException the stack trace
            // is printed and null is returned.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getDateString() + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    public Date getEndDate() {
        Date date = null;
        try {
            // Same as getStartDate, but pinned to 23:59:59, the last whole second of the day.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getDateString() + " 23:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Source-retained IntDef, so it only lets lint check the values passed as dataType; nothing is
     * enforced at runtime.
     */
    @IntDef({DATATYPE_NORMAL,DATATYPE_TODAY,DATATYPE_FILL_INVAILD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }
}
