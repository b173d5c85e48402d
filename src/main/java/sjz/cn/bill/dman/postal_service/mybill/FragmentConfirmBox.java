/*
 * Lists rent-box bills either waiting for confirmation or already confirmed, depending on the page
 * type argument, with pull-down refresh and pull-up paging of up to ten rows. queryData posts
 * query_confirm_box_bill_list and merges the reply's list into mListData, then moves startPos to
 * the list size. Tapping a row fetches that bill's rent detail and opens the confirm screen with
 * it. The grab button may first ask for confirmation, then confirms the bill through
 * PostHttpLoader and, on success, goes through the same detail fetch. The static sIsNeedGrabHint
 * flag keeps the dialog's "don't ask again" choice across every instance of this fragment.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.adapter.PostConfirmRecordAdapter;
import sjz.cn.bill.dman.postal_service.model.ConfirmRecordBean;
import sjz.cn.bill.dman.postal_service.model.ConfirmRecordListBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

public class FragmentConfirmBox extends FragmentViewPager {

    /**
     * The adapter reads this list directly, and item clicks index into it by position.
     */
    List<ConfirmRecordBean> mListData = new ArrayList<>();
    PostConfirmRecordAdapter mAdapter;
    PostHttpLoader mPostHttpLoader;
    /**
     * Set from the "page_type_data" argument; compared with PAGE_TYPE_WAIT_LIST to choose the
     * queryType sent.
     */
    int pageType = 0;
    /**
     * Time of the last reply; a refresh within 2000 ms of it is dropped.
     */
    long mLastRefreshTime = 0;
    int startPos = 0;
    /**
     * Page size sent as maxCount on each list request.
     */
    int maxCount = 10;
    final int PAGE_TYPE_WAIT_LIST = 0;
    final int PAGE_TYPE_CONFIRMED_LIST = 1;
    /**
     * Static, so a choice made in one instance's dialog applies to all instances while the class
     * stays loaded.
     */
    public static boolean sIsNeedGrabHint = true;

    @Override
    public void onClick(int position) {

    }

    @Override
    public void initData() {
        pageType = getArguments().getInt("page_type_data");
        mPostHttpLoader = new PostHttpLoader(mContext, mProgressView);
        // Every page type loads on creation; the timestamp starts at 0, so this first refresh
        // always passes the 2000 ms check.
        queryData(0, true);
    }


    @Override
    public void queryData(int queryDataTypeRefresh, boolean needProgressView) {
        // Unlike the needProgressView-aware checks elsewhere, this one drops a refresh even when
        // the progress view is requested; e.g. a reply at 10000 ms and a pull at 11500 ms gives
        // 1500 <= 2000, so only the gesture is closed. Load-more is never throttled.
        if ((System.currentTimeMillis()-mLastRefreshTime <= 2000) && (queryDataTypeRefresh == 0)) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        if (queryDataTypeRefresh == 0) {
            startPos = 0;
        }
        int needWait;
        // The waiting list sends queryType 0, and any other page type sends 1.
        if (pageType == PAGE_TYPE_WAIT_LIST) {
            needWait = 0;
        } else {
            needWait = 1;
        }
        String request = new RequestBody()
                .addParams("interface", "query_confirm_box_bill_list")
                .addParams("startPos", startPos)
                .addParams("queryType", needWait)
                .addParams("maxCount", maxCount)
                .getDataString();
        View progressView = null;
        if (needProgressView) {
            progressView = mProgressView;
        }
        new TaskHttpPost(getActivity(), request, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Set on every reply, including an empty or failed one, so such replies also start
                // the 2000 ms window.
                mLastRefreshTime = System.currentTimeMillis();
                mPullRefreshRecyclerView.onRefreshComplete();
                if (TextUtils.isEmpty(result)){
                    MyToast.showToast(getString(R.string.network_error));
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        ConfirmRecordListBean confirmRecordListBean = mGson.fromJson(result, ConfirmRecordListBean.class);

                        //更新UI
                        if (confirmRecordListBean.list != null) {
                            if (queryDataTypeRefresh == 0) {
                                mListData.clear();
                            }
                            mListData.addAll(confirmRecordListBean.list);
                            // The next page starts after the rows held, e.g. 10 rows and then 4
                            // more gives 14.
                            startPos = mListData.size();
                            mAdapter.notifyDataSetChanged();
                        }

                        //处理空布局
                        if (mListData.size() > 0) {
                            hideOrShowEmptyView(true);
                        } else {
                            hideOrShowEmptyView(false);
                        }
                    } else {
                        // Non-zero return codes only show a toast and leave the rows as they were.
                        MyToast.showToast("请求失败");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }).execute();
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullToRefreshRecyclerView, RecyclerView recyclerView) {
        mAdapter = new PostConfirmRecordAdapter(getActivity(), mListData, new PostConfirmRecordAdapter.OnClickItem() {
            @Override
            public void onClickItem(int position) {
                //根据ConfirmRecordBean 获取RentBillDetailBean
                ConfirmRecordBean confirmRecordBean = mListData.get(position);
                // A tap does not open a screen directly; it first fetches the detail for the row's
                // billId.
                queryBillDetail(confirmRecordBean);
            }

            @Override
            public void onClickGrabForShenCS(int position) {
                onClickGrabRentBill(position);
            }
        }
        );
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 查询租箱单详情
     */
    private void queryBillDetail(ConfirmRecordBean confirmRecordBean) {
        String request = new RequestBody()
                .addParams("interface", "query_rentboxbill_detail")
                .addParams("billId", confirmRecordBean.billId)
                .getDataString();
        // The detail request always shows the progress view.
        View progressView = mProgressView;

        new TaskHttpPost(getActivity(), request, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject respJson = new JSONObject(result);
                    int returnCode = respJson.getInt("returnCode");
                    if (returnCode == 0) {
                        RentBillDetailBean rentBillDetailBean =
                                mGson.fromJson(result, RentBillDetailBean.class);

                        //根据rentBillDetailBean跳转
                        Intent intent = new Intent(getActivity(), ActivityPostConfirmBill.class);
                        // The confirm screen receives the parsed detail bean together with
                        // entry-way value 1.
                        intent.putExtra("key_rent_bill", rentBillDetailBean);
                        intent.putExtra("key_gps_enter_way", 1);
                        startActivity(intent);
                    } else {
                        MyToast.showToast("请求失败");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }).execute();
    }

    //对待确认列表未抢单的item 可点击抢单
    private void onClickGrabRentBill(int position) {
        // Held in a final local so that the dialog callbacks and the grab request use this bean
        // even if the list changes later.
        final ConfirmRecordBean confirmRecordBean = mListData.get(position);
        //检查是否需要提示

        if (sIsNeedGrabHint) {
            String need = "";
            // The bill's labels become a text of requirements; if it is empty a plain question is
            // asked, otherwise the text is put into the question.
            need = GpsUtils.getRentNeedListText(confirmRecordBean.labels, false);
            if (TextUtils.isEmpty(need)) {
                need = "确认抢单？";
            } else {
                need = String.format("该订单需要%s，确认抢单？", need);
            }
            new DialogUtils(getActivity(), 5)
                    .setIsChecked(!sIsNeedGrabHint)
                    .setTitle("抢单")
                    .setHint(need)
                    .setDialogParams(true, false)
                    .setBtnLeftText("取消")
                    .setBtnRightText("确认")
                    .setmCallbackWithOptionNeedChoose(new DialogUtils.CallbackWithOptionNeedChoose() {
                        @Override
                        public void onClickLeft(boolean isChecked) {
                            // Both buttons save the checkbox state, so ticking it turns the hint
                            // off even on cancel; only the right button goes on to grab.
                            sIsNeedGrabHint = !isChecked;
                        }

                        @Override
                        public void onClickRight(boolean isChecked) {
                            sIsNeedGrabHint = !isChecked;
                            grabRentBill(confirmRecordBean);
                        }
                    }).show();
        } else {
            grabRentBill(confirmRecordBean);
        }
    }

    private void grabRentBill(final ConfirmRecordBean confirmRecordBean) {
        // Confirms the bill with value 1. Success opens the detail flow without refreshing this
        // list, and failure shows the server's error info.
        mPostHttpLoader.confirmRentBoxBillPack(confirmRecordBean.billId, 1, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                queryBillDetail(confirmRecordBean);
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(response.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
