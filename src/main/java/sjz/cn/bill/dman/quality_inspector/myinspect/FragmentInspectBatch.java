/*
 * Pull-to-refresh page listing batch inspection results, five per request. initData finds the
 * header counters, shows the reserved header area and issues a pull-down query. A pull-down (type
 * 0) restarts at offset 0, clears the list and refreshes the statistics; any other direction
 * appends the next page from mStartPos. Each reply updates mlistData, which is shared with the
 * adapter, and checkViewShowType then switches the empty view and the header. Pull-downs within
 * two seconds of the last reply send no request.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.quality_inspector.adapter.MyBatchCheckedAdapter;
import sjz.cn.bill.dman.quality_inspector.model.BatchCheckResultBean;

/**
 * Description:批次检查
 */

public class FragmentInspectBatch extends FragmentViewPager {

    TextView mtvTitleBatchCount;//当前检验员分配表箱的总箱数
    TextView mtvTitleInProductCount;//当前检验员分配表箱中本日已生产的总箱数
    TextView mtvTitleFinishCount;//当前检验员分配表箱中本日已检查合格的总箱数

    /**
     * Passed to MyBatchCheckedAdapter in setModeAndAdapter; dealWithSuccess only clears and adds
     * to this same list before calling notifyDataSetChanged.
     */
    protected List<BatchCheckResultBean> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Time of the last reply in milliseconds; starting at 0 lets the first pull-down through the
     * two-second check.
     */
    private long mLastRefreshTime = 0;
    //同步刷新下一页的起始位置，说明：1、首次查询初始为0 ，查询后要加上查询的个数；2、刷新时，设置为0
    private int mStartPos = 0;

    //region 布局部分

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshRecyclerView, RecyclerView recyclerView) {
        // BOTH enables pull-down (reload) as well as pull-up (next page).
        pullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        myAdapter = new MyBatchCheckedAdapter(this, mContext, mlistData, 1);
        recyclerView.setAdapter(myAdapter);
    }


    /**
     * 预留控件的布局
     */
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();

        // The batch title row is inflated into mFlReservePlace with margins of 10dp top, 6dp
        // bottom and 8dp on each side.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inspector_item_checked_batch_title, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.dip2px(10);
        lp.bottomMargin = Utils.dip2px(6);
        lp.leftMargin = Utils.dip2px(8);
        lp.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(view, lp);
    }

    @Override
    public void initData() {
        initHeaderView();

        // Shown before the first reply; checkViewShowType hides it again if the list stays empty.
        mFlReservePlace.setVisibility(View.VISIBLE);

        // Starts as a pull-down with the progress view shown, so the first reply also fills the
        // statistics.
        queryData(0, true);
    }

    private void initHeaderView() {
        mtvTitleBatchCount = (TextView) mRootView.findViewById(R.id.tv_batch_count);
        mtvTitleInProductCount = (TextView) mRootView.findViewById(R.id.tv_producting_count);
        mtvTitleFinishCount = (TextView) mRootView.findViewById(R.id.tv_finish_count);
    }
    //endregion

    //region 网络请求
    private String generateRequest(int type) {
        //下拉刷新时，把mStartPos改为0，其余时候为他的本来值
        int startPos = type == 0 ? 0 : mStartPos;

        // labelType is fixed at 1 and maxCount at 5; after two full pages mStartPos is 10, so the
        // next pull-up asks for startPos 10.
        String request = String.format("{\n" +
                "\t\"interface\": \"query_batch_info\",\n" +
                "\t\"labelType\": %d,\n" +
                "\t\"startPos\": %d,\n" +
                "\t\"maxCount\": %d\n" +
                "}", 1, startPos, 5);

        return request;
    }

    /**
     * Only pull-downs are throttled; every other direction always sends a request.
     */
    @Override
    public void queryData(int refreshDirectionType, boolean needShowProgress) {
        //两秒内重复的下拉刷新不再请求，直接结束刷新状态
        if (System.currentTimeMillis() - mLastRefreshTime > 2000
                || refreshDirectionType != 0) {
            View viewProgress = needShowProgress ? mProgressView : null;
            new TaskHttpPost(mContext, generateRequest(refreshDirectionType), null, viewProgress, new PostCallBack() {
                @Override
                public void onSuccess(String jsonRet) {
                    // Stamped before the reply is checked, so a failed reply still starts the
                    // two-second window.
                    mLastRefreshTime = System.currentTimeMillis();
                    if (null != mPullRefreshRecyclerView) {
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    if (null == mlistData) {
                        mlistData = new ArrayList<>();
                    }
                    // Without a context no view or toast can be used, so the reply is dropped
                    // here.
                    if (null == mContext) {
                        return;
                    }
                    // Called before and after parsing, so the empty view matches the list even
                    // when the reply is null or fails to parse.
                    checkViewShowType();
                    if (null == jsonRet) {
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jRet = new JSONObject(jsonRet);
                        // A non-zero returnCode shows the server's errorMsg and leaves the list as
                        // it was.
                        if (jRet.getInt("returnCode") != 0) {
                            Toast.makeText(mContext, "查询失败：" + jRet.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        } else {
                            //成功
                            dealWithSuccess(refreshDirectionType, jRet);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkViewShowType();
                }
            }).execute();
        } else {
            // A throttled pull-down only ends the refresh animation, so the list stays as it is.
            if (refreshDirectionType == 0) {
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * 处理查询成功的结果
     *
     * @param refreshDirectionType 0为下拉刷新
     * @param jRet                 网络返回的json对象
     */
    private void dealWithSuccess(int refreshDirectionType, JSONObject jRet) throws JSONException {
        // Only a pull-down clears the list, resets the offset and reads the statistics; other
        // directions append.
        if (refreshDirectionType == 0) {
            //刷新列表：先清空
            mlistData.clear();
            mStartPos = 0;

            //取统计
            showStatisticsInfo(jRet);
        }


        //获取列表
        JSONArray jArray = jRet.getJSONArray("list");

        for (int i = 0; i < jArray.length(); i++) {
            BatchCheckResultBean bean = mGson.fromJson(jArray.get(i).toString(), BatchCheckResultBean.class);

            mlistData.add(bean);
        }

        // Advances by the number of rows received; an empty page leaves mStartPos unchanged, so
        // the next pull-up asks for the same position again.
        mStartPos += jArray.length();

        if (null != myAdapter) {
            myAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示统计信息
     *
     * @param jRet 网络返回的json对象
     */
    private void showStatisticsInfo(JSONObject jRet) throws JSONException {
        // Each counter changes only when its key is present; otherwise it keeps its earlier text.
        if (jRet.has("totalCount")) {//当前检验员分配表箱的总箱数
            mtvTitleBatchCount.setText("" + jRet.getInt("totalCount"));
        }
        if (jRet.has("finishedCount")) {//当前检验员分配表箱中本日已检查合格的总箱数
            mtvTitleFinishCount.setText("" + jRet.getInt("finishedCount"));
        }
        if (jRet.has("inProductionCount")) {//当前检验员分配表箱中本日已生产的总箱数
            mtvTitleInProductCount.setText("" + jRet.getInt("inProductionCount"));
        }
    }
    //endregion

    /**
     * 检查当前的显示状态
     */
    private void checkViewShowType() {
        // A non-empty list calls hideOrShowEmptyView(true) and shows the header; an empty or null
        // list calls it with false and hides the header.
        if (null != mlistData && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
            mFlReservePlace.setVisibility(View.VISIBLE);
        } else {
            hideOrShowEmptyView(false);
            mFlReservePlace.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(int viewId) {

    }


}
