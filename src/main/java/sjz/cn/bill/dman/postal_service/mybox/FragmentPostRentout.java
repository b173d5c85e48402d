/*
 * Shows a paged list of BoxRentoutBean records with a summary strip above it. Both come from the
 * query_box_exchange_history interface with type 0, five items per page, and the strip is built
 * from the response's boxSpecsInfo array. queryData limits how often refreshes run and hands a
 * successful reply to dealwithresult, which replaces or appends items, moves mStartPos forward and
 * rebuilds the strip. The strip's gaps need the parent's measured width, so the first rebuild
 * waits for a layout pass. checkViewShowType hides the strip whenever the list is empty.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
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
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MyRentoutBoxAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxRentoutBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class FragmentPostRentout extends FragmentViewPager {

    protected List<BoxRentoutBean> mlistData = new ArrayList<BoxRentoutBean>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Time of the last response. It starts at 0, so the first refresh is never throttled.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset of the next page: reset on refresh and increased by each page's item count.
     */
    private int mStartPos = 0;
    LinearLayout mParentView;
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();
    /**
     * Inner width of mParentView, which is its measured width minus padding. It is 0 until the
     * first layout pass and then stays fixed.
     */
    private int mParentWidth;
    private int mChildsWidth;

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        // BOTH allows pull-down refresh and pull-up loading of the next page.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyRentoutBoxAdapter(mContext, mlistData, 1);
        mRecyclerView.setAdapter(myAdapter);
    }
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        mParentView = new LinearLayout(mContext);
        mParentView.setBackgroundResource(R.drawable.bg_with_shadow_type_2_4_6);
        mParentView.setPadding(Utils.dip2px(28), Utils.dip2px(24), Utils.dip2px(28), Utils.dip2px(29));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.dip2px(10);
        layoutParams.leftMargin = Utils.dip2px(8);
        layoutParams.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(mParentView, layoutParams);

    }
    @Override
    public void initData() {
        // The frame is shown before the first reply, and checkViewShowType hides it again if the
        // list comes back empty.
        mFlReservePlace.setVisibility(View.VISIBLE);
        queryData(0, true);
    }
    /**
     * 动态生成分布取件汇总图
     */
    private void initTotalData() {
        // The strip is rebuilt from scratch so repeated replies neither stack cells nor inflate
        // the width total.
        mParentView.removeAllViews();
        mChildsWidth = 0;
        for (int i = 0; i < mTotalData.size(); i++) {
            generateView(mParentView, mTotalData.get(i));
        }
        // A zero width means no layout has happened yet, so the gap calculation waits for
        // onGlobalLayout.
        if (mParentWidth == 0) {//如果无宽度，先设置宽度，否则不用设置宽度
            ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        // Detaching the listener keeps it to one call; otherwise the relayout
                        // caused by setLayout would call it again.
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }
    }
    /**
     * 创建汇总图子视图
     */
    private void generateView(LinearLayout parentView, BoxSpecsInfoBean bean) {
        MyBoxTotalView view = new MyBoxTotalView(mContext, bean, false);
        View childView = view.getView();
        // A MeasureSpec of 0 is UNSPECIFIED, giving each cell its natural width for the total.
        childView.measure(0, 0);
        mChildsWidth += childView.getMeasuredWidth();
        parentView.addView(childView);
    }
    /**
     * 动态已确定父视图的宽度后，重新调整子视图的margin
     */
    private void setLayout(LinearLayout parentView, int parentWidth, int allChildsWidth) {

        if (parentView.getChildCount() > 1) {
            // Example: inner width 600, children totalling 420, three children gives (600 - 420) /
            // 2 = 90 px of left margin on the second and third cells.
            int leftMargin = (parentWidth - allChildsWidth) / (parentView.getChildCount() - 1);

            for (int i = 1; i < parentView.getChildCount(); i++) {//第一个子View不需要leftMargin
                View child = parentView.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void queryData(int queryType, boolean showProgress) {
        // 限制查询频率
        boolean needQuery = false;
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - mLastRefreshTime;
        // Only refreshes (queryType 0) are limited to one per two seconds after the last reply.
        // Any other query type runs at once.
        if (diffTime > 2 * 1000) {
            needQuery = true;
        }
        // 只有刷新(queryType == 0)受频率限制
        boolean isRetryOperation = queryType != 0;
        if (!needQuery && !isRetryOperation) {
            if (mPullRefreshRecyclerView != null) {
                // Ends the pull animation even when the refresh is skipped.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        View progressView = null;
        if (showProgress) {
            progressView = mProgressView;
        }
        String requestBody = generateRequest(queryType);
        TaskHttpPost requestBoxList = new TaskHttpPost(mContext, requestBody, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String jsonStr) {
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

                // Runs before parsing so early returns still leave the empty view and the strip
                // matching the current list.
                checkViewShowType();

                if (jsonStr == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    int ret = jsonResult.getInt("returnCode");
                    if (ret == 0) {
                        dealwithresult(queryType, jsonResult);
                    } else {
                        // Unlike the list parse, this reads errorMsg from the reply. If that field
                        // is missing, the JSONException is caught below and no message is shown.
                        Toast.makeText(mContext, "\u67e5\u8be2\u5931\u8d25\uff1a" + jsonResult.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                checkViewShowType();

            }
        });
        requestBoxList.execute();
    }
    private String generateRequest(int queryType) {
        // Refresh starts at offset 0; load-more continues from mStartPos, which is the number of
        // items already loaded.
        int startPos = queryType == 0 ? 0 : mStartPos;
        return new RequestBody()
                .addParams("interface", "query_box_exchange_history")
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("type", 0)
                .getDataString();
    }
    private void dealwithresult(int queryType, JSONObject jsonResult) {
        try {
            List<BoxRentoutBean> data = new ArrayList<>();
            JSONArray jsonArray = jsonResult.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                BoxRentoutBean item = mGson.fromJson(jsonArray.get(i).toString(), BoxRentoutBean.class);
                data.add(item);
            }

            List<BoxSpecsInfoBean> totalData = new ArrayList<>();
            if (jsonResult.has("boxSpecsInfo")) {
                JSONArray jsonArray2 = jsonResult.getJSONArray("boxSpecsInfo");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    BoxSpecsInfoBean totalItem = mGson.fromJson(jsonArray2.get(i).toString(), BoxSpecsInfoBean.class);
                    totalData.add(totalItem);
                }
            }

            mTotalData.clear();
            mTotalData.addAll(totalData);
            if (mTotalData.size() > 0) {
                initTotalData();
            }

            // Refresh clears the list and offset before appending the new page; load-more only
            // appends.
            if (queryType == 0) {
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(data);
            mStartPos += data.size();
            myAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkViewShowType() {
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
            // The summary strip is shown only while there are items and is removed from layout
            // otherwise.
            mFlReservePlace.setVisibility(View.VISIBLE);
        } else {
            hideOrShowEmptyView(false);
            mFlReservePlace.setVisibility(View.GONE);
        }
    }
}
