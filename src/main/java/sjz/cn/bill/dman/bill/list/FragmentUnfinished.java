/*
 * Lists the bills the server returns with status 0, three per request, and keeps them across
 * activity recreation. Pull gestures call query_bill_user_list, which skips calls within two
 * seconds of the last reply, posts a JSON query starting at mStartPosPack for pull-up or 0 for
 * pull-down, and appends the rows whose pack type is legal. mStartPosPack counts every row
 * received and is zeroed only when a pull-down succeeds. A click that BaseFragment reports as
 * changing the bill's status removes that bill and lowers the offset by one, not below zero.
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

public class FragmentUnfinished extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * The adapter renders this very list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<>();
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    //创建RecyclerView必须使用的布局管理，这里使用的是ListView类型
    protected RecyclerView.LayoutManager mlayoutManager;
    //创建RecyclerView所必须的适配器
    protected RecyclerView.Adapter myAdapter;

    private TextView mtv_no_data;

    private int mStartPosPack = 0;//下拉刷新从0取，上拉刷新开始位置根据当前数值进行拉取增量
    private long mLastRefreshTime = 0;//上次刷新的时间,用于限制刷新频率

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {//页面重建时保留Fragment实例
        super.onCreate(savedInstanceState);
        // Because the instance is retained, mlistData and mStartPosPack outlive the view;
        // onCreateView then builds a new view and adapter over the same list.
        setRetainInstance(true);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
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
                FragmentUnfinished.this.onItemClick(billInfoBean);//调用外部类的方法
            }

            @Override
            public void onTransitBill(HasGrabBillInfoBean billInfoBean) {
                // Calls BaseFragment's onTransitBill directly, passing this fragment along with
                // the bill.
                FragmentUnfinished.super.onTransitBill(billInfoBean, FragmentUnfinished.this);
            }

            @Override
            public void onCallPhone(HasGrabBillInfoBean billInfoBean) {
            }
        };
        mRecyclerView.setAdapter(myAdapter);
        return view;
    }

    public void onItemClick(HasGrabBillInfoBean billInfoBean){
        // BaseFragment runs the click and reports through the listener whether the bill's status
        // changed.
        super.onItemClick(billInfoBean, new BillStatusChangeListener() {
            @Override
            public void isChangeListener(boolean isChangedStatus) {
                if (isChangedStatus && mlistData != null && myAdapter != null) {
                    // Lowers the offset only for a bill that was in the list, and the >0 check
                    // keeps it from going negative; e.g. 3 received and one removed gives startPos
                    // 2 next time.
                    if (mlistData.remove(billInfoBean) && mStartPosPack > 0) {
                        mStartPosPack--;
                    }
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
    public void query_bill_user_list(final int loadingType) {
        // mLastRefreshTime starts at 0, so the first call passes; later a reply at 20000 ms blocks
        // calls until after 22000 ms.
        boolean is_enabled_refresh = System.currentTimeMillis() - mLastRefreshTime > 2 * 1000;
        if (!is_enabled_refresh) {
            if (mPullRefreshRecyclerView != null) {
                // Finishes the pull gesture right away, so the indicator does not spin for a
                // request that never goes out.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        // Page size is 3; after 6 received rows a pull-up sends startPos 6.
        final int maxCount = 3;
        int startPos = 0;
        if(loadingType == REFRESHING_BILL_LIST){

        }else if(loadingType == LOADING_BILL_LIST){
            startPos = mStartPosPack;
        }

        //查询指定状态的包裹信息列表
        String data = "{\n"+
                "\t\"interface\":\"query_bill_list_deliveryman\",\n" +
                "\t\"status\":0,\n" +
                "\t\"startPos\":%d,\n" +
                "\t\"maxCount\":%d\n"+
                "}\n";
        // startPos and maxCount fill the two %d markers in order.
        data = String.format(data, startPos,maxCount);

        TaskHttpPost taskHttpPost = new TaskHttpPost(mContext, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // Every reply, null included, resets the two-second window.
                mLastRefreshTime = System.currentTimeMillis();
                if(mPullRefreshRecyclerView != null){
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<>();
                }
                // The reply is dropped with no context, before any toast or list change.
                if(mContext == null){
                    return;
                }
                if (response == null) {
                    Toast.makeText(mContext, "网络错误，请检查您的网络",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        // A server error shows errorMsg and returns at once, so rows, offset and
                        // the no-data label stay as they were even on pull-down.
                        if (returnCode != 0) {
                            Toast.makeText(
                                    mContext,
                                    "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Reset happens only after a good reply, so old rows stay visible during
                        // the request; pull-up leaves both and appends.
                        if(loadingType == REFRESHING_BILL_LIST){
                            mlistData.clear();
                            mStartPosPack = 0;
                        }
                        JSONArray jsonArr = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            HasGrabBillInfoBean hasGrabBillInfoBean =
                                    mGson.fromJson(jsonArr.get(i).toString(), HasGrabBillInfoBean.class);
                            // Illegal pack types are skipped but still counted in the paging
                            // offset, as they take a place in the server's paging.
                            mStartPosPack+=1;
                            // Example: a page of 3 with one illegal pack type moves the offset by
                            // 3 but adds 2 rows.
                            if(!Utils.isLegalPackType(hasGrabBillInfoBean.packType)){
                                continue;//过滤非法的订单
                            }
                            mlistData.add(hasGrabBillInfoBean);
                        }
                        if(myAdapter != null){
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; rows added before the error stay, and the
                        // label below still updates.
                        e.printStackTrace();
                    }

                    if(mtv_no_data!=null) {
                        // Shown only when the whole list is empty, so an empty pull-up page leaves
                        // older rows and a hidden label.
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
