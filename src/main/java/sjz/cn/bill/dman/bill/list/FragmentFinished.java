/*
 * Shows one status page of the delivery bill list, fetched three rows at a time from the server.
 * Both pull gestures call query_bill_user_list, which drops calls made within two seconds of the
 * last reply, builds a JSON request from a start offset and posts it through TaskHttpPost. The
 * reply callback parses the rows, filters them and writes them into mlistData, the list the
 * adapter renders, then toggles the no-data label. mStartPosPack carries the offset from one
 * pull-up to the next and is zeroed only by a successful pull-down. Item clicks go to
 * BaseFragment.onItemClick, and a reported status change drops that bill from the list.
 */
package sjz.cn.bill.dman.bill.list;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterHasGrabViewBeehive;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * Lists bills the server reports with status 2; pull-down reloads from the start, pull-up appends
 * the next page after the rows already received.
 */
public class FragmentFinished extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{
    /**
     * The adapter is built over this same list object, so a change here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<>();
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    //创建RecyclerView必须使用的布局管理，这里使用的是ListView类型
    protected RecyclerView.LayoutManager mlayoutManager;
    //创建RecyclerView所必须的适配器
    protected RecyclerView.Adapter myAdapter;

    private TextView mtv_no_data;

    /**
     * Time of the last reply in milliseconds; starting at 0 lets the first query pass, since the
     * current time minus 0 is far above two seconds.
     */
    private long mLastRefreshTime = 0;
    /**
     * Counts every row received, those the pack type filter drops too, so the next pull-up starts
     * after the last row received.
     */
    private int mStartPosPack = 0;//下拉刷新从起点取，上拉刷新开始位置根据当前数值进行拉取增量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the fragment framework adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.viewpager_child_layout, null);
        mtv_no_data = (TextView)view.findViewById(R.id.tv_no_data);
        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.refresh_list_contianer);
        //下拉刷新模式，既能下拉，又能上推
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        // 获取RecyclerView
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        // 这里使用线性展示，也可以使用GridLayoutManager或者StaggeredGridLayoutManager(即瀑布流式)
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);
        //创建我们定义的适配器
        myAdapter = new AdapterHasGrabViewBeehive(mContext, mlistData){
            @Override
            public void onPickOrSend(HasGrabBillInfoBean billInfoBean) {
            }

            @Override
            public void onItemClick(HasGrabBillInfoBean billInfoBean) {
                FragmentFinished.this.onItemClick(billInfoBean);//调用外部类的方法
            }

            @Override
            public void onTransitBill(HasGrabBillInfoBean billInfoBean) {
                // Hands the bill and this fragment to BaseFragment's onTransitBill, going straight
                // to the superclass version.
                FragmentFinished.super.onTransitBill(billInfoBean,FragmentFinished.this);
            }

            @Override
            public void onCallPhone(HasGrabBillInfoBean billInfoBean) {
            }
        };
        mRecyclerView.setAdapter(myAdapter);
        return view;
    }

    public void onItemClick(HasGrabBillInfoBean billInfoBean){
        // BaseFragment handles the click and calls the listener back with whether the bill's
        // status changed.
        super.onItemClick(billInfoBean,new BillStatusChangeListener() {
            @Override
            public void isChangeListener(boolean isChangedStatus) {
                if(isChangedStatus && mlistData!= null && myAdapter!=null){
                    // On a reported change the bill is removed by equals and the whole list
                    // redrawn; with no change nothing happens.
                    mlistData.remove(billInfoBean);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_bill_user_list(REFRESHING_BILL_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_bill_user_list(LOADING_BILL_LIST);
    }
    /**
     * 查询指定状态的包裹数据
     */
    @Override
    public void query_bill_user_list(final int loadingType){
        // Throttle: a reply at 10000 ms and a pull at 11500 ms give 1500, not above 2000, so the
        // call is dropped; a pull at 12500 ms passes.
        boolean is_enabled_refresh = System.currentTimeMillis() - mLastRefreshTime > 2 * 1000;
        if(!is_enabled_refresh){
            if(mPullRefreshRecyclerView != null){
                // Ends the pull gesture that started this call, so the indicator does not stay
                // shown while no request runs.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        // Page size is 3: with 3 rows received, the next pull-up sends startPos 3 and maxCount 3.
        final int maxCount = 3;
        int startPos = 0;
        // Pull-down keeps startPos at 0; pull-up continues from mStartPosPack. Any other value
        // also starts from 0 but does not clear the list.
        if(loadingType == REFRESHING_BILL_LIST){

        }else if(loadingType == LOADING_BILL_LIST){
            startPos = mStartPosPack;
        }

        //查询指定状态的包裹信息列表
        String data = "{\n"+
                "\t\"interface\":\"query_bill_list_deliveryman\",\n" +
                "\t\"status\":2,\n" +
                "\t\"startPos\":%d,\n" +
                "\t\"maxCount\":%d\n"+
                "}\n";
        // Fills the two %d markers in order with startPos and maxCount; a pull-down thus always
        // asks for the first three rows.
        data = String.format(data, startPos,maxCount);

        TaskHttpPost taskHttpPost = new TaskHttpPost(mContext, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // Stamped on every reply, a null one too, so the two-second gap counts from when
                // the last request finished.
                mLastRefreshTime = System.currentTimeMillis();
                if(mPullRefreshRecyclerView != null){
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<>();
                }
                // Returns before any toast or list change when the fragment has no context.
                if(mContext == null){
                    return;
                }
                if (response == null) {
                    Toast.makeText(mContext, getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        // A non-zero code shows the server's errorMsg and returns before anything
                        // is cleared, so a failed pull-down keeps the old rows, the old offset and
                        // the current no-data label.
                        if (returnCode != 0) {
                            Toast.makeText(
                                    mContext,
                                    "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Clearing waits for a good reply, so old rows stay on screen until new
                        // ones are ready; pull-up skips this and appends.
                        if(loadingType == REFRESHING_BILL_LIST){
                            mlistData.clear();
                            mStartPosPack = 0;
                        }
                        JSONArray jsonArr = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            HasGrabBillInfoBean hasGrabBillInfoBean =
                                    mGson.fromJson(jsonArr.get(i).toString(), HasGrabBillInfoBean.class);
                            // Rows with a pack type that is not legal are skipped but still counted
                            // in mStartPosPack, as they take a place in the server's paging.
                            mStartPosPack+=1;
                            // Utils.isLegalPackType decides which rows are shown; e.g. 3 rows with
                            // one illegal add 3 to the offset but 2 to the list.
                            if(!Utils.isLegalPackType(hasGrabBillInfoBean.packType)){
                                continue;//过滤非法的订单
                            }
                            mlistData.add(hasGrabBillInfoBean);
                        }
                        if(myAdapter != null){
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; rows added before it stay, and the label
                        // below still runs.
                        e.printStackTrace();
                    }

                    if(mtv_no_data!=null) {
                        // The label reflects the whole list after this reply, so an empty pull-up
                        // page keeps it hidden while older rows remain.
                        if (mlistData.size() == 0) {
                            mtv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            mtv_no_data.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        taskHttpPost.execute();
    }
}
