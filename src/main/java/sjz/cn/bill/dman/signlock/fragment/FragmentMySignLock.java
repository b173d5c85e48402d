/*
 * Shows sign locks in the adapter's SIGN_LOCK_MINE mode in a pull-to-refresh list, with a bottom
 * button that scans a code to bind another lock. queryData posts the query_sign_lock interface
 * with queryType 0 and a page window, and merges the reply into mListData, the same list the
 * adapter draws. A valid scanned code or a tapped lock goes to ActivitySignLock along with this
 * fragment. Any other activity result returning RESULT_OK triggers a full refresh.
 */
package sjz.cn.bill.dman.signlock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLock;
import sjz.cn.bill.dman.signlock.adapter.SignLockListAdapter;
import sjz.cn.bill.dman.signlock.model.SignLockListBean;

public class FragmentMySignLock extends FragmentViewPager {

    /**
     * The adapter holds this exact list, so it is only cleared and appended to, never reassigned.
     */
    List<SignLockListBean> mListData = new ArrayList<>();
    SignLockListAdapter mAdapter;

    @Override
    public void onClick(int position) {

    }

    @Override
    public void initData() {
        addBindButton();

        // The first load is a refresh without a progress bar; with lastRefreshTime still 0, the
        // two-second throttle lets it through.
        queryData(0, false);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView refreshableView) {
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new SignLockListAdapter(getActivity(), mListData, SignLockListAdapter.SIGN_LOCK_MINE, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Only a host ActivitySignLock receives the tap, together with the bean at that
                // position.
                if (getActivity() != null && getActivity() instanceof ActivitySignLock) {
                    ((ActivitySignLock) getActivity()).query_lock_info(FragmentMySignLock.this, mListData.get(position));
                }
            }
        });
        refreshableView.setAdapter(mAdapter);
    }

    private void addBindButton() {
        // Inflated without a parent, so its placement comes wholly from llp: full width, pinned to
        // the bottom of mRootView, with 20dp side margins and 18dp top and bottom margins.
        View bindButton = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView mtvScanBox = (TextView) bindButton.findViewById(R.id.tv_pick_up_box);
        mtvScanBox.setText("绑定签收锁");
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llp.leftMargin = Utils.dip2px(20);
        llp.topMargin = Utils.dip2px(18);
        llp.rightMargin = Utils.dip2px(20);
        llp.bottomMargin = Utils.dip2px(18);

        mRootView.addView(bindButton, llp);

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go_scan_sign_lock();
            }
        });
    }

    private void go_scan_sign_lock() {
        Activity activity = getActivity();
        // With a host that is not a BaseActivity the button does nothing; otherwise the scanner
        // opens only after the camera permission is granted.
        if (activity instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.checkPermission(baseActivity.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    intent.putExtra("scan_from_page", 12);
                    startActivityForResult(intent, SCAN_LOCK_CODE);
                }

                @Override
                public void onRefuse() {
                    Utils.openCameraAndStroageDialog(activity);
                }
            });
        }
    }

    /**
     * SCAN_LOCK_CODE marks scanner results; onActivityResult treats every other request code as a
     * possible refresh.
     */
    private final int SCAN_LOCK_CODE = 435;
    private final int GO_DETAIL = 535;
    private final int GO_PWD = 635;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_LOCK_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Bundle.getInt returns 0 for a missing key, so a result without result_type is
            // rejected like any type other than 1.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // The raw text is normalized before the legality check; a failed check and a wrong
                // type both show the same toast.
                result = Utils.getSjzScanCode(result);
                if (Utils.isLegalBoxCode(result)) {
                    if (getActivity() != null && getActivity() instanceof ActivitySignLock) {
                        ((ActivitySignLock) getActivity()).query_scan_code(FragmentMySignLock.this, result);
                    }
                } else {
                    MyToast.showToast(mContext, "此向量码不关联签收锁");
                }
            } else {
                MyToast.showToast(mContext, "此向量码不关联签收锁");
            }
        } else {
            // isShowBar is true here, which also bypasses the throttle, so every RESULT_OK return
            // refreshes.
            if (resultCode == Activity.RESULT_OK) {
                queryData(0, true);
            }
        }
    }

    /**
     * startPos is the server offset of the next page and maxCount the page size.
     */
    int startPos = 0;
    int maxCount = 20;
    long lastRefreshTime = 0;

    @Override
    public void queryData(int queryType, boolean isShowBar) {
        // 0是刷新，1是加载
        if (queryType == 0) {
            // 为防止连续触发下拉刷新事件，这里设了刷新时间限制，为2秒
            if (!isShowBar && System.currentTimeMillis() - lastRefreshTime < 2 * 1000) {
                mPullRefreshRecyclerView.onRefreshComplete();
                return;
            }
            startPos = 0;
        }
        // The queryType sent here is always 0 and selects which locks the server lists; it is
        // separate from this method's queryType parameter.
        final String server_share = new RequestBody()
                .addParams("interface", "query_sign_lock")
                .addParams("queryType", 0)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getDataString();
        TaskHttpPost thc = new TaskHttpPost(mContext, server_share,
                null, isShowBar ? mProgressView : null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (queryType == 0) {
                    lastRefreshTime = System.currentTimeMillis();
                }
                // The spinner stops first so it ends even on an empty reply, which returns before
                // checkEmpty and leaves the empty view as it was.
                mPullRefreshRecyclerView.onRefreshComplete();
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int returnCode = json.getInt("returnCode");
                    if (returnCode == 0) {
                        List<SignLockListBean> lst = new ArrayList<>();
                        JSONArray array = json.getJSONArray("list");
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            SignLockListBean bean = gson.fromJson(array.get(i).toString(), SignLockListBean.class);
                            lst.add(bean);
                        }
                        // Old rows are cleared only after the whole page parsed, so a
                        // JSONException mid-parse leaves the list as it was.
                        if (queryType == 0) {
                            // 刷新
                            mListData.clear();
                        }
                        mListData.addAll(lst);

                        // The offset follows the loaded count: after a first page of 20 a
                        // load-more asks from 20, and if that brings 7 more the next asks from 27.
                        startPos = mListData.size();
                        mAdapter.notifyDataSetChanged();
                    } else if (returnCode == 1004) {
                        // returnCode 1004 on a refresh empties the list without the failure
                        // toast; on a load-more the loaded locks stay. startPos keeps its value.
                        if (queryType == 0) {
                            mListData.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mContext, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every parsed reply, and also after a parse failure.
                checkEmpty();
            }
        });
        thc.execute();
    }

    private void checkEmpty() {
        if (mListData.size() > 0) {
            hideOrShowEmptyView(true);
        } else {
            hideOrShowEmptyView(false);
        }
    }

}
