/*
 * Fetches one courier bill's detail from the server when a list row or its transit button is
 * tapped, then opens a detail screen or a transit dialog from the fresh data. onItemClick and
 * onTransitBill set mOperationType (and, for transit, mOperationObject) and then call query_bill.
 * getRequestParams and the reply callback both read mOperationType, so the most recent call
 * decides both the request body and how the reply is handled. A good reply becomes a
 * HasGrabBillInfoBean, sent to enterBillDetail or transit_bill, or a HasGrabShopBillDetailBean,
 * sent to enterShopBillDetail. init must supply the context and overlay before any tap, and
 * subclasses supply query_bill_user_list so the list can be reloaded after a transit.
 */
package sjz.cn.bill.dman.bill.shopbill.todaybill.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.ActivityConfirmPrice;
import sjz.cn.bill.dman.bill.ActivityDeliveryFinishDetail;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.bill.ActivitySendPoint;
import sjz.cn.bill.dman.bill.shopbill.ShopBillActivityDetail;
import sjz.cn.bill.dman.bill.shopbill.todaybill.model.DateFilter;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.HasGrabShopBillDetailBean;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.model.BoxCallBack;
import sjz.cn.bill.dman.ui.ViewHasReceivedWaitGrab;

public abstract class SBBaseFragment extends Fragment{

    /**
     * Page size that subclasses send as maxCount in their list queries.
     */
    public final int MAX_COUNT = 10;
    protected View mVWOverlay;
    protected Context mContext;
    Gson mGson = new Gson();
    /**
     * Chooses the request body in getRequestParams and the branch in the query_bill callback. It
     * is read when the reply arrives, not saved per request. The default 1 equals QUERY_BILL.
     */
    private int mOperationType = 1;
    /**
     * Set only by onTransitBill and checked in transit_bill's box callback to choose which list to
     * refresh.
     */
    public Object mOperationObject = null;

    /**
     * Date range that subclasses read when they build list queries. setCompleteDeliveryDateFilter
     * replaces the whole object.
     */
    public DateFilter mCompleteDeliveryDateFilter = new DateFilter();
    public static final String TYPE_BILLLIST = "type_billlist";
    //query operate

    public static final @BILLTYPE
    int QUERY_BILL = 1;
    public static final @BILLTYPE int TRANSIT_BILL = 2;
    public static final @BILLTYPE int CANCEL_BILL = 3;
    public static final int QUERY_SHOP_BILL = 3;
    @IntDef({QUERY_BILL,TRANSIT_BILL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BILLTYPE {}
    /**
     * Default value for mCurBillFinishOrCancel, which subclasses send as the list query's status.
     */
    public static final int FINSIH_BILL = 2;
    public int mCurBillFinishOrCancel = FINSIH_BILL;
    /**
     * Loading types for query_bill_user_list: 300 reloads from position 0, 301 appends from the
     * current list size, and 302 also clears the shown rows before reloading.
     */
    public static final int REFRESHING_BILL_LIST = 300;
    public static final int LOADING_BILL_LIST = 301;
    public static final int MODITY_TIME_BILL_LIST = 302;

    /**
     * Called from query_bill only with true, and only when a fetched bill's state differs from the
     * state of the row that was tapped.
     */
    public interface BillStatusChangeListener{
        void isChangeListener(boolean isChangeStatus);
    }

    /**
     * Must run before any tap or query, because query_bill and the list queries use mContext and
     * the overlay. commitOrCancelState becomes the status filter for list queries.
     */
    public void init(Context context, View vwOverlay, int commitOrCancelState) {
        this.mContext = context;
        this.mVWOverlay = vwOverlay;
        mCurBillFinishOrCancel = commitOrCancelState;
    }

    public void setCompleteDeliveryDateFilter(DateFilter queryDate){
        mCompleteDeliveryDateFilter  = queryDate;
    }
    public DateFilter getCompleteDeliveryDateFilter(){
        return mCompleteDeliveryDateFilter;
    }
    /**
     * 列表 item的点击事件
     * @param packInfo
     */
    public synchronized void onItemClick(HasGrabBillInfoBean packInfo, BillStatusChangeListener billChangeListener) {
        if(packInfo.businessType == 1){
            if (Utils.isCanceled(packInfo.currentStatus)) return;

            mOperationType = QUERY_BILL;
            query_bill(packInfo, billChangeListener);
        }else{
            mOperationType = CANCEL_BILL;
            query_bill(packInfo, billChangeListener);
        }
    }

    /**
     * 中转拼单按钮的点击事件
     * @param packInfo
     */
    public synchronized void onTransitBill(HasGrabBillInfoBean packInfo,Object operationObject) {
        if(packInfo.businessType == 1 && Utils.isHasCanceled(packInfo.currentStatus)){
            MyToast.showToast(mContext,"此订单已取消",Toast.LENGTH_SHORT);
        }else {
            mOperationType = TRANSIT_BILL;
            mOperationObject = operationObject;
            query_bill(packInfo, null);
        }
    }

    /**
     * Builds the detail request from mOperationType. For example, QUERY_BILL with businessType 1
     * and packId 55 yields interface, businessType 1 and packId 55. A JSONException is printed and
     * whatever was put so far is still returned.
     */
    private String getRequestParams(HasGrabBillInfoBean packInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interface", "query_bill_detail_courier");
            jsonObject.put("businessType", packInfo.businessType);

            switch (mOperationType) {
                case QUERY_BILL:
                case TRANSIT_BILL:{
                    jsonObject.put("packId", packInfo.packId);
                }
                    break;
                case CANCEL_BILL:{
                    jsonObject.put("billId", packInfo.billId);
                    jsonObject.put("buyerId", packInfo.buyerId);
                }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Shows the overlay while the request runs, and the callback hides it before any other check,
     * so a bad reply never leaves the overlay showing.
     */
    private synchronized void query_bill(final HasGrabBillInfoBean oldPackInfo, final BillStatusChangeListener billChangeListener) {
        if (mVWOverlay != null) {
            mVWOverlay.setVisibility(View.VISIBLE);
        }

        new TaskHttpPost(
                mContext,
                getRequestParams(oldPackInfo),
                null,
                null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (mVWOverlay != null) {
                            mVWOverlay.setVisibility(View.GONE);
                        }

                        // A detached or uninitialised fragment stops here with no toast and no
                        // navigation.
                        if (mContext == null) return;

                        // A null response is treated as a network failure.
                        if (response == null) {
                            Toast.makeText(
                                    mContext,
                                    mContext.getResources().getString(R.string.network_error),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject jsonObj = new JSONObject(response);

                                // 0 is success, 1027 means the bill was split, 1004 means it was
                                // not found, 8 is ignored with no message, and any other code
                                // shows a generic refresh prompt. A missing returnCode throws and
                                // is caught below.
                                int returnCode = jsonObj.getInt("returnCode");

                                if (returnCode == 0) {
                                    if(mOperationType == QUERY_BILL || mOperationType == TRANSIT_BILL) {
                                        // The whole reply object is mapped onto the bean, so the
                                        // bill fields are read from the top level of the response.
                                        HasGrabBillInfoBean newPackInfo = mGson.fromJson(jsonObj.toString(), HasGrabBillInfoBean.class);
                                        int newPackCurStatus = Utils.getCurrentState(newPackInfo.currentStatus);
                                        int oldPackCurStaus = Utils.getCurrentState(oldPackInfo.currentStatus);
                                        // Compares the state before and after the fetch. The
                                        // listener is called with true when the state differs,
                                        // so SBFragmentFinishedOrCancel can update its list.
                                        if(newPackCurStatus != oldPackCurStaus && billChangeListener != null){
                                            billChangeListener.isChangeListener(true);
                                        }
                                        if ( mOperationType == QUERY_BILL) {
                                            enterBillDetail(newPackInfo);
                                        } else {
                                            transit_bill(newPackInfo);
                                        }
                                    }else if (mOperationType == CANCEL_BILL){
                                        HasGrabShopBillDetailBean hasGrabShopBillDetailBean = mGson.fromJson(jsonObj.toString(), HasGrabShopBillDetailBean.class);
                                        enterShopBillDetail(hasGrabShopBillDetailBean);
                                    }
                                } else if (returnCode == 1027) {
                                    Toast.makeText(mContext, "该订单已被分包，请重新刷新列表，更新数据！", Toast.LENGTH_SHORT).show();
                                } else if (returnCode == 1004) {
                                    MyToast.showToast(mContext,"没有此订单信息");
                                } else if (returnCode != 8) {
                                    Toast.makeText(mContext, "数据错误，请下拉刷新列表！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        ).execute(TYPE_BILLLIST);
    }

    /**
     * 进入订单详情界面
     */
    private void enterBillDetail(HasGrabBillInfoBean packInfo) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("pack_info", packInfo);
        bundle.putInt("data_from", 1);
        switch (packInfo.currentStatus) {
            case 203:
            case 204:
            case 205:
            case 206:
            case 209:
            case 210:
            case 218:
                intent = new Intent(mContext, ActivityBillDetail.class);
                break;
            case 128:
                intent = new Intent(mContext, ActivitySendPoint.class);
                break;
            case 4:
                if (Utils.isDirectPack(packInfo.packType)) {
                    intent = new Intent(mContext, ActivityDeliveryFinishDetail.class);
                }
                break;
            case 256:
            case 512:
                intent = new Intent(mContext, ActivityConfirmPrice.class);
                break;
            case 2048:
            case 8192:
                if (Utils.isDirectPack(packInfo.packType)) {
                    intent = new Intent(mContext, ActivityDeliveryFinishDetail.class);
                } else {
                    intent = new Intent(mContext, ActivityConfirmPrice.class);
                }
                break;
            case 16384:
                intent = new Intent(mContext, ActivityPickUpFinish.class);
                break;
            // 32768 shows a toast and then falls into default, so no screen opens.
            case 32768:
                MyToast.showToast(mContext,"收件异常");
            default:
                break;
        }

        // Statuses not matched above leave intent null, so nothing is started.
        if (intent != null) {
            intent.putExtra("bill_bundle", bundle);
            mContext.startActivity(intent);
        }
    }

    private void enterShopBillDetail(HasGrabShopBillDetailBean packInfo) {
        Intent intent = null;
            intent = new Intent(mContext, ShopBillActivityDetail.class);
            intent.putExtra("key_shopbill_detail_info",packInfo);
            mContext.startActivity(intent);
    }

    /**
     * 中转订单
     */
    private void transit_bill(HasGrabBillInfoBean packInfo) {
        if (Utils.isHasSigned(packInfo.currentStatus)) {
            Toast.makeText(mContext, "此订单已签收", Toast.LENGTH_SHORT).show();
        } else if(packInfo.businessType == 1 && Utils.isHasCanceled(packInfo.currentStatus)){
            MyToast.showToast(mContext,"此订单已取消",Toast.LENGTH_SHORT);
        }else {
            if (mContext != null) {
                BoxUtils boxUtils = new BoxUtils(mContext, new BoxCallBack() {
                    @Override
                    public void onBoxCallBack() {
                        // A ViewHasReceivedWaitGrab passed to onTransitBill refreshes itself. Any
                        // other object makes this fragment reload from position 0.
                        if(mOperationObject instanceof ViewHasReceivedWaitGrab){
                            ((ViewHasReceivedWaitGrab)mOperationObject).query_bill_list_refreshing();
                        }else{
                            query_bill_user_list(SBBaseFragment.REFRESHING_BILL_LIST);
                        }
                    }
                });

                // packId 0 is treated as bad bill data, and no dialog opens.
                if (packInfo.packId != 0) {
                    boxUtils.dlg_transit_bill(packInfo.packId);
                } else {
                    Toast.makeText(mContext, "订单信息有误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public abstract void query_bill_user_list(int loadingType);
}
