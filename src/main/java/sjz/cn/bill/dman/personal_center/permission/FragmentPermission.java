/*
 * Shows a paged list of permission items, labelled by the agent's name, phone and actionName, with
 * cancel-after-confirm and a bottom button that opens ActivityPermissionSet. initData adds the
 * button, builds the loader and forces the first page. queryData pages maxCount items into mList,
 * throttling unforced refreshes to one per second. Any activity result and any successful delete
 * force a reload from offset 0.
 */
package sjz.cn.bill.dman.personal_center.permission;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.adapter.PermissionListAdapter;
import sjz.cn.bill.dman.personal_center.model.PermissionListBean;

public class FragmentPermission extends FragmentViewPager {
    List<PermissionListBean.PermissionItemBean> mList = new ArrayList<>();
    PcenterLoader mLoader;
    PermissionListAdapter mAdapter;
    /**
     * Stamped on every successful request, load-more included, and read by the one-second
     * throttle.
     */
    long lastRefreshTime = 0;
    /**
     * startPos is the next offset and equals mList.size() after a success; maxCount is the page
     * size.
     */
    int startPos = 0, maxCount = 20;
    /**
     * Created on the first delete and reused afterwards.
     */
    DialogUtils dialogUtils;

    @Override
    public void queryData(final int queryType, boolean isForce) {
        if (queryType == 0) {
            // An unforced refresh within a second of the last success only stops the spinner;
            // otherwise paging restarts at 0.
            if (System.currentTimeMillis() - lastRefreshTime < 1000 && !isForce) {
                mPullRefreshRecyclerView.onRefreshComplete();
                return;
            } else {
                startPos = 0;
            }
        }
        mLoader.queryList(startPos, maxCount, isForce, new BaseHttpLoader.CallBack2<PermissionListBean>() {
            @Override
            public void onSuccess(PermissionListBean rt) {
                // Because load-more also stamps the time here, a pull-down less than a second
                // after a load-more is skipped unless forced.
                lastRefreshTime = System.currentTimeMillis();
                if (queryType == 0) {
                    mList.clear();
                }
                mList.addAll(rt.list);
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(PermissionListBean rt) {
                // Code 1004 empties the list on a refresh but only shows a toast on a load-more.
                if (rt.returnCode == 1004) {
                    if (queryType == 0) {
                        mList.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mContext, "\u6ca1\u6709\u66f4\u591a\u4e86");
                    }
                } else {
                    MyToast.showToast(mContext, "\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onFinished() {
                mPullRefreshRecyclerView.onRefreshComplete();
                // Passes false when nothing is held and true otherwise, whichever way the request
                // ended.
                if (mList.size() == 0) {
                    hideOrShowEmptyView(false);
                } else {
                    hideOrShowEmptyView(true);
                }
            }
        });
    }


    @Override
    public void initData() {
        addView();
        mLoader = new PcenterLoader(mContext, mProgressView);
        // mLoader must be built before this call, since queryData uses it at once.
        queryData(0, true);
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView ptr, RecyclerView recyclerView) {
        // Pull-down only, so gestures on this view reach queryData with type 0.
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new PermissionListAdapter(mContext, mList, new PermissionListAdapter.OnClickListener() {
            @Override
            public void onClickDel(int pos) {
                // Captured at click time so the confirmation deletes the tapped row's id.
                final PermissionListBean.PermissionItemBean bean = mList.get(pos);
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(mContext, 2).setDialogParams(true, true)
                            .setBtnLeftText("\u518d\u60f3\u60f3").setCloseBtnVisible(true);
                }
                // The callback is replaced on every click because the dialog instance is shared
                // between rows.
                dialogUtils.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        query_del(bean.id);
                    }
                });
                // The prompt uses agentUserName, the masked agentPhoneNumber and actionName of the
                // row.
                dialogUtils.setHint(String.format("\u786e\u5b9a\u53d6\u6d88 %s %s\u7684%s\u6743\u9650\uff1f", bean.
                        agentUserName, Utils.setPhoneSecret(bean.agentPhoneNumber), bean.actionName));
                dialogUtils.show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    private void query_del(int i) {
        mLoader.queryDel(i, 0, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse rt) {
                MyToast.showToast(mContext, "\u53d6\u6d88\u6210\u529f");
                // A forced refresh bypasses the throttle so the list reloads without the removed
                // item.
                queryData(0, true);
            }

            @Override
            public void onFailed(BaseResponse rt) {
                // Every failure shows the same generic toast.
                MyToast.showToast(mContext, "\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }


    private void addView() {
        // Reuses the zero_pickup_box_button layout, hiding its iv_scan icon and replacing the
        // tv_pick_up_box label.
        View view = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        // RelativeLayout params are needed for the ALIGN_PARENT_BOTTOM rule added by the cast
        // below.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setBackgroundResource(R.drawable.selector_orange_r21);

        TextView tv = view.findViewById(R.id.tv_pick_up_box);
        View iv = view.findViewById(R.id.iv_scan);
        iv.setVisibility(View.GONE);
        tv.setText("\u6dfb\u52a0\u6388\u6743");

        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = Utils.dip2px(20);
        params.topMargin = Utils.dip2px(18);
        params.rightMargin = Utils.dip2px(20);
        params.bottomMargin = Utils.dip2px(18);

        // The button is pinned to the bottom of mRootView, inset 20dp at the sides and 18dp above
        // and below.
        mRootView.addView(view, params);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, ActivityPermissionSet.class);
                it.putExtra("page_type_data", 0);
                // page_type_data 0 is passed to ActivityPermissionSet; request code 555 is not
                // checked when the result comes back.
                startActivityForResult(it, 555);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of requestCode or resultCode, so even a cancelled return forces a
        // refresh from offset 0.
        queryData(0, true);
    }
}
