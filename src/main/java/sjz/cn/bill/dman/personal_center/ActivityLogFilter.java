/*
 * Lets the user narrow a log list by a day range and a set of events, then returns the choice.
 * Times and events arrive in the intent, or the events are fetched when none are passed. The
 * screen edits mStartTime, mEndTime and the isSelected flags of its own event list, and onClickOk
 * sends all three back with RESULT_OK. Leaving through onBack sets no result.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.model.OperateEvent;
import sjz.cn.bill.dman.personal_center.model.OperateEventListResult;

/**
 * 日志筛选
 * 传入并返回 starttime / endtime（yyyy-MM-dd，空为不限）和 log_events（全部事件，isSelected 为选中的）。
 * 没有传入事件列表时用 query_events 查询。
 */
public class ActivityLogFilter extends BaseActivity {
    TextView mtvStartTime, mtvEndTime;
    ListView mlvEvents;
    ArrayAdapter<String> mAdapter;
    /**
     * Row labels for the ListView, kept at the same positions as mListEvents so a list position
     * indexes both.
     */
    List<String> mListNames = new ArrayList<>();
    ArrayList<OperateEvent> mListEvents = new ArrayList<>();
    String mStartTime = "";
    String mEndTime = "";
    TimePickerViewTimeTwoByDay mTimePickerView;
    /**
     * Formats picked days as yyyy-MM-dd, the form the times are passed in and out.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_filter);
        mtvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mtvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mlvEvents = (ListView) findViewById(R.id.lv_events);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mListNames);
        // Multiple choice mode lets the ListView keep the checked state of each row.
        mlvEvents.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mlvEvents.setAdapter(mAdapter);
        mlvEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already toggled the row when this runs, so its checked state is
                // copied into the event that is returned.
                mListEvents.get(position).isSelected = mlvEvents.isItemChecked(position);
            }
        });

        Intent intent = getIntent();
        // A missing extra becomes an empty string, which means no limit.
        mStartTime = intent.getStringExtra("starttime") == null ? "" : intent.getStringExtra("starttime");
        mEndTime = intent.getStringExtra("endtime") == null ? "" : intent.getStringExtra("endtime");
        showTime();
        // Passed events keep their isSelected flags, which become the initial checks; an empty or
        // missing list triggers a server query.
        List<OperateEvent> events = (List<OperateEvent>) intent.getSerializableExtra("log_events");
        if (events != null && events.size() > 0) {
            showEvents(events);
        } else {
            queryEvents();
        }
    }

    private void queryEvents() {
        new PcenterLoader(this, findViewById(R.id.pg_list)).queryOperationEvents(true, new BaseHttpLoader.CallBack2<OperateEventListResult>() {
            @Override
            public void onSuccess(OperateEventListResult result) {
                // A reply without a list leaves the screen with no events.
                if (result.list != null)
                    showEvents(result.list);
            }

            @Override
            public void onFailed(OperateEventListResult result) {
                MyToast.showToast(mBaseContext, "请求失败");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showEvents(List<OperateEvent> events) {
        // The passed list is copied into mListEvents, and the labels are rebuilt in the same
        // order.
        mListEvents.clear();
        mListEvents.addAll(events);
        mListNames.clear();
        for (OperateEvent ev : mListEvents) {
            mListNames.add(ev.name);
        }
        mAdapter.notifyDataSetChanged();
        // Checks are set after the adapter is told of the new rows, one per event from its
        // isSelected flag.
        for (int i = 0; i < mListEvents.size(); i++) {
            mlvEvents.setItemChecked(i, mListEvents.get(i).isSelected);
        }
    }

    private void showTime() {
        // An empty time shows its placeholder label instead.
        mtvStartTime.setText(TextUtils.isEmpty(mStartTime) ? "开始时间" : mStartTime);
        mtvEndTime.setText(TextUtils.isEmpty(mEndTime) ? "结束时间" : mEndTime);
    }

    public void onBack(View view) {
        finish();
    }

    public void onClickSelectTime(View view) {
        // The picker is built once on first use and kept, so later openings reuse it with its
        // range and listener.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, Date date1) {
                    // “全部”返回两个null，即不限时间
                    if (date == null || date1 == null) {
                        mStartTime = "";
                        mEndTime = "";
                    } else if (date.after(date1)) {
                        // A start later than the end is refused and the previous times stay; the
                        // same day for both is accepted.
                        MyToast.showToast(mBaseContext, "开始时间不能晚于结束时间");
                        return;
                    } else {
                        mStartTime = simpleDateFormat.format(date);
                        mEndTime = simpleDateFormat.format(date1);
                    }
                    showTime();
                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Years offered run from last year to this year.
            mTimePickerView.setRange(year - 1, year);
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));
        }
        mTimePickerView.show();
    }

    /**
     * 清除时间和选中的事件
     */
    public void onClickReset(View view) {
        // Reset changes only this screen; the caller sees it only after OK.
        mStartTime = "";
        mEndTime = "";
        showTime();
        for (int i = 0; i < mListEvents.size(); i++) {
            mListEvents.get(i).isSelected = false;
            mlvEvents.setItemChecked(i, false);
        }
    }

    public void onClickOk(View view) {
        Intent data = new Intent();
        data.putExtra("starttime", mStartTime);
        data.putExtra("endtime", mEndTime);
        // The whole event list is returned, unselected entries too, each with its isSelected flag.
        data.putExtra("log_events", mListEvents);
        setResult(RESULT_OK, data);
        finish();
    }
}
