/*
 * Lists network points for the region manager one page at a time, with a phone action and a detail
 * action on each row. setData builds the loader, the adapter and its click callbacks, then starts
 * the first load. queryLoader fetches a slice beginning at startPos and appends it to mListPoints,
 * which the adapter shows directly. A refresh (type 0) clears the list first, and startPos is then
 * set to the list size so the next page continues after the last loaded row.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.region_manager.adapter.AdapterNPAllotBox;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

public class ActivityRMBoxAllot extends ActivityBaseList {

    RMangeHttpLoader mHttpRMLoader;
    List<PointDetailBean> mListPoints;
    AdapterNPAllotBox mAdapter;

    @Override
    protected void setData() {
        mHttpRMLoader = new RMangeHttpLoader(mBaseContext, mvPg);
        mtvTitle.setText("网点库存");
        mrlRight.setVisibility(View.GONE);

        mFlReservePlace.setPadding(0, 0, 0, Utils.dip2px(6.0f));

        mListPoints = new ArrayList<>();
        mAdapter = new AdapterNPAllotBox(this, mListPoints, new AdapterNPAllotBox.OnClickAllotBox() {
            @Override
            public void onClickPhone(int position) {
                // Dials the contact number of the tapped row; the position indexes the same list
                // the adapter displays.
                makeCall(mBaseContext, mListPoints.get(position).contactPhoneNumber);
            }

            @Override
            public void onClickItem(int position) {
                PointDetailBean data = mListPoints.get(position);
                Intent intent = new Intent(mBaseContext, ActivityRMStorageDetail.class);
                // Passes the whole row bean to the storage detail screen under
                // key_of_region_detail, the same key ActivityRMBoxMain uses.
                intent.putExtra("key_of_region_detail", data);
                startActivity(intent);
            }
        });
        mrcv.setAdapter(mAdapter);

        query_list(0, true, true);
    }

    @Override
    protected void queryLoader(boolean showProgress, int queryDataTypeRefresh) {
        // Stops a load that arrives before setData has built the loader and the adapter.
        if (mHttpRMLoader == null || mAdapter == null) {
            return;
        }
        int selectStatus = 1;
        mHttpRMLoader.queryNodalpoints(selectStatus, 1, 1, startPos, maxCount, showProgress, new BaseHttpLoader.CallBack2<BaseListResponse<PointDetailBean>>() {
            @Override
            public void onSuccess(BaseListResponse<PointDetailBean> bean) {
                if (queryDataTypeRefresh == 0) {
                    mListPoints.clear();
                }
                mListPoints.addAll(bean.list);
                startPos = mListPoints.size();
            }

            @Override
            public void onFailed(BaseListResponse<PointDetailBean> bean) {
                MyToast.showToast(bean.getErrInfo());
            }

            @Override
            public void onFinished() {
                mAdapter.notifyDataSetChanged();
                mptr.onRefreshComplete();
                // The empty-result view appears only when nothing is loaded, after success or
                // failure alike.
                mvResult.setVisibility(mListPoints.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
