/*
 * Shows a paged, pull-to-refresh list of operation records, filtered by a date range and a
 * multi-select of operation types. Time picks, filter changes, the OK and search taps, the retry
 * callback and pull gestures all end in query_list. query_list sends the getJson type codes,
 * startTime/endTime and startPos/maxCount to PackHttpLoader. Results collect in mList, which the
 * adapter shares, and startPos tracks how many rows are loaded so a pull-up asks for the next
 * page. Tapping a row opens the detail screen with that record for a result.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 操作记录
 */
public class ActivityBoxOperationRecord extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

  @BindView(R.id.v_pg)
  View mvPg;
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
  @BindView(R.id.ll_code)
  View mllSearch;

  /**
   * This list object is handed to the adapter, so it is cleared and appended in place rather than
   * replaced.
   */
  List<OperationRecordBean> mList = new ArrayList<>();
  OperationRecordAdapter mAdapter;

  PackHttpLoader mLoader;
  /**
   * The bounds are null until a range is picked and "" after the picker clears it. They are passed
   * unchanged to queryRecordList.
   */
  private String startTime;
  private String endTime;
  TimePickerViewTimeTwoByDay mTimePickerView;
  private int REQUEST_CODE_DETAIL = 999;

  JSONArray jar = new JSONArray();
  /**
   * This is the offset of the next page. A refresh resets it to 0, and each success sets it to the
   * number of rows loaded.
   */
  int startPos = 0;
  int maxCount = 20;
  /**
   * Set when a request finishes. query_list uses it to ignore non-forced refreshes that come
   * within one second.
   */
  long mLastRefreshTime = 0;
  PullToRefreshRecyclerView mptr;
  RecyclerView mrcv;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_operation_list);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  @OnClick(R.id.rl_time)
  public void onClickTime(View view) {
    Utils.hideInputMethod(mBaseContext, metCodeSearch);
    if (mTimePickerView == null) {
      mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);
      mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date startDate, Date endDate) {
          if (null != startDate && null != endDate) {
            // Each picked day is widened to a whole day, so a range that starts and ends on the
            // same day runs from its 00:00:00 to its 23:59:59.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final String start = dateFormat.format(startDate);
            final String end = dateFormat.format(endDate);
            startTime = start + " 00:00:00";
            endTime = end + " 23:59:59";
            mtvTime.setText(start + "~" + end);
          } else {
            startTime = "";
            endTime = "";
            mtvTime.setText("全部");
          }
          // Passing isFinish true skips the one-second throttle, so a new range always reloads
          // from the first page.
          query_list(0, true);
        }
      });
      mTimePickerView.setTitle("选择时间");
      mTimePickerView.setTitleColor(Color.BLACK);
      mTimePickerView.setTextSize((float) 3.75);
      mTimePickerView.setTime(new Date(System.currentTimeMillis()));
    }
    mTimePickerView.show();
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

  @OnTextChanged(R.id.et_code)
  public void OnTextChanged(Editable editable) {
    String S = editable.toString();
    // The clear icon is shown only while the code field has text.
    mivClear.setVisibility(TextUtils.isEmpty(S) ? View.GONE : View.VISIBLE);
  }

  public void onRight(View view) {
  }

  RadioGroupLayout mrg;
  LoadingResultView mvResult;

  private void initView() {
    mllSearch.setVisibility(View.GONE);
    mvResult = (LoadingResultView) findViewById(R.id.lrv_result);
    mvResult.setResult(1);
    // The retry callback of the result view starts a forced refresh from offset 0.
    mvResult.setCallBack(new LoadingResultView.CallBack() {
      @Override
      public void onCallBack() {
        query_list(0, true);
      }
    });



    mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
    // BOTH turns on pull-down and pull-up. Both gestures come back to onPullDownToRefresh and
    // onPullUpToRefresh below.
    mptr.setMode(PullToRefreshBase.Mode.BOTH);
    mptr.setOnRefreshListener(this);


    mAdapter = new OperationRecordAdapter(mBaseContext, mList);
    mAdapter.setListener(new OperationRecordAdapter.OnClickItem() {
      @Override
      public void OnCallBack(int position) {
        Intent it = new Intent(mBaseContext, ActivityOperationRecordDetail.class);
        // mList is the same list the adapter shows, so the position matches the tapped record.
        it.putExtra("page_data", mList.get(position));
        startActivityForResult(it, REQUEST_CODE_DETAIL);
      }
    });

    mrcv = mptr.getRefreshableView();
    mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
    mrcv.setAdapter(mAdapter);


    mrg = (RadioGroupLayout) findViewById(R.id.rg_filter);
    LinearLayout.LayoutParams rtParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32));
    rtParams.bottomMargin = Utils.dip2px(10);
    rtParams.leftMargin = Utils.dip2px(10);
    mrg.setBackgroundAndTextColor(R.drawable.shape_solid_gray_r16, R.drawable.shape_solid_orange_r16, R.color.bg_color_black, R.color.white);
    mrg.setTvStyle(R.style.hot_city_text, rtParams);
    mrg.setLine_num(4);
    mrg.setSelectNum(999);

    // The order of these labels sets the positions that getJson turns into type codes.
    List<String> data = new ArrayList<>();
    data.add("打包");
    data.add("解包");
    data.add("更新包");
    data.add("收取");
    mrg.setData(data);
    mrg.initView();
    mrg.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
      @Override
      public void onSelect(int position) {
        jar = getJson();
        query_list(0, true);

      }
    });//筛选回调事件


  }

  /**
   * Maps each selected position to a request type code: 0→200, 1→201, 2→206, 3→202. Any other
   * position is ignored, and no selection gives an empty array.
   */
  private JSONArray getJson() {
    JSONArray jar = new JSONArray();
    List<Integer> list = mrg.getSelectList();
    if (null != list && list.size() != 0) {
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



  // type: 0 刷新，1 加载更多
  private void query_list(final int type, final boolean isFinish) {
    // autoRefresh is false only when isFinish is false and the last request finished at most 1000
    // ms ago. For example, a pull-down 600 ms after the last finish gives false.
    final boolean autoRefresh = !(System.currentTimeMillis() - mLastRefreshTime <= 1000 && !isFinish);

    // A throttled refresh only stops the spinner. A load-more (type 1) is never stopped here.
    if (!autoRefresh && type == 0) {
      if (null != mptr) {
        mptr.onRefreshComplete();
      }
      return;
    }
    if (type == 0) {
      startPos = 0;
    }

    mLoader.queryRecordList(getJson(), startTime, endTime,
            startPos, maxCount, isFinish, new BaseHttpLoader.CallBack2<OperationRecordListBean>() {
              @Override
              public void onSuccess(OperationRecordListBean response) {
                // A refresh replaces the rows and a load-more appends them. With 20 rows loaded
                // and 20 more arriving, startPos becomes 40.
                if (type == 0) {
                  mList.clear();
                }
                mList.addAll(response.list);
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
              }

              @Override
              public void onFailed(OperationRecordListBean response) {
                // On returnCode 1004, a refresh empties the list and resets the offset, while a
                // load-more keeps the rows and shows "没有更多了". Any other failure shows "请求失败".
                if (1004 == response.returnCode) {
                  if (type == 0) {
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
                // Records the finish time for the throttle, then stops the spinner. The result
                // view is shown only when no rows are loaded.
                mLastRefreshTime = System.currentTimeMillis();
                mptr.onRefreshComplete();
                if (mList.size() == 0) {
                  mvResult.setVisibility(View.VISIBLE);
                } else {
                  mvResult.setVisibility(View.GONE);
                }

              }
            });
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // Pull gestures pass isFinish false, so they are subject to the one-second throttle in
    // query_list.
    query_list(0, false);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    query_list(1, false);
  }
}
