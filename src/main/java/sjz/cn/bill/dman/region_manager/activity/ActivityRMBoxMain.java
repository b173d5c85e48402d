/*
 * Shows the point storage list with two toggle buttons that filter points by whether their stock
 * is enough or short. Each button flips its own flag, restyles itself and reloads the list from
 * the start. queryLoader turns the two flags into one filter value and pages the results into
 * mListPoints, clearing the list on a refresh and appending otherwise. Tapping a row opens the
 * storage detail screen with that point's bean.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.region_manager.adapter.AdapterNPStorage;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

public class ActivityRMBoxMain extends ActivityBaseList implements View.OnClickListener {

    RMangeHttpLoader mHttpRMLoader;
    List<PointDetailBean> mListPoints;
    AdapterNPStorage mAdapter;
    Button mbtnStorageEnough;
    Button mbtnStorageDiff;
    /**
     * Both flags start false, which the filter expression maps to -1, so the first load is
     * unfiltered.
     */
    boolean mIsStorageEnough;
    boolean mIsStorageDiff;

    @Override
    protected void setData() {
        mHttpRMLoader = new RMangeHttpLoader(mBaseContext, mvPg);
        mtvTitle.setText("快盆管理");
        mrlRight.setVisibility(View.GONE);

        // The filter header is inflated without a parent and then added to mFlReservePlace, so the
        // buttons sit outside the scrolling list.
        View view = LayoutInflater.from(this).inflate(R.layout.item_region_manage_storage_title, null);
        mbtnStorageEnough = view.findViewById(R.id.btn_storage_enough);
        mbtnStorageDiff = view.findViewById(R.id.btn_storage_diff);
        mbtnStorageEnough.setOnClickListener(this);
        mbtnStorageDiff.setOnClickListener(this);
        mFlReservePlace.addView(view);

        mListPoints = new ArrayList<>();
        mAdapter = new AdapterNPStorage(this, mListPoints, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                PointDetailBean data = mListPoints.get(position);
                Intent intent = new Intent(mBaseContext, ActivityRMStorageDetail.class);
                intent.putExtra("key_of_region_detail", data);
                startActivity(intent);
            }
        });
        mrcv.setAdapter(mAdapter);

        // This is the same call setFilterSelect makes after each toggle, so the first load and
        // filtered reloads go through one path.
        query_list(0, true, true);
    }

    @Override
    protected void queryLoader(boolean showProgress, int queryDataTypeRefresh) {
        if (mHttpRMLoader == null || mAdapter == null) {
            return;
        }
        int selectStatus = 1;
        // -1: no storage filter (both or neither selected), 1: enough only, 0: short only
        int storageFilter = mIsStorageEnough && mIsStorageDiff || !mIsStorageEnough && !mIsStorageDiff
                ? -1 : (mIsStorageEnough ? 1 : 0);
        mHttpRMLoader.queryNodalpoints(selectStatus, storageFilter, startPos, maxCount, showProgress, new BaseHttpLoader.CallBack2<BaseListResponse<PointDetailBean>>() {
            @Override
            public void onSuccess(BaseListResponse<PointDetailBean> bean) {
                // Type 0 is a refresh, so old rows are dropped before the new page is added; any
                // other type appends.
                if (queryDataTypeRefresh == 0) {
                    mListPoints.clear();
                }
                mListPoints.addAll(bean.list);
                // The next page starts after the rows already held, e.g. 20 rows loaded gives
                // startPos 20.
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
                mvResult.setVisibility(mListPoints.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Returns early when Utils.isFastClick(1000L) reports true, so that click neither toggles
        // a flag nor reloads.
        if (Utils.isFastClick(1000L)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_storage_enough:
                // The flags toggle independently: enough on and short off gives filter 1, and then
                // turning short on selects both and brings the filter back to -1.
                mIsStorageEnough = !mIsStorageEnough;
                setFilterSelect(view, mIsStorageEnough);
                break;
            case R.id.btn_storage_diff:
                mIsStorageDiff = !mIsStorageDiff;
                setFilterSelect(view, mIsStorageDiff);
                break;
        }
    }

    private void setFilterSelect(View view, boolean isSelect) {
        // A selected button gets the orange background and white text; an unselected one gets the
        // white background.
        view.setBackgroundResource(isSelect ? R.drawable.selector_orange_r24 : R.drawable.shape_solid_white_r24);
        if (isSelect) {
            ((Button) view).setTextColor(Color.WHITE);
        } else {
            // Each button has its own unselected text color, so the color is set through whichever
            // field matches the clicked view.
            if (view == mbtnStorageEnough) {
                mbtnStorageEnough.setTextColor(ContextCompat.getColor(this, R.color.green_light));
            } else {
                mbtnStorageDiff.setTextColor(ContextCompat.getColor(this, R.color.app_main_color));
            }
        }
        // Every toggle reloads from offset 0 with the new filter, so rows paged under the old
        // filter are not kept.
        query_list(0, true, true);
    }
}
