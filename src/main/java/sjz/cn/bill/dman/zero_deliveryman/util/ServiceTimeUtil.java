/*
 * Wraps a two-column options picker for choosing a time of day and passes the chosen hour and
 * minute strings to a callback supplied by the caller. The constructor builds hour labels "00:00"
 * to "23:00" and minute labels "00" to "59", registers the selection listener, then styles the
 * picker, binds the hour list and preselects a default row. Callers then use show, dismiss and
 * isShow, and may call setInitValue to override the starting selection.
 */
package sjz.cn.bill.dman.zero_deliveryman.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.airsaid.pickerviewlibrary.OptionsPickerViewTwo;

import java.util.ArrayList;
import java.util.Calendar;

public class ServiceTimeUtil {
    OptionsPickerViewTwo<String> mOptionsPickerView = null;
    Context mContext;

    CallBack mCallBack;


    //选项1
    ArrayList<String> mListHour = new ArrayList<>();
    ArrayList<ArrayList<String>> mListMinute = new ArrayList<>(); // 二级选项

    //数值源
    ArrayList<String> mHours = new ArrayList<>();
    ArrayList<String> mMinutes = new ArrayList<>();


    public ServiceTimeUtil(Context context, CallBack callBack) {
        this.mContext = context;
        mOptionsPickerView = new OptionsPickerViewTwo<>(context);
        mCallBack = callBack;
        // Must run before setData, because generateData copies mHours and would otherwise bind an
        // empty list.
        initOriginalData();
        initListener();
        setData();
    }

    //初始化数据源
    private void initOriginalData() {

        for (int i = 0; i < 24; i++) {
            // Pads single digits with a zero, e.g. i = 7 gives "07:00" and i = 13 gives "13:00".
            String hour = ((i < 10) ? "0" : "") + String.valueOf(i)+ ":00";
            mHours.add(hour);
        }
        for (int i = 0; i < 60; i++) {
            String minute = ((i < 10) ? "0" : "") + String.valueOf(i);
            mMinutes.add(minute);
        }
    }

    public void setData() {
        mOptionsPickerView.setTitle("选择时间");
        mOptionsPickerView.setTitleColor(Color.BLACK);  //标题颜色
        mOptionsPickerView.setTitleSize(16);
        mOptionsPickerView.setTextSize(14);

        // Rebuilds the option lists before binding, clearing them first so that repeated calls
        // don't duplicate entries.
        generateData();
        //绑定数据
        mOptionsPickerView.setPicker(mListHour);
        //给定初始值
        setCurHourAndMinute();
    }

    //记录当前时间，默认选中07:00
    public void setCurHourAndMinute(){
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                Log.i("TAG", "setCurHourAndMinute: hour = " + hour + "\t minute = " + minute);
                // The calendar gives hours 0–23 and minutes 0–59, which fit the 24 and 60 list
                // sizes, so this branch runs for normal values; index 7 is the "07:00" row.
                if(hour < mHours.size() && minute < mMinutes.size()) {
                    mOptionsPickerView.setSelectOptions(7);
                    mOptionsPickerView.setInitValue();
            }
    }

    public void setInitValue(int time, String hour, String minute) {

        // An out-of-range index skips the hour selection, but the hour and minute strings are
        // still passed on.
        if(time >= 0 && time < mHours.size())
        {
            mOptionsPickerView.setSelectOptions(time);
        }
        mOptionsPickerView.setInitValue(hour, minute);

    }

    private void initListener() {
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerViewTwo.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String hour, String minute) {
                // With a null callback, selections are dropped.
                if (mCallBack != null) {
                    mCallBack.onCallBack(hour, minute);
                }
            }
        });
    }

    public void show() {
        if (mOptionsPickerView != null) {
            mOptionsPickerView.show();
        }
    }

    public void dismiss() {
        if (mOptionsPickerView != null) {
            mOptionsPickerView.dismiss();
        }
    }


    public boolean isShow() {
        return mOptionsPickerView != null ? mOptionsPickerView.isShowing() : false;
    }

    private void generateData() {
        mListHour.clear();
        mListMinute.clear();
        mListHour.addAll(mHours);

        int countHours = mListHour.size();

        for (int i = 0; i < countHours; i++) {
            // Every hour row shares the same minute list instance, so each hour offers the full
            // 00–59 range.
            mListMinute.add(mMinutes);
        }

    }

    public interface CallBack {
        void onCallBack(String hour, String minute);
    }
}
