/*
 * Shows a paged, pull-to-refresh list of box records from the server, filtered by the code search
 * text, an in/out type choice and an optional day range. Search and confirm taps, type and date
 * changes, pulls and the retry callback on the result view all go through query_list, which passes
 * the current filters and the startPos/maxCount window to PackHttpLoader.queryBoxRecordList. mList
 * is shared by reference with BoxRecordAdapter: a refresh replaces its contents, a load-more
 * appends, and startPos follows its size after each response. Tapping a row opens
 * ActivityBoxRecordDetail for that record. initView must run before initData, because the loader
 * callbacks use mptr, mvResult and mAdapter.
 */
package sjz.cn.bill.dman.box_manage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.box_manage.view.adapter.BoxRecordAdapter;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.RadioGroupLayout;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

/**
 * 箱子记录列表
 * */
public class ActivityBoxRecordList extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        View.OnClickListener {

    @BindView(R.id.v_pg)
    View mvPg;
    @BindView(R.id.rl_query_time)
    RelativeLayout mrlQueryTime;
    @BindView(R.id.rl_query_type)
    RelativeLayout mrlShowType;
    @BindView(R.id.rl_choose_company)
    RelativeLayout mrlQueryCompany;
    @BindView(R.id.et_code)
    EditText metCodeSearch;
    @BindView(R.id.tv_filter)
    TextView mtvFilter;
    @BindView(R.id.iv_clear)
    ImageView mivClear;
    @BindView(R.id.tv_time_set)
    TextView mtvTime;
    @BindView(R.id.v_filter)
    View mvFilter;
    private final int CHOOSE_COMPANY = 224;
    /**
     * Request code used when opening the detail screen from a list row.
     */
    private final int REQUEST_CODE_OPERATE = 223;

    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    BoxRecordAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is changed only inside query_list callbacks, each
     * followed by notifyDataSetChanged.
     */
    List<BoxProductionBean> mList = new ArrayList<>();

    /**
     * An empty startTime and endTime mean no date bound; the picker fills them as "yyyy-MM-dd
     * 00:00:00" and "yyyy-MM-dd 23:59:59".
     */
    String startTime = "";
    String endTime = "";
    private final String timeAll = "选择时间";
    /**
     * Type filter sent to the server: 0 for none, otherwise the selected option index plus 1, so 1
     * for 入库 and 2 for 出库.
     */
    int chooseType = 0;
    LoadingResultView mvResult;
    RadioGroupLayout mrg;

    /**
     * startPos is the offset of the next page and maxCount the page size, so the first page covers
     * records 0 to 19.
     */
    int startPos = 0;
    int maxCount = 20;
    /**
     * Time the last request finished, used to throttle unforced refreshes to one per second; 0
     * always lets the next one through.
     */
    long mLastRefreshTime = 0;
    TimePickerViewTimeTwoByDay mTimePickerView;
    PackHttpLoader mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_record_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @OnClick({R.id.rl_time})
    public void onClickTime(View view) {
        onChooseQueryTime();
    }

    @OnClick(R.id.tv_filter_ok)
    public void onClickOk(View view) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        query_list(0, true);
    }

    @OnClick(R.id.rl_filter)
    public void onClickFilter(View view) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        mvFilter.setVisibility(View.GONE == mvFilter.getVisibility() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_search)
    public void onClickSearch(View view) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        query_list(0, true);
    }

    @OnClick(R.id.iv_clear)
    public void onClickClear(View view) {
        metCodeSearch.setText("");
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void OnTextChanged(Editable editable) {
        String content = editable.toString();
        mivClear.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        mvResult = findViewById(R.id.lrv_result);
        mvResult.setResult(1);
        // The retry action on the result view reloads the first page and bypasses the throttle.
        mvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                query_list(0, true);
            }
        });
        mptr = findViewById(R.id.ptr_list);
        // BOTH enables pulling down, which refreshes, and pulling up, which loads the next page.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        mAdapter = new BoxRecordAdapter(mBaseContext, mList);
        mAdapter.setListener(new BoxRecordAdapter.OnClickItem() {
            @Override
            public void onClick(int position) {
                // The position indexes mList directly, which is valid because the adapter was
                // built over this same list.
                BoxProductionBean bean = mList.get(position);
                Intent intent = new Intent(mBaseContext, ActivityBoxRecordDetail.class);
                // The page type sent to the detail screen depends on whether the current user
                // isPost.
                intent.putExtra("page_type_data", LocalConfig.getUserInfo().isPost() ? 33 : 11);
                intent.putExtra("page_data", bean);
                startActivityForResult(intent, REQUEST_CODE_OPERATE);
            }
        });
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
        mrlQueryTime.setOnClickListener(this);
        mrlShowType.setOnClickListener(this);
        mrlQueryCompany.setOnClickListener(this);
        mrlQueryCompany.setVisibility(View.GONE);
        //入库/出库筛选
        mrg = findViewById(R.id.rg_filter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(32));
        params.bottomMargin = Utils.dip2px(10);
        params.leftMargin = Utils.dip2px(10);
        mrg.setBackgroundAndTextColor(R.drawable.shape_solid_gray_r16, R.drawable.shape_solid_orange_r16, R.color.bg_color_black, R.color.white);
        mrg.setTvStyle(R.style.hot_city_text, params);
        mrg.setCancelable(true);
        mrg.setLine_num(4);
        mrg.setSelectNum(2);
        List<String> strings = new ArrayList<>();
        strings.add("入库");
        strings.add("出库");
        mrg.setData(strings);
        mrg.initView();
        mrg.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
            @Override
            public void onSelect(int position) {
                // The selection list can hold zero, one or both options, since the group handles
                // up to two selections.
                List<Integer> list = mrg.getSelectList();
                // Nothing selected or both selected means no type filter; for example, selecting
                // only 出库 (index 1) gives chooseType 2.
                if (null == list || list.size() == 0 || list.size() == 2) {
                    chooseType = 0;
                } else if (list.size() == 1) {
                    chooseType = list.get(0) + 1;
                }
                query_list(0, true);
            }
        });
    }

    private void initData() {
        mLoader = new PackHttpLoader(mBaseContext, mvPg);
        query_list(0, true);
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * 查询箱子记录
     *
     * @param queryDataTypeRefresh 0：刷新，1：加载更多
     * @param force                是否无视刷新速率
     */
    private void query_list(final int queryDataTypeRefresh, boolean force) {
        // The request goes ahead if it is forced or more than 1000 ms have passed since the last
        // finish; a pull-down 600 ms after the previous finish is allowed only when forced.
        boolean dontShuaXin = System.currentTimeMillis() - mLastRefreshTime > 1000 || force;
        // Only a refresh is throttled; a blocked refresh still has to stop the pull spinner, or it
        // would keep spinning.
        if (!dontShuaXin && 0 == queryDataTypeRefresh) {
            if (null != mptr) {
                mptr.onRefreshComplete();
            }
            return;
        }
        // A refresh starts again from offset 0, while a load-more keeps startPos at the current
        // list size.
        if (0 == queryDataTypeRefresh) {
            startPos = 0;
        }
        mLoader.queryBoxRecordList(metCodeSearch.getText().toString(), chooseType, LocalConfig.getUserInfo().getCurPostId(), startTime, endTime, startPos, maxCount, force, new BaseHttpLoader.CallBack2<BaseListResponse<BoxProductionBean>>() {
            @Override
            public void onSuccess(BaseListResponse<BoxProductionBean> response) {
                // On a refresh the new page replaces the list; on a load-more it is appended.
                if (0 == queryDataTypeRefresh) {
                    mList.clear();
                }
                if (null != response.list) {
                    mList.addAll(response.list);
                }
                // The next page starts after the items now held; with 20 loaded, the next
                // load-more asks from offset 20.
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<BoxProductionBean> response) {
                // Return code 1004 is handled as an empty result: on a refresh the list is
                // emptied, and on a load-more only the "没有更多了" toast is shown.
                if (response.returnCode == 1004) {
                    if (0 == queryDataTypeRefresh) {
                        mList.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "没有更多了");
                    }
                } else {
                    MyToast.showToast(mBaseContext, "请求失败");
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure: it stamps the throttle time, re-syncs startPos,
                // stops the spinner and shows the result view only when the list is empty.
                mLastRefreshTime = System.currentTimeMillis();
                startPos = mList.size();
                mptr.onRefreshComplete();
                if (0 == mList.size()) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down is not forced, so it is subject to the one-second throttle.
        query_list(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up asks for the page after the items already loaded.
        query_list(1, false);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void onChooseQueryTime() {//时间筛选
        // Resetting this lets the next unforced pull-down pass the throttle.
        mLastRefreshTime = 0;
        // The picker is built once and then reused, so its listener and settings are set only on
        // first use.
        if (null == mTimePickerView) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date startDate, Date endDate) {
                    // When the picker returns no dates, the range is cleared and the label goes
                    // back to timeAll.
                    if (null != startDate && null != endDate) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startStr = sdf.format(startDate);
                        String endStr = sdf.format(endDate);
                        // Each chosen day is stretched to whole days, from midnight of the start
                        // date to 23:59:59 of the end date inclusive.
                        startTime = startStr + " 00:00:00";
                        endTime = endStr + " 23:59:59";
                        mtvTime.setText(startStr + "~" + endStr);
                    } else {
                        startTime = "";
                        endTime = "";
                        mtvTime.setText(timeAll);
                    }
                    // A date change always reloads from the first page, bypassing the throttle.
                    query_list(0, true);
                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            // The picker opens at today's date.
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));
        }
        mTimePickerView.show();
    }

}
