/*
 * Shows the stored boxes of one network point, with a header describing the point from a
 * PointDetailBean passed in the Intent. setData shows a toast and finishes when the bean is
 * missing. Otherwise it builds the header, creates the loader and adapter and starts the first
 * load. queryLoader pages through the point's boxes by nodalpointId, startPos and maxCount,
 * clearing the list on a refresh and appending otherwise. When stock is not normal, the title's
 * right button opens ActivityRMBoxAllot.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.region_manager.adapter.AdapterNpStorageBox;
import sjz.cn.bill.dman.region_manager.model.NpStorageBoxResultList;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

public class ActivityRMStorageDetail extends ActivityBaseList implements View.OnClickListener {

    RMangeHttpLoader mHttpRMLoader;

    PointDetailBean mPointDetail;

    List<NpStorageBoxResultList.Box> mListPoints;

    AdapterNpStorageBox mAdapter;

    @Override
    protected void setData() {
        mPointDetail = (PointDetailBean) getIntent().getSerializableExtra("key_of_region_detail");
        if (mPointDetail == null) {
            MyToast.showToast("数据缺失");
            finish();
            // Returning before the loader and adapter exist means any later queryLoader call stops
            // at its null guard and does nothing.
            return;
        }

        initReserverView();

        mHttpRMLoader = new RMangeHttpLoader(mBaseContext, mvPg);
        mListPoints = new ArrayList<>();

        mAdapter = new AdapterNpStorageBox(this, (ArrayList<NpStorageBoxResultList.Box>) mListPoints, new OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        mrcv.setAdapter(mAdapter);
        query_list(0, true, true);
    }

    private void initReserverView() {

        View vTitle = LayoutInflater.from(this).inflate(R.layout.item_region_manage_storage_detail_title, null);

        TextView tvNpName = vTitle.findViewById(R.id.tv_np_name);
        TextView tvNpStorageStatus = vTitle.findViewById(R.id.tv_np_storage_status);
        TextView tvNpAddress = vTitle.findViewById(R.id.tv_np_address);
        TextView tvNpStorage = vTitle.findViewById(R.id.tv_np_storage);

        tvNpName.setText(mPointDetail.postName);

        // Only storageStatus 1 counts as normal; any other value, such as 0, shows the shortage
        // text in the main app color and reveals the dispatch button.
        boolean isStorageNormal = mPointDetail.storageStatus == 1;

        mtvTitle.setText("网点库存快盆");
        mtvRight.setVisibility(isStorageNormal ? View.GONE : View.VISIBLE);
        mtvRight.setText("库存调度");

        tvNpStorageStatus.setText(isStorageNormal ? "库存正常" : "库存不足");
        tvNpStorageStatus.setTextColor(isStorageNormal ? ContextCompat.getColor(this, R.color.green_light) :
                ContextCompat.getColor(this, R.color.app_main_color));

        // The formatted region and detail address is followed by address and addressUserInput,
        // joined with no separators.
        String address = BillUtils.formatCompleteDetailAddress(mPointDetail.province, mPointDetail.city, mPointDetail.area, mPointDetail.addressDetail);
        address += mPointDetail.address + mPointDetail.addressUserInput;

        tvNpAddress.setText(address);
        // A missing or empty specsInfo is shown as "none".
        tvNpStorage.setText(TextUtils.isEmpty(mPointDetail.specsInfo) ? "无" : mPointDetail.specsInfo);

        // The header fills the width and wraps its height, with a 12 dp margin on every side.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Utils.dip2px(12);
        lp.rightMargin = margin;
        lp.leftMargin = margin;
        lp.bottomMargin = margin;
        lp.topMargin = margin;

        mFlReservePlace.addView(vTitle, lp);

    }

    @Override
    protected void queryLoader(boolean showLoading, int queryDataTypeRefresh) {

        if (mHttpRMLoader == null || mAdapter == null) {
            return;
        }

        mHttpRMLoader.queryNPStorage(mPointDetail.nodalpointId, startPos, maxCount, showLoading, new BaseHttpLoader.CallBack2<NpStorageBoxResultList>() {
            @Override
            public void onSuccess(NpStorageBoxResultList result) {
                if (queryDataTypeRefresh == 0) {
                    mListPoints.clear();
                }

                mListPoints.addAll(result.list);
                // The next page offset equals the rows held: a refresh returning 10 boxes sets it
                // to 10, and an appended page of 10 more moves it to 20.
                startPos = mListPoints.size();
            }

            @Override
            public void onFailed(NpStorageBoxResultList result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                mAdapter.notifyDataSetChanged();
                mptr.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Returns early when Utils.isFastClick(1000) reports a repeated click.
        if (Utils.isFastClick(1000)) return;

        v.getId();
    }

    @Override
    public void OnClickRight(View v) {
        // Runs the base handling before opening the allot screen.
        super.OnClickRight(v);
        startActivity(new Intent(this, ActivityRMBoxAllot.class));
    }

}
