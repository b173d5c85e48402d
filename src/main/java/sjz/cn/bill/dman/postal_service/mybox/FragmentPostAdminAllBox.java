/*
 * Lists boxes for a postal admin and lets them confirm boxes by scanning. The list can be filtered
 * by company and by year and month, and is paged five rows at a time. Each query goes through
 * queryData. If no company is chosen yet, queryData first fetches the admin's child companies,
 * makes the first one current and then queries again. A refresh (operation type 0) clears the rows
 * and rebuilds a summary row with one view per box spec, showing either box counts or use counts.
 * Any other operation type appends the next page from mStartPos. A successful scan confirmation, a
 * new company or a new month each trigger a fresh refresh.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTwo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.adapter.MyAdministratorBoxAdapter;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPostAdmin;
import sjz.cn.bill.dman.postal_service.model.CompanyInfo;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

//管理员全部快盒
public class FragmentPostAdminAllBox extends FragmentViewPager implements View.OnClickListener {

    /**
     * Request code for the scanner started in onPickupBox; onActivityResult uses it to handle the
     * scanned box code.
     */
    private final int SCAN_CODE_RECEIVE_BOX = 223;
    /**
     * Request code for the company chooser; only a RESULT_OK reply with a CompanyInfo extra
     * changes mCurCompany.
     */
    private final int CHOOSE_COMPANY = 224;

    /**
     * Backing list shared with the adapter; it is cleared on refresh and appended to on load-more,
     * then notifyDataSetChanged is called.
     */
    protected List<BoxInfoPostAdmin> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Time of the last server response; queryData drops refreshes that come within 2000 ms of it,
     * and onChooseQueryTime sets it to 0 so a new month is never dropped.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset of the next page, equal to the number of rows loaded since the last refresh.
     */
    private int mStartPos = 0;
    LinearLayout mParentView;
    /**
     * Inner width of the summary row, measured once on the first layout pass and cached; 0 means
     * not measured yet.
     */
    private int mParentWidth;

    /**
     * Sum of the measured widths of all summary views, which setLayout subtracts from mParentWidth
     * to find the gaps.
     */
    private int mChildsWidth;//所有view 宽度
    PopupWindow mPopupWindow;
    TimePickerViewTwo mTimePickerView;
    /**
     * Year and month filter sent with each query; both are 0 when the picker returns no date,
     * shown as "全部".
     */
    int mChooseQueryYear = 0;
    int mChooseQueryMonth = 0;

    private final String boxNumberTypeStr = "快盒数量";
    private final String boxUsedTimesTypeStr = "使用次数";
    RelativeLayout mrlQueryTime;
    RelativeLayout mrlShowCountType;
    RelativeLayout mrlQueryCompany;
    TextView mtvQueryTime;
    TextView mtvCountType;
    TextView mtvQueryCompany;
    Gson mGson = new Gson();
    List<CompanyInfo> mListCompanys = new ArrayList<>();
    CompanyInfo mCurCompany = null;
    /**
     * Per-spec totals from "total_list"; entry i matches the count TextView at index i of
     * mListTexts.
     */
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();
    /**
     * Count TextViews of the summary views, filled in the same order as mTotalData so the two
     * lists can be indexed together.
     */
    private List<TextView> mListTexts = new ArrayList<>();
    private View mViewBottomLayout;

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullAndLoadView, RecyclerView mRecyclerView) {
        // Both pull directions are enabled, so the list supports refresh as well as loading more.
        mPullAndLoadView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyAdministratorBoxAdapter(mContext, this, mlistData, 0);
        mRecyclerView.setAdapter(myAdapter);
    }

    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        // Inflated without a parent; its FrameLayout params are given when it is added to
        // mFlReservePlace below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_post_admin_allbox_title_new, null);
        // The container that generateView fills with summary views and setLayout spaces out.
        mParentView = view.findViewById(R.id.in_title);
        mrlQueryTime = view.findViewById(R.id.rl_query_time);
        mrlShowCountType = view.findViewById(R.id.rl_show_count_type);
        mrlQueryCompany = view.findViewById(R.id.rl_choose_company);
        mtvQueryTime = view.findViewById(R.id.tv_time);
        mtvCountType = view.findViewById(R.id.tv_count_type);
        mtvQueryCompany = view.findViewById(R.id.tv_company);

        mrlQueryTime.setOnClickListener(this);
        mrlShowCountType.setOnClickListener(this);
        mrlQueryCompany.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFlReservePlace.addView(view, layoutParams);
    }

    @Override
    public void initData() {
        // The bottom button is added before the first query, so dealwithresult can read its height
        // and margins when totals arrive.
        addPickupBoxView();
        mFlReservePlace.setVisibility(View.VISIBLE);
        // Refresh with the loading view; with no company yet this first triggers the company
        // lookup.
        queryData(0, true);
    }

    private void initTotalData() {
        // Clears old views, text references and the width sum so that repeated refreshes do not
        // pile up summary views.
        resetTotalInfo();
        generateView(mParentView, mTotalData, mListTexts);
        // Fills the new count views according to the label currently shown in mtvCountType.
        titleDataType();
        // The parent width is unknown before the first layout pass. The listener measures it once,
        // removes itself and then spaces the children; later refreshes reuse the cached width.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    // Padding is subtracted so the gaps are spread inside the content area only.
                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);

                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }
    }

    private void resetTotalInfo() {
        mParentView.removeAllViews();
        mListTexts.clear();
        mChildsWidth = 0;
    }

    //生成布局
    private void generateView(LinearLayout mParentView, List<BoxSpecsInfoBean> listData, List<TextView> textViews) {
        for (int i = 0; i < listData.size(); i++) {
            BoxSpecsInfoBean boxSpecsInfoBean = listData.get(i);
            MyBoxTotalView myBoxTotalView = new MyBoxTotalView(mContext, boxSpecsInfoBean, false);
            View mTopRootView = myBoxTotalView.getView();
            // measure(0, 0) passes UNSPECIFIED specs, giving each view its natural width before it
            // is attached.
            mTopRootView.measure(0, 0);
            mChildsWidth = mChildsWidth + mTopRootView.getMeasuredWidth();
            // The count TextView is kept so the shown number can later be switched between box
            // count and use count without rebuilding.
            textViews.add(myBoxTotalView.getTextViewCount());
            mParentView.addView(mTopRootView);
        }
    }


    private void titleDataType() {
        // Compares against the same text as boxNumberTypeStr; any other label shows use counts.
        if (mtvCountType.getText().equals("快盒数量")) {
            onChooseShowBoxNumber(null);
        } else {
            onChooseShowUsedTimes(null);
        }
    }

    //设置间隔
    private void setLayout(LinearLayout mParentView, int mParentWidth, int mChildWidth) {
        // With one child or none no spacing is applied. Example: width 1000, children total 700, 4
        // children gives (1000-700)/3 = 100 px of left margin on children 1 to 3, so the first
        // sits at the start and the last ends at the right edge.
        int childCount = mParentView.getChildCount();
        if (childCount > 1) {
            int space = (mParentWidth - mChildWidth) / (childCount - 1);
            for (int i = 1; i < mParentView.getChildCount(); i++) {
                View child = mParentView.getChildAt(i);
                // Children added to a LinearLayout through addView receive
                // LinearLayout.LayoutParams, so this cast holds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.leftMargin = space;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    private void addPickupBoxView() {
        // Bottom "确认快盒" button; clicks on its root are routed to onClick(View).
        mViewBottomLayout = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tvPickupBox = mViewBottomLayout.findViewById(R.id.tv_pick_up_box);
        tvPickupBox.setText("确认快盒");
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = Utils.dip2px(20);
        layoutParams.topMargin = Utils.dip2px(18);
        layoutParams.rightMargin = Utils.dip2px(20);
        layoutParams.bottomMargin = Utils.dip2px(18);
        // Pinned to the bottom of the fragment's root with 20 dp side margins and 18 dp top and
        // bottom margins.
        mRootView.addView(mViewBottomLayout, layoutParams);

        mViewBottomLayout.setOnClickListener(this);
    }

    //确认快盒结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, such as from a cancelled activity, or a detached fragment ends handling
        // here.
        if (intent == null || mContext == null) {
            return;
        }
        if (requestCode == SCAN_CODE_RECEIVE_BOX) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Only result_type 1 is processed. The raw string is normalised by getSjzScanCode and
            // checked by isLegalBoxCode before any request is sent.
            if (bundle.getInt("result_type") == 1) {
                String codeStr = bundle.getString("result_string");
                String boxCode = Utils.getSjzScanCode(codeStr);
                if (Utils.isLegalBoxCode(boxCode)) {
                    String requestBody = new RequestBody().addParams("interface", "confirm_to_receive_box_by_admin_post")
                            .addParams("code", boxCode)
                            .getDataString();

                    // No loading view is passed here, unlike the list queries.
                    new TaskHttpPost(mContext, requestBody, null, null, new PostCallBack() {
                        @Override
                        public void onSuccess(String authString) {
                            // The reply may arrive after the fragment has lost its context;
                            // nothing is shown in that case.
                            if (mContext == null) {
                                return;
                            }
                            // A null reply is treated as a network error.
                            if (authString == null) {
                                Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONObject object = new JSONObject(authString);
                                    int returnCode = object.getInt("returnCode");
                                    // On success the list is reloaded from the first page; this
                                    // reload still goes through the 2-second refresh throttle in
                                    // queryData.
                                    if (returnCode == 0) {
                                        MyToast.showToast(mContext, "确认成功");
                                        queryData(0, true);
                                        return;
                                    }
                                    // Each known return code maps to its own message. Codes 1004
                                    // and 888 both show the invalid-QR text, and any other code
                                    // shows "收取失败".
                                    if (returnCode == 2006) {
                                        MyToast.showToast(mContext, "快盒已被确认");
                                        return;
                                    }
                                    if (returnCode == 3000) {
                                        MyToast.showToast(mContext, "非本公司快盒，无法收取");
                                        return;
                                    }
                                    if (returnCode == 3001) {
                                        MyToast.showToast(mContext, "您无权确认收取快盒");
                                        return;
                                    }
                                    if (returnCode == 2001) {
                                        MyToast.showToast(mContext, "该快盒绑定了订单");
                                        return;
                                    }
                                    if (returnCode == 2000) {
                                        MyToast.showToast(mContext, "快盒在包中");
                                        return;
                                    }
                                    if (returnCode == 1004 || returnCode == 888) {
                                        MyToast.showToast(mContext, mContext.getString(R.string.scan_error_qrcode));
                                    } else {
                                        MyToast.showToast(mContext, "收取失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).execute();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == CHOOSE_COMPANY && resultCode == Activity.RESULT_OK) {
            // The chosen company replaces mCurCompany and its name goes to the header before the
            // list is refreshed from the start.
            CompanyInfo companyInfo = (CompanyInfo) intent.getSerializableExtra("data");
            if (companyInfo != null) {
                mtvQueryCompany.setText(companyInfo.companyName);
                mCurCompany = companyInfo;
                queryData(0, true);
            }
        }
    }

    /**
     * Operation type 0 always starts at offset 0, and any other type continues from mStartPos.
     * Example: after two pages of 5 rows, mStartPos is 10, so load-more asks for startPos 10 with
     * maxCount 5.
     */
    private String generateRequest(int operation_type) {
        int startPos = 0;
        if (operation_type != 0) {
            startPos = mStartPos;
        }

        // Needs a non-null mCurCompany; queryData makes sure of this before calling.
        return new RequestBody().addParams("interface", "query_box_by_admin_post")
                .addParams("companyId", mCurCompany.id)
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("queryYear", mChooseQueryYear)
                .addParams("queryMonth", mChooseQueryMonth)
                .addParams("userIds",mCurCompany.userIds)
                .getDataString();


    }

    /**
     * Parses the "list" rows and, on refresh, the optional "total_list" totals. All parsing
     * happens before any shared list is changed, so a JSONException leaves the current data
     * untouched.
     */
    private void dealwithresult(int operation_type, JSONObject resultObject) {
        try {
            List<BoxInfoPostAdmin> listData = new ArrayList<>();
            JSONArray jsonArray = resultObject.getJSONArray("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                BoxInfoPostAdmin boxInfoAdmin = mGson.fromJson(jsonArray.get(i).toString(), BoxInfoPostAdmin.class);
                listData.add(boxInfoAdmin);
            }
            // Totals are rebuilt only on refresh; load-more keeps the existing summary row.
            if (operation_type == 0) {
                List<BoxSpecsInfoBean> listData2 = new ArrayList<>();
                if (resultObject.has("total_list")) {
                    JSONArray jsonArray2 = resultObject.getJSONArray("total_list");
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        BoxSpecsInfoBean boxSpecsInfoBean = mGson.fromJson(jsonArray2.get(j).toString(), BoxSpecsInfoBean.class);
                        listData2.add(boxSpecsInfoBean);
                    }
                }
                // Totals and text references are cleared even when the new total list is empty;
                // checkViewShowType then hides the summary row.
                mTotalData.clear();
                mListTexts.clear();
                mTotalData.addAll(listData2);
                if (mTotalData.size() > 0) {
                    initTotalData();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottomLayout.getLayoutParams();
                    // Passes the bottom button's height plus its bottom margin to
                    // setEmptyDataLayoutPadding, so the empty-state layout is offset by the
                    // button's space.
                    setEmptyDataLayoutPadding(mViewBottomLayout.getMeasuredHeight() + layoutParams.bottomMargin);
                }
            }

            // Refresh resets rows and offset first, so the offset becomes this page's size.
            // Example: a refresh returning 5 rows sets mStartPos to 5, and a later page of 3 makes
            // it 8.
            if (operation_type == 0) {
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(listData);
            mStartPos = mStartPos + listData.size();
            myAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkViewShowType() {
        // Passes true to hideOrShowEmptyView when there are rows. The summary row is visible only
        // when totals exist.
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
        } else {
            hideOrShowEmptyView(false);
        }
        if (mTotalData != null && mTotalData.size() > 0) {
            mParentView.setVisibility(View.VISIBLE);
        } else {
            mParentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(int index) {
        // The detail screen gets the tapped row plus the current year and month filter.
        Intent intent = new Intent(mContext, ActivityPostAdministratorUsedDetail.class);
        intent.putExtra("current_box", mlistData.get(index));
        intent.putExtra("query_time_year", mChooseQueryYear);
        intent.putExtra("query_time_month", mChooseQueryMonth);
        mContext.startActivity(intent);
    }

    /**
     * Each returned company is appended to mListCompanys, and the first becomes current and is
     * shown in the header. Only when a company was set is the list queried, so an empty reply
     * leaves the screen without data.
     */
    private void query_child_company_by_userId() {
        String requestData = "{\"interface\":\"query_child_company_by_userid\"}";
        new TaskHttpPost(mContext, requestData, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String authString) {
                // The pull indicator is stopped whatever the outcome of the lookup.
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (authString == null) {
                    Toast.makeText(mContext, "查询错误", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(authString);
                        int returnCode = object.getInt("returnCode");
                        if (returnCode == 0) {
                            JSONArray jsonArray = object.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CompanyInfo companyInfo = mGson.fromJson(jsonArray.get(i).toString(), CompanyInfo.class);
                                mListCompanys.add(companyInfo);
                                if (i == 0) {
                                    mCurCompany = companyInfo;
                                    mtvQueryCompany.setText(mCurCompany.companyName);
                                }
                            }
                            if (mCurCompany != null) {
                                queryData(0, true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).execute();
    }

    @Override
    public void queryData(int operTationType, boolean isNeedLoadingView) {
        if (mCurCompany == null) {
            query_child_company_by_userId();
            return;
        }

        // Example: a response at 10000 ms and a refresh at 11500 ms gives 1500, which is not over
        // 2000, so the refresh is dropped and only the indicator is stopped. Load-more requests
        // are never throttled.
        boolean interval = (System.currentTimeMillis() - mLastRefreshTime > 2000);
        if (!interval && operTationType == 0) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        View loadingView = null;
        if (isNeedLoadingView) {
            loadingView = mProgressView;
        }

        String requestData =  generateRequest(operTationType);
        new TaskHttpPost(mContext, requestData, null, loadingView, new PostCallBack() {

            @Override
            public void onSuccess(String authString) {
                // Stamped on every response, failed ones included, so a failure also starts the
                // 2-second window.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<>();
                }
                if (mContext == null) {
                    return;
                }
                // Run before parsing so the empty view and summary row match the current data even
                // when the request fails; it runs again after new data is applied.
                checkViewShowType();
                if (authString == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        JSONObject object = new JSONObject(authString);
                        int returnCode = object.getInt("returnCode");
                        if (returnCode == 0) {
                            dealwithresult(operTationType, object);

                        } else {
                            // A non-zero return code shows the error and returns before the second
                            // view check.
                            Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                checkViewShowType();
            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
        // Handles the two popup items, the bottom confirm button and the three header filter
        // cells.
        switch (view.getId()) {
            case R.id.tv_box_number:
                onChooseShowBoxNumber(view);
                // These items exist only inside the popup, so mPopupWindow is already built when
                // they are clicked.
                mPopupWindow.dismiss();
                break;
            case R.id.tv_used_times:
                onChooseShowUsedTimes(view);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_receive_box:
                onPickupBox(view);
                break;
            case R.id.rl_query_time:
                onChooseQueryTime(view);
                break;
            case R.id.rl_show_count_type:
                chooseShowCountType(view);
                break;
            case R.id.rl_choose_company:
                // The current company is passed to the chooser; its reply comes back through
                // onActivityResult with CHOOSE_COMPANY.
                Intent intent = new Intent(getActivity(), ActivityChooseCompany.class);
                intent.putExtra("data", mCurCompany);
                startActivityForResult(intent, CHOOSE_COMPANY);
                break;
        }
    }

    //选择时间
    public void onChooseQueryTime(View view) {

        mLastRefreshTime = 0;
        // The picker and its listener are created once and reused on later taps.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTwo(mContext, TimePickerView.Type.YEAR_MONTH, true);
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleSize(16);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTwo.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // A null date clears the filter to year 0 and month 0.
                    if (date == null) {
                        mChooseQueryMonth = 0;
                        mChooseQueryYear = 0;
                        mtvQueryTime.setText("全部");
                    } else {
                        Calendar currentCalendar = Calendar.getInstance();
                        int curYear = currentCalendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so 1 is added to get a month from 1 to 12.
                        int curMonth = currentCalendar.get(Calendar.MONTH) + 1;

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        // Months below 10 are padded, so month 3 is shown as "-03"; the current
                        // month is shown as "本月" instead.
                        String timeStr = year + "-" + (month < 10 ? "0" : "") + month;
                        if (year == curYear && month == curMonth) {
                            timeStr = "本月";
                        }
                        mtvQueryTime.setText(timeStr);
                        mChooseQueryYear = year;
                        mChooseQueryMonth = month;
                    }
                    queryData(0, true);
                }
            });
        }
        mTimePickerView.show();
    }

    //显示样式选择
    private void chooseShowCountType(View view) {
        // The popup is built once. Its two items send their clicks to onClick(View), which applies
        // the choice and dismisses it.
        if (mPopupWindow == null) {
            View windowView = LayoutInflater.from(mContext).inflate(R.layout.dialog_post_show_count_type, null);
            TextView tvBoxNumber = windowView.findViewById(R.id.tv_box_number);
            TextView tvUsedTimes = windowView.findViewById(R.id.tv_used_times);
            mPopupWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            // Returning false lets touches be handled normally; with focus and a background
            // drawable set, touching outside dismisses the popup.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 如果点击了popupwindow的外部，popupwindow也会消失
                    return false;
                }
            });

            // A transparent background drawable is set, which PopupWindow needs to handle outside
            // touches and dismiss.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Restores full window opacity however the popup is closed.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 在dismiss中恢复透明度
                    setWindowBackgroundAlpha(1f);
                }
            });
            tvBoxNumber.setOnClickListener(this);
            tvUsedTimes.setOnClickListener(this);
        }

        View contentView = mPopupWindow.getContentView();
        // The content is measured before showing, since its width is not known until then; the
        // WRAP_CONTENT width maps to an UNSPECIFIED spec.
        contentView.measure(makeDropDownMeasureSpec(mPopupWindow.getWidth()), makeDropDownMeasureSpec(mPopupWindow.getHeight()));

        // The x offset puts the popup's right edge 4 dp inside the anchor's right edge.
        mPopupWindow.showAsDropDown(view, view.getMeasuredWidth() - Utils.dip2px(4) - contentView.getMeasuredWidth(), 0);
        // Dims the host window while the popup is open; the dismiss listener restores it to 1.
        setWindowBackgroundAlpha(0.62f);
    }


    /**
     * Turns a LayoutParams size into a MeasureSpec: WRAP_CONTENT becomes UNSPECIFIED and any other
     * value becomes an EXACTLY spec of that size.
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

    //显示快盒数量
    private void onChooseShowBoxNumber(View view) {
        mtvCountType.setText(boxNumberTypeStr);
        // Loops over mListTexts, which is never longer than mTotalData, so mTotalData.get(i) stays
        // in range.
        for (int i = 0; i < mListTexts.size(); i++) {
            TextView textView = mListTexts.get(i);
            BoxSpecsInfoBean boxSpecsInfoBean = mTotalData.get(i);
            int boxCount = boxSpecsInfoBean.getBoxCount();
            textView.setText(boxCount + "");
        }
    }

    //显示使用次数
    private void onChooseShowUsedTimes(View view) {
        mtvCountType.setText(boxUsedTimesTypeStr);
        for (int i = 0; i < mListTexts.size(); i++) {
            TextView textView = mListTexts.get(i);
            BoxSpecsInfoBean boxSpecsInfoBean = mTotalData.get(i);
            int useCount = boxSpecsInfoBean.getUseCount();
            textView.setText(useCount + "");
        }
    }

    /**
     * Works only when the host is a BaseActivity. It first checks camera permission; if granted it
     * opens the scanner with scan_from_page 1, and if refused it shows the camera and storage
     * dialog.
     */
    public void onPickupBox(View view) {
        final Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.checkPermission(baseActivity.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    intent.putExtra("scan_from_page", 1);
                    startActivityForResult(intent, SCAN_CODE_RECEIVE_BOX);
                }

                @Override
                public void onRefuse() {
                    Utils.openCameraAndStroageDialog(activity);
                }
            });
        }
    }

    // 设置屏幕的背景透明度
    private void setWindowBackgroundAlpha(float alpha) {
        // Changes the alpha of the host Activity's window; nothing happens when the context is not
        // an Activity.
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;

            window.setAttributes(layoutParams);
        }
    }
}
