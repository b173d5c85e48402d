/*
 * Shows a paged list of permission items, labelled by userName, phoneNumber and actionName, and
 * lets one be cancelled after a confirmation dialog. queryData fetches pages of maxCount items
 * into mList and advances startPos to the count held. Refreshes are throttled to once a second
 * unless forced. initData builds the loader without requesting anything. A confirmed delete calls
 * query_del, whose success forces a refresh from offset 0.
 */
package sjz.cn.bill.dman.personal_center.permission;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.adapter.AuthTempAdapter;
import sjz.cn.bill.dman.personal_center.model.PermissionListBean;

public class FragmentMyAuth extends FragmentViewPager {
    List<PermissionListBean.PermissionItemBean> mList = new ArrayList<>();
    PcenterLoader mLoader;
    AuthTempAdapter mAdapter;
    /**
     * Stamped only by successful refreshes, in milliseconds, and read by the one-second throttle
     * in queryData.
     */
    long lastRefreshTime = 0;
    /**
     * startPos is the next offset to request and always equals mList.size() after a success;
     * maxCount is the page size.
     */
    int startPos = 0, maxCount = 20;
    /**
     * Built lazily on the first delete and reused for later ones.
     */
    DialogUtils dialogUtils;

    @Override
    public void queryData(final int queryType, boolean isForce) {
        if (queryType == 0) {
            // E.g. an unforced pull 500ms after the last refresh only stops the spinner; otherwise
            // startPos is reset to 0. Load-more skips this block and uses the current startPos.
            if (System.currentTimeMillis() - lastRefreshTime < 1000 && !isForce) {
                mPullRefreshRecyclerView.onRefreshComplete();
                return;
            } else {
                startPos = 0;
            }
        }
        mLoader.queryAuthList(startPos, maxCount, isForce, new BaseHttpLoader.CallBack2<PermissionListBean>() {
            @Override
            public void onSuccess(PermissionListBean rt) {
                if (queryType == 0) {
                    // Only a refresh stamps the time, so a load-more does not delay the next
                    // pull-down.
                    lastRefreshTime = System.currentTimeMillis();
                    mList.clear();
                }
                mList.addAll(rt.list);
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(PermissionListBean rt) {
                // On code 1004 a refresh clears the list and resets startPos, while a load-more
                // only shows a toast.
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
                // Passes false when the list ends empty and true otherwise, after success or
                // failure alike.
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
        mLoader = new PcenterLoader(mContext, mProgressView);
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView ptr, RecyclerView recyclerView) {
        // Only pull-down is enabled, so from this view queryData is reached with type 0.
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new AuthTempAdapter(mContext, mList, new AuthTempAdapter.OnClickListener() {
            @Override
            public void onClickDel(int pos) {
                // The bean is taken at click time, so the dialog deletes the row that was tapped
                // even if the list changes while it is open.
                final PermissionListBean.PermissionItemBean bean = mList.get(pos);
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(mContext, 2).setDialogParams(true, true)
                            .setBtnLeftText("\u518d\u60f3\u60f3").setCloseBtnVisible(true);
                }
                // The shared dialog gets a fresh callback on each click; without this it would
                // still hold the previous row's id.
                dialogUtils.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        query_del(bean.id);
                    }
                });
                // The prompt carries the row's userName, its phone masked by setPhoneSecret, and
                // actionName.
                dialogUtils.setHint(String.format("\u786e\u5b9a\u53d6\u6d88\u4e3a%s %s%s\uff1f", bean.
                        userName, Utils.setPhoneSecret(bean.phoneNumber), bean.actionName));
                dialogUtils.show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    private void query_del(int permissionId) {
        mLoader.queryDel(permissionId, 0, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse rt) {
                MyToast.showToast(mContext, "\u53d6\u6d88\u6210\u529f");
                // Forcing the refresh bypasses the throttle and restarts paging at 0, so the
                // deleted row disappears.
                queryData(0, true);
            }

            @Override
            public void onFailed(BaseResponse rt) {
                // Code 1017 gets its own message; every other failure gets the generic one.
                if (rt.returnCode == 1017) {
                    MyToast.showToast(mContext, "\u65e0\u6cd5\u5728\u4ee3\u7406\u6a21\u5f0f\u4e0b\u5220\u9664\u81ea\u5df1");
                } else {
                    MyToast.showToast(mContext, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        });
    }

}
