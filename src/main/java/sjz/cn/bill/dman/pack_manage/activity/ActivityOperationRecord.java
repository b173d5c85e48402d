/*
 * Shows a paged, pull-to-refresh list of operation records fetched through PackHttpLoader,
 * filtered by operation-type chips and an optional day range. onCreate binds views, then builds
 * the list and chips in initView, then creates the loader and runs the first query in initData.
 * Every input funnels into query_list: a chip change, a time pick, OK, search, the retry callback
 * and both pull gestures. Mode 0 restarts at offset 0 and replaces mList, while any other mode
 * appends from startPos. mList is shared with the adapter and row clicks, and startPos, startTime,
 * endTime and mLastRefreshTime carry state between calls.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.adapter.OperationRecordAdapter;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordBean;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordListBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

/**
 * Acts as its own refresh listener, so both pull directions arrive at the two overrides at the end
 * of the class.
 */
public class ActivityOperationRecord extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    PullToRefreshRecyclerView mptr;
    LoadingResultView mvResult;
    View mvPg;
    TextView mtvTime;
    ImageView mivClear;

    OperationRecordAdapter mAdapter;
    List<OperationRecordBean> mList = new ArrayList<>();
    RecyclerView mrcv;
    PackHttpLoader mLoader;
    TimePickerViewTimeTwoByDay mTimePickerView;
    private String startTime;
    private String endTime;
    RadioGroupLayout mrg;
    EditText metCodeSearch;
    View mvFilter;
    TextView mtvFilter;
    View mllSearch;
    private int REQUEST_CODE_DETAIL = 999;


    JSONArray jar = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_list);
        // Binding must come first because initView already touches bound fields such as mllSearch,
        // and initData passes the bound mvPg to the loader.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Called after each edit, so the clear icon is visible only while the field holds text;
     * onClickClear empties the field, which runs this again and hides the icon.
     */
    public void OnTextChanged(Editable editable) {
        String content = editable.toString();
        mivClear.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void onClickClear(View v) {
        metCodeSearch.setText("");
    }

    public void onClickTime(View v) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        // The picker is built on the first tap and reused afterwards, so its listener and styling
        // are set only once.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type
                    .YEAR_MONTH_DAY);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay
                    .OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date1, Date date2) {
                    // If either date is missing, the range is dropped: both bounds become empty
                    // strings and the label shows the all-time text.
                    if (date1 != null && date2 != null) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time1s = sdf.format(date1);
                        String time2s = sdf.format(date2);
                        // Widens the picked days to whole days, from midnight of the first day to
                        // the last second of the last day.
                        startTime = time1s + " 00:00:00";
                        endTime = time2s + " 23:59:59";

                        mtvTime.setText(time1s + "~" + time2s);
                    } else {
                        startTime = "";
                        endTime = "";
                        mtvTime.setText("全部");
                    }
                    // Every pick, including clearing the range, reloads from the first page with
                    // the loading indicator shown.
                    query_list(0, true);
                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));
        }
        mTimePickerView.show();
    }

    public void onClickOk(View v) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        query_list(0, true);

    }

    public void onClickFilter(View v) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        // Toggles the filter panel between shown and gone on each tap.
        mvFilter.setVisibility(View.GONE == mvFilter.getVisibility() ? View.VISIBLE : View.GONE);
    }

    public void onClickSearch(View v) {
        Utils.hideInputMethod(mBaseContext, metCodeSearch);
        query_list(0, true);
    }


    private void initView() {
        mllSearch.setVisibility(View.GONE);
        mvResult = (LoadingResultView) findViewById(R.id.lrv_result);
        mvResult.setResult(1);
        mvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                query_list(0, true);
            }
        });
        mptr = ((PullToRefreshRecyclerView) findViewById(R.id.ptr_list));
        // BOTH lets a pull-down call onPullDownToRefresh (mode 0) and a pull-up call
        // onPullUpToRefresh (mode 1).
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        // The adapter is given mList itself, so rows change only when mList is mutated and
        // notifyDataSetChanged is called.
        mAdapter = new OperationRecordAdapter(mBaseContext, mList);
        mAdapter.setListener(new OperationRecordAdapter.OnClickItem() {
            @Override
            public void OnCallBack(int position) {
                Intent intent = new Intent(mBaseContext, ActivityOperationRecordDetail.class);
                // The position indexes mList directly, so it stays valid only while mList is
                // exactly what the adapter shows.
                intent.putExtra("page_data", mList.get(position));
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);

        mrg = (RadioGroupLayout) findViewById(R.id.rg_filter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(32));
        params.bottomMargin = Utils.dip2px(10);
        params.leftMargin = Utils.dip2px(10);
        mrg.setBackgroundAndTextColor(R.drawable.shape_solid_gray_r16,
                R.drawable.shape_solid_orange_r16,
                R.color.bg_color_black, R.color.white);
        mrg.setTvStyle(R.style.hot_city_text, params);
        mrg.setLine_num(4);
        mrg.setSelectNum(999);
        List<String> mdata = new ArrayList<>();
        mdata.add("打包");
        mdata.add("解包");
        mdata.add("更新包");
        mdata.add("收取");
        mrg.setData(mdata);
        mrg.initView();
        mrg.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
            @Override
            public void onSelect(int selectIndex) {
                jar = getJson();
                query_list(0, true);
            }
        });

    }

    /**
     * Turns the selected chip indexes into the type codes sent with the request. For example,
     * selecting chips 1 and 3 yields [201, 202]. No selection, or an index outside 0–3, adds
     * nothing, so the array can be empty.
     */
    private JSONArray getJson() {
        JSONArray jar = new JSONArray();
        List<Integer> list = mrg.getSelectList();
        if (list != null && list.size() != 0) {
            for (int i : list) {
                switch (i) {
                    case 0:
                        jar.put(200);
                        break;
                    case 1:
                        jar.put(201);
                        break;
                    case 2:
                        jar.put(206);
                        break;
                    case 3:
                        jar.put(202);
                        break;
                }
            }
        }
        return jar;
    }

    private void initData() {
        mLoader = new PackHttpLoader(mBaseContext, mvPg);
        query_list(0, true);
    }

    public void onBack(View view) {
        finish();
    }

    public void onRight(View view) {

    }

    /**
     * startPos is the offset of the next page to request, maxCount is the page size, and
     * mLastRefreshTime feeds the one-second throttle.
     */
    long mLastRefreshTime = 0;
    int startPos = 0;
    int maxCount = 20;

    /**
     * A queryDataTypeRefresh of 0 means a fresh load and any other value means load more. isShow
     * is passed to the loader and also bypasses the throttle.
     */
    private void query_list(final int queryDataTypeRefresh, boolean isShow) {
        // Only pull-down refreshes are throttled to one per second
        if (System.currentTimeMillis() - mLastRefreshTime > 1000 || isShow || queryDataTypeRefresh != 0) {
            // A fresh load always restarts from the first record.
            if (queryDataTypeRefresh == 0) {
                startPos = 0;
            }
            // Type codes are rebuilt from the chips at send time. startTime and endTime stay null
            // until a range is picked and become empty strings once it is cleared.
            mLoader.queryRecordList(getJson(), startTime, endTime, startPos, maxCount, isShow,
                    new BaseHttpLoader.CallBack2<OperationRecordListBean>() {
                        @Override
                        public void onSuccess(OperationRecordListBean orlb) {
                            //查询
                            if (queryDataTypeRefresh == 0) {
                                mList.clear();
                            }
                            mList.addAll(orlb.list);
                            // The next offset is the number of rows held. For example, two full
                            // pages give 40, so the next pull-up asks for 20 records starting at
                            // 40.
                            startPos = mList.size();
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(OperationRecordListBean result) {
                            // For return code 1004, a fresh load empties the list and resets the
                            // offset, while a load-more only shows a "no more" toast; any other
                            // failure shows a generic failure toast.
                            if (result.returnCode == 1004) {
                                if (queryDataTypeRefresh == 0) {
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
                            // The throttle clock restarts when a request ends, whether it
                            // succeeded or failed.
                            mLastRefreshTime = System.currentTimeMillis();
                            mptr.onRefreshComplete();
                            // The result view doubles as the empty state, and its retry callback
                            // reloads from page one.
                            if (mList.size() == 0) {
                                mvResult.setVisibility(View.VISIBLE);
                            } else {
                                mvResult.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // A throttled pull-down still has to end the refresh animation, or the spinner would
            // stay; pull-ups never reach this branch because their mode is non-zero.
            if (queryDataTypeRefresh == 0) {
                if (mptr != null) {
                    mptr.onRefreshComplete();
                }
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Passing false for isShow keeps pull-downs subject to the one-second throttle.
        query_list(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_list(1, false);
    }


}
