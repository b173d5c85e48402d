// Stand-in for Airsaid PickerView (com.airsaid.pickerviewlibrary, not served by any registry): only what this app calls.
package com.airsaid.pickerviewlibrary;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Year, month and (for YEAR_MONTH_DAY) day wheels in a row; the day wheel follows the month's length. */
final class DateWheels {
    final LinearLayout mView;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private int mStartYear = 1900;
    private int mEndYear = 2100;

    DateWheels(BasePickerView owner, TimePickerView.Type type) {
        mView = new LinearLayout(owner.mContext);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mYear = owner.newWheel();
        mMonth = owner.newWheel();
        mDay = type == TimePickerView.Type.YEAR_MONTH_DAY ? owner.newWheel() : null;
        BasePickerView.setWheelRange(mYear, mStartYear, mEndYear, "年");
        BasePickerView.setWheelRange(mMonth, 1, 12, "月");
        mView.addView(mYear);
        mView.addView(mMonth);
        if (mDay != null) {
            mView.addView(mDay);
            updateDays();
            NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            mYear.setOnValueChangedListener(listener);
            mMonth.setOnValueChangedListener(listener);
        }
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        BasePickerView.setWheelRange(mDay, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
    }

    void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
        BasePickerView.setWheelRange(mYear, startYear, endYear, "年");
        if (mDay != null) {
            updateDays();
        }
    }

    void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        mYear.setValue(Math.max(mStartYear, Math.min(mEndYear, c.get(Calendar.YEAR))));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        if (mDay != null) {
            updateDays();
            mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** The chosen day (the 1st for YEAR_MONTH) at 00:00:00. */
    Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay != null ? mDay.getValue() : 1);
        return c.getTime();
    }
}
