/*
 * Shows a paged, pull-to-refresh list of box exchange history records from the
 * query_box_exchange_history interface, with a summary row of per-type totals above it, and
 * handles box QR scans started from this screen. queryData sends the request built by
 * generateRequest, and dealwithresult fills mlistData for the adapter and mTotalData for the
 * summary row, keeping the next page offset in mStartPos. initTotalData builds the summary row by
 * measuring each child, and once the row's width is known setLayout spaces the children evenly. A
 * scan goes through a camera permission check, the scanner activity and onActivityResult, then a
 * scan_qrcode_nodalpoint request whose returnCode picks a hint dialog, a toast or
 * ActivityPackOperation.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MyPickBoxListAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

//TODO:0元收货-领箱
public class FragmentZeroPickup extends FragmentViewPager {

    private final static String TAG = "FragmentZeroPickup";

    /**
     * Request codes that let onActivityResult tell a finished scan from a finished detail page.
     */
    private final int SCAN_CODE_PICK_BOX = 0xdf;
    private final int REQUEST_CODE_OPERATE = 0xe0;

    /**
     * Row in the reserve area that holds one summary view per entry of mTotalData; it is created
     * in addViewInReservePlace and must exist before initTotalData runs.
     */
    LinearLayout mParentView;
    /**
     * Usable row width (measured width minus horizontal padding). 0 means not measured yet, and
     * initTotalData then waits for a layout pass; after that the cached value is reused.
     */
    private int mParentWidth;
    /**
     * Sum of the natural widths of the summary children currently in mParentView; reset to 0 each
     * time the row is rebuilt.
     */
    private int mChildsWidth;

    protected List<BoxProductionBean> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;

    /**
     * Time of the last list response, used by queryData to drop refreshes from the start that come
     * within two seconds of it. Starting at 0 lets the first query through.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset to send for the next "load more" page; it grows by the size of each page received.
     */
    private int mStartPos = 0;
    /**
     * Button label for every hint dialog shown after a scan.
     */
    private String confirmString = "我知道了";

    /**
     * Summary entries for the row above the list: an optional pack count first, then the box specs
     * from the response.
     */
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshView, RecyclerView recyclerView) {
        // BOTH enables pull-down refresh and pull-up loading of more pages; the library routes
        // each to queryData with the matching queryType.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyPickBoxListAdapter(mContext, mlistData, new MyPickBoxListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The tapped list item itself is changed: the current user's name and phone are
                // written onto it before it goes to ActivityPackInfo as the "data" extra.
                BoxProductionBean bean = mlistData.get(position);
                bean.currentUserName = LocalConfig.getUserInfo().trueName;
                bean.currentUserPhoneNumber = LocalConfig.getUserInfo().phoneNumber;
                Intent intent = new Intent(mContext, ActivityPackInfo.class);
                intent.putExtra("data", bean);
                intent.putExtra("type", 2);
                // A RESULT_OK answer to this request makes onActivityResult reload the list from
                // the first page.
                startActivityForResult(intent, REQUEST_CODE_OPERATE);
            }
        });
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        // Built here instead of from a layout file so initTotalData can fill it with measured
        // children; it is given full width and a margin inside the reserve FrameLayout.
        mParentView = new LinearLayout(mContext);
        mParentView.setBackgroundResource(R.drawable.bg_with_shadow_type_2_4_6);
        mParentView.setPadding(Utils.dip2px(28), Utils.dip2px(24), Utils.dip2px(28), Utils.dip2px(29));
        FrameLayout.LayoutParams parentViewLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        parentViewLp.topMargin = Utils.dip2px(10);
        parentViewLp.leftMargin = Utils.dip2px(8);
        parentViewLp.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(mParentView, parentViewLp);
    }

    @Override
    public void initData() {
        // Shows the reserve area that holds the summary row, then loads the first page with the
        // loading view.
        mFlReservePlace.setVisibility(View.VISIBLE);
        queryData(0, true);
    }

    private void initTotalData() {
        // The row is rebuilt from scratch each time, so the width sum restarts at 0 to match the
        // new children.
        mParentView.removeAllViews();
        mChildsWidth = 0;
        for (int i = 0; i < mTotalData.size(); i++) {
            generateView(mParentView, mTotalData.get(i));
        }

        // On the first call the row may not be laid out yet, so its width is read once in a global
        // layout callback and then cached in mParentWidth.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call so the width is read and the
                    // layout applied only once per registration.
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }

                    Log.i(TAG, "onGlobalLayout: " + mParentView.getMeasuredWidth() + "-------" +
                            mParentView.getMeasuredHeight() + "\n" +
                            mParentView.getPaddingLeft() + "-------" +
                            mParentView.getPaddingRight());

                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }
    }

    private void generateView(LinearLayout parentView, BoxSpecsInfoBean boxSpecsInfo) {
        //生成View并添加到父布局
        View childView = new MyBoxTotalView(mContext, boxSpecsInfo, true).getView();
        // measure(0, 0) uses unspecified size specs, so the child reports its natural width before
        // it is attached; setLayout needs these widths to size the gaps.
        childView.measure(0, 0);
        int childWidth = childView.getMeasuredWidth();
        mChildsWidth += childWidth;
        Log.i(TAG, "generateView: mChildsWidth " + mChildsWidth);
        parentView.addView(childView);
    }

    private void setLayout(LinearLayout parentView, int parentWidth, int childsWidth) {

        // Spreads the children so the first sits at the left edge and the last near the right,
        // with one equal gap between each pair.
        int childCount = parentView.getChildCount();

        // With zero or one child there is no gap to share, and returning here also avoids dividing
        // by zero below.
        if (childCount <= 1) {
            return;
        }

        // Example: a 600 px row with 4 children totalling 450 px gives (600 - 450) / 3 = 50 px
        // before children 2 to 4. Integer division leaves any remainder at the right end, and
        // children wider than the row give a negative margin, so they overlap.
        int leftMargin = (parentWidth - childsWidth) / (childCount - 1);
        Log.i(TAG, "setLayout: leftMargin " + leftMargin);
        for (int i = 1; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) child.getLayoutParams();
            childLp.leftMargin = leftMargin;
            child.setLayoutParams(childLp);
        }
    }

    private void addPickupBoxView() {
        // Inflates the scan button, labels it, and pins it to the bottom of mRootView with
        // margins; a tap starts onPickupBox.
        View buttonView = View.inflate(mContext, R.layout.zero_pickup_box_button, null);

        RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_pickup_box = buttonView.findViewById(R.id.tv_pick_up_box);
        String pickupBox = "扫描管理";
        tv_pickup_box.setText(pickupBox);

        rlP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlP.leftMargin = Utils.dip2px(20);
        rlP.topMargin = Utils.dip2px(18);
        rlP.rightMargin = Utils.dip2px(20);
        rlP.bottomMargin = Utils.dip2px(18);
        mRootView.addView(buttonView, rlP);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickupBox(view);
            }
        });
    }

    public void onPickupBox(View v) {
        Activity activity = getActivity();
        // The permission helper lives on BaseActivity, so with any other host, or no host, the tap
        // does nothing.
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        final Activity reference = activity;
        ((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
                new BaseActivity.CallbackPermissionCheck() {

                    @Override
                    public void onRefuse() {
                        Utils.openCameraAndStroageDialog(reference);
                    }

                    @Override
                    public void onGrant() {
                        // The scanner's result comes back to this fragment's onActivityResult, not
                        // to the activity.
                        Intent intent = new Intent(mContext,
                                ToolsCaptureActivity.class);
                        intent.putExtra("scan_from_page", 1);
                        startActivityForResult(intent, SCAN_CODE_PICK_BOX);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A finished detail page only asks for a reload from the start; queryData still skips it
        // if the last response came within two seconds.
        if (requestCode == REQUEST_CODE_OPERATE && resultCode == Activity.RESULT_OK) {
            queryData(0, true);
            return;
        }
        
        // From here the result is read as scanner output, and only a result_type of 1 carries a
        // code string to check.
        if (data == null || mContext == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        int resultType = bundle.getInt("result_type");

        if (resultType != 1) {
            return;
        }

        String re = bundle.getString("result_string");
        String sjzScanCode = Utils.getSjzScanCode(re);
        // The raw scan text is reduced with Utils.getSjzScanCode, and only a code that passes the
        // box code check reaches the server; otherwise a toast is shown and nothing is sent.
        if (!Utils.isLegalBoxCode(sjzScanCode)) {
            Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String dataString = new RequestBody().addParams("interface", "scan_qrcode_nodalpoint")
                .addParams("qrCode", sjzScanCode).getDataString();

        new TaskHttpPost(mContext, dataString, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String r) {
                // The response can arrive after the fragment lost its context, so it is dropped
                // then; a null body means the request failed.
                if (mContext == null) {
                    return;
                }
                if (r == null) {
                    Toast.makeText(mContext, getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(r);
                    int code = json.getInt("returnCode");
                    // Each error returnCode shows a one-button hint dialog, 2013 shows a toast,
                    // and any code not listed falls to the generic scan error dialog.
                    switch (code) {
                        case 4511://签收锁已被绑定
                            showOperatinDlg("签收锁已被绑定", confirmString);
                            break;
                        case 4512://签收锁未出厂设置
                            showOperatinDlg("签收锁未出厂设置", confirmString);
                            break;
                        case 4513:
                            showOperatinDlg("海关锁未质检", confirmString);
                            break;
                        case 4501:
                            showOperatinDlg("海关锁已被绑定", confirmString);
                            break;
                        case 2003://快盆未质检
                            showOperatinDlg("快盆未质检", confirmString);
                            break;
                        case 2001://快盆在订单中
                            showOperatinDlg("快盆在订单中，请前往主页扫描处理",confirmString);
                            break;
                        case 2007:
                            showOperatinDlg(getResources().getString(R.string.scan_code_errortips_error_box), confirmString);
                            break;
                        case 2000://扫码成功
                            // The whole response is read as a ScanResultBean. 2000 and 2004 take
                            // the same path and differ only in the flag passed to PackItemBean
                            // (true here, false for 2004).
                            ScanResultBean item = new Gson().fromJson(r, ScanResultBean.class);
                            Intent infoIntent = new Intent(mContext, ActivityPackOperation.class);
                            PackItemBean data = new PackItemBean(item, true);
                            infoIntent.putExtra("page_data", data);
                            if (item.mine == 0) {//非自己运营的箱放行
                                infoIntent.putExtra("page_type_data", true);
                            }
                            // Started with startActivity, not for a result, so returning from this
                            // page does not reload the list.
                            mContext.startActivity(infoIntent);
                            break;
                        case 2013:
                            MyToast.showToast(getActivity(),
                                    getString(R.string.error_hint_box_has_assign_special_user));
                            break;
                        case 2004:
                            ScanResultBean item1 = new Gson().fromJson(r, ScanResultBean.class);
                            Intent infoIntent1 = new Intent(mContext, ActivityPackOperation.class);
                            PackItemBean data1 = new PackItemBean(item1, false);
                            infoIntent1.putExtra("page_data", data1);
                            if (item1.mine == 0) {//非自己运营的箱放行
                                infoIntent1.putExtra("page_type_data", true);
                            }
                            mContext.startActivity(infoIntent1);
                            break;
                        default:
                            showOperatinDlg(getResources().getString(R.string.scan_error_qrcode), confirmString);
                            break;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no returnCode is only logged, and the user
                    // gets no message.
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void showOperatinDlg(String title, String confirm) {
        // Uses getActivity() for the dialog, so it needs the fragment to be attached; tapping
        // rl_know closes it.
        final Dialog dlg = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dlg_hint_need_confrim, null);
        TextView tv_top = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_top.setText(title);
        tv_confirm.setText(confirm);
        view.findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        Utils.setDialogParams(getActivity(), dlg, view, true, false);
        dlg.show();
    }

    private String generateRequest(int queryType) {
        // Pages are 5 records of type 1. queryType 0 always asks from offset 0; any other value
        // continues from mStartPos.
        int startPos = 0;
        int maxCount = 5;
        int type = 1;
        if (queryType == 0) {
            startPos = 0;
        } else {
            startPos = mStartPos;
        }
        RequestBody body = new RequestBody().addParams("interface", "query_box_exchange_history").addParams("startPos", startPos).addParams("maxCount", maxCount).addParams("type", type);
        return body.getDataString();
    }

    private void dealwithresult(int queryType, JSONObject result) {
        try {
            // Items go into local lists first, so a JSON error while parsing the records leaves
            // mlistData and mStartPos untouched.
            List<BoxProductionBean> list = new ArrayList<>();
            JSONArray array = result.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                BoxProductionBean item = mGson.fromJson(array.get(i).toString(), BoxProductionBean.class);
                list.add(item);
            }
            List<BoxSpecsInfoBean> list2 = new ArrayList<>();
            // The pack count, when present, becomes the first summary entry, labelled as a pack,
            // before the box specs.
            if (result.has("packCount")) {
                int packCount = result.getInt("packCount");
                BoxSpecsInfoBean item = new BoxSpecsInfoBean();
                item.boxCount = packCount;
                item.specsType = "包";
                list2.add(item);
            }
            if (result.has("boxSpecsInfo")) {
                JSONArray array2 = result.getJSONArray("boxSpecsInfo");
                for (int i = 0; i < array2.length(); i++) {
                    list2.add(mGson.fromJson(array2.get(i).toString(), BoxSpecsInfoBean.class));
                }
            }

            // mTotalData is replaced on every response, but the row is only rebuilt when there are
            // entries; with none, the views already in mParentView stay.
            mTotalData.clear();
            mTotalData.addAll(list2);
            if (mTotalData.size() > 0) {
                initTotalData();
            }

            // A reload from the start drops the old items and offset before the new page is added.
            // Example: first page of 5 sets mStartPos to 5; a "load more" returning 3 sends
            // startPos 5 and leaves mStartPos at 8.
            if (queryType == 0) {
                mlistData.clear();
                mStartPos = 0;
            }
            mlistData.addAll(list);
            mStartPos = mStartPos + list.size();
            myAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkViewShowType() {
        // Passes false to hideOrShowEmptyView when the list is empty and true when it has items.
        if (mlistData == null || mlistData.size() <= 0) {//无数据
            hideOrShowEmptyView(false);
        } else {//有数据
            hideOrShowEmptyView(true);
        }
    }

    @Override
    public void queryData(final int queryType, boolean showLoading) {
        //2秒之内不让下拉刷新
        boolean isNeedRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        // Only reloads from the start are limited to one per two seconds after the last response;
        // "load more" (nonzero queryType) always goes through. The pull indicator is still closed
        // so it does not keep spinning.
        if (!isNeedRefresh && queryType == 0) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        View progressView = showLoading ? mProgressView : null;
        // showLoading decides whether the shared progress view is shown while the request runs.
        new TaskHttpPost(mContext, generateRequest(queryType), null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String r) {
                // The time is stamped on every response, including failures, so the two-second
                // window counts from the answer, not from the request.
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
                // Run before parsing as well, so a failed or rejected request still updates the
                // empty view for the current list; it runs again after a successful parse.
                checkViewShowType();
                if (r == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    int code = jsonObject.getInt("returnCode");
                    // A nonzero returnCode shows the server's errorMsg and leaves the list as it
                    // was.
                    if (!(code == 0)) {
                        Toast.makeText(mContext, "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dealwithresult(queryType, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkViewShowType();
            }
        }).execute();
    }

    @Override
    public void onClick(int queryType) {

    }
}
