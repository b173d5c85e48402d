/*
 * Shared base for the waybill list pages. A row click or a transit action first re-queries the
 * server for that pack's current state and only then acts on it. Both entry points set
 * mOperationType and call query_bill, whose callback either opens the screen that matches the
 * pack's current status or starts the box transit dialog. The type set last before the response
 * arrives decides that branch. init must supply the context and overlay first, and subclasses
 * supply query_bill_user_list, which the transit callback uses to refresh the list.
 */
package sjz.cn.bill.dman.bill.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.ActivityConfirmPrice;
import sjz.cn.bill.dman.bill.ActivityDeliveryFinish;
import sjz.cn.bill.dman.bill.ActivityDeliveryFinishDetail;
import sjz.cn.bill.dman.bill.ActivityPickUp;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.bill.ActivitySendPoint;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.model.BoxCallBack;
import sjz.cn.bill.dman.ui.ViewHasReceivedWaitGrab;

public abstract class BaseFragment extends Fragment {

    public final int MAX_COUNT = 3;
    public static final String TYPE_BILLLIST = "type_billlist";
    public static final int REFRESHING_BILL_LIST = 300;
    public static final int LOADING_BILL_LIST = 301;
    public static final int QUERY_BILL = 1;
    public static final int TRANSIT_BILL = 2;
    protected Context mContext;
    Gson mGson = new Gson();
    protected View mVWOverlay;
    /**
     * Set by onTransitBill and read in the box callback to decide which view refreshes after a
     * transit.
     */
    public Object mOperationObject = null;
    /**
     * One field shared by both request paths that selects what the query_bill callback does with
     * the fresh pack.
     */
    private int mOperationType = QUERY_BILL;

    /**
     * 初始化数据
     */
    public void init(Context context, View overlay) {
        this.mContext = context;
        mVWOverlay = overlay;
    }

    public void onItemClick(HasGrabBillInfoBean packInfo, BillStatusChangeListener billChangeListener) {
        mOperationType = QUERY_BILL;
        String requestStr = "packId";
        int requestId = packInfo.packId;
        query_bill(packInfo, requestStr, requestId, billChangeListener);
    }

    //数据流转
    public void onTransitBill(HasGrabBillInfoBean packInfo, Object object) {
        mOperationType = TRANSIT_BILL;
        mOperationObject = object;
        String requestStr = "packId";
        int requestId = packInfo.packId;
        // Passes no listener, so a status change found on this path notifies nobody.
        query_bill(packInfo, requestStr, requestId, null);
    }

    //询问服务器订单状态
    private void query_bill(final HasGrabBillInfoBean oldPackInfo, String interfaceParam, int id, final BillStatusChangeListener billChangeListener) {
        // The overlay is shown while the request runs and hidden first in the callback, whether
        // the request succeeded or failed.
        if (mVWOverlay != null) {
            mVWOverlay.setVisibility(View.VISIBLE);
        }
        // Produces a body such as {"interface": "query_bill", "packId": 57}.
        String jsonRequest = String.format("{\n" +
                "\"interface\": \"query_bill\",\n" +
                "\"%s\": %d\n" +
                "}", interfaceParam, id);
        new TaskHttpPost(mContext, jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (mVWOverlay != null) {
                    mVWOverlay.setVisibility(View.GONE);
                }
                // With no context from init, the response is dropped without any message.
                if (mContext != null) {
                    int returnCode;
                    if (response == null) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            returnCode = jsonObj.getInt("returnCode");
                            if (returnCode == 0) {
                                HasGrabBillInfoBean newPackInfo = mGson.fromJson(jsonObj.toString(), HasGrabBillInfoBean.class);
                                int newPackCurStatus = Utils.getCurrentState(newPackInfo.currentStatus);
                                int oldPackCurStaus = Utils.getCurrentState(oldPackInfo.currentStatus);
                                // Both statuses go through Utils.getCurrentState before
                                // comparison. If they differ, the listener is called with false.
                                if (newPackCurStatus != oldPackCurStaus && billChangeListener != null) {
                                    billChangeListener.isChangeListener(false);
                                }
                                // The field is read when the response arrives, not when the
                                // request was sent.
                                if (mOperationType == QUERY_BILL) {
                                    enterBillDetail(newPackInfo);
                                } else if (mOperationType == TRANSIT_BILL) {
                                    transit_bill(newPackInfo);
                                }
                            } else if (returnCode == 1027) {
                                Toast.makeText(mContext, "该订单已被分包，请重新刷新列表，更新数据！", Toast.LENGTH_SHORT).show();
                            } else if (returnCode == 1004) {
                                MyToast.showToast(mContext, "没有此订单信息");
                            } else if (returnCode != 8) {
                                Toast.makeText(mContext, "数据错误，请下拉刷新列表！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged; the overlay was already hidden above.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).execute(BaseFragment.TYPE_BILLLIST);
    }

    /**
     * 进入订单详情
     */
    private void enterBillDetail(HasGrabBillInfoBean packInfo) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("pack_info", packInfo);
        // Origin 1 makes ActivitySendPoint skip its own server query and load its fragment at
        // once.
        bundle.putInt("data_from", 1);
        // Cases that leave intent null open nothing: status 4 for a non-direct pack, 32768 and any
        // unlisted status.
        switch (Utils.getCurrentState(packInfo.currentStatus)) {
            case 4:
                if (Utils.isDirectPack(packInfo.packType)) {
                    intent = new Intent(mContext, ActivityDeliveryFinishDetail.class);
                }
                break;
            case 16: //去取货点
                intent = new Intent(mContext, ActivityPickUp.class);
                break;
            case 32:
                intent = new Intent(mContext, ActivityPickUpFinish.class);
                if (Utils.isAutoPack(packInfo.packType)) {
                    // Auto packs need the first list entry's billId; a null first entry stops with
                    // a toast instead of opening.
                    if (packInfo.list.get(0) == null) {
                        Toast.makeText(mContext, "数据缺失", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        bundle.putInt("bill_Id", packInfo.list.get(0).billId);
                        bundle.putInt("pack_type", 6); //自动分包时 复用交接页面
                    }
                }
                break;
            case 64: //去交付点
                intent = new Intent(mContext, ActivitySendPoint.class);
                break;
            case 128: //去交付点
                intent = new Intent(mContext, ActivitySendPoint.class);
                break;
            case 256:
            case 512:
                intent = new Intent(mContext, ActivityConfirmPrice.class);
                break;
            case 1024: //送货确认页面
                intent = new Intent(mContext, ActivityDeliveryFinish.class);
                break;
            case 8192: //待客户签收
            case 2048: //提交了金额信息
                if (Utils.isDirectPack(packInfo.packType)) {
                    intent = new Intent(mContext, ActivityDeliveryFinishDetail.class);
                } else {
                    intent = new Intent(mContext, ActivityConfirmPrice.class);
                }
                break;
            case 16384: //待完结页面
                intent = new Intent(mContext, ActivityPickUpFinish.class);
                break;
            case 32768:
                MyToast.showToast(mContext, "收件异常");
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("bill_bundle", bundle);
            mContext.startActivity(intent);
        }
    }

    private void transit_bill(HasGrabBillInfoBean packInfo) {
        // Signed is checked before canceled; either case ends with a toast and no dialog.
        if (Utils.isHasSigned(packInfo.currentStatus)) {
            Toast.makeText(mContext, "此订单已签收", Toast.LENGTH_SHORT).show();
        } else if (Utils.isHasCanceled(packInfo.currentStatus)) {
            Toast.makeText(mContext, "此订单已取消", Toast.LENGTH_SHORT).show();
        } else {
            if (mContext != null) {
                BoxUtils boxUtils = new BoxUtils(mContext, new BoxCallBack() {
                    @Override
                    public void onBoxCallBack() {
                        // Runs after the box dialog reports back. The view passed to onTransitBill
                        // refreshes itself if it is a ViewHasReceivedWaitGrab; otherwise this page
                        // reloads.
                        if (mOperationObject instanceof ViewHasReceivedWaitGrab) {
                            ((ViewHasReceivedWaitGrab) mOperationObject).query_bill_list_refreshing();
                        } else {
                            query_bill_user_list(REFRESHING_BILL_LIST);
                        }
                    }
                });
                // A packId of 0 is treated as invalid and gets a toast instead of a dialog.
                if (packInfo.packId != 0) {
                    boxUtils.dlg_transit_bill(packInfo.packId);
                } else {
                    Toast.makeText(mContext, "订单信息有误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Subclasses load their list here; loadingMode is REFRESHING_BILL_LIST or LOADING_BILL_LIST.
     */
    public abstract void query_bill_user_list(int loadingMode);

    /**
     * Called by query_bill when the pack's status differs from the one on the row; it passes false
     * from here.
     */
    public interface BillStatusChangeListener {
        void isChangeListener(boolean isFromList);
    }
}
