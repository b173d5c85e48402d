/*
 * Lists wallet records grouped by month under sticky headers, in one of two modes: balance detail,
 * or point earnings when the isPoint extra is set for a post user. Pages of up to MAX_COUNT
 * records are fetched from mStartPos and bucketed into mMapData by year-month key. Each newly seen
 * month fires its own total query, whose answer goes into mMapMonthPrice. Both maps are handed to
 * SectionAdapter, and after each change only notifyDataSetChanged is called. Scrolling to the last
 * row and stopping fetches the next page, while the header total comes from the passed balance, a
 * wallet query or a summed amount query, depending on mode and input.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.adapter.SectionAdapter;
import sjz.cn.bill.dman.mywallet.model.MyWallet;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.ui.StickyHeaderListView;

/**
 * 余额明细
 */
public class ActivityMyBalanceDealDetail extends BaseActivity {

    RelativeLayout mrlNoDealDetail;
    RelativeLayout mrlHasDealDetail;
    TextView mtvSumPrice;
    StickyHeaderListView mListView;
    View mFooterViewLoading;
    View mFooterViewNoData;
    TextView mtvTitle;

    WalletHttpLoader mHttpLoader;

    SectionAdapter mAdapter;
    int mBalance = 0;

    Gson mGson = new Gson();
    /**
     * Formats each parsed date back into a year-month key, so records of the same month share one
     * bucket whatever the rest of creationTime holds.
     */
    SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM");
    /**
     * Month key to that month's records; the LinkedHashMap keeps months in the order they were
     * first seen.
     */
    LinkedHashMap<String, List<DealDetailBean>> mMapData;

    /**
     * Month key to that month's total; a month has no entry until its own query succeeds.
     */
    Map<String, Integer> mMapMonthPrice;
    /**
     * Offset for the next page, advanced only by records actually added.
     */
    int mStartPos = 0;
    boolean isPoint = false; // 是否显示网点收益

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance_deal_detail);
        mHttpLoader = new WalletHttpLoader(this, null);
        mrlNoDealDetail = (RelativeLayout) findViewById(R.id.rl_no_deal_detail);
        mrlHasDealDetail = (RelativeLayout) findViewById(R.id.rl_has_deal_detail);
        mtvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (StickyHeaderListView) findViewById(R.id.lv_stickyheader);
        loadingFooter();
        noMoreDataFooter();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // 滑动停止时判断是否到底，到底则加载更多
            @Override
            public synchronized void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动到底部时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The next page starts at mStartPos; if the server returns nothing new, the
                    // offset stays put and another scroll to the bottom repeats the same request.
                    query_balance_detail();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        isPoint = intent.getBooleanExtra("isPoint", false);
        UserInfo userInfo = LocalConfig.getUserInfo();
        // The title and summed total need both a post user and the isPoint extra, while the list
        // and month queries pass a type flag from isPoint alone.
        if (userInfo.isPost() && isPoint) { // 网点
            mtvTitle.setText("网点收益");
            query_payment_total_amount();
        } else { // 余额明细
            mBalance = intent.getIntExtra("balance", -1);
            // The extra is missing or was sent as -1, so the total is fetched from the wallet
            // instead.
            if (mBalance == -1) {
                // 获取余额
                query_wallet_info();
            } else {
                mtvSumPrice.setText("总金额(元)：" + Utils.formatMoney(mBalance));
            }
        }
        // Maps and adapter are created before the first page request, because its callback writes
        // to both.
        mMapMonthPrice = new HashMap<String, Integer>();
        mMapData = new LinkedHashMap<String, List<DealDetailBean>>();
        mAdapter = new SectionAdapter(this, mMapData, mMapMonthPrice);
        mListView.setAdapter(mAdapter);
        query_balance_detail();
    }

    private void loadingFooter() {
        LayoutInflater inflate = LayoutInflater.from(this);
        mFooterViewLoading = inflate.inflate(R.layout.footer_loading, null);
        ImageView iv_rorate = (ImageView) mFooterViewLoading.findViewById(R.id.iv_loading_rorate);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rorate_forever);
        // Duration and endless restart are set here whatever the animation resource itself
        // specifies.
        animation.setDuration(1200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        iv_rorate.startAnimation(animation);
    }

    private void noMoreDataFooter() {
        LayoutInflater inflate = LayoutInflater.from(this);
        mFooterViewNoData = inflate.inflate(R.layout.footer_no_data, null);
        // Disabled and given an empty click listener, so taps on the no-more-data footer do
        // nothing.
        mFooterViewNoData.setEnabled(false);
        mFooterViewNoData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 查询钱包信息
     */
    private void query_wallet_info() {
        mHttpLoader.queryMyWallet(new BaseHttpLoader.CallBack2<MyWallet>() {
            @Override
            public void onSuccess(MyWallet basePojo) {
                mBalance = basePojo.balance;
                mtvSumPrice.setText("总金额(元)：" + Utils.formatMoney(mBalance));
            }

            @Override
            public void onFailed(MyWallet basePojo) {
                // Only the header total is missing on failure; the record list is loaded
                // independently.
                Toast.makeText(mBaseContext, "总额未查询到，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests one page of up to MAX_COUNT records starting at mStartPos; the type flag is 1 for
     * point earnings and 0 otherwise.
     */
    private synchronized void query_balance_detail() {
        // 查询钱包余额明细
        mHttpLoader.queryBalanceDetail(1, mStartPos, MAX_COUNT, isPoint ? 1 : 0, new BaseHttpLoader.CallBack2<BaseListResponse<DealDetailBean>>() {

            @Override
            public void onSuccess(BaseListResponse<DealDetailBean> response) {
                int addCount = 0;
                for (int i = 0; i < response.list.size(); i++) {
                    DealDetailBean dealDetailBean = response.list.get(i);
                    // Records with no creationTime, or one shorter than 7 characters and so too
                    // short for a year-month, are dropped and not counted in the offset.
                    if (!TextUtils.isEmpty(dealDetailBean.creationTime) && dealDetailBean.creationTime.length() >= 7) {
                        Date date;
                        try {
                            date = Utils.getStrToDate(dealDetailBean.creationTime, "yyyy-MM");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unparsable time skips just this record; the rest of the page is
                            // still processed.
                            continue;
                        }
                        String monthKey = mSdf.format(date);
                        List<DealDetailBean> list2 = mMapData.get(monthKey);
                        if (null == list2) {
                            list2 = new ArrayList<DealDetailBean>();
                            mMapData.put(monthKey, list2);
                            // First record of a new month: its bucket is created and that month's
                            // total is requested once, using this record's time to find the month
                            // bounds.
                            query_payment_total_amount(monthKey, dealDetailBean.creationTime);
                        }
                        // 如果有重复数据，则不加入到显示数据
                        if (!list2.contains(dealDetailBean)) {
                            list2.add(dealDetailBean);
                            addCount++;
                        }
                    }
                }
                // Example: with mStartPos 30, a page of 30 records of which 2 were already shown
                // gives addCount 28, so the next page starts at 58.
                mStartPos += addCount;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Runs after success or failure and shows the list area only when at least one
                // month has been loaded.
                if (mMapData.size() > 0) {
                    mrlHasDealDetail.setVisibility(View.VISIBLE);
                } else {
                    mrlHasDealDetail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(BaseListResponse<DealDetailBean> basePojo) {
            }
        });
    }

    /**
     * 获取汇总金额
     */
    private void query_payment_total_amount() {
        mHttpLoader.queryPaymentTotalAmount(isPoint ? 1 : 0, new BaseHttpLoader.CallBack2<BaseListResponse<String>>() {

            @Override
            public void onSuccess(BaseListResponse<String> basePojo) {
                // Point mode header: the server total for the selected type, requested without a
                // date range.
                mtvSumPrice.setText("总金额(元)：" + Utils.formatMoney(basePojo.totalAmount));
            }

            @Override
            public void onFailed(BaseListResponse<String> basePojo) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取指定月份的金额
     */
    private void query_payment_total_amount(final String key, String time) {
        // The range runs from the first day of the record's month to the first day of the next
        // month, both derived by Utils from creationTime.
        String firstDay = Utils.getMonthFirstDay(time);
        String nextFisetDay = Utils.getNextMonthFirstDay(time);
        mHttpLoader.queryPaymentTotalAmount(isPoint ? 1 : 0, firstDay, nextFisetDay, new BaseHttpLoader.CallBack2<BaseListResponse<String>>() {
            @Override
            public void onSuccess(BaseListResponse<String> basePojo) {
                int monthAmount = basePojo.totalAmount;
                // Stored under the same key as the month's bucket in mMapData, then the list is
                // redrawn.
                mMapMonthPrice.put(key, monthAmount);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<String> basePojo) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void click_back(View view) {
        finish();
    }

    /**
     * Page size for each detail request.
     */
    private static final int MAX_COUNT = 30;
}
