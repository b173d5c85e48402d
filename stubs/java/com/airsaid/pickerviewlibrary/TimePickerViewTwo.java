// Stand-in for Airsaid PickerView (com.airsaid.pickerviewlibrary, not served by any registry): only what this app calls.
package com.airsaid.pickerviewlibrary;

import android.content.Context;

import java.util.Date;

/** Picks one date; with showAll a 全部 button reports null, meaning no date limit. */
public class TimePickerViewTwo extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DateWheels mWheels;
    private OnTimeSelectListener mListener;

    public TimePickerViewTwo(Context context, TimePickerView.Type type, boolean showAll) {
        super(context, showAll);
        mWheels = new DateWheels(this, type);
        mWheels.setDate(new Date());
        mContentContainer.addView(mWheels.mView);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onClickSubmit() {
        if (mListener != null) {
            mListener.onTimeSelect(mWheels.getDate());
        }
    }

    @Override
    protected void onClickAll() {
        if (mListener != null) {
            mListener.onTimeSelect(null);
        }
    }
}
