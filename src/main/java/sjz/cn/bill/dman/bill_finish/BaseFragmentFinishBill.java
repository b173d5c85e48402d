/*
 * Base for the finished and cancelled pages. It holds the context, progress overlay, status type
 * and date filter that the activity sets, and it handles list item actions. A tap opens a detail
 * screen straight from the list data. A transit request first re-fetches the bill with
 * query_bill_detail_courier, and the reply is then dispatched by mOperationType to enterBillDetail
 * or transit_bill. mOperationType and mOperationObject are written before the request and read
 * when the reply arrives. Subclasses supply query_bill_user_list, which the activity and the
 * transit callback call to reload.
 */
package sjz.cn.bill.dman.bill_finish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_finish.model.DateFilter;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailPoint;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.model.BoxCallBack;
import sjz.cn.bill.dman.ui.ViewHasReceivedWaitGrab;

public abstract class BaseFragmentFinishBill extends Fragment {
    protected Context mContext;
    /**
     * Page size, sent as maxCount in list queries.
     */
    public final int MAX_COUNT = 10;
    Gson mGson = new Gson();

    // 是否查询运单
    private int mOperationType = QUERY_BILL;
    public static final int QUERY_BILL = 1;
    public static final int TRANSIT_BILL = 2;
    public static final int FINSIH_BILL = 2;
    public static final int CANCEL_BILL = 3;

    /**
     * Whatever started the current transit. If it is a ViewHasReceivedWaitGrab, that view is
     * refreshed after the transit instead of this page.
     */
    public Object mOperationObject = null;

    // 查询的类型（已取消或已完成）
    public int mCurBillFinishOrCancel = FINSIH_BILL;

    // 传单进度
    protected View mVWOverlay;

    // 完成时间
    public DateFilter mCompleteDeliveryDateFilter = new DateFilter();

    /**
     * Must be called before any query, because queries read mContext and mCurBillFinishOrCancel.
     * sortType is FINSIH_BILL or CANCEL_BILL.
     */
    public void init(Context context, View vw, int sortType) {
        mContext = context;
        mVWOverlay = vw;
        mCurBillFinishOrCancel = sortType;
    }

    public void setCompleteDeliveryDateFilter(DateFilter dateFilter) {

        // Stores the reference; the activity passes one instance to every page.
        mCompleteDeliveryDateFilter = dateFilter;
    }

    public DateFilter getCompleteDeliveryDateFilter() {
        return mCompleteDeliveryDateFilter;
    }

    /**
     * 当某个list项被点击时，用作子fragment通知统一显示运单详情
     *
     * @param hasGrabBillInfoBean
     */
    public synchronized void onBillListItemClick(HasGrabBillInfoBean hasGrabBillInfoBean) {

        // Opens the detail from the list item itself, with no server request.
        mOperationType = QUERY_BILL;
        enterBillDetail(hasGrabBillInfoBean);
    }

    /**
     * 当某个list项点了传单时，用作子fragment通知统一执行传单入口
     *
     * @param obj 记录着传单功能的最初触发类
     */
    public synchronized void onTransitBill(HasGrabBillInfoBean oldPackInfo, Object obj) {
        // A bill already cancelled in the list data is rejected here, before any request is sent.
        int status = oldPackInfo.currentStatus;
        if (Utils.isHasCanceled(status)) {
            MyToast.showToast(mContext, "此订单已取消", Toast.LENGTH_SHORT);
            return;
        }
        mOperationType = TRANSIT_BILL;
        mOperationObject = obj;
        // Fetches fresh detail so that transit_bill checks the current status rather than the list
        // copy.
        query_bill(oldPackInfo);
    }

    private String getRequestParams(HasGrabBillInfoBean packInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interface", "query_bill_detail_courier");
            // The request needs only the bill's packId.
            jsonObject.put("packId", packInfo.packId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private synchronized void query_bill(final HasGrabBillInfoBean oldPackInfo) {
        // The overlay may be null if init received none; every use is guarded.
        if (mVWOverlay != null) {
            mVWOverlay.setVisibility(View.VISIBLE);
        }
        new TaskHttpPost(mContext, getRequestParams(oldPackInfo), null, null, new PostCallBack() {

            @Override
            public void onSuccess(String response) {
                // Hidden on every reply, including a null one, before the context check.
                if (mVWOverlay != null) {
                    mVWOverlay.setVisibility(View.GONE);
                }
                if (mContext == null) {
                    return;
                }
                // A null response is treated as a network failure.
                if (response == null) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int returnCode = jsonObj.getInt("returnCode");
                    if (returnCode == 0) {

                        if (mOperationType == QUERY_BILL || mOperationType == TRANSIT_BILL) {
                            // The whole reply is parsed as a HasGrabBillInfoBean, so the bill
                            // fields sit at the top level beside returnCode.
                            HasGrabBillInfoBean packInfo = mGson.fromJson(jsonObj.toString(), HasGrabBillInfoBean.class);
                            if (mOperationType == QUERY_BILL) {
                                enterBillDetail(packInfo);
                            } else {
                                transit_bill(packInfo);
                            }
                        }

                    } else if (returnCode == 1027) {
                        // 1027 and 1004 get their own messages; invalid-session codes get no toast
                        // here; any other non-zero code asks the user to refresh.
                        Toast.makeText(mContext, "该订单已被分包，请重新刷新列表，更新数据！", Toast.LENGTH_SHORT).show();
                    } else if (returnCode == 1004) {
                        MyToast.showToast(mContext, "没有此订单信息");
                    } else if (!Utils.isCodeInvaildSession(returnCode)) {
                        Toast.makeText(mContext, "数据错误，请下拉刷新列表！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute(TYPE_BILLLIST);
    }

    private void enterBillDetail(HasGrabBillInfoBean packInfo) {

        Bundle bundle = new Bundle();
        // Detail screens receive the bean under "pack_info" inside the "bill_bundle" extra.
        bundle.putSerializable("pack_info", packInfo);
        bundle.putInt("data_from", 1);

        Intent intent = null;

        // BillUtils.isBeeHiveBill on deliveryType selects the point-detail screen; all other bills
        // use ActivityBillDetail.
        if (BillUtils.isBeeHiveBill(packInfo.deliveryType)) {

            intent = new Intent(mContext, ActivityBillDetailPoint.class);
        } else {

            intent = new Intent(mContext, ActivityBillDetail.class);
        }

        if (intent != null) {
            intent.putExtra("bill_bundle", bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 传单
     *
     * @param packInfo
     */
    private void transit_bill(HasGrabBillInfoBean packInfo) {
        // Re-checked on the fresh data: signed and cancelled bills stop here with a toast.
        int status = packInfo.currentStatus;
        if (Utils.isHasSigned(status)) {
            Toast.makeText(mContext, "此订单已签收", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isHasCanceled(status)) {
            MyToast.showToast(mContext, "此订单已取消", Toast.LENGTH_SHORT);
            return;
        }

        if (mContext != null) {
            BoxUtils boxUtil = new BoxUtils(mContext, new BoxCallBack() {
                @Override
                public void onBoxCallBack() {
                    // Runs after BoxUtils completes the transit and refreshes whichever list
                    // started it.
                    if (mOperationObject instanceof ViewHasReceivedWaitGrab) {
                        ((ViewHasReceivedWaitGrab) mOperationObject).query_bill_list_refreshing();
                    } else {
                        query_bill_user_list(REFRESHING_BILL_LIST);
                    }
                }
            });
            // A packId of 0 is treated as bad data, and no transit dialog opens.
            if (packInfo.packId != 0) {
                boxUtil.dlg_transit_bill(packInfo.packId);
            } else {
                Toast.makeText(mContext, "订单信息有误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * tag is one of REFRESHING_BILL_LIST, LOADING_BILL_LIST or MODITY_TIME_BILL_LIST.
     */
    public abstract void query_bill_user_list(int tag);

    /**
     * Passed to TaskHttpPost.execute by query_bill.
     */
    public static final String TYPE_BILLLIST = "type_billlist";//请求的数据类型

    // 请求刷新列表
    public static final int REFRESHING_BILL_LIST = 300;
    // 请求加载列表
    public static final int LOADING_BILL_LIST = 301;
    // 修改时间上重新请求运单列表
    public static final int MODITY_TIME_BILL_LIST = 302;
    /**
     * Source-only IntDef, so lint checks that tag arguments use these three constants.
     */
    @IntDef({REFRESHING_BILL_LIST, LOADING_BILL_LIST, MODITY_TIME_BILL_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BILLTYPE{}
}
