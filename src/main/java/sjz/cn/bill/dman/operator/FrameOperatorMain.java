/*
 * Builds the operator work-desk screen: a title reading 工作台 above a pull-to-refresh list of box
 * bills loaded page by page through OperatorHttpLoader. getFrameContent inflates the layout and
 * must run before onViewCreated, which wires the views in initView and then starts the first load
 * in initData. Pulling down reloads from offset 0 and refreshes the pending-count text; pulling up
 * appends the next page of up to MAX_COUNT bills. Tapping a bill opens
 * ActivityOperatorBoxbillDetail with its id, and onStart rechecks the host's permissions each time
 * the fragment starts.
 */
package sjz.cn.bill.dman.operator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.operator.adapter.AdapterBoxbillList;
import sjz.cn.bill.dman.operator.model.BoxBillInfo;
import sjz.cn.bill.dman.operator.model.BoxBillInfoResultList;
import sjz.cn.bill.dman.operator.util.OperatorHttpLoader;

public class FrameOperatorMain extends BaseFragmentMain implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    private View mContentRootView;
    OperatorHttpLoader mHttpLoader;
    /**
     * Page size for each box bill request.
     */
    private final int MAX_COUNT = 8;
    /**
     * Offset of the next page; set to the loaded row count after each success.
     */
    private int mStartPos = 0;

    private View mProgressView;
    private View mRlEmpty;
    private PullToRefreshRecyclerView mPtrWorklist;
    private RecyclerView mRcvWorklist;

    private List<BoxBillInfo> mListBills;
    private AdapterBoxbillList mAdapter;
    private TextView mtvBillCount;

    public FrameOperatorMain() {
    }

    @Override
    public View getFrameContent() {
        // Keeps the inflated root so onViewCreated can wire it; the bill count text is found here
        // rather than in initView.
        mContentRootView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_operator, null);
        mtvBillCount = mContentRootView.findViewById(R.id.tv_bill_total_count);
        return mContentRootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start when the host is a BaseActivity; if the permissions are refused a
        // forced dialog is shown, and a grant needs no action.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).checkPermission(((BaseActivity) getActivity()).permissions, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onRefuse() {
                    Utils.forceNecessaryDialog(getActivity());

                }

                @Override
                public void onGrant() {
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because initData's loader takes mProgressView and the query
        // callbacks use mAdapter, mPtrWorklist and mRlEmpty.
        initView(mContentRootView);
        initData();
    }

    private void initView(View rootView) {
        mivTitleName.setVisibility(View.GONE);
        mtvTitleStatus.setVisibility(View.VISIBLE);
        mtvTitleStatus.setText("工作台");
        mtvTitleStatus.setCompoundDrawables(null, null, null, null);
        ((RelativeLayout.LayoutParams) mrlTitleStatus.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        mrlMsgFlag.setVisibility(View.GONE);
        mrlScanCode.setVisibility(View.GONE);

        mRlEmpty = rootView.findViewById(R.id.rl_empty);
        mProgressView = rootView.findViewById(R.id.pg_list);
        mPtrWorklist = rootView.findViewById(R.id.rcv_work_list);
        mPtrWorklist.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrWorklist.setOnRefreshListener(this);

        mRcvWorklist = mPtrWorklist.getRefreshableView();
        mRcvWorklist.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListBills = new ArrayList<>();
        // The adapter wraps mListBills, so the query callbacks update rows by changing that list
        // and notifying.
        mAdapter = new AdapterBoxbillList(getContext(), mListBills, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                enterDetail(position);
            }
        });
        mRcvWorklist.setAdapter(mAdapter);
    }

    private void initData() {
        mHttpLoader = new OperatorHttpLoader(getContext(), mProgressView);
        queryBoxBillList(0, true);
    }

    /**
     * 进入箱单详情页面
     */
    private void enterDetail(int position) {
        BoxBillInfo info = mListBills.get(position);
        Intent intent = new Intent(getContext(), ActivityOperatorBoxbillDetail.class);
        // Only the bill id is passed, under the key box_bill_id.
        intent.putExtra("box_bill_id", info.billId);
        startActivity(intent);
    }


    private void queryBoxBillList(final int queryType, boolean isShowProgress) {
        // queryType 0 restarts at offset 0; otherwise the next page starts at mStartPos.
        if (queryType == 0) {
            mStartPos = 0;
        }
        mHttpLoader.queryBoxBills(mStartPos, MAX_COUNT, 0, isShowProgress, new BaseHttpLoader.CallBack2<BoxBillInfoResultList>() {
            @Override
            public void onSuccess(BoxBillInfoResultList boxBillInfoResultList) {
                if (queryType == 0) {
                    // Only a fresh load updates the pending-count text, which shows 0 when the
                    // response is null.
                    mtvBillCount.setText("待处理：" + (boxBillInfoResultList != null ? boxBillInfoResultList.totalCount : 0));
                    mListBills.clear();
                }
                // A null response or list adds nothing, though a fresh load has already cleared
                // the rows.
                if (boxBillInfoResultList != null && boxBillInfoResultList.list != null){
                    mListBills.addAll(boxBillInfoResultList.list);
                }
                // Example: a fresh load of 8 bills sets mStartPos to 8, so the next pull up asks
                // from 8; 3 more bills make it 11.
                mStartPos = mListBills.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BoxBillInfoResultList boxBillInfoResultList) {
                // The failure response is read directly for its error text.
                MyToast.showToast(boxBillInfoResultList.getErrInfo());
            }

            @Override
            public void onFinished() {
                // Once the request ends, stops the pull indicator and shows the empty view when no
                // bills are held.
                mPtrWorklist.onRefreshComplete();
                checkDataIsEmpty();
            }
        });
    }

    private void checkDataIsEmpty() {
        if (mListBills == null || mListBills.size() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down reloads from the start and shows the progress view.
        queryBoxBillList(0, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up appends the next page without the progress view.
        queryBoxBillList(1, false);
    }

    @Override
    public void scanCode() {

    }
}
