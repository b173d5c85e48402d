/*
 * Fragment page that lists, page by page, the boxes this user has exchanged, above a row of
 * box-spec summary tiles, with a bottom button for scanning and receiving a box. queryData builds
 * a request with generateRequest, posts it, and hands the JSON to dealwithresult. That method
 * fills the shared mlistData list used by the adapter and rebuilds the summary row through
 * initTotalData, generateView and setLayout. The scan button checks camera permission and opens
 * the scanner. onActivityResult then posts the scanned code and, on success, reloads the list from
 * offset 0. mStartPos and mLastRefreshTime carry the paging offset and the refresh throttle across
 * calls.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.adapter.MyAdministratorBoxAdapter;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPostAdmin;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

/**
 * 我的盒子页 可以扫码收箱，查询收发过的盒子
 */
public class FragmentPostAdminPickBox extends FragmentViewPager {
    /**
     * The adapter is built on this same list instance, so rows change by clearing and adding to it
     * in place, then notifying the adapter.
     */
    protected List<BoxInfoPostAdmin> mlistData;
    /**
     * Time of the last query response, not of the last request; queryData compares against it to
     * throttle refreshes.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset of the next page: the total number of rows loaded since the last refresh.
     */
    private int mStartPos = 0;
    View mViewBottomLayout;
    protected RecyclerView.Adapter myAdapter;

    /**
     * Summary row of spec tiles; it is created in addViewInReservePlace, so that must run before
     * any query result arrives.
     */
    LinearLayout mParentView;//一行
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();
    /**
     * Inner width of the row, excluding padding; 0 means it has not been measured yet.
     */
    private int mParentWidth;
    /**
     * Sum of the natural widths of the tiles currently in the row; initTotalData resets it before
     * each rebuild.
     */
    private int mChildsWidth;//所有孩子的宽度

    public FragmentPostAdminPickBox(){
        mlistData = new ArrayList<>();
    }


    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView recyclerView) {
        // BOTH enables pull-down refresh and pull-up loading, which reach queryData with different
        // up_and_down_type values.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        myAdapter = new MyAdministratorBoxAdapter(mContext, this, mlistData,1);
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        // Horizontal LinearLayout that holds the summary tiles, placed in the reserved frame with
        // margins on top and both sides.
        mParentView = new LinearLayout(mContext);
        mParentView.setBackgroundResource(R.drawable.bg_with_shadow_type_2_4_6);
        mParentView.setPadding(Utils.dip2px(28), Utils.dip2px(24),Utils.dip2px(28),Utils.dip2px(29));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        params.topMargin = Utils.dip2px(10);
        params.leftMargin = Utils.dip2px(8);
        params.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(mParentView, params);
    }

    @Override
    public void initData() {
        // Adds the bottom button, then makes the reserved frame with the summary row visible.
        addPickupBoxView();
        mFlReservePlace.setVisibility(View.VISIBLE);
    }

    private void initTotalData() {
        // Rebuilds the row from scratch, so tiles from an earlier response never pile up.
        mParentView.removeAllViews();
        mChildsWidth = 0;
        for (int i = 0; i < mTotalData.size(); i++) {
            generateView(mParentView,mTotalData.get(i));
        }

        // The row has no width until it has been laid out. On the first build a one-shot
        // global-layout listener measures it, removes itself and applies the spacing. Later builds
        // reuse the cached width directly.
        if (mParentWidth==0){//第一次
            final ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()){
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    // Reads the mChildsWidth field when the layout callback fires, so it sees the
                    // total from the most recent rebuild.
                    setLayout(mParentView,mParentWidth,mChildsWidth);
                }
            });
        }else{
            setLayout(mParentView,mParentWidth,mChildsWidth);
        }
    }

    /**
     * 生成一项view，并放到布局里
     */
    private void generateView(LinearLayout parentView, BoxSpecsInfoBean boxSpecsInfoBean) {
        MyBoxTotalView myBoxTotalView = new MyBoxTotalView(mContext,boxSpecsInfoBean,false);
        View view = myBoxTotalView.getView();
        // measure(0, 0) passes an UNSPECIFIED spec, which yields the tile's natural width
        // regardless of the parent's size.
        view.measure(0, 0);
        int childWidth = view.getMeasuredWidth();
        mChildsWidth += childWidth;
        parentView.addView(view);
    }

    /**
     * 设置间隔
     * @param parentWidth
     * @param childsWidth
     */
    private void setLayout(LinearLayout line, int parentWidth, int childsWidth) {
        int childCount = line.getChildCount();

        if (childCount > 1) {//设置间隔
            // Spreads the leftover width evenly into the gaps between tiles. With a width of 600,
            // tiles totalling 420 and 4 tiles, each gap is (600-420)/3 = 60 px. Integer division
            // drops any remainder. The first tile gets no margin, so the tiles run edge to edge.
            int marginWidth = (parentWidth - childsWidth) / (childCount - 1);

            for (int i = 1; i < line.getChildCount(); i++) {
                View child = line.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
                params.leftMargin = marginWidth;
                child.setLayoutParams(params);
            }
        }
    }


    /**
     * Adds the scan button at the bottom of the root view, with 20 dp margins at the sides and 18
     * dp above and below; a click goes to onPickupBox.
     */
    private void addPickupBoxView(){
        mViewBottomLayout = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = Utils.dip2px(20);
        params.topMargin = Utils.dip2px(18);
        params.rightMargin = Utils.dip2px(20);
        params.bottomMargin = Utils.dip2px(18);
        mRootView.addView(mViewBottomLayout, params);

        mViewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickupBox(v);
            }
        });
    }

    private final int SCAN_CODE_RECEIVE_BOX = 223;
    public void onPickupBox(View v){
        final Activity activity = getActivity();
        // Only a BaseActivity host can run the permission check; with any other host the click
        // does nothing.
        if (activity instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity)activity;
            baseActivity.checkPermission(baseActivity.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {//申请成功，进行相应操作
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    // Tells the scanner which page launched it. The result comes back through
                    // onActivityResult.
                    intent.putExtra("scan_from_page",1);
                    startActivityForResult(intent,SCAN_CODE_RECEIVE_BOX);
                }

                @Override
                public void onRefuse() {
                    Utils.openCameraAndStroageDialog(activity);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves early if the scanner returned no intent, or if the fragment has lost its context.
        if (data == null || mContext == null) return;
        Bundle bundle = data.getExtras();
        // Only result_type 1 carries a scanned string; any other result is ignored without a
        // message.
        if (bundle != null && bundle.getInt("result_type") == 1) {
            String scanData = bundle.getString("result_string");
            // Extracts the box code from the raw scan text, then rejects codes that fail the
            // format check before any network call is made.
            String code = Utils.getSjzScanCode(scanData);
            boolean isLegal = Utils.isLegalBoxCode(code);
            if (isLegal) {
                String requestData = new RequestBody().addParams("interface", "receive_box_post")
                        .addParams("code", code)
                        .getDataString();
                new TaskHttpPost(mContext, requestData, null, null, new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (mContext == null) return;
                        if (result == null) {
                            Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.getInt("returnCode");

                            if (resultCode == 0) {
                                MyToast.showToast(mContext, "收取成功");
                                // On success it reloads from offset 0 with a progress view. That
                                // reload passes through the same 2000 ms refresh throttle as a
                                // pull-down. Each other known return code shows its own toast, and
                                // unknown codes show a generic failure.
                                queryData(0,true);
                            } else if (resultCode == 2006) {
                                MyToast.showToast(mContext, "快盆已经被自己收取");
                            } else if(resultCode == 3000){
                                MyToast.showToast(mContext, "非本公司快盆，无法收取");
                            }else if(resultCode == 3001){
                                MyToast.showToast(mContext, "快盆还未被管理员确认");
                            }
                            else if (resultCode == 2001) {
                                MyToast.showToast(mContext, "该快盆绑定了订单");
                            }else if (resultCode == 2000) {
                                MyToast.showToast(mContext, "快盆在包中");
                            }else if (resultCode == 1004 || resultCode == 888) {
                                MyToast.showToast(mContext, mContext.getString(R.string.scan_error_qrcode));
                            }else {
                                MyToast.showToast(mContext, "收取失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String generateRequest(int up_and_down_type){
        int startPos;
        // Type 0 is a refresh and always restarts at offset 0; any other type continues from
        // mStartPos. Pages hold 5 rows, so after two full pages the next request asks for startPos
        // 10.
        if (up_and_down_type == 0){
            startPos = 0;
        }else{
            startPos = mStartPos;
        }
        String requestData = new RequestBody().addParams("interface",  "query_box_exchange_history")
                .addParams("startPos",  startPos)
                .addParams("maxCount",  5)
                .addParams("type",  1)//管理员 类型
                .getDataString();

        return requestData;
    }

    private void dealwithresult(int up_and_down_type,JSONObject jsonObject){
        try {
            // Parses the whole page before touching mlistData. If the "list" array is missing or
            // bad, the JSONException leaves the shown rows and offset unchanged.
            List<BoxInfoPostAdmin> dataList = new ArrayList<BoxInfoPostAdmin>();
            JSONArray jsonArray1 = jsonObject.getJSONArray("list");
            for (int j = 0; j < jsonArray1.length(); j++) {
                BoxInfoPostAdmin goodsInfo = mGson.fromJson(jsonArray1.get(j).toString(), BoxInfoPostAdmin.class);
                dataList.add(goodsInfo);
            }


            //解析上层盒子信息
            List<BoxSpecsInfoBean> boxSpecsInfodataList = new ArrayList<>();
            if (jsonObject.has("boxSpecsInfo")){
                JSONArray boxSpecsarray = jsonObject.getJSONArray("boxSpecsInfo");
                for (int j = 0; j < boxSpecsarray.length(); j++) {
                    BoxSpecsInfoBean boxSpecsInfoBean = mGson.fromJson(boxSpecsarray.get(j).toString(), BoxSpecsInfoBean.class);
                    boxSpecsInfodataList.add(boxSpecsInfoBean);
                }
            }
            // The spec summary is replaced on every response, and is empty when the key is absent.
            // When it is empty the old tiles stay in the row, and checkViewShowType hides the row
            // instead.
            mTotalData.clear();
            mTotalData.addAll(boxSpecsInfodataList);
            if(mTotalData.size()>0){
                initTotalData();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mViewBottomLayout.getLayoutParams();
                // Passes the bottom button's measured height plus its bottom margin to the base
                // class as the empty-layout padding.
                int totalHeight = mViewBottomLayout.getMeasuredHeight() + params.bottomMargin;
                setEmptyDataLayoutPadding(totalHeight);
            }

            // A refresh discards the old rows and resets the offset, and the page is then
            // appended. Example: a refresh returning 5 rows leaves 5 rows and mStartPos 5, and a
            // later load of 3 rows makes it 8.
            if (up_and_down_type == 0){
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(dataList);
            mStartPos += dataList.size();


            myAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkViewShowType() {
        // Passes false to the base class's empty-view toggle when the list is empty and true
        // otherwise, and hides the summary row when there are no spec entries.
        if (mlistData == null || mlistData.size() == 0) {
            hideOrShowEmptyView(false);
        } else {
            hideOrShowEmptyView(true);
        }

        if (mTotalData ==null || mTotalData.size() == 0){
            mParentView.setVisibility(View.GONE);
        }else{
            mParentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryData(final int up_and_down_type, boolean showProgressDialog) {
        //列表为空时总是显示进度
        if (mlistData != null && mlistData.size() == 0){
            showProgressDialog = true;
        }
        //如果两次查询时间间隔小于规定时间，取消请求
        boolean rightTimeNotRequest = (System.currentTimeMillis() - mLastRefreshTime > 2000);//自上次刷新是否过了规定时间
        // Pull-ups are never throttled. A refresh within 2000 ms of the last response is dropped,
        // and the pull indicator is closed so it does not spin. Example: a response at t=1000 and
        // a pull at t=2500 give 1500 < 2000, so nothing is sent.
        if (!rightTimeNotRequest && up_and_down_type == 0){//类型为0，且时间短于2000毫秒，取消
            if (mPullRefreshRecyclerView != null){
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        View mprogressView = null;
        if (showProgressDialog){
            mprogressView = mProgressView;
        }
        String request = generateRequest(up_and_down_type);
        new TaskHttpPost(mContext, request, null, mprogressView, new PostCallBack() {

            @Override
            public void onSuccess(String result) {
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null){
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<BoxInfoPostAdmin>();
                }
                if (mContext == null) return;
                // Runs before parsing, so the empty view and the summary row match the current
                // data even when the call fails or returns an error code.
                checkViewShowType();

                if(result == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode != 0) {
                        Toast.makeText(mContext, "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dealwithresult(up_and_down_type,jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs again after parsing so that the views reflect the new rows and the new spec
                // summary.
                checkViewShowType();
            }
        }).execute();
    }

    @Override
    public void onClick(int pos) {

    }
}
