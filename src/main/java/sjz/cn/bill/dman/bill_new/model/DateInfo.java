/*
 * Describes one calendar day, or the special all-dates marker, and turns it into a yyyy-MM-dd
 * string and into start and end timestamps for that day. getDateString is the base for both
 * timestamp methods, which append 00:00:00 or 23:59:59 to it and parse the result.
 */
package sjz.cn.bill.dman.bill_new.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInfo {
    public static final int DATATYPE_FILL_INVAILD = -1;
    public static final int DATATYPE_NORMAL = 0;
    public static final int DATATYPE_TODAY = DATATYPE_NORMAL + 1;
    public static final int DATATYPE_ALL = -100;
    /**
     * Shared marker instance whose dataType of DATATYPE_ALL makes getDateString return the all
     * label instead of a date.
     */
    public static final DateInfo sAllDate = new DateInfo(DATATYPE_ALL);
    public int year;
    /**
     * Zero-based month, since getDateString adds one: month 0 prints as 01.
     */
    public int month;
    public int dayOfMonth;
    public int dayOfWeek;
    public long timeMills;
    public int dataType = DATATYPE_NORMAL;

    public DateInfo(int dataType) {
        this.dataType = dataType;
    }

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

    public String getDateString() {
        if (dataType == DATATYPE_ALL) {
            return "全部";
        }
        String dateStr = "";
        dateStr += year + "-";
        // Pads month and day to two digits, so month 2 and dayOfMonth 5 give the tail -03-05.
        dateStr += ((month + 1) < 10 ? "0" : "") + (month + 1) + "-";
        dateStr += (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
        return dateStr;
    }

    public Date getStartDate() {
        Date date;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // For the all marker the text is not a date, so parsing throws and the method returns
            // null; getEndDate behaves the same way.
            date = dateFormat.parse(getDateString() + " 00:00:00");
        } catch (Exception e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    public Date getEndDate() {
        Date date;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateFormat.parse(getDateString() + " 23:59:59");
        } catch (Exception e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }
}
