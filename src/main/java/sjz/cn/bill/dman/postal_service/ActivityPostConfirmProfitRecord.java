/*
 * Shows a total balance passed in the intent and a list split into month sections, drawn by
 * SectionAdapter from two shared maps. mMapData holds each section's entries and mMapMonthPrice
 * holds each section's total. initView must run before initData, because initData fills the views,
 * builds both maps before the adapter, and then calls query_record_detail. The scroll listener
 * calls query_record_detail again when scrolling stops on the last row. query_total_amount fetches
 * one month's total, stores it under a given key, and redraws the list.
 */
package sjz.cn.bill.dman.postal_service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.mywallet.adapter.SectionAdapter;
import sjz.cn.bill.dman.ui.StickyHeaderListView;

public class ActivityPostConfirmProfitRecord extends BaseActivity {
    StickyHeaderListView mListView;

    RelativeLayout mrlNoDealDetail;

    RelativeLayout mrlHasDealDetail;

    TextView mtvSumPrice;

    /**
     * Read from the "balance" extra; it is 0 when that extra is absent.
     */
    int mBalance = 0;

    View mFooterViewNoData;
    View mFooterViewLoading;
    SectionAdapter mAdapter;
    Gson mGson = new Gson();
    SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM");

    LinkedHashMap<String, List<DealDetailBean>> mMapData;
    private static final int MAX_COUNT = 30;
    int mStartPos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_profit_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mrlNoDealDetail = (RelativeLayout) findViewById(R.id.rl_no_deal_detail);
        mrlHasDealDetail = (RelativeLayout) findViewById(R.id.rl_has_deal_detail);
        mtvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
        mListView = (StickyHeaderListView) findViewById(R.id.lv_stickyheader);
        loadingFooter();
        noMoreDataFooter();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public synchronized void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when the list is idle and the last row is visible. For example, with
                // 30 rows that means last visible position 29.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    query_record_detail();
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });

    }


    private void initData() {
        mBalance = getIntent().getIntExtra("balance", 0);
        mtvSumPrice.setText("总金额(元)："+Utils.formatMoney(mBalance));
        // Both maps are created before the adapter, which is given these same map objects. Later
        // puts show up after notifyDataSetChanged. LinkedHashMap keeps the sections in the order
        // they were inserted.
        mMapMonthPrice = new HashMap<>();
        mMapData = new LinkedHashMap<>();
        mAdapter = new SectionAdapter(this, mMapData, mMapMonthPrice);
        mListView.setAdapter(mAdapter);
        query_record_detail();
    }


    private synchronized void query_record_detail() {
    }

    private void loadingFooter() {
        mFooterViewLoading = LayoutInflater.from(this).inflate(
                R.layout.footer_loading, null);
        ImageView iv_loading_rorate = (ImageView) mFooterViewLoading
                .findViewById(R.id.iv_loading_rorate);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.anim_rorate_forever);

        // One turn takes 1200 ms, and the rotation repeats without end, restarting each time.
        animation.setDuration(1200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        iv_loading_rorate.startAnimation(animation);
    }


    private void noMoreDataFooter() {
        mFooterViewNoData = LayoutInflater.from(this).inflate(
                R.layout.footer_no_data, null);
        mFooterViewNoData.setEnabled(false);
        // Setting a listener makes the footer clickable, and this empty one means a tap on it does
        // nothing.
        mFooterViewNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void query_total_amount(final String key,  String month) {
        // The query range runs from the first day of the given month to the first day of the next
        // month, built by the Utils helpers.
        String startTime = Utils.getMonthFirstDay(month);
        String endTime = Utils.getNextMonthFirstDay(month);
        String command = String.format("{\n" +
                "\t\"interface\": \"query_payment_total_amount\",\n" +
                "\t\"startTime\": \"%s\",\n" +
                "\t\"endTime\": \"%s\"\n" +
                "}", startTime, endTime);
        PostCallBack callBack = new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null response or a non-zero returnCode leaves the map unchanged and shows no
                // message.
                if (response == null)
                    return;
                try {
                    JSONObject jsonRoot = new JSONObject(response);
                    int retcode = jsonRoot.getInt("returnCode");
                    if (retcode == 0) {
                        int totalAmount = jsonRoot.getInt("totalAmount");
                        // The total is stored under key rather than month, so the caller chooses
                        // the section key separately from the month it sends.
                        mMapMonthPrice.put(key, totalAmount);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        TaskHttpPost qt = new TaskHttpPost(this, command, null, null, callBack, true);
        qt.execute();
    }

    /**
     * initData creates this map; it is null until then, so query_total_amount results must not
     * arrive before initData has run.
     */
    Map<String, Integer> mMapMonthPrice;

    public void click_back(View view) {
        finish();
    }
}
