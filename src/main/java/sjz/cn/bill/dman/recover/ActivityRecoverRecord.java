/*
 * Shows the user's recovery records as a paged, pull-to-refresh list. ActivityBaseList supplies
 * the views and paging state: mrcv, mptr, mvResult, startPos, maxCount and mLastRefreshTime.
 * setData wires up the loader and adapter and starts the first load. queryLoader fetches one page
 * from startPos, then either replaces or appends to mList, which MyBoxCheckedAdapter renders.
 */
package sjz.cn.bill.dman.recover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.recover.model.RecoverRecordBean;

//回收记录。
public class ActivityRecoverRecord extends ActivityBaseList {

    MyBoxCheckedAdapter mAdapter;
    PackHttpLoader packHttpLoader;

    /**
     * Written by the loader callbacks and read by the adapter; it stays on the main thread only as
     * far as the callbacks do.
     */
    private List<RecoverRecordBean> mList = new ArrayList<>();

    @Override
    protected void setData() {
        mtvTitle.setText("回收记录");
        packHttpLoader = new PackHttpLoader(mBaseContext, mvPg);

        mAdapter = new MyBoxCheckedAdapter();
        mrcv.setAdapter(mAdapter);
        // The first load goes through the inherited query_list.
        query_list(0, true);
    }

    @Override
    protected void queryLoader(boolean isShowProgress, final int queryDataTypeRefresh) {

        // Requests up to maxCount records starting at startPos, the number already loaded.
        packHttpLoader.queryRecoverRecord(startPos, maxCount, isShowProgress, new BaseHttpLoader.CallBack2<BaseListResponse<RecoverRecordBean>>() {
            @Override
            public void onSuccess(BaseListResponse<RecoverRecordBean> response) {
                // Refresh type 0 replaces the list, and any other type appends. startPos then
                // becomes the list size; for example, after 20 rows the next page starts at 20.
                if (queryDataTypeRefresh == 0) {
                    mList.clear();
                }
                mList.addAll(response.list);
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<RecoverRecordBean> response) {

                // Code 1004 means no data. On a refresh it empties the list and resets startPos to
                // 0, and on load-more it only says there is no more; other codes show a generic
                // failure.
                if (response.returnCode == 1004) {
                    if (queryDataTypeRefresh == 0) {
                        mList.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "没有更多了");
                    }
                } else {
                    MyToast.showToast(mBaseContext, "请求失败");
                }
            }

            @Override
            public void onFinished() {
                // This runs after success and after failure: it stamps the refresh time, stops the
                // pull-to-refresh spinner, and shows mvResult only when the list is empty.
                mLastRefreshTime = System.currentTimeMillis();
                mptr.onRefreshComplete();
                if (mList.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
            }
        });
    }

    public class MyBoxCheckedAdapter extends RecyclerView.Adapter<MyBoxCheckedAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public MyBoxCheckedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mBaseContext).inflate(R.layout.layout_item_recover_record, parent, false);
            return new MyBoxCheckedAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyBoxCheckedAdapter.ViewHolder holder, final int position) {
            // Each row shows the point's enterprise name, the creation time, the last zip code and
            // the specs type from the matching RecoverRecordBean.
            RecoverRecordBean rd = mList.get(position);
            holder.mtvPoint.setText(rd.getEnterpriseName());//网点
            holder.mtvTime.setText(rd.getCreationTime());
            holder.mtvCode.setText(rd.getLastZipCode());
            holder.mtvSpecs.setText(rd.getSpecsType());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mtvCode, mtvTime, mtvSpecs, mtvPoint;

            /**
             * The four views are looked up once per holder and reused on every bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                mtvCode = (TextView) itemView.findViewById(R.id.tv_code);//快盆编号
                mtvTime = (TextView) itemView.findViewById(R.id.tv_time);//时间
                mtvSpecs = (TextView) itemView.findViewById(R.id.tv_specs);//快盆型号
                mtvPoint = (TextView) itemView.findViewById(R.id.tv_point);//网点名称
            }
        }
    }
}
