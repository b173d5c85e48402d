/*
 * Shows a paged list of box exchange history records in a pull-to-refresh list, with a row of box
 * totals per spec in the reserved frame above it. initData shows that frame and starts the first
 * query. queryData posts a request built by generateRequest, and its callback passes the parsed
 * JSON to dealwithresult. dealwithresult rebuilds the totals row through initTotalData, then
 * either replaces or appends the list records. mStartPos carries the paging offset between calls,
 * and mLastRefreshTime holds back repeated restart queries. The totals row is spread evenly once
 * the row's inner width is known.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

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
import sjz.cn.bill.dman.zero_deliveryman.adapter.MyRentBoxListAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class FragmentZeroRentout extends FragmentViewPager {
    protected RecyclerView.Adapter myAdapter;
    /**
     * The adapter is given this same list instance, so records are changed in place and then
     * followed by notifyDataSetChanged rather than by swapping the list.
     */
    protected List<BoxProductionBean> mlistData = new ArrayList<BoxProductionBean>();
    private long mLastRefreshTime = 0;// 刷新时间，为避免频繁刷新
    /**
     * Offset sent with the next page request: the number of records loaded since the last restart
     * (pullDownFresh == 0).
     */
    private int mStartPos = 0;
    LinearLayout mParentView;
    /**
     * Entries for the totals row: an optional "包" entry built from packCount, followed by the
     * boxSpecsInfo entries in response order.
     */
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();
    /**
     * Inner width of mParentView (measured width minus horizontal padding); 0 means it has not
     * been measured yet, and the value is kept after the first layout.
     */
    private int mParentWidth;
    /**
     * Sum of the natural widths of the totals views now in mParentView; initTotalData resets it
     * before adding views.
     */
    private int mChildsWidth;

    /**
     * 设置刷新模式和适配器
     *
     * @param mPullRefreshRecyclerView
     * @param mShowcaseView
     */
    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mShowcaseView) {
        // BOTH enables the pull-down and the pull-up gesture on the list.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyRentBoxListAdapter(mContext, mlistData);
        mShowcaseView.setAdapter(myAdapter);
    }

    /**
     * 添加一个自己布局 mFlReservePlace 中
     */
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        // A default LinearLayout lays its children out horizontally, so the totals sit side by
        // side in one row inside the reserved frame.
        mParentView = new LinearLayout(mContext);
        mParentView.setBackgroundResource(R.drawable.bg_with_shadow_type_2_4_6);
        mParentView.setPadding(Utils.dip2px(28), Utils.dip2px(24), Utils.dip2px(28), Utils.dip2px(29));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dip2px(10);
        params.leftMargin = Utils.dip2px(8);
        params.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(mParentView, params);
    }

    @Override
    public void onClick(int position) {

    }

    /**
     * 查询初始化数据
     */
    @Override
    public void initData() {
        mFlReservePlace.setVisibility(View.VISIBLE);
        // 0 starts from offset 0 and replaces the list; true shows the progress view.
        queryData(0, true);
    }
  /**
   * Called only when mTotalData is non-empty; it clears the old views and the width sum, so the
   * row always matches the latest response.
   */
  private void initTotalData(){
            mParentView.removeAllViews();
            mChildsWidth= 0;
            for (int i = 0; i < mTotalData.size(); i++) {
                generateView(mParentView, mTotalData.get(i));
            }
            // On the first build the row has not been laid out, so spacing waits for the next
            // global layout pass; later builds reuse the cached width.
            if (mParentWidth == 0) {
                // 宽度未知时等布局完成后再计算间距
                final ViewTreeObserver vto = mParentView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener makes it run once; the isAlive check is needed
                        // because calling the remove method on a dead observer throws
                        // IllegalStateException.
                        if (vto.isAlive()) {
                            vto.removeGlobalOnLayoutListener(this);
                        }
                        mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                        setLayout(mParentView, mParentWidth, mChildsWidth);
                    }
                });
            } else {
                setLayout(mParentView, mParentWidth,mChildsWidth);
            }


    }

    private void generateView(LinearLayout parentView, BoxSpecsInfoBean specsInfo){
        View vtemp = new MyBoxTotalView(mContext,specsInfo,false).getView();

        // Measures with an unspecified spec before the view is attached, so its natural width can
        // be added to mChildsWidth.
        vtemp.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mChildsWidth += vtemp.getMeasuredWidth();
        parentView.addView(vtemp);
    }

    private void setLayout(LinearLayout parentView, int parentWidth, int childsWidth) {
        int count = parentView.getChildCount();
        // With zero or one child there is no gap to spread, so the margins are left unchanged.
        if (count > 1) {
            // The leftover width is shared among the count - 1 gaps after the first child.
            // Example: width 905, children 600, 4 children gives 305 / 3 = 101 px per gap, and
            // integer division leaves 2 px unused at the right.
            int marginTem = (parentWidth  - childsWidth ) / (count - 1);
            for (int i = 1; i < parentView.getChildCount(); i++) {
                View view = parentView.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = marginTem;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    private String generateRequest(int pullDownFresh) {
        // pullDownFresh 0 restarts at offset 0; any other value continues from mStartPos. Each
        // request asks for at most 5 records with type 0.
        int startPos = pullDownFresh == 0 ? 0 : mStartPos;
        return new RequestBody().addParams("interface", "query_box_exchange_history").addParams("startPos", startPos).addParams("maxCount", 5).addParams("type",0).getDataString();
    }

    private void dealwithresult(int pullDownFresh,
                                JSONObject jsonObject) {
        try {
            List<BoxProductionBean> list = new ArrayList<>();
            // A missing "list" throws JSONException here, before any field is changed, so the list
            // and the totals stay as they were.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                BoxProductionBean beath = mGson.fromJson(jsonArray.get(i).toString(), BoxProductionBean.class);
                list.add(beath);
            }
            List<BoxSpecsInfoBean> listBean = new ArrayList<>();
            if(jsonObject.has("packCount")){
                int  packCount = jsonObject.getInt("packCount");
                BoxSpecsInfoBean bean = new BoxSpecsInfoBean();
                bean.boxCount = packCount;
                bean.specsType = "包";
                listBean.add(bean);
            }
            if(jsonObject.has("boxSpecsInfo")){
                JSONArray jsonArray2 = jsonObject.getJSONArray("boxSpecsInfo");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    BoxSpecsInfoBean bean = mGson.fromJson(jsonArray2.get(i).toString(), BoxSpecsInfoBean.class);
                    listBean.add(bean);
                }
            }
            // The totals are replaced on every parsed response, including page loads. When the new
            // set is empty, the row is not rebuilt and keeps the views it already has.
            mTotalData.clear();
            mTotalData.addAll(listBean);
            if(mTotalData.size() > 0){
                initTotalData();
            }
            // On a restart the list and offset are cleared before appending. Example: mStartPos 5
            // plus a page of 5 records gives 10.
            if (pullDownFresh == 0) {
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(list);
            mStartPos += list.size();
            myAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes whether any records exist to hideOrShowEmptyView, and shows the totals frame only
     * when there are records.
     */
    private void checkViewShowType() {
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
            mFlReservePlace.setVisibility(View.VISIBLE);
        } else {
            hideOrShowEmptyView(false);
            mFlReservePlace.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryData(int pullDownFresh, boolean showProgress) {
        // A restart query (0) sent within 2000 ms of the last response is dropped, while any other
        // value always goes out. The time is set in onSuccess, so a slow request does not hold
        // back new ones until it returns.
        if ((System.currentTimeMillis() - mLastRefreshTime > 2000) || pullDownFresh != 0) {
            View progress = showProgress ? mProgressView : null;
            new TaskHttpPost(mContext, generateRequest(pullDownFresh), null, progress, new PostCallBack() {

                @Override
                public void onSuccess(String result) {
                    // The stamp is set before the result is checked, so a null or failed response
                    // also starts the 2000 ms window.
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
                    // This first check covers the paths that never reach the second one (null
                    // result or a failure code); the call after parsing then reflects the updated
                    // list.
                    checkViewShowType();
                    if (result == null) {
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("returnCode");
                            if (code != 0) {
                                // 查询失败
                                Toast.makeText(mContext, "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT)
                                        .show();
                                // Returning skips the second check; the first check has already
                                // set the views for the unchanged list.
                                return;
                            } else {
                                // 查询成功
                                dealwithresult(pullDownFresh, jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    checkViewShowType();
                }

            }).execute();
        } else {
            // 不能频繁刷新
            if (mPullRefreshRecyclerView != null) {
                // A dropped query still ends the refresh indicator, so the pull gesture does not
                // keep spinning.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }
}
