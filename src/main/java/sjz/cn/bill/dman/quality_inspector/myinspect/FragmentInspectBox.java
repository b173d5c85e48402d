/*
 * Lists boxes that have been inspected, loaded from the server interface query_checked_box in
 * pages of 5, and shows summary counts in a header placed in the reserve frame. A queryMode of 0
 * refreshes from the start and asks for statistics; any other mode appends the next page from
 * mStartPos. generateRequest reads mStartPos, and dealWithSuccess advances it. Refreshes are
 * throttled by mLastRefreshTime, and tapping a row opens its detail screen.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import sjz.cn.bill.dman.quality_inspector.adapter.MyBoxCheckedAdapter;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckResultBean;

public class FragmentInspectBox extends FragmentViewPager {
    private static final String TAG = "FragmentAllCooperation";
    /**
     * The adapter holds this same list, so it is cleared and appended in place, and the adapter is
     * notified after each change.
     */
    protected List<BoxCheckResultBean> mlistData = new ArrayList<>();
    TextView mtvTitleCheckedCount;
    TextView mtvTitleQualifiedCount;
    TextView mtvTitleUnqualifiedCount;
    TextView mtvTitleRate;
    protected RecyclerView.Adapter myAdapter;

    /**
     * Time of the last server callback, used to drop refreshes that follow too closely.
     */
    private long mLastRefreshTime = 0;
    /**
     * Count of rows already loaded, which becomes the startPos of the next load-more request.
     */
    private int mStartPos = 0;

    private void initHeaderView() {
        mtvTitleCheckedCount = (TextView)mRootView.findViewById(R.id.tv_checked_count);
        mtvTitleQualifiedCount = (TextView)mRootView.findViewById(R.id.tv_qualified_count);
        mtvTitleUnqualifiedCount = (TextView)mRootView.findViewById(R.id.tv_unqualified_count);
        mtvTitleRate = (TextView)mRootView.findViewById(R.id.tv_rate);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullToRefreshRecyclerView, RecyclerView listView) {
        // BOTH enables pull-down refresh and pull-up loading, which arrive here as queryData calls
        // with different modes.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyBoxCheckedAdapter(this,mContext, mlistData);
        listView.setAdapter(myAdapter);
    }

    @Override
    protected void addViewInReservePlace(){
        super.addViewInReservePlace();

        // The header is inflated without a parent, so its size and margins come from the explicit
        // params passed to addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inspector_item_checked_box_title,null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = Utils.dip2px(10);
        layoutParams.bottomMargin = Utils.dip2px(6);
        layoutParams.leftMargin = Utils.dip2px(8);
        layoutParams.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(view,layoutParams);
    }

    @Override
    public void initData(){
        initHeaderView();
        // The header starts visible, and checkViewShowType hides it later if the first page comes
        // back empty.
        mFlReservePlace.setVisibility(View.VISIBLE);

        // Mode 0 requests the first page together with statistics and shows the progress view.
        queryData(0,true);
    }

    @Override
    public void onClick(int position) {
        //查看检验详情界面
        Intent intent = new Intent(mContext, ActivityCheckBoxDetail.class);
        // The position indexes mlistData, the list the adapter draws from. The bean must be
        // Serializable or Parcelable for putExtra to accept it.
        BoxCheckResultBean result = mlistData.get(position);
        intent.putExtra("box_info", result);
        startActivity(intent);
    }

    private String generateRequest(int queryMode){

        // Mode 0 sends returnStatisticsInfo 1 and startPos 0. A later mode with 10 rows loaded
        // sends 0 and 10; maxCount is always 5.
        int needStatistics = queryMode == 0 ? 1 : 0;
        int startPos =  (queryMode == 0) ? 0 : mStartPos;
        String request = String.format("{\n" +
                "\t\"interface\": \"query_checked_box\",\n" +
                "\t\"returnStatisticsInfo\": %d,\n" +
                "\t\"startPos\": %d,\n" +
                "\t\"maxCount\": %d\n" +
                "}",needStatistics,startPos,5) ;
        return request;
    }
    private void checkViewShowType(){
        // With rows present, the empty view is toggled with true and the header shown; with none,
        // the header is removed from layout.
        if (mlistData != null && mlistData.size() > 0){
            hideOrShowEmptyView(true);
            mFlReservePlace.setVisibility(View.VISIBLE);
        }else {
            hideOrShowEmptyView(false);
            mFlReservePlace.setVisibility(View.GONE);
        }
    }
    @Override
    public void queryData(final int queryMode, boolean bShowProgress){

        //PTR关键函数,在该函数中向服务器发送网络请求
        boolean is_enabled_refresh = (System.currentTimeMillis() - mLastRefreshTime) > 2000;
        if (is_enabled_refresh
                || queryMode != 0){
            View progressView = bShowProgress ? mProgressView: null;

            TaskHttpPost task = new TaskHttpPost(mContext, generateRequest(queryMode), null,
                    progressView, new PostCallBack() {
                @Override
                public void onSuccess(String result) {

                    // The timestamp is set on every callback, including network errors and failed
                    // return codes, so these also start the 2-second window.
                    mLastRefreshTime = System.currentTimeMillis();

                    //告诉PTR刷新成功
                    if (mPullRefreshRecyclerView != null){
                        // The pull animation is ended before any parsing, so it stops even when
                        // the response is an error.
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    if (mlistData == null){
                        mlistData = new ArrayList<>();
                    }
                    // A null context means the fragment is no longer attached, so no toast or view
                    // update is attempted.
                    if(mContext == null) return;
                    // Updating before parsing keeps the empty view right when the request fails
                    // and nothing below changes the list.
                    checkViewShowType();

                    if (result == null) {
                        //网络错误
                        Toast.makeText(mContext, getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        int errcode = json.getInt("returnCode");
                        // A nonzero returnCode shows the server's errorMsg and leaves the current
                        // list and offset untouched.
                        if (errcode != 0){
                            Toast.makeText(mContext, "查询失败：" + json.getString("errorMsg"),Toast.LENGTH_SHORT).show();
                            return;
                        }

                        dealWithSuccess(queryMode,json);
                    } catch (Exception e) {
                        // A malformed response is only logged, and any rows already appended stay
                        // in the list.
                        e.printStackTrace();
                    }

                    checkViewShowType();
                }
            });
            task.execute();
        }else {
            if (mPullRefreshRecyclerView != null){
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    private void dealWithSuccess(int queryMode, JSONObject json) throws JSONException{
        // Only a refresh clears the list, resets the offset and updates the header counts.
        if (queryMode == 0){
            mlistData.clear();
            mStartPos = 0;
            showStatisticsInfo(json);
        }
        JSONArray jsonArray = json.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); ++i){
            BoxCheckResultBean item = null;

            // Each array element is turned back into a string and parsed with Gson into the bean.
            item = mGson.fromJson(jsonArray.get(i).toString(), BoxCheckResultBean.class);
            mlistData.add(item);
        }
        // Pages of 5 and then 3 leave mStartPos at 8, which is the next request's startPos.
        mStartPos += jsonArray.length();

        if (myAdapter != null){
            myAdapter.notifyDataSetChanged();
        }
    }

    private void showStatisticsInfo(JSONObject json)throws JSONException{
        // -1 marks a count missing from the response, and the rate is shown only when both the
        // total and qualified counts arrived.
        int totalCount = -1;
        int qualifiedCount = -1;
        if (json.has("totalCount")){
            totalCount = json.getInt("totalCount");
            mtvTitleCheckedCount.setText(String.valueOf(totalCount));
        }

        if (json.has("qualifiedCount")){
            qualifiedCount = json.getInt("qualifiedCount");
            mtvTitleQualifiedCount.setText(String.valueOf(qualifiedCount));
        }

        if (json.has("unqualifiedCount")){
            int unqualifiedCount = json.getInt("unqualifiedCount");
            mtvTitleUnqualifiedCount.setText(String.valueOf(unqualifiedCount));
        }

        if (totalCount != -1 && qualifiedCount != -1){
            // A zero total shows 100% instead of dividing by zero.
            if (totalCount == 0){
                mtvTitleRate.setText("100%");
            }else {
                // The integer result is in hundredths of a percent: 47 qualified out of 50 gives
                // 9400, which Utils.changeF2Y formats for display.
                mtvTitleRate.setText(Utils.changeF2Y(qualifiedCount*100*100/totalCount) + "%");
            }
        }
    }
}
