/*
 * Shows production statistics filtered by a date range, an optional set of work steps and, for
 * admins, an optional operator, and reloads them whenever any filter changes. onCreate reads the
 * dates from the Intent, fills the work-step grid from the server and runs a first statistics
 * query. Picking dates, toggling a step, choosing or clearing an operator and pressing refresh all
 * end in queryStatistics. That method reads the shared filter fields mStartTime, mEndTime,
 * mJsonEventsIds and mWorkerSelected. Tapping a result row opens ActivityProducerStsDetail with
 * that row and the current date strings.
 */
package sjz.cn.bill.dman.producer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.postal_service.util.PopupWindowTransAdminUser;
import sjz.cn.bill.dman.producer.Adapter.AdapterProducerEvent;
import sjz.cn.bill.dman.producer.Adapter.AdapterProducerSts;
import sjz.cn.bill.dman.producer.PopupWindowOperator;
import sjz.cn.bill.dman.producer.ProducerHttpLoader;
import sjz.cn.bill.dman.producer.model.ProcessListBean;
import sjz.cn.bill.dman.producer.model.ProduceStsBean;
import sjz.cn.bill.dman.producer.model.WorkerBean;

/**
 * 生产统计
 */
public class ActivityProducerStatistics extends BaseActivity {

    /**
     * View fields are filled in by ActivityProducerStatistics_ViewBinding during ButterKnife.bind
     * and set back to null by its unbind, so they are only usable between those calls.
     */
    TextView mtvTimeStart;//开始时间
    TextView mtvTimeEnd;//结束时间
    GridView mgvEvents;
    View mrlOperator;
    TextView mtvOperator;
    ImageView mivDel;
    View mrlSts;
    RecyclerView mPrsSts;
    View mProgress;

    /**
     * Built lazily on the first onClickChooseTime and reused afterwards, so its listener and
     * settings are set up only once.
     */
    TimePickerViewTimeTwoByDay mTimePickerView;

    /**
     * The same list instance is cleared and refilled rather than replaced, because mAdapterEvent
     * was constructed with this reference.
     */
    List<ProcessListBean> mListEvents;
    AdapterProducerEvent mAdapterEvent;

    //已选择的作业步骤
    List<ProcessListBean> mListEventsSelected;
    /**
     * Holds the workStepId of every selected step in selection order and is sent with each
     * statistics query; it starts empty and is rebuilt on every toggle.
     */
    JSONArray mJsonEventsIds = new JSONArray();

    /**
     * The popup position passed back by mPopOperator indexes into mListOperator, which stays null
     * until the first worker query returns a non-null list.
     */
    PopupWindowOperator mPopOperator;
    List<WorkerBean> mListOperator;//员工
    WorkerBean mWorkerSelected;//选中的员工

    /**
     * Backing list handed to mAdapterSts; it is refilled in place so the adapter sees the new
     * rows.
     */
    List<ProduceStsBean> mListSts;
    AdapterProducerSts mAdapterSts;

    Animation mAnimationRotate;//立即查询旋转动画

    ProducerHttpLoader mHttpLoader;

    //开始时间和结束时间
    String mStartTime = "";
    /**
     * Both hold a yyyy-MM-dd string or are empty; queryStatistics turns empty into an unbounded
     * side and otherwise appends the start or end time of that day.
     */
    String mEndTime = "";

    /**
     * Only decides whether the operator filter row is visible; non-admins never see it, so
     * mWorkerSelected stays null for them.
     */
    boolean mIsAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producer_statistics);
        // Binding must come first: the loader below receives mProgress and every init method
        // writes to bound views.
        ButterKnife.bind(this);

        mHttpLoader = new ProducerHttpLoader(ActivityProducerStatistics.this,mProgress);

        mIsAdmin = LocalConfig.getUserInfo().isProducerAdmin();
        mrlOperator.setVisibility(mIsAdmin ? View.VISIBLE : View.GONE);

        // Dates are set before initSts because its first statistics query reads mStartTime and
        // mEndTime.
        initTime();

        initEvents();

        initSts();
    }

    private void initEvents() {
        mListEvents = new ArrayList<>();
        mAdapterEvent = new AdapterProducerEvent(this,mListEvents);
        mgvEvents.setAdapter(mAdapterEvent);
        mgvEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickItem(position);
            }
        });

        queryEvents();
    }

    /**
     * 用Intent传递过来的日期替换开始时间和结束时间的默认日期
     */
    private void initTime() {
        Intent intent = getIntent();
        String sTime = intent.getStringExtra("starttime");
        String eTime = intent.getStringExtra("endtime");
        // Both extras are needed; if either is missing, both dates stay empty and the first query
        // has no date range.
        if (sTime != null && eTime != null){
            mStartTime = sTime;
            mEndTime = eTime;
        }
        mtvTimeStart.setText(mStartTime);
        mtvTimeEnd.setText(mEndTime);
    }

    private void initSts() {
        mPrsSts.setLayoutManager(new LinearLayoutManager(this));
        mListSts = new ArrayList<>();
        mAdapterSts = new AdapterProducerSts(this, mListSts, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mBaseContext, ActivityProducerStsDetail.class);
                // Passes the plain date strings, not the day-bounded timestamps that
                // queryStatistics builds.
                intent.putExtra("key_of_produce_sts",mListSts.get(position));
                intent.putExtra("startTime",mStartTime);
                intent.putExtra("endTime",mEndTime);
                startActivity(intent);
            }
        });

        mPrsSts.setAdapter(mAdapterSts);

        // The first query runs with no step ids and userId 0, because nothing has been selected
        // yet.
        queryStatistics(true);

        // Loaded here in onCreate, so onDestroy can cancel it without a null check.
        mAnimationRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_update_720);
    }

    /**
     * 查询生产作业步骤
     */
    private void queryEvents() {
        mHttpLoader.queryProductionWorkStep(true, new BaseHttpLoader.CallBack2<BaseListResponse<ProcessListBean>>() {
            @Override
            public void onSuccess(BaseListResponse<ProcessListBean> resp) {
                dealQueryResult(resp);
            }

            @Override
            public void onFailed(BaseListResponse<ProcessListBean> resp) {
                MyToast.showToast(resp.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A null or empty list leaves the previous grid contents in place instead of clearing them.
     */
    public void dealQueryResult(BaseListResponse<ProcessListBean> resp) {
        if (resp.list != null && resp.list.size() > 0 ){
            mListEvents.clear();
            mListEvents.addAll(resp.list);
            mAdapterEvent.notifyDataSetChanged();
        }
    }

    private void onClickItem(int position) {
        // Taps arriving within 300 ms of the previous one are ignored, so a quick double tap
        // cannot toggle a step twice.
        if (Utils.isFastClick(300L)){
            return;
        }

        ProcessListBean bean = mListEvents.get(position);
        if (mListEventsSelected == null){
            mListEventsSelected = new ArrayList<>();
        }
        if (bean.isSelected){
            bean.isSelected = false;
            // Removal relies on the same bean instance that was added, since both come from
            // mListEvents.
            if (mListEventsSelected.contains(bean)){
                mListEventsSelected.remove(bean);
            }
        }else {
            bean.isSelected = true;
            mListEventsSelected.add(bean);
        }

        // The id array is rebuilt from scratch on every toggle, so it always matches
        // mListEventsSelected.
        mJsonEventsIds = updateSelectedEvents();

        mAdapterEvent.notifyDataSetChanged();

        // Step toggles re-query without the loading indicator, unlike the other filter changes.
        queryStatistics(false);
    }

    /**
     * 重新构造已选作业步骤的json 串
     */
    private JSONArray updateSelectedEvents() {
        // For example, selecting steps with ids 3 and then 7 gives [3,7]; deselecting 3 then gives
        // [7].
        JSONArray tmp = new JSONArray();
        for (ProcessListBean bean : mListEventsSelected){
            tmp.put(bean.workStepId);
        }
        return tmp;
    }

    public void onClickBack(View view) {
        finish();
    }


    public void onClickChooseTime(View view) {
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);

            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date beginDate, Date endDate) {
                    // If either date is null, both are cleared, so the range is never half set.
                    if (beginDate != null && endDate != null){
                        // Only the day part is kept here; queryStatistics adds the times of day
                        // later.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String sTime = sdf.format(beginDate);
                        String eTime = sdf.format(endDate);
                        mStartTime = sTime;
                        mEndTime = eTime;
                    }else {
                        mStartTime = "";
                        mEndTime = "";
                    }
                    mtvTimeStart.setText(mStartTime);
                    mtvTimeEnd.setText(mEndTime);

                    queryStatistics(true);
                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            Calendar calendar = Calendar.getInstance();//当前的时间
            // The picker opens on the current date.
            mTimePickerView.setTime(calendar.getTime(),true);
        }

        mTimePickerView.show();
    }

    public void onClickConfirm(View view) {
        // Uses the default debounce interval, unlike the 300 ms used for step taps.
        if (Utils.isFastClick()){
            return;
        }

        // The null check allows this to be called with no view, in which case no animation runs.
        if (view != null){
            view.startAnimation(mAnimationRotate);
        }

        queryStatistics(true);
    }

    public void onClickChooseOperator(View view){

        // The popup and its listener are created once and reused; the listener reads mListOperator
        // at click time.
        if (mPopOperator == null) {
            mPopOperator = new PopupWindowOperator(this,false);
            mPopOperator.setListener(new PopupWindowTransAdminUser.OnTransCallBack() {
                @Override
                public void onCallBack(int position) {
                    WorkerBean bean = mListOperator.get(position);
                    // Choosing the worker that is already selected does nothing, which avoids a
                    // redundant query.
                    if (mWorkerSelected == null || mWorkerSelected.workerId != bean.workerId){
                        mWorkerSelected = mListOperator.get(position);//选中的bean
                        setWorkerDisplay(mWorkerSelected.workerInfo);
                        queryStatistics(true);
                    }
                }
            });
        }

        // Workers are fetched only while mListOperator is null, so after a successful load later
        // taps reuse the cached list.
        if (mListOperator == null) {
            queryWorkers(view);
        }else {
            showPopOperator(view);
        }
    }

    private void queryWorkers(View v){
        mHttpLoader.queryWorkers(true, new BaseHttpLoader.CallBack2<BaseListResponse<WorkerBean>>() {
            @Override
            public void onSuccess(BaseListResponse<WorkerBean> resp) {
                // If the response list is null, the cached list is left as it was, but the popup
                // is still shown.
                if (resp.list != null) {
                    mListOperator = resp.list;
                }
                showPopOperator(v);
            }

            @Override
            public void onFailed(BaseListResponse<WorkerBean> resp) {
                MyToast.showToast(resp.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Clearing the operator makes queryStatistics send userId 0.
     */
    public void onClickDelWorker(View v) {
        mWorkerSelected = null;

        setWorkerDisplay("");

        queryStatistics(true);

        mivDel.setVisibility(View.GONE);
    }

    private void setWorkerDisplay(String worker) {
        // Any call, including one with an empty name, also shows the delete icon; onClickDelWorker
        // hides it again afterwards.
        mtvOperator.setText(worker == null ? "" : worker);
        mivDel.setVisibility(View.VISIBLE);
    }

    private void showPopOperator(View view){
        mPopOperator.setTitle("选择操作员");
        mPopOperator.setmList(mListOperator);
        mPopOperator.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
    }

    private void queryStatistics(boolean showLoading) {
        // A start date D is sent as "D 00:00:00" and an end date E as "E 23:59:59", so both whole
        // days are covered; an empty date is sent as an empty string.
        String startTime = TextUtils.isEmpty(mStartTime) ? "" : mStartTime + " 00:00:00";
        String endTime = TextUtils.isEmpty(mEndTime) ? "" : mEndTime + " 23:59:59";
        int userId = mWorkerSelected == null ? 0 : mWorkerSelected.workerId;
        mHttpLoader.queryWorkStatistics(startTime, endTime, mJsonEventsIds, userId, showLoading, new BaseHttpLoader.CallBack2<BaseListResponse<ProduceStsBean>>() {
            @Override
            public void onSuccess(BaseListResponse<ProduceStsBean> resp) {
                // Only a non-null list replaces the rows, so an empty list clears the table while
                // a null one keeps the old rows.
                if (resp != null && resp.list != null) {
                    mListSts.clear();
                    mListSts.addAll(resp.list);
                    mAdapterSts.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(BaseListResponse<ProduceStsBean> resp) {
                MyToast.showToast(resp.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the refresh spin if the screen closes while it is still running.
        mAnimationRotate.cancel();
    }

}
