/*
 * Shows the detail records for one profit type of a regional manager, using the type, total and
 * optional date range read from the launching Intent. setData builds a header with the range label
 * and the formatted total, binds the adapter to mListPoints and starts the first load.
 * queryLoader, overridden from the base list, fetches pages by startPos and maxCount. A refresh
 * (type 0) clears the shared list before adding rows, and other loads append. onFinished redraws
 * the list and shows the empty view when it holds nothing.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.region_manager.adapter.AdapterRMProfitDetail;
import sjz.cn.bill.dman.region_manager.model.ProfitsDetailResultList;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

public class ActivityRMProfitDetail extends ActivityBaseList {

    RMangeHttpLoader mHttpRMLoader;

    List<ProfitsDetailResultList.ProfitDetail> mListPoints;

    AdapterRMProfitDetail mAdapter;

    String mStartTime = "";
    String mEndTime = "";

    /**
     * Defaults to 1 when the Intent has no "profitType" extra, which selects the
     * shared-cooperation title in getTitleText.
     */
    int mProfitType = 1;
    int mProfits = 0;

    @Override
    protected void setData() {
        Intent intent = getIntent();
        mProfitType = intent.getIntExtra("profitType", mProfitType);
        mProfits = intent.getIntExtra("profits", 0);

        // getStringExtra gives null when the extra is absent; initReserveView treats null like
        // empty and shows the "to date" label.
        mStartTime = intent.getStringExtra("startTime");
        mEndTime = intent.getStringExtra("endTime");

        mHttpRMLoader = new RMangeHttpLoader(mBaseContext, mvPg);
        mtvTitle.setText(getTitleText());
        mrlRight.setVisibility(View.GONE);

        // Must run after the times and mProfits are read, because the header text is built from
        // them at once.
        initReserveView();

        mListPoints = new ArrayList<>();

        mAdapter = new AdapterRMProfitDetail(this, (ArrayList<ProfitsDetailResultList.ProfitDetail>) mListPoints, new OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        mrcv.setAdapter(mAdapter);
        query_list(0, true, true);
    }

    /**
     * Maps mProfitType to the page title: 1 and 2 have their own titles, and any other value, such
     * as 3, keeps the operating-profit default.
     */
    private String getTitleText() {
        String title = "运营收益详情";

        switch (mProfitType) {
            case 1:
                title = "共享合作收益详情";
                break;

            case 2:
                title = "推广收益详情";
                break;
        }

        return title;
    }

    private void initReserveView() {
        View vTitle = LayoutInflater.from(this).inflate(R.layout.item_region_manage_sts_profits_title, null);

        // The date filter row is hidden because the caller fixes the range.
        vTitle.findViewById(R.id.rl_choose_time).setVisibility(View.GONE);//时间过滤

        mtvTotalProfitLabel = vTitle.findViewById(R.id.tv_total_profit_label);
        mtvTotalProfit = vTitle.findViewById(R.id.tv_total_profit);

        mFlReservePlace.addView(vTitle);
        mFlReservePlace.setPadding(0, Utils.dip2px(6), 0, 0);

        // A range appears only when both ends are non-empty; with only a start time the label
        // still reads "to date".
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            mtvTotalProfitLabel.setText("至今");
        } else {
            mtvTotalProfitLabel.setText(mStartTime + " ~ " + mEndTime);
        }

        mtvTotalProfit.setText("￥" + Utils.formatMoney(mProfits));
    }

    TextView mtvTotalProfitLabel;
    TextView mtvTotalProfit;

    @Override
    protected void queryLoader(boolean showLoading, int queryDataTypeRefresh) {

        if (mHttpRMLoader == null || mAdapter == null) {
            return;
        }

        mHttpRMLoader.queryProfitDetailRegionalUser(mProfitType, mStartTime, mEndTime, startPos, maxCount, true, new BaseHttpLoader.CallBack2<ProfitsDetailResultList>() {
            @Override
            public void onSuccess(ProfitsDetailResultList result) {
                if (queryDataTypeRefresh == 0) {
                    mListPoints.clear();
                }

                mListPoints.addAll(result.list);
                // The next page starts after every row held: a refresh returning 20 records sets
                // startPos to 20, and a following load adding 20 more sets it to 40.
                startPos = mListPoints.size();
            }

            @Override
            public void onFailed(ProfitsDetailResultList result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                mAdapter.notifyDataSetChanged();
                mptr.onRefreshComplete();
                mvResult.setVisibility(mListPoints.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

}
