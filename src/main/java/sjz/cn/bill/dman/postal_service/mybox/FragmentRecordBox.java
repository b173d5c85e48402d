/*
 * Shows a paged list of box exchange records for one company, filtered by a date range and a type
 * of all, in or out. initData calls queryData, which first fetches the user's child companies when
 * none is chosen and makes the first one current; that callback then runs queryData again.
 * generateRequest builds each page request from the shared filter fields and mStartPos, and
 * dealwithresult parses the reply into mlistData and either replaces the list or appends to it.
 * The company, time and type controls in the header update the filter state, then reload from the
 * first page.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo;
import sjz.cn.bill.dman.postal_service.adapter.PostRecordBoxAdapter;
import sjz.cn.bill.dman.postal_service.model.CompanyInfo;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

/**
 * Serves as the click listener both for the three header rows and for the items in the type popup,
 * so onClick(View) switches on view ids from two layouts.
 */
public class FragmentRecordBox extends FragmentViewPager implements View.OnClickListener {

    /**
     * Request code for the company picker; onActivityResult applies its result.
     */
    private final int CHOOSE_COMPANY = 224;
    /**
     * Request code used when a tapped record opens ActivityPackInfo.
     */
    private final int REQUEST_CODE_OPERATE = 223;
    protected RecyclerView.Adapter myAdapter;
    /**
     * The adapter is given this same list, and it is changed in place with clear and addAll, so
     * notifyDataSetChanged picks up new rows without a new adapter.
     */
    protected List<BoxProductionBean> mlistData = new ArrayList<>();
    /**
     * Time of the last server response, used by the two-second refresh throttle in queryData;
     * onChooseQueryTime resets it to 0.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset of the next page; dealwithresult resets it on a first-page load and advances it by
     * the number of records received.
     */
    private int mStartPos = 0;
    /**
     * Sent as extras to the usage detail screen by onClick(int); nothing shown here changes them
     * from 0.
     */
    int mChooseQueryYear = 0;
    int mChooseQueryMonth = 0;
    /**
     * An empty string means no date filter; the picker sets "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd
     * 23:59:59" strings.
     */
    String startTime = "";
    String endTime = "";
    private final String timeAll = "选择时间";
    private final String typeAll = "全部";
    private final String typeIn = "收入";
    private final String typeOut = "借出";
    RelativeLayout mrlQueryCompany;
    RelativeLayout mrlQueryTime;
    RelativeLayout mrlShowType;
    TimePickerViewTimeTwoByDay mTimePickerView;
    PopupWindow mPopupWindowTime;
    PopupWindow mPopupWindowType;
    TextView mtvQueryCompany;
    TextView mtvQueryTime;
    TextView mtvQueryType;

    /**
     * Type filter sent as "type": 0 for all, 1 for in, 2 for out, set by the popup items.
     */
    int chooseType = 0;
    Gson mGson = new Gson();
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();

        // The header holding the three filter rows goes into the reserve area of the base page,
        // full width and wrapping its height.
        View aHead = LayoutInflater.from(mContext).inflate(R.layout.layout_post_box_record_title,null);
        mrlShowType = (RelativeLayout) aHead.findViewById(R.id.rl_query_type);
        mrlQueryTime = (RelativeLayout) aHead.findViewById(R.id.rl_query_time);
        mrlQueryCompany = (RelativeLayout) aHead.findViewById(R.id.rl_choose_company);

        mtvQueryType = (TextView) aHead.findViewById(R.id.tv_type);
        mtvQueryTime = (TextView) aHead.findViewById(R.id.tv_time);
        mtvQueryCompany = (TextView) aHead.findViewById(R.id.tv_company);

        mrlQueryTime.setOnClickListener(this);
        mrlShowType.setOnClickListener(this);
        mrlQueryCompany.setOnClickListener(this);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mFlReservePlace.addView(aHead,params2);

    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshView, RecyclerView mRecyclerView) {
        //设置可上拉也可下拉
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        // The row callback opens ActivityPackInfo with type 3 and the tapped record, started for a
        // result under REQUEST_CODE_OPERATE.
        myAdapter = new PostRecordBoxAdapter(mContext, mlistData, new PostRecordBoxAdapter.OnClickListener() {
        @Override
        public void onClick(int position) {
            BoxProductionBean recordPost = mlistData.get(position);
            Intent intentOperate = new Intent(mContext, ActivityPackInfo.class);
            intentOperate.putExtra("type",3);
            intentOperate.putExtra("data",recordPost);
            startActivityForResult(intentOperate,REQUEST_CODE_OPERATE);
        }
    });
        mRecyclerView.setAdapter(myAdapter);

    }

    @Override
    public void initData() {
        //初始化数据
        mFlReservePlace.setVisibility(View.VISIBLE);
        // Loads the first page with a progress view; if no company is chosen yet, this starts the
        // company lookup instead.
        queryData(0,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_COMPANY:
                if (resultCode == Activity.RESULT_OK) {
                    // A chosen company is applied only when the result is RESULT_OK and it is
                    // non-null; it then replaces the filter and reloads from offset 0.
                    CompanyInfo currentCompany = (CompanyInfo)data.getSerializableExtra("data");
                    if(currentCompany != null){
                        mtvQueryCompany.setText(currentCompany.companyName);
                        mCurCompany = currentCompany;
                        queryData(0,true);
                    }
                }
                break;
        }
    }

    private String generateRequest(int queryType) {
        // Query type 0 always asks for offset 0; any other type continues from mStartPos. After
        // two full pages of 5, mStartPos is 10 and a load-more asks for startPos 10.
        int pos = queryType == 0?0:mStartPos;
        String dataStr = "";
        RequestBody requestBody = new RequestBody();

        requestBody.addParams("interface","query_box_exchange_history_by_post");
        requestBody.addParams("startPos",pos);
        requestBody.addParams("maxCount",5);
        // Needs mCurCompany to be non-null; queryData ensures this before calling here.
        requestBody.addParams("companyId",mCurCompany.id);
        requestBody.addParams("startTime",startTime);
        requestBody.addParams("endTime",endTime);
        requestBody.addParams("type",chooseType);

        dataStr = requestBody.getDataString();
        return dataStr;
    }

    /**
     * Parses every element of "list" into a record before touching the shared list.
     */
    private void dealwithresult(int queryType, JSONObject jsonDataObject) {
        try {
            List<BoxProductionBean> ltmp = new ArrayList<>();
           JSONArray jsonArray = jsonDataObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                BoxProductionBean PostRecordBean = mGson.fromJson(jsonArray.get(i).toString(),BoxProductionBean.class);
                ltmp.add(PostRecordBean);
            }
            // The list is cleared only after the array was read, so a reply without "list" throws
            // before this point and leaves the shown rows as they were.
            if (queryType == 0) {
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(ltmp);
            // Example: a refresh that gets 5 records leaves mStartPos at 5, and a following
            // load-more that gets 3 moves it to 8.
            mStartPos += ltmp.size();
            myAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    List<CompanyInfo> mListCompanys = new ArrayList<>();
    CompanyInfo mCurCompany = null;
    private void query_child_company_by_userId(){
        // Asks for the user's child companies with a fixed request; the first entry in the reply
        // becomes the current company and its name goes into the header.
        TaskHttpPost task = new TaskHttpPost(mContext,"{\"interface\":\"query_child_company_by_userid\"}",null,mProgressView,new PostCallBack(){
            @Override
            public void onSuccess(String data) {
                // A null reply shows a toast and leaves mCurCompany unset, so the next queryData
                // will try the lookup again.
                if(data == null){
                    Toast.makeText(mContext,"查询错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.getInt("returnCode") == 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CompanyInfo mCompany = mGson.fromJson(jsonArray.get(i).toString(),CompanyInfo.class);
                            mListCompanys.add(mCompany);
                            if(i == 0){
                                mCurCompany = mCompany;
                                mtvQueryCompany.setText(mCurCompany.companyName);
                            }
                        }
                        // without a company the query would request the company list again
                        if(mCurCompany != null){
                            queryData(0,true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }
    private void checkViewShowType(){
        // Passes false to hideOrShowEmptyView when the list is null or empty, and true when it
        // holds records.
        if(mlistData == null || mlistData.size() <= 0){
            hideOrShowEmptyView(false);
        }else{
            hideOrShowEmptyView(true);
        }
    }

    @Override
    public void onClick(int position) {
        // Opens the usage detail screen for the tapped record, not for a result, passing the query
        // year and month fields along with it.
        Intent intent = new Intent(mContext, ActivityPostAdministratorUsedDetail.class);
        intent.putExtra("current_box",mlistData.get(position));
        intent.putExtra("query_time_year",mChooseQueryYear);
        intent.putExtra("query_time_month",mChooseQueryMonth);
        mContext.startActivity(intent);

    }

    @Override
    public void queryData(int queryType, boolean needProgress) {
        // Without a company no request can be built, so the company lookup runs first and its
        // callback comes back to this method.
        if(mCurCompany == null){
            query_child_company_by_userId();
            return;
        }
        // a plain pull-down refresh within 2 seconds of the last one is skipped
        if(System.currentTimeMillis() - mLastRefreshTime  > 2 * 1000 || queryType != 0 || needProgress){
            // The progress view is shown only when the caller asks for it.
            View aProgressView = needProgress?mProgressView:null;
            TaskHttpPost task = new TaskHttpPost(mContext, generateRequest(queryType),null, aProgressView, new PostCallBack() {
                @Override
                public void onSuccess(String data) {
                    // Stamped on every response, including errors and null data, so any reply
                    // restarts the two-second window.
                    mLastRefreshTime = System.currentTimeMillis();
                    if (mPullRefreshRecyclerView != null) {
                        // Ends the pull-to-refresh animation before any early return below, so a
                        // failed request does not leave the spinner running.
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    if (mlistData == null) {
                        mlistData = new ArrayList<>();
                    }
                    if (mContext == null) {
                        return;
                    }
                    // Runs once before parsing and again after the list changes; the early returns
                    // for null data or a non-zero returnCode skip the second check.
                    checkViewShowType();
                    if (data == null) {
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode != 0) {
                            Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Parse errors are caught here and only printed, so the list keeps its
                        // earlier contents.
                        dealwithresult(queryType,jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkViewShowType();
                }
            });
            task.execute();
        } else {
            // A throttled refresh sends no request, but it still completes the pull gesture so the
            // indicator stops.
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_choose_company:
                Intent intent = new Intent(getActivity(), ActivityChooseCompany.class);
                // Passes the current company to the picker.
                intent.putExtra("data",mCurCompany);
                startActivityForResult(intent,CHOOSE_COMPANY);
                break;
            case R.id.rl_query_time:
                onChooseQueryTime(view);
                break;
            case R.id.rl_query_type:
                chooseShowType(view);
                break;
            // Each type item dismisses the popup, which restores the window alpha through its
            // dismiss listener, then sets the label and chooseType and reloads from offset 0.
            case R.id.tv_all:
                mPopupWindowType.dismiss();
                mtvQueryType.setText(typeAll);
                chooseType = 0;
                queryData(0,true);
                break;

            case R.id.tv_in:
                mPopupWindowType.dismiss();
                mtvQueryType.setText(typeIn);
                chooseType = 1;
                queryData(0,true);
                break;
            case R.id.tv_out:
                mPopupWindowType.dismiss();
                mtvQueryType.setText(typeOut);
                chooseType = 2;
                queryData(0,true);
                break;
        }
    }

    public void onChooseQueryTime(View v) {
        // Clears the throttle so the first plain refresh after picking a range is not skipped.
        mLastRefreshTime = 0;

        if(mTimePickerView == null){
            // The picker and its listener are created once and reused on later taps.
            mTimePickerView = new TimePickerViewTimeTwoByDay(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date1,Date date2) {
                    // With both ends chosen, the filter covers whole days, from 00:00:00 on the
                    // first date to 23:59:59 on the second. If either end is null, both strings
                    // are cleared and the time filter is dropped.
                    if(date1 != null && date2 != null){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String str1 = format.format(date1);
                        String str2 = format.format(date2);
                        startTime = str1 + " 00:00:00";
                        endTime = str2 + " 23:59:59";

                        // While a range is shown as a two-line label, the three header rows use
                        // the r20 background; they go back to r12 when the range is cleared.
                        mrlQueryCompany.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_with_shadow_type_4_r20));
                        mrlQueryTime.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_with_shadow_type_4_r20));
                        mrlShowType.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_with_shadow_type_4_r20));
                        mtvQueryTime.setText(str1 + "\n" + str2);
                    }else{
                        startTime = "";
                        endTime = "";
                        mrlQueryCompany.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_with_shadow_type_4_r12));
                        mrlQueryTime.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_with_shadow_type_4_r12));
                        mrlShowType.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_with_shadow_type_4_r12));
                        mtvQueryTime.setText(timeAll);
                    }
                    // Any choice, set or cleared, reloads the first page.
                    queryData(0,true);
                }
            });

            mTimePickerView.setTitle(timeAll);
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            // The picker opens at the current time.
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));
        }
        mTimePickerView.show();
    }

    private void chooseShowType(View v){
        // The popup is built once; later calls only measure it and show it again.
        if(mPopupWindowType == null){
            View popView = LayoutInflater.from(mContext).inflate(R.layout.dialog_post_box_record_type_menu,null);
            TextView tv_all = (TextView) popView.findViewById(R.id.tv_all);
            TextView tv_in = (TextView) popView.findViewById(R.id.tv_in);
            TextView tv_out = (TextView) popView.findViewById(R.id.tv_out);

            mPopupWindowType = new PopupWindow(popView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置好参数之后再show

            mPopupWindowType.setFocusable(true);
            mPopupWindowType.setTouchable(true);
            // Returning false lets every touch go on to the popup's normal handling.
            mPopupWindowType.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // A ColorDrawable of 0 is fully transparent, so the popup has no visible frame of its
            // own.
            mPopupWindowType.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1.0f);
                }
            });


            tv_all.setOnClickListener(this);
            tv_in.setOnClickListener(this);
            tv_out.setOnClickListener(this);
        }
        // The content is measured before showing so its width is known for the horizontal offset.
        View contentView = mPopupWindowType.getContentView();
        contentView.measure(makeDropDownMeasureSpec(mPopupWindowType.getWidth()),makeDropDownMeasureSpec(mPopupWindowType.getHeight()));
        // The x offset lines the popup's right edge up 4dp inside the anchor's right edge. With a
        // 300px anchor, a 120px popup and 4dp as 12px, the offset is 300 - 12 - 120 = 168.
        mPopupWindowType.showAsDropDown(v,v.getMeasuredWidth() - Utils.dip2px(4) -contentView.getMeasuredWidth(),0);
        // Dims the activity window while the popup is open; the dismiss listener sets it back to
        // 1.0.
        setWindowBackgroundAlpha(0.62f);
    }
    /**
     * Turns a popup dimension into a measure spec. WRAP_CONTENT gives UNSPECIFIED, so the content
     * picks its own size; any explicit size such as 200 gives EXACTLY 200.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    private void setWindowBackgroundAlpha(float alpha) {
        // Does nothing when the context is null or not an Activity, since only an Activity's
        // window can be changed here.
        if(mContext == null){
            return;
        }
        if(mContext instanceof Activity){
            Window window = ((Activity)mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }
}
