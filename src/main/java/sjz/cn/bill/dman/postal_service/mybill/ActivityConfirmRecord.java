/*
 * Shows a pull-to-refresh, paged list of confirmed box bills, plus a header row of box counts per
 * spec when the server sends them. onCreate binds the views, and initView wires up the list and
 * starts the first load through query_data. The response fills mListData for the adapter and
 * mListCount for setTitleCount. Pulling down reloads from position zero, and pulling up appends
 * from startPos. Tapping a row calls query_bill, which fetches that bill's detail and opens
 * ActivityPostConfirmBill with it.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.adapter.PostConfirmRecordAdapter;
import sjz.cn.bill.dman.postal_service.model.ConfirmRecordBean;
import sjz.cn.bill.dman.postal_service.model.ConfirmRecordListBean;
import sjz.cn.bill.dman.postal_service.model.MemberPostBillBean;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

/**
 * 已确认记录列表
 */
public class ActivityConfirmRecord extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2{
    /**
     * Box counts per spec from the last list response; setTitleCount turns each entry into one
     * header child view.
     */
    List<BoxSpecsInfoBean> mListCount = new ArrayList<>();
    /**
     * Shared by reference with mAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    List<ConfirmRecordBean> mListData = new ArrayList<>();  //列表数据
    PostConfirmRecordAdapter mAdapter;

    @BindView(R.id.ll_count)
    View mllCount;
    @BindView(R.id.ll_count_content)
    LinearLayout mllCountContent;
    @BindView(R.id.pg_list)
    View mvProgress;
    @BindView(R.id.rl_empty)
    View mrlEmpty;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    /**
     * Inner width of mllCountContent in pixels. It is 0 until the first global layout has measured
     * it, and is reused afterwards.
     */
    private int mParentWidth;
    /**
     * Sum of the measured widths of the current header children, reset and rebuilt on each
     * setTitleCount call.
     */
    private int mChildsWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_confirm_record);
        // Must run before initView, because initView's first query_data call already uses
        // mvProgress.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mAdapter = new PostConfirmRecordAdapter(this, mListData,
                new PostConfirmRecordAdapter.OnClickItem() {
                    @Override
                    public void onClickItem(int pos) {
                        // The adapter's position indexes the same mListData the adapter displays.
                        ConfirmRecordBean bean = mListData.get(pos);
                        query_bill(bean);
                    }

                    @Override
                    public void onClickGrabForShenCS(int pos) {
                    }
                });
        mrcv.setAdapter(mAdapter);

        // Type 0 is a full refresh. mLastRefreshTime is still 0 here, so the 2000 ms throttle in
        // query_data cannot block this first load.
        query_data(0,true);
    }

    /**
     * Fetches one bill's detail and opens ActivityPostConfirmBill with it. A non-zero returnCode
     * shows a toast, and a body that is not valid JSON is only logged.
     */
    private void query_bill(final ConfirmRecordBean item){
        String dataString = new RequestBody()
                .addParams("interface","query_confirm_box_bill")
                .addParams("billId",item.billId)
                .getDataString();

        new TaskHttpPost(this, dataString, null,
                mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(response);
                    int returnCode = jo.getInt("returnCode");
                    if (returnCode == 0) {
                        MemberPostBillBean postBill = new Gson().fromJson(response, MemberPostBillBean.class);
                        // These fields come from the list row, not the response, and are copied
                        // onto the detail object before it goes into the bill_data extra.
                        postBill.lastZipCode = item.lastZipCode;
                        postBill.creationTime = item.creationTime;
                        postBill.specsType = item.specsType;
                        // The status is overwritten with a fixed value, whatever the response
                        // contained.
                        postBill.currentStatus = 4;//跳转详情
                        Intent intent = new Intent(mBaseContext, ActivityPostConfirmBill.class);
                        intent.putExtra("bill_data", postBill);
                        startActivity(intent);
                    } else {
                        MyToast.showToast(mBaseContext, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Time in milliseconds of the last list response; query_data drops pull-down refreshes that
     * arrive within 2000 ms of it.
     */
    private long mLastRefreshTime;

    /**
     * With no count entries, the header is hidden and the list gets a 48 dp top margin. Otherwise
     * the margin is 0, one child is added per entry, and setLayout spaces the children.
     */
    private void setTitleCount() {
        if (mListCount.size() < 1) {
            mllCount.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) mptr.getLayoutParams();
            lpContent.topMargin = Utils.dip2px(48);
            mptr.setLayoutParams(lpContent);
            return;
        }
        mllCount.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) mptr.getLayoutParams();
        lpContent.topMargin = Utils.dip2px(0);
        mptr.setLayoutParams(lpContent);
        mllCountContent.removeAllViews();
        mChildsWidth = 0;
        for (int i = 0; i < mListCount.size(); i++) {
            generateView(mllCountContent,mListCount.get(i));
        }
        // The container width is unknown before its first layout, so spacing waits for a one-shot
        // global layout listener; later calls reuse the cached width.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mllCountContent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener makes it fire once; isAlive is checked because a dead
                    // observer throws on use.
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    mParentWidth = mllCountContent.getMeasuredWidth() - mllCountContent.getPaddingLeft()
                            - mllCountContent.getPaddingRight();
                    setLayout(mllCountContent, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mllCountContent, mParentWidth, mChildsWidth);
        }
    }

    /**
     * measure(0, 0) measures the child with unspecified constraints, so its natural width can be
     * added to mChildsWidth before the container is laid out.
     */
    private void generateView(LinearLayout linearLayout, BoxSpecsInfoBean bean) {
        MyBoxTotalView view = new MyBoxTotalView(mBaseContext, bean, false);
        View child = view.getView();
        child.measure(0, 0);
        mChildsWidth += child.getMeasuredWidth();
        linearLayout.addView(child);
    }

    //计算子布局之间的间隔距离，动态设置子布局之间的距离,实现子布局同一行显示后水平居中显示
    private void setLayout(LinearLayout linearLayout, int parentWidth, int childesWidth) {
        int childCount = linearLayout.getChildCount();
        if (childCount > 1) {
            // Splits the leftover width evenly over the gaps between children. For example, a 300
            // px parent with three children totalling 240 px gives (300 - 240) / 2 = 30 px.
            // Integer division drops any remainder, and a single child is left untouched.
            int padding = (parentWidth - childesWidth) / (childCount - 1);
            //动态设置子布局之间的距离
            for (int i = 1; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) child.getLayoutParams();
                param.leftMargin = padding;
                child.setLayoutParams(param);
            }
        }
    }

    /**
     * Offset for the next load-more request; it is set to the row count of mListData after each
     * response that carries a list.
     */
    int startPos = 0;
    /**
     * Page size sent with every list request.
     */
    int maxCount = 10;

    /**
     * 查询数据
     *
     */
    private void query_data(final int queryDataTypeRefresh, boolean showProgress) {


        // Only full refreshes (type 0) are throttled. One arriving within 2000 ms of the last
        // response just ends the pull animation and sends nothing; load-more always goes through.
        boolean bool = System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (!bool && queryDataTypeRefresh == 0) {
            if (mptr != null) {
                mptr.onRefreshComplete();
            }
            return;
        }

        // A refresh always asks from position 0, while load-more continues from startPos.
        int reqStartPos = queryDataTypeRefresh == 0 ? 0 : startPos;

        String dataString = new RequestBody().addParams("interface", "query_confirm_box_bill_list")
                .addParams("startPos", reqStartPos)
                .addParams("maxCount", maxCount)
                .getDataString();

        // The progress view is shown only when showProgress is true; initView passes true and both
        // pull callbacks pass false.
        View mpg = null;
        if (showProgress) {
            mpg = mvProgress;
        }

        TaskHttpPost task = new TaskHttpPost(this, dataString, null, mpg,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // These run before the body is checked, so even an empty or failed
                        // response resets the throttle and ends the pull gesture.
                        mLastRefreshTime = System.currentTimeMillis();
                        mptr.onRefreshComplete();
                        if (TextUtils.isEmpty(response)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(response);
                            int errCode = jo.getInt("returnCode");
                            if (errCode == 0) {
                                ConfirmRecordListBean result =
                                        new Gson().fromJson(response, ConfirmRecordListBean.class);
                                // A refresh replaces the rows and load-more appends them. startPos
                                // then becomes the new row count, so 10 rows plus a page of 7
                                // gives 17 for the next request. A null list leaves the rows and
                                // startPos unchanged.
                                if (result.list != null) {
                                    if (queryDataTypeRefresh == 0) {
                                        mListData.clear();
                                    }
                                    mListData.addAll(result.list);
                                    startPos = mListData.size();
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The empty view follows the total row count, not the size of the
                                // last page.
                                if (mListData.size() > 0) {
                                    mrlEmpty.setVisibility(View.GONE);
                                } else {
                                    mrlEmpty.setVisibility(View.VISIBLE);
                                }
                                // Counts are replaced only when present. When they are absent, the
                                // header is hidden and the list margin is set as in
                                // setTitleCount's empty case.
                                if (result.boxSpecsInfo != null) {
                                    mListCount.clear();
                                    mListCount.addAll(result.boxSpecsInfo);
                                    setTitleCount();
                                }else {
                                    mllCount.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) mptr.getLayoutParams();
                                    lpContent.topMargin = Utils.dip2px(48);
                                    mptr.setLayoutParams(lpContent);
                                }
                            } else {
                                MyToast.showToast(mBaseContext, "请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Full refresh from position 0, subject to the 2000 ms throttle.
        query_data(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the next page from startPos, with no throttle.
        query_data(1, false);
    }

    /**
     * Closes this screen; the View parameter matches an onClick handler signature.
     */
    public void onBack(View v) {
        finish();
    }
}
