/*
 * Shared courier-side order logic, reused by several screens, that fills order-card views and runs
 * each order action. Display methods read a HasGrabBillInfoBean and write titles, addresses,
 * distances and box markers into the views passed in. Action methods dispatch on the bean's
 * currentStatus and business type, then send a BillLoader request, open another activity or start
 * a scan. They share one cached BillLoader, which callers may swap in, and report results through
 * CallBackUtil codes: 0 on success, and 1 from onFinished in the delivery-complete and boxing
 * calls. The shop-pickup route in goPickup can also report 3.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailPoint;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.bill_new.model.PickupResult;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.CallBackUtil2;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.GeocodeSearchUtils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 订单相关的业务操作，多个页面复用
 */
public class BillBsUtils {
    /**
     * Loader shared by every action method. A non-null loader passed to operateAct,
     * completeDeiver, completeDeiverBH, loadBoxCourier or receiveAndDeliver replaces it. The other
     * action methods create one with a null second argument only when none exists yet, so the most
     * recently supplied loader stays in use.
     */
    BillLoader mBillLoader;
    /**
     * Host activity. It is used for intents, toasts, dialogs, permission checks and finish(), so
     * every call must happen while it is alive.
     */
    BaseActivity mContext;

    public BillBsUtils(BaseActivity pContext) {
        this.mContext = pContext;
    }


    /**
     * Picks the time or stage text for the card title. A null bean does nothing, and a bean with
     * no sourceBillInfo blanks tvTime. tvTime is dereferenced without a check, so it must not be
     * null. Statuses before pickup finishes, and non-beehive bills in 205, 206, 250 or 209, use
     * defTitleTime. Other listed statuses append a stage word to the formatted latestTime. For
     * example, a beehive bill in status 206 shows the estimate followed by the boxing word.
     */
    public void billTitleTime(HasGrabBillInfoBean bean, TextView type, TextView tvTime, boolean needSecret) {
        if (bean == null) {
            return;
        }
        // The type label is filled in but always hidden here, so a caller that wants it shown must
        // make it visible afterwards.
        if (type != null) {
            type.setVisibility(View.GONE);
            type.setText(BillUtils.getBillType(bean));
        }
        //兼容老数据
        if (bean.sourceBillInfo == null) {
            tvTime.setText("");
            return;
        }
        boolean isBHBill = BillUtils.isBeeHiveBill(bean.businessType);
        //期望该订单【XX小时内送达/取件】
        String estimate =  Utils.transPickupTime(bean.latestTime, false);
        //取件完成前
        if (BillUtils.isPickupFinishBefore(bean.currentStatus)) {
            defTitleTime(tvTime, bean);
        }
        //已取件后
        else if ((bean.currentStatus == 205)) {
            if (isBHBill) {
                tvTime.setText(estimate + "取件");
            } else {
                defTitleTime(tvTime, bean);
            }
        }
        //已开始装盒/已装盒
        else if ((bean.currentStatus == 206) ||
                (bean.currentStatus == 250)) {
            if (isBHBill) {
                tvTime.setText(estimate + "装盆");
            } else {
                defTitleTime(tvTime, bean);
            }
        }
        //配送中
        else if (bean.currentStatus == 209 ) {
            if (isBHBill) {
                tvTime.setText(estimate + "派送");
            } else {
                defTitleTime(tvTime, bean);
            }
        }//已送达网点
        else if (bean.currentStatus == 220) {
                // Status 220 shows the stage text for every bill, without the beehive check used
                // by the branches above.
                tvTime.setText(estimate + "送达网点");
        }
        else if(bean.currentStatus == 210||
                bean.currentStatus==218||
                bean.currentStatus==228) {
            tvTime.setText(estimate + "完成派送");
        }
        //已取消
        else if (BillUtils.isbillCancel(bean.currentStatus)) {
            tvTime.setText(estimate + "取消");
        }
        //默认
        else {
            defTitleTime(tvTime, bean);
        }
    }

    /**
     * Formats the expected time with the orange highlight, or blanks the view when that time is
     * empty. Statuses routed here from billTitleTime's first branch take the pickup wording.
     * Statuses routed here from the later branches already failed the same isPickupFinishBefore
     * check, so they take the delivery wording.
     */
    private void defTitleTime(TextView tvTime, HasGrabBillInfoBean bean) {
        if (BillUtils.isPickupFinishBefore(bean.currentStatus)) {
            if (TextUtils.isEmpty(bean.sourceBillInfo.estimatedPickupTime)) {
                tvTime.setText("");
            } else {
                tvTime.setText(Html.fromHtml(String.format("期望<font color=\"#fa7500\">%s前</font>取件", Utils.transPickupTime(bean.sourceBillInfo.estimatedPickupTime, false))));
            }
        } else {
            if (TextUtils.isEmpty(bean.sourceBillInfo.estimatedDeliveryTime)) {
                tvTime.setText("");
            } else {
                tvTime.setText(Html.fromHtml(String.format("期望<font color=\"#fa7500\">%s前</font>送达", Utils.transPickupTime(bean.sourceBillInfo.estimatedDeliveryTime, false))));
            }
        }
    }

    /**
     * Shows the box icon only while a bill needs a box and pickup is not finished. The address
     * text is then shifted to a 10dp left padding instead of 16dp, so the icon and the text share
     * the row.
     */
    public void setNeedBox(HasGrabBillInfoBean bean, View ivBox, TextView tvDetailAddress) {
        if (BillUtils.isNeedBox(bean) && !BillUtils.isPickupFinished(bean.currentStatus)) {
            ivBox.setVisibility(View.VISIBLE);
            tvDetailAddress.setPadding(Utils.dip2px(10), 0, 0, 0);
        } else {
            ivBox.setVisibility(View.GONE);
            tvDetailAddress.setPadding(Utils.dip2px(16), 0, 0, 0);
        }
    }

    /**
     * Copies the four address strings from the bean's display getters. needSecret is forwarded, so
     * the bean decides what is masked.
     */
    public void setAddress(HasGrabBillInfoBean bean, TextView tvStartAddress, TextView tvStartAddressDetail, TextView tvEndAddress, TextView tvEndAddressDetail, boolean needSecret) {
        tvStartAddress.setText(bean.getSourceAddressDisplay(needSecret));
        tvStartAddressDetail.setText(bean.getSourceAddressDetailDisplay(needSecret));
        tvEndAddress.setText(bean.getTargetAddressDisplay(needSecret));
        tvEndAddressDetail.setText(bean.getTargetAddressDetailDisplay(needSecret));
    }


    /**
     * Writes the defaults first and then overrides them, so the order of the steps matters. Before
     * pickup finishes, the first slot shows the pickup distance and its unit. When a direct bill
     * is finished, or a beehive bill is finished without boxing, the delivery slot shows the
     * finished word and its unit is hidden.
     */
    public void setDistance(HasGrabBillInfoBean bean, TextView tvPickupDistance, TextView mTvPickupUnit, TextView tvDistance, TextView tvDisUnit) {
        //默认状态
        tvPickupDistance.setText("已取");
        mTvPickupUnit.setVisibility(View.GONE);
        tvDistance.setText(Utils.getShowDistanceMainPage(bean.distance));
        tvDisUnit.setText(Utils.getShowDistanceUnitMainPage(bean.distance));
        //取件完成前，显示取件距离
        if (BillUtils.isPickupFinishBefore(bean.currentStatus)) {
            tvPickupDistance.setText(Utils.getShowDistanceMainPage(bean.distanceOfPickup));
            mTvPickupUnit.setText(Utils.getShowDistanceUnitMainPage(bean.distanceOfPickup));
            mTvPickupUnit.setVisibility(View.VISIBLE);
        }
        if (BillUtils.isDBillFinish(bean.currentStatus) || BillUtils.isBHbillFinishWithoutLoadbox(bean.currentStatus)) {
            tvDistance.setText("已送");
            tvDisUnit.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public void setTransitAddressInfo(HasGrabBillInfoBean bean, final TextView tvSrcAddress) {
        // Reverse-geocodes the sender coordinates. The result is applied through tvSrcAddress.post
        // so the view is touched on its own thread.
        new GeocodeSearchUtils(mContext).searchPoint(new LatLonPoint(bean.getSourceLatitude(), bean.getSourceLongitude()), new GeocodeSearchUtils.SearchCallBack() {
            @Override
            public void onSuccess(RegeocodeAddress result) {
                tvSrcAddress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Prefers the first POI title followed by the nearby suffix. Without POIs
                        // it falls back to the full formatted address.
                        if (result.getPois() != null && result.getPois().size() > 0) {
                            tvSrcAddress.setText(result.getPois().get(0).getTitle() + "附近");
                        } else {
                            tvSrcAddress.setText(result.getFormatAddress());
                        }
                    }
                });
            }
            // A failed lookup leaves the view's existing text unchanged.
            @Override
            public void onFailed(String errMsg) {
            }
        });

    }

    // ======================================= 按钮操作 =======================================


    /**
     * 操作按钮接口
     */
    public void operateAct(final HasGrabBillInfoBean packInfo, BillLoader pBillLoader, final CallBackUtil callBackUtil) {
        // Main button handler. It does nothing for a null bean, then chooses the action from
        // currentStatus. Statuses not listed in the switch are ignored.
        if (packInfo == null) {
            return;
        }
        if (pBillLoader != null) {
            mBillLoader = pBillLoader;
        }
        switch (packInfo.currentStatus) {
            //【开始取件】
            case 202:
            case 203:
                beginPickup(packInfo, callBackUtil);
                break;
            //【前往取件】
            case 204:
                goPickup(packInfo, callBackUtil, false);
                break;
            //【开始派送】
            case 205:
                // Shop bills first show the drop-off dialog and begin delivery only after it is
                // confirmed. Other bills only get a toast, whose text depends on whether the type
                // is direct.
                if (BillUtils.isShopBill(packInfo.businessType)) {
                    startDeliverHintAboutShop(packInfo.getTargetAddressDisplay(false), new CallBackUtil() {
                        @Override
                        public void onCallback(int requst) {
                            beginDeiver(packInfo, callBackUtil);
                        }
                    });
                } else {
                    int res = BillUtils.isDirectType(packInfo.businessType) ? R.string.paying_hint_delivering : R.string.paying_hint_go_load_box;
                    MyToast.showToast(mContext.getString(res));
                }
                break;

            //【待送达】
            case 206:
                // A bill that is neither direct nor beehive gets no action in this status.
                if (packInfo.isDirectBill()) {
                    beginDeiver(packInfo, callBackUtil);
                 } else if (packInfo.isBHbill()) {
                    goLoadBoxBH(packInfo, callBackUtil);
                }
                break;
            //【完成派送】
            case 209:
                //判断是自营还是蜂巢
                if (BillUtils.isDirectType(packInfo.businessType)) {
                    // This branch tests isDirectType on businessType, while dragToFinish tests
                    // bean.isDirectBill().
                    completeDeiver(packInfo, pBillLoader, callBackUtil);
                } else {
                    completeDeiverBH(packInfo, pBillLoader, callBackUtil);
                }
                break;
            default:
                break;
        }
    }


    //开始取件
    private void beginPickup(final HasGrabBillInfoBean packInfo, final CallBackUtil callBackUtil) {
        // Lazily creates the loader when none has been cached yet. The same guard appears in the
        // other action methods.
        if (mBillLoader == null) {
            mBillLoader = new BillLoader(mContext, null);
        }
        mBillLoader.beginPickup(packInfo.courierBillId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse pO) {
                // Marks the local bean as status 204 so it matches the server. A later operateAct
                // on this same bean then goes straight to goPickup instead of calling beginPickup
                // again.
                packInfo.currentStatus = 204;
                goPickup(packInfo, callBackUtil, true);
            }

            @Override
            public void onFailed(BaseResponse pO) {
                // On failure the callback is never invoked, so the caller only sees the toast.
                MyToast.showToast(pO.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Starts delivery by the user bill id from sourceBillInfo, not the courier bill id, so
     * sourceBillInfo must be non-null. Only success reaches the callback, with code 0, because
     * onFinished does nothing.
     */
    public void beginDeiver(final HasGrabBillInfoBean bean, final CallBackUtil callBackUtil) {
        if (mBillLoader == null) {
            mBillLoader = new BillLoader(mContext, null);
        }
        mBillLoader.beginDeiver(bean.sourceBillInfo.userBillId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse msg) {
                MyToast.showToast("订单已开始派送");
                if(callBackUtil!=null){
                    callBackUtil.onCallback(0);
                }
            }

            @Override
            public void onFailed(BaseResponse errMsg) {
                MyToast.showToast(errMsg.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //拖动完成，判断自营还是蜂巢
    public void dragToFinish(final HasGrabBillInfoBean bean, final BillLoader pBillLoader, final CallBackUtil call) {
        // Same completion split as the 209 case in operateAct, but it decides by
        // bean.isDirectBill().
        if (bean.isDirectBill()) {
            completeDeiver(bean, pBillLoader, call);
        } else {
            completeDeiverBH(bean, pBillLoader, call);
        }
    }


    //自营末端 送达完成
    public void completeDeiver(final HasGrabBillInfoBean packInfo, BillLoader pBillLoader, final CallBackUtil callBackUtil) {
        // A loader passed in replaces the cached one. A null argument keeps the cached loader, or
        // creates one if none exists.
        if (pBillLoader != null) {
            mBillLoader = pBillLoader;
        }
        if (mBillLoader == null) {
            mBillLoader = new BillLoader(mContext, null);
        }
        mBillLoader.completeDeiver(packInfo.courierBillId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse pO) {
                        // The success toast changes with isDirectBill, although both messages
                        // report delivery.
                        if (packInfo.isDirectBill()) {
                            MyToast.showToast("用户快件已送达");
                        } else {
                            MyToast.showToast("快件已送达");
                        }
                        if(callBackUtil!=null){
                            callBackUtil.onCallback(0);
                        }
                    }

                    @Override
                    public void onFailed(BaseResponse errMsg) {
                        MyToast.showToast(errMsg.getErrInfo());
                    }

                    @Override
                    public void onFinished() {
                        // The callback gets 1 from onFinished in addition to the 0 from onSuccess.
                        // A listener therefore sees 0 followed by 1 on success and should treat 1
                        // as the end of the request.
                        if(callBackUtil!=null)
                            callBackUtil.onCallback(1);
                    }
                }
        );
    }

    //蜂巢 末端 送达完成
    public void completeDeiverBH(final HasGrabBillInfoBean bean, BillLoader pBillLoader, final CallBackUtil callBackUtil) {
        if (pBillLoader != null) {
            mBillLoader = pBillLoader;
        }
        if (mBillLoader == null) {
            mBillLoader = new BillLoader(mContext, null);
        }
        // Beehive completion is sent by courierBillId through a separate loader call. The callback
        // codes follow completeDeiver: 0 on success, then 1 from onFinished.
        mBillLoader.completeDeiverBH(bean.courierBillId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse pO) {
                        MyToast.showToast("快件已送达");
                        if(callBackUtil!=null)
                            callBackUtil.onCallback(0);
                    }

                    @Override
                    public void onFailed(BaseResponse errMsg) {
                        MyToast.showToast(errMsg.getErrInfo());
                    }

                    @Override
                    public void onFinished() {
                        if(callBackUtil!=null)
                            callBackUtil.onCallback(1);
                    }
                }
        );
    }















    //运单 独立装盒
    public void loadBoxCourier(BillLoader pBillLoader, HasGrabBillInfoBean bean, int size, int boxcount, int weighLevel, String weight, int boxIndex, final CallBackUtil callBackUtil) {
        // Boxes an order on its own. size, boxcount, weighLevel, weight and boxIndex are passed to
        // the loader unchanged, so callers must validate them. Success reports 0 and onFinished
        // reports 1.
        if (pBillLoader != null) {
            mBillLoader = pBillLoader;
        }
        if (mBillLoader == null) {
            mBillLoader = new BillLoader(mContext, null);
        }
        mBillLoader.loadBoxCourier(bean.courierBillId, size, boxcount, weighLevel, weight, boxIndex, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse msg) {
                MyToast.showToast("已装盆完成，可在‘侧边栏’->‘我的订单’中查看");
               if(callBackUtil!=null){
                   callBackUtil. onCallback(0);
               }
            }

            @Override
            public void onFailed(BaseResponse errMsg) {
                MyToast.showToast(errMsg.getErrInfo());
            }

            @Override
            public void onFinished() {
               if(callBackUtil!=null){
                   callBackUtil.onCallback(1);
               }
            }
        });
    }

    //运单 收取 + 开始派送
    public void receiveAndDeliver(BillLoader pBillLoader, final HasGrabBillInfoBean bean, final CallBackUtil2 callBackUtil2) {
        // Uses a single request that both collects the order and starts delivery. The returned
        // PickupResult is handed to callBackUtil2 without a null check, so a listener is required.
        if (pBillLoader != null) {
            mBillLoader = pBillLoader;
        }
        if (mBillLoader == null) {
            mBillLoader = new BillLoader(mContext, null);
        }
        mBillLoader.pickAndStartDeliver(bean.sourceBillInfo.userBillId, true, new BaseHttpLoader.CallBack2<PickupResult>() {
                                            @Override
                                            public void onSuccess(PickupResult pO) {
                                                MyToast.showToast("收取成功，请尽快完成派送");

                                                        callBackUtil2.onCallback(pO);
                                            }

                                            @Override
                                            public void onFailed(PickupResult pO) {
                                                MyToast.showToast(pO.getErrInfo());
                                            }

                                            @Override
                                            public void onFinished() {
                                            }
                                        }
        );
    }


    //前往取件
                    private void goPickup(final HasGrabBillInfoBean bean, final CallBackUtil callBackUtil, boolean isAfterBeginPickup) {
                        //1.自营上门取件单
                        if (BillUtils.isDirectDoorBill(bean)) {
                            // Door-pickup bills open the pickup-finish screen. The bean goes in
                            // bundle key pack_info, and the extras sit under bill_bundle for that
                            // screen to read.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pack_info", bean);
                            Intent intent = new Intent(mContext, ActivityPickUpFinish.class);
                            // data_from is 0 for direct types and 2 otherwise.
                            bundle.putInt("data_from", BillUtils.isDirectType(bean.businessType) ? 0 : 2);
                            bundle.putInt("pack_type", 33);
                            intent.putExtra("bill_bundle", bundle);
                            mContext.startActivity(intent);
                            // The current activity is closed right after launching, so the
                            // caller's screen does not stay on the back stack.
                            mContext.finish();
                        }
                        //2.企业
                        else if (BillUtils.isShopBill(bean.businessType)) {
                            if(callBackUtil!=null){
                            // Shop bills hand control back to the caller. The code is 0 right
                            // after beginPickup succeeds and 3 when reached directly from status
                            // 204, so the caller can tell the two paths apart.
                            callBackUtil.onCallback(isAfterBeginPickup?0:3);}
                        }
                        //3.蜂巢直接扫码取件
                        else {
                            // Other bills scan to pick up. The host activity receives the scan
                            // result under request code 225.
                            scan_code(bean, 225);
                        }
                    }

                    //蜂巢装盒
                    private void goLoadBoxBH(HasGrabBillInfoBean bean, CallBackUtil callBackUtil) {
                        // Opens the point-detail screen with the bean under the same bill_bundle
                        // and pack_info keys. Unlike the door-pickup route, the current activity
                        // stays open.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pack_info", bean);
                        Intent intent = new Intent(mContext, ActivityBillDetailPoint.class);
                        intent.putExtra("bill_bundle", bundle);
                        mContext.startActivity(intent);
                    }

                    /**
                     * Launches the scanner only after the camera permission is granted. A refusal
                     * shows the camera and storage dialog. requesetCode is passed through so the
                     * host can match the result.
                     */
                    public void scan_code(final HasGrabBillInfoBean packInfo, final int requesetCode) {
                        mContext.checkPermission(mContext.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                            public void onGrant() {
                                Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                                intent.putExtra("scan_from_page", 3);
                                // The scanner title asks for the box code only when sourceBillInfo
                                // carries a box label. In every other case, including a null bean,
                                // it asks for the token code.
                                if (packInfo != null && packInfo.sourceBillInfo != null && packInfo.sourceBillInfo.getBoxLabel() != null) {
                                    intent.putExtra("scan_title_text", "扫描快盆二维码");
                                } else {
                                    intent.putExtra("scan_title_text", "扫描快令二维码");
                                }
                                mContext.startActivityForResult(intent, requesetCode);
                            }

                            public void onRefuse() {
                                Utils.openCameraAndStroageDialog(mContext);
                            }
                        });
                    }



                    //蜂巢自营扫码取件
                    public void scanBoxReslutPickup(final HasGrabBillInfoBean bean, Intent data, final CallBackUtil callBackUtil) {
                        if (mBillLoader == null) {
                            mBillLoader = new BillLoader(mContext, null);
                        }
                        String scanResult = Utils.getScanData(data);
                        if (TextUtils.isEmpty(scanResult)) {
                            MyToast.showToast("此向量码不关联快盆");
                            return;
                        }
                        Label userBoxBeeLabel = bean.sourceBillInfo.getBoxLabel();
                        Label userTokenLabel = bean.sourceBillInfo.getTokenLabel();
                        // The box label takes priority, and the token label counts only when the
                        // bill has no box label. For example, with box code A and token code B,
                        // scanning B is rejected with the box message. With no labels at all,
                        // nothing matches and the token message appears.
                        if ((userBoxBeeLabel != null && TextUtils.equals(userBoxBeeLabel.getCode(), scanResult)) || (userBoxBeeLabel == null && userTokenLabel != null && TextUtils.equals(userTokenLabel.getCode(), scanResult))) {
                            sendPickupFromNP(bean, callBackUtil);
                        } else {
                            if (userBoxBeeLabel != null) {
                                MyToast.showToast("请扫描订单所在快盆二维码");
                            } else {
                                MyToast.showToast("请扫描订单所在快令二维码");
                            }
                        }
                    }

                    //发送蜂巢取件成功通知
                    public void sendPickupFromNP(final HasGrabBillInfoBean packInfo,final CallBackUtil callBackUtil) {
                        if (mBillLoader == null) {
                            mBillLoader = new BillLoader(mContext, null);
                        }
                        mBillLoader.completePickupFromNP(packInfo.courierBillId, true, new BaseHttpLoader.CallBack2<PickupResult>() {
                            @Override
                            public void onSuccess(PickupResult msg) {
                                MyToast.showToast("取件成功");
                               if(callBackUtil!=null){
                                   callBackUtil.onCallback(0);
                               }

                            }

                            @Override
                            public void onFailed(PickupResult errMsg) {
                                // Per the existing note, return code 38 means the deposit is too
                                // low. A recharge flow opens for errMsg.depositPrice, and after a
                                // successful recharge the same pickup is resent with the same bean
                                // and callback.
                                if (errMsg.returnCode == 38) {//蜂巢取件时押金不足
                                    try {
                                        new RechargeUtil(mContext,errMsg.depositPrice, new RechargeUtil.CallbackRechargeSuccess() {
                                            @Override
                                            public void onRechargeSuccess() {
                                                sendPickupFromNP(packInfo,callBackUtil);
                                            }
                                        });
                                    }catch (Exception e){
                                        // If the recharge helper throws while being set up, the
                                        // user gets a plain deposit toast instead and no retry
                                        // happens.
                                        e.printStackTrace();
                                        MyToast.showToast(mContext,"押金不足，请先充值押金", 0);
                                    }
                                } else {
                                    MyToast.showToast(errMsg.getErrInfo());
                                }
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    }

                    /**
                     * Shows the shop drop-off notice with the address highlighted in orange.
                     * Confirming calls callBackUtil with 0, so callBackUtil must be non-null.
                     */
                    public void startDeliverHintAboutShop(String address,final CallBackUtil callBackUtil) {
                        Spanned spanned = Html.fromHtml(String.format("请把快件送往网点：<font color=\"#fa7500\">%s</font> 待工作人员收件后即可完成派送", address));
                        new DialogUtils(mContext, 1).setTitle("提示")
                                .setHint(spanned)
                                .setBtnOkTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange))
                                .setBtnOkText("确定")
                                .setDialogParams(true, false).setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                            @Override
                            public void onCallback() {
                                callBackUtil.onCallback(0);
                            }
                        }).show();
                    }

                    //打印信息，姓名和电话做隐藏处理
                    public String genePrintTokenInfo(HasGrabBillInfoBean pHasGrabBillInfoBean, boolean isDriver) {
                        String sPname = Utils.setNameSecret(pHasGrabBillInfoBean.sourceContactName);
                        String sPphone = Utils.setPhoneSecret(pHasGrabBillInfoBean.sourceContactPhoneNumber);
                        String sPcity = pHasGrabBillInfoBean.getSourceAddressDetailPCA();
                        // String concatenation turns a null part into the text null, so the
                        // getters decide what appears on the ticket when data is missing.
                        String sPaddree = pHasGrabBillInfoBean.getSoucrceAddress() + pHasGrabBillInfoBean.getSourceAddressUserInput();
                        String rPname = Utils.setNameSecret(pHasGrabBillInfoBean.targetContactName);
                        String rPphone = Utils.setPhoneSecret(pHasGrabBillInfoBean.targetContactPhoneNumber);
                        String rPcity = pHasGrabBillInfoBean.getTargetAddressDetailPCA();
                        String rPaddree = isDriver ?
                                pHasGrabBillInfoBean.getTargetAddress() + pHasGrabBillInfoBean.getTargetAddressUserInput() : pHasGrabBillInfoBean.getTargetAddress();
                        String senderInfo = sPname + " " + sPphone;
                        String receiverInfo = rPname + " " + rPphone;
                        StringBuilder sb = new StringBuilder();
                        sb.append("发件人：  ");
                        sb.append(senderInfo);
                        sb.append("\r\n\r\n");
                        sb.append("所在地区： ");
                        sb.append(sPcity);
                        sb.append("\r\n\r\n");
                        sb.append("详情地址： ");
                        sb.append(sPaddree);
                        sb.append("\r\n\r\n");
                        sb.append("\r\n\r\n");
                        sb.append("收件人：  ");
                        sb.append(receiverInfo);
                        sb.append("\r\n\r\n");
                        sb.append("所在地区： ");
                        sb.append(rPcity);
                        sb.append("\r\n\r\n");
                        sb.append("详情地址： ");
                        sb.append(rPaddree);
                        sb.append("\r\n\r\n");
                        return sb.toString();
                    }

                    //复制信息，不隐藏姓名和手机号码
                    public String genePrintCopyInfo(HasGrabBillInfoBean pHasGrabBillInfoBean, boolean isDriver) {
                        String sPname = pHasGrabBillInfoBean.sourceContactName;
                        String sPphone = pHasGrabBillInfoBean.sourceContactPhoneNumber;
                        String sPcity = pHasGrabBillInfoBean.getSourceAddressDetailPCA();
                        String sPaddree = pHasGrabBillInfoBean.getSoucrceAddress() + pHasGrabBillInfoBean.getSourceAddressUserInput();
                        String rPname = pHasGrabBillInfoBean.targetContactName;
                        String rPphone = pHasGrabBillInfoBean.targetContactPhoneNumber;
                        String rPcity = pHasGrabBillInfoBean.getTargetAddressDetailPCA();
                        String rPaddree = isDriver ?
                                pHasGrabBillInfoBean.getTargetAddress() + pHasGrabBillInfoBean.getTargetAddressUserInput() : pHasGrabBillInfoBean.getTargetAddress();
                        StringBuilder sb = new StringBuilder();
                        sb.append("发件人：");
                        sb.append(sPname);
                        sb.append("\r\n");
                        sb.append("手机号码：");
                        sb.append(sPphone);
                        sb.append("\r\n");
                        sb.append("所在地区：");
                        sb.append(sPcity);
                        sb.append("\r\n");
                        sb.append("详情地址：");
                        sb.append(sPaddree);
                        sb.append("\r\n\r\n");
                        sb.append("收件人：");
                        sb.append(rPname);
                        sb.append("\r\n");
                        sb.append("手机号码：");
                        sb.append(rPphone);
                        sb.append("\r\n");
                        sb.append("所在地区：");
                        sb.append(rPcity);
                        sb.append("\r\n");
                        sb.append("详情地址：");
                        sb.append(rPaddree);
                        sb.append("\r\n");
                        return sb.toString();
                    }
                }
