/*
 * Shows a paged, pull-to-refresh list of exception boxes fetched through PostHttpLoader, plus a
 * reusable dialog for one box location. setModeAndAdapter must run before queryData does anything,
 * since it creates the loader and the adapter that both wrap the shared mlist. queryData fetches
 * pages of five into mlist, and onFinished redraws the list, toggles the empty view and, on a
 * fresh load, reports mtotalCount to an ActivityPointEBillList host. showDialog builds its dialog
 * once and refills it with each box's code, distance and contact.
 */
package sjz.cn.bill.dman.operator;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.operator.adapter.AdapterExceptionbox;
import sjz.cn.bill.dman.operator.model.ExceptionBoxBean;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillList;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox;
import sjz.cn.bill.dman.recover.model.BoxLocationBean;

public class FragmentExceptionbox extends FragmentViewPager {
    private AdapterExceptionbox mAdapter;
    private PostHttpLoader mPostHttpLoader;
    /**
     * Offset of the next page; after each successful load it equals mlist.size().
     */
    private int mstartPos = 0;

    /**
     * Total reported by the server on the last successful load; sent to the host's tab count after
     * a fresh load.
     */
    private int mtotalCount;
    private List<ExceptionBoxBean> mlist = new ArrayList<>();
    Dialog dialog;
    TextView tvBox, tvDistance, tvContactUser;
    View vCancel, vNavi;
    MapUtils mMapUtils;

    @Override
    public void onClick(@IdRes int id) {
    }

    @Override
    public void queryData(int queryType, boolean isShowProgress) {
        // queryType 0 restarts from the first row; any other value continues from mstartPos.
        if (queryType == 0) {
            mstartPos = 0;
        }
        // Until setModeAndAdapter has created the loader and adapter, calls return without
        // querying.
        if (mPostHttpLoader == null || mAdapter == null) {
            return;
        }
        // Requests five rows starting at mstartPos; the third and fourth arguments are passed as 0
        // and an empty string.
        mPostHttpLoader.queryExceptionBox(mstartPos, 5, 0, "", isShowProgress, new BaseHttpLoader.CallBack2<BaseListResponse<ExceptionBoxBean>>() {
            @Override
            public void onSuccess(BaseListResponse<ExceptionBoxBean> baseListResponse) {
                List<ExceptionBoxBean> list = baseListResponse.list;
                // A fresh load replaces the rows, while a later page appends to them.
                if (queryType == 0) {
                    mlist.clear();
                }
                mlist.addAll(list);
                // Example: a fresh load returning 5 rows sets mstartPos to 5; the next page then
                // asks from 5, and 3 more rows make it 8.
                mstartPos = mlist.size();
                mtotalCount = baseListResponse.totalCount;
            }

            @Override
            public void onFailed(BaseListResponse<ExceptionBoxBean> baseListResponse) {
                if (queryType == 0) {
                    // On a fresh load that fails with return code 1004 the old rows are dropped;
                    // other failures keep what is shown.
                    if (baseListResponse.returnCode == 1004) {
                        mlist.clear();
                    }
                }
            }

            @Override
            public void onFinished() {
                // Once the request ends, stops the refresh indicator and brings the list and empty
                // view in line with mlist.
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                if (mlist.size() < 1) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mRlEmpty.setVisibility(View.GONE);
                }

                // Only a fresh load updates the host's tab 0 count, and only when the host is an
                // ActivityPointEBillList.
                if (queryType == 0 && getActivity() instanceof ActivityPointEBillList) {
                    ((ActivityPointEBillList) getActivity()).updateListTab(0, mtotalCount);
                }
            }
        });
    }

    @Override
    public void initData() {
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshView, RecyclerView recyclerView) {
        // Creating the loader here is what lets queryData run; it is given mProgressView.
        mPostHttpLoader = new PostHttpLoader(mContext, mProgressView);
        // BOTH lets the list be pulled both down and up.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter wraps mlist itself, so queryData's changes appear after
        // notifyDataSetChanged.
        mAdapter = new AdapterExceptionbox(mContext, mlist, new ItemListener() {

            @Override
            public void onClickItem(int position) {
                ExceptionBoxBean bean = mlist.get(position);

            }

            @Override
            public void onClickOpt(int position) {
                // Positions index mlist directly, so they must come from the adapter's current
                // rows.
                ExceptionBoxBean bean = mlist.get(position);
                goLoadPack(bean);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void goLoadPack(ExceptionBoxBean bean) {
    }

    public void showDialog(BoxLocationBean boxLocationBean) {
        // The dialog and its views are built once and reused; later calls only refill them.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            View view = View.inflate(getActivity(), R.layout.dlg_scanbox_exception, null);
            tvBox = view.findViewById(R.id.tv_box);
            tvDistance = view.findViewById(R.id.tv_distance);
            tvContactUser = view.findViewById(R.id.tv_contact_user);
            vCancel = view.findViewById(R.id.rl_cancel);
            vNavi = view.findViewById(R.id.rl_rent_box);
            Utils.setDialogParams(getActivity(), dialog, view, true, true);
            // The close icon is made visible and only dismisses the dialog.
            final View close = view.findViewById(R.id.iv_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
        // With a null bean the texts keep their previous values, or stay empty on the first call.
        if (boxLocationBean != null) {
            tvBox.setText(String.format("%s(%s)", boxLocationBean.lastZipCode, boxLocationBean.specsType));
            // Distance runs from the current GDLocationClient position to the box target, shown
            // with a 米 suffix.
            tvDistance.setText(String.format("%s米", "" + FragmentRecoverBox.calculateDistance(GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude, boxLocationBean.targetLatitude, boxLocationBean.targetLongitude)));
            tvContactUser.setText(boxLocationBean.contactName);
        }
        // When a bean is given, the listeners are rebound so they act on it, not the first one
        // shown.
        if (boxLocationBean != null) {
        // The view held in vCancel calls the box's contact number through the host, which must be
        // a BaseActivity, then closes the dialog.
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).makeCall(getContext(), boxLocationBean.contactPhoneNumber);
                dialog.dismiss();
            }
        });
        vNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MapUtils is created on the first navigation tap and kept for later taps.
                if (mMapUtils == null) {
                    mMapUtils = new MapUtils(getContext());
                }
                mMapUtils.startNavi(boxLocationBean.targetLatitude, boxLocationBean.targetLongitude, boxLocationBean.targetAddress);
                dialog.dismiss();
            }
        });
        }

        // Shown even when the bean is null, in which case earlier content and listeners remain.
        dialog.show();
    }
}
