/*
 * Shows a paged list of BoxBean records with a summary strip above it and a scan button below it.
 * The list comes from the query_box_exchange_history interface with type 1, five items per page,
 * and the strip is built from the response's boxSpecsInfo array. Tapping the button checks camera
 * permission and opens the scanner. The scan result returns through onActivityResult, which checks
 * the code, posts receive_box_post and refreshes on success. queryData builds the request and
 * limits how often refreshes run, then dealwithresult replaces or appends items, moves mStartPos
 * forward and rebuilds the strip. The strip needs the parent's width, so the first rebuild waits
 * for a layout pass and later rebuilds reuse the stored width.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MyPickupBoxAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class FragmentPostPickup extends FragmentViewPager {
    private static final String TAG = "FragmentPostPickup";
    /**
     * Request code passed to startActivityForResult when the scanner opens; onActivityResult does
     * not compare against it and relies on the result extras instead.
     */
    private final int SCAN_CODE_PICK_BOX = 223;

    /**
     * Horizontal container for the summary strip, created in addViewInReservePlace and refilled by
     * initTotalData.
     */
    LinearLayout mParentView;
    protected List<BoxBean> mlistData = new ArrayList<BoxBean>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Time of the last response, set in the query callback. It starts at 0, so the first refresh
     * always passes the two-second limit.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset of the next page: reset to 0 on refresh and increased by each page's item count.
     */
    private int mStartPos = 0;
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();
    /**
     * Inner width of mParentView, which is its measured width minus left and right padding. Stays
     * 0 until the first layout pass and is then reused for every rebuild.
     */
    private int mParentWidth;
    /**
     * Sum of the natural widths of the strip's children, rebuilt from zero on each initTotalData
     * call.
     */
    private int mChildsWidth;

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyPickupBoxAdapter(mContext, mlistData, 1);
        mRecyclerView.setAdapter(myAdapter);
    }

    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        // The strip sits in the reserved frame with 28/24/28/29 dp padding and 8 dp side margins.
        // Its padding is subtracted later when computing the space left for gaps.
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
        // The button is added before the first query, so it is present even when the list is
        // empty.
        addPickupBoxView();
        mFlReservePlace.setVisibility(View.VISIBLE);
        queryData(0, true);
    }

    /**
     * 动态生成分布取件汇总图
     */
    private void initTotalData() {
        // Old children and the width total are cleared first, so repeated responses do not stack
        // duplicate cells or inflate mChildsWidth.
        mParentView.removeAllViews();
        mChildsWidth = 0;
        for (int i = 0; i < mTotalData.size(); i++) {
            generateView(mParentView, mTotalData.get(i));
        }
        // Before the first layout the measured width is 0. The gap calculation then waits for
        // onGlobalLayout, which runs after mParentView has been measured.
        if (mParentWidth == 0) {//如果无宽度，先设置宽度，否则不用设置宽度
            ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        // Removing the listener makes it run once. Otherwise every later layout
                        // pass, including the one triggered by setLayout, would call it again.
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    Log.i(TAG, "onGlobalLayout: " + mParentView.getMeasuredWidth() + "-------" + mParentView.getMeasuredHeight()
                            + "\n" + mParentView.getPaddingLeft() + "-------" + mParentView.getPaddingRight());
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
        // A MeasureSpec of 0 is UNSPECIFIED, so this measures the cell at its natural content
        // width without any parent limit.
        childView.measure(0, 0);
        mChildsWidth += childView.getMeasuredWidth();
        Log.i(TAG, "generateView: mChildsWidth " + mChildsWidth);
        parentView.addView(childView);
    }

    /**
     * 动态已确定父视图的宽度后，重新调整子视图的margin
     */
    private void setLayout(LinearLayout parentView, int parentWidth, int allChildsWidth) {

        // With zero or one child there is no gap to fill, and this also avoids dividing by zero.
        if (parentView.getChildCount() > 1) {
            // Spreads the free width evenly across the gaps between children. Example: inner width
            // 900, children totalling 600, four children gives (900 - 600) / 3 = 100 px before
            // each child after the first. Integer division drops any remainder.
            int leftMargin = (parentWidth - allChildsWidth) / (parentView.getChildCount() - 1);
            Log.i(TAG, "setLayout: leftMargin " + leftMargin);

            for (int i = 1; i < parentView.getChildCount(); i++) {//第一个子View不需要leftMargin
                View child = parentView.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    private void addPickupBoxView() {
        // The button is pinned to the bottom of mRootView with 20 dp side margins and 18 dp top
        // and bottom margins. A click anywhere on the inflated view goes to onPickupBox.
        View view = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layoutParams.leftMargin = layoutParams.rightMargin = Utils.dip2px(20);
        layoutParams.topMargin = layoutParams.bottomMargin = Utils.dip2px(18);
        mRootView.addView(view, layoutParams);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickupBox(v);
            }
        });
    }

    public void onPickupBox(View v) {
        final Activity activity = getActivity();
        // Only a BaseActivity host supplies checkPermission and mCameraPermission; any other host
        // does nothing on tap.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    // scan_from_page 1 is passed to the scanner so it can tell which page opened
                    // it.
                    intent.putExtra("scan_from_page", 1);
                    startActivityForResult(intent, SCAN_CODE_PICK_BOX);
                }

                @Override
                public void onRefuse() {
                    // On refusal a dialog about camera and storage permission is opened instead of
                    // the scanner.
                    Utils.openCameraAndStroageDialog(activity);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans can return no data, and a detached fragment has no context for toasts or
        // requests, so both cases end here.
        if (data == null || mContext == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras != null) {
            int type = extras.getInt("result_type");
            // Only result_type 1 is handled; any other type is ignored silently.
            if (type == 1) {
                String actualCode = extras.getString("result_string");
                // The raw scan text goes through Utils.getSjzScanCode first, and that output is
                // then checked with isLegalBoxCode.
                actualCode = Utils.getSjzScanCode(actualCode);
                /**
                 * 验证二维码
                 */
                if (Utils.isLegalBoxCode(actualCode)) {
                    //如果扫描到正确的二维码，向服务器发送取件请求
                    String request = new RequestBody()
                            .addParams("interface", "receive_box_post")
                            .addParams("code", actualCode)
                            .getDataString();
                    (new TaskHttpPost(mContext, request, null, null, new PostCallBack() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            // The callback can run after the fragment is detached, so the context
                            // is checked again before any toast.
                            if (mContext == null) {
                                return;
                            }
                            if (jsonStr == null) {
                                Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject dataJson = new JSONObject(jsonStr);

                                int ret = dataJson.getInt("returnCode");
                                // returnCode 0 shows a success toast and triggers a refresh. Each
                                // listed non-zero code has its own message, 888 and 1004 share the
                                // invalid-code string, and any other code gets a generic failure
                                // message.
                                if (ret == 0) {
                                    Toast.makeText(mContext, "\u6536\u53d6\u6210\u529f", Toast.LENGTH_SHORT).show();
                                    // This refresh still goes through queryData's two-second
                                    // limit, so it is skipped if the last list response came in
                                    // under two seconds ago.
                                    queryData(0, true);//自动刷新
                                } else if (ret == 3000) {
                                    Toast.makeText(mContext, "\u975e\u672c\u516c\u53f8\u5feb\u76c6\uff0c\u65e0\u6cd5\u6536\u53d6", Toast.LENGTH_SHORT).show();
                                } else if (ret == 2006) {
                                    Toast.makeText(mContext, "\u5df2\u6536\u53d6\u7684\u5feb\u76c6\uff0c\u65e0\u9700\u518d\u6b21\u6536\u53d6\u3002", Toast.LENGTH_SHORT).show();
                                } else if (ret == 3001) {
                                    Toast.makeText(mContext, "\u7ba1\u7406\u5458\u672a\u6536\u53d6\u7684\u5feb\u76c6\uff0c\u65e0\u6cd5\u4f7f\u7528", Toast.LENGTH_SHORT).show();
                                } else if (ret == 2001) {
                                    Toast.makeText(mContext, "\u5feb\u76c6\u5728\u8ba2\u5355\u4e2d", Toast.LENGTH_SHORT).show();
                                } else if (ret == 2000) {
                                    Toast.makeText(mContext, "\u5feb\u76c6\u5728\u5305\u4e2d", Toast.LENGTH_SHORT).show();
                                } else if (ret == 888 || ret == 1004) {
                                    Toast.makeText(mContext, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                                } else {
                                    //服务器处理失败
                                    Toast.makeText(mContext, "\u6536\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply without returnCode or one that is not JSON is only
                                // logged, and no message is shown.
                                e.printStackTrace();
                            }
                        }
                    })).execute();
                } else {
                    // A scan that fails isLegalBoxCode is never sent to the server.
                    Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                }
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
        // Only refreshes (queryType 0) are limited. Example: a response at 10000 ms followed by a
        // pull at 11500 ms gives 1500, which is not over 2000, so the refresh is skipped. A
        // load-more call at the same moment still runs.
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - mLastRefreshTime;
        if (diffTime > 2 * 1000) {
            needQuery = true;
        }

        // 只有刷新(queryType == 0)受频率限制
        boolean isRetryOperation = queryType != 0;
        if (!needQuery && !isRetryOperation) {
            if (mPullRefreshRecyclerView != null) {
                // A skipped refresh must still end the pull animation, or the header would stay in
                // its refreshing state.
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
                // The time is taken when the response arrives rather than when the request is
                // sent, so the two-second window counts from the last reply.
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

                // Called before parsing so the empty view matches the current list even when the
                // callback returns early on a null reply or an error code. The second call after
                // parsing shows the new data.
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
                        Toast.makeText(mContext, "\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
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
        // A refresh always asks for offset 0, and load-more continues from mStartPos. Example: a
        // refresh returning 5 items sets mStartPos to 5; the next page returning 3 sets it to 8.
        int startPos = queryType == 0 ? 0 : mStartPos;
        return new RequestBody()
                .addParams("interface", "query_box_exchange_history")
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("type", 1)
                .getDataString();
    }

    private void dealwithresult(int queryType, JSONObject jsonResult) {
        try {
            List<BoxBean> data = new ArrayList<>();
            JSONArray jsonArray = jsonResult.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                BoxBean item = mGson.fromJson(jsonArray.get(i).toString(), BoxBean.class);
                data.add(item);
            }

            List<BoxSpecsInfoBean> totalData = new ArrayList<>();
            // boxSpecsInfo is optional. When it is absent or empty, mTotalData is cleared and
            // initTotalData is not called, so mParentView keeps whatever children it already has.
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

            // Refresh replaces the list and resets the offset before the new page is appended.
            // Load-more only appends.
            if (queryType == 0) {
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(data);
            mStartPos += data.size();
            // The adapter was given this same list instance in setModeAndAdapter, so it sees the
            // change in place.
            myAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkViewShowType() {
        // true hides the empty view and false shows it, judging by the list size.
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
        } else {
            hideOrShowEmptyView(false);
        }
    }
}
