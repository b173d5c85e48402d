// Stand-in for Airsaid PickerView (com.airsaid.pickerviewlibrary, not served by any registry): only what this app calls.
package com.airsaid.pickerviewlibrary;

/** Holds the wheel layouts that the date pickers of this package accept. */
public class TimePickerView {
    public enum Type {
        /** year, month and day wheels */
        YEAR_MONTH_DAY,
        /** year and month wheels */
        YEAR_MONTH
    }
}
