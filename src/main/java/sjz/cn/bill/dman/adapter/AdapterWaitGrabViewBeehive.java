/*
 * Shows beehive grab orders in a RecyclerView. Each row has a pickup-time hint, profit, delivery
 * tag, distances, and source and target addresses that vary by sourceType. The owner sets the
 * isEnabled flag, which controls the grab button, the route page, the address text and whether
 * async geocode results are applied. The grab button and the row both check location permission on
 * BaseActivity first. A grab tap then calls ViewListWaitGrab.click_grab_bill with the row
 * position, and a row tap opens ActivityRoutePlan. isWorking is only stored and returned through
 * its accessors here.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.map.GeocodeSearchUtils;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.ui.ViewListWaitGrab;

/**
 * 蜂巢订单抢单
 */
public class AdapterWaitGrabViewBeehive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row click handler casts this to BaseActivity without a check. The grab button checks
     * with instanceof first.
     */
    Context mContext;
    List<HasGrabBillInfoBean> mListData;
    /**
     * It is read on every bind and again inside click and geocode callbacks. A change reaches
     * bound rows when they rebind or are tapped.
     */
    private boolean isEnabled = true; //是否允许抢单，只有获取抢单资格后才可以
    private boolean isWorking = true;//是否处于上班状态
    /**
     * Receives grab taps as row positions.
     */
    ViewListWaitGrab mViewWait;
    /**
     * Formats the distance from the courier to each order's source.
     */
    private MapUtils mMapUtils;

    public AdapterWaitGrabViewBeehive(ViewListWaitGrab view, Context context, List<HasGrabBillInfoBean> listData) {
        mViewWait = view;
        mContext = context;
        mListData = listData;
        mMapUtils = new MapUtils(context);
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getIsWorking() {
        return isWorking;
    }

    public void setIsWorking(boolean isWorking) {
        this.isWorking = isWorking;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No parent is given, so layout_* attributes on the layout's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_wait_grab, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HasGrabBillInfoBean waitGrabBillBean = mListData.get(position);
        // Only the first BillInfo is read, for the pickup-time hint, so each bean must carry at
        // least one entry.
        HasGrabBillInfoBean.BillInfo billInfo = waitGrabBillBean.list.get(0);
        final ViewHolder mHolder = (ViewHolder) holder;
        // The tag records which order the holder shows. The geocode callback compares against it
        // to drop results that arrive after the holder was rebound.
        mHolder.tvSrcAddress.setTag(waitGrabBillBean);
        Utils.setItemShadowTopMargin(mHolder.rlContent, position);
        mHolder.tvTimePickup.setVisibility(View.VISIBLE);
        mHolder.tvBillPrice.setText(Utils.changeF2YWithDecimal(waitGrabBillBean.courierProfits));
        // The transit label appears only when sourceType is 3.
        mHolder.tvTransit.setVisibility(waitGrabBillBean.sourceType == 3 ? View.VISIBLE : View.GONE);
        mHolder.tvDeliveryType.setText(Utils.getDeliveryTypeTag(waitGrabBillBean.deliveryType));
        // For sourceType 1 and 3, the target is the typed target address when deliveryType is 1.
        // Otherwise it is the nodal point name followed by a grey "推荐" tag. For sourceType 2, the
        // target is targetNodalpointName.
        if (waitGrabBillBean.sourceType == 1) {
            // The displayed source is the stored address followed by the user's typed input.
            mHolder.tvSrcAddress.setText(waitGrabBillBean.sourceAddress + waitGrabBillBean.sourceAddressUserInput);
            mHolder.tvSrcAddressDetail.setText("抢单成功后可以查看");

            if (waitGrabBillBean.deliveryType == 1) {
                mHolder.tvTarAddress.setText(waitGrabBillBean.targetAddress + waitGrabBillBean.targetAddressUserInput);
            } else {
                mHolder.tvTarAddress.setText(Html.fromHtml(String.format("%s  <font color='#B6B6B6' size='20px'>%s</font>", waitGrabBillBean.nodalpointName, "推荐")));
            }
        } else if (waitGrabBillBean.sourceType == 2) {
            mHolder.tvSrcAddress.setText(waitGrabBillBean.sourceAddress + waitGrabBillBean.sourceAddressUserInput);
            mHolder.tvSrcAddressDetail.setText("抢单成功后可以查看");
            mHolder.tvTarAddress.setText(waitGrabBillBean.targetNodalpointName);
        } else if (waitGrabBillBean.sourceType == 3) {
            // Asynchronous lookup: a result is applied only if the holder is still bound to this
            // order. Failure leaves the text empty.
            mHolder.tvSrcAddress.setText("");
            new GeocodeSearchUtils(mContext).searchPoint(new LatLonPoint(waitGrabBillBean.getSourceLatitude(), waitGrabBillBean.getSourceLongitude()), new GeocodeSearchUtils.SearchCallBack() {
                @Override
                public void onSuccess(final RegeocodeAddress regeocodeAddress) {
                    // post runs the update in the view's message queue.
                    mHolder.tvSrcAddress.post(new Runnable() {
                        @Override
                        public void run() {
                            // Results are also skipped when grabbing is disabled, so the
                            // placeholder written by setGrabIsEnable stays.
                            if (mHolder.tvSrcAddress.getTag() != waitGrabBillBean || !getIsEnabled()) {
                                return;
                            }
                            // The first POI's title plus "附近" is preferred; without POIs, the
                            // formatted address is used.
                            if (regeocodeAddress.getPois() != null && regeocodeAddress.getPois().size() > 0) {
                                mHolder.tvSrcAddress.setText(regeocodeAddress.getPois().get(0).getTitle() + "附近");
                            } else {
                                mHolder.tvSrcAddress.setText(regeocodeAddress.getFormatAddress());
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String failMessage) {
                }
            });
            mHolder.tvSrcAddressDetail.setText("抢单成功后可以查看");
            if (waitGrabBillBean.deliveryType == 1) {
                mHolder.tvTarAddress.setText(waitGrabBillBean.targetAddress + waitGrabBillBean.targetAddressUserInput);
            } else {
                mHolder.tvTarAddress.setText(Html.fromHtml(String.format("%s  <font color='#B6B6B6' size='26px'>%s</font>", waitGrabBillBean.nodalpointName, "推荐")));
            }
        }
        showDirectRequireTime(mHolder, billInfo);
        setDircetLookRouteListener(mHolder, waitGrabBillBean, waitGrabBillBean.distance);
        // Source distance runs from the static current location in GDLocationClient to the order's
        // source. Target distance comes from the bean's distance field, with value and unit set
        // separately.
        mMapUtils.setShowDistanceMainPage(mHolder.tvSrcDistance, mHolder.mtvUnitSrc, GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude, waitGrabBillBean.getSourceLatitude(), waitGrabBillBean.getSourceLongitude());
        mHolder.tvTarDistance.setText(Utils.getShowDistanceMainPage(waitGrabBillBean.distance));
        mHolder.mtvUnitTar.setText(Utils.getShowDistanceUnitMainPage(waitGrabBillBean.distance));
        // Listeners are re-set on every bind so a recycled holder reports its current position.
        setGrabBillListener(mHolder.btnGrabBill, position);
        // This runs last so that, while disabled, the placeholders overwrite the addresses set
        // above.
        setGrabIsEnable(mHolder);
    }

    /**
     * pickupTimeType 1 shows a suggested time with the clock icon. Any other value shows an
     * expected time with the reserve label. Both render estimatedPickupTime in orange.
     */
    private void showDirectRequireTime(ViewHolder mHolder, HasGrabBillInfoBean.BillInfo billsBean) {
        if (billsBean.pickupTimeType == 1) {//建议取件时间
            mHolder.ivTimeIcon.setVisibility(View.VISIBLE);
            mHolder.tvReserve.setVisibility(View.GONE);
            mHolder.tvTimePickup.setText(Html.fromHtml(String.format("建议<font color=\"#fa7500\">%s前</font>取件", Utils.transPickupTime(billsBean.estimatedPickupTime, false))));
        } else {
            mHolder.ivTimeIcon.setVisibility(View.GONE);
            mHolder.tvReserve.setVisibility(View.VISIBLE);
            mHolder.tvTimePickup.setText(Html.fromHtml(String.format("期望<font color=\"#fa7500\">%s前</font>取件", Utils.transPickupTime(billsBean.estimatedPickupTime, false))));
        }
    }

    /**
     * 进入路线规划页面
     */
    private void setDircetLookRouteListener(ViewHolder viewHolder, final HasGrabBillInfoBean packInfo, final int distanceS2T) {
        // The whole row opens the route page with the order and page type 11, but only after
        // location permission is granted and grabbing is enabled. Otherwise a toast asks the user
        // to start work and get grab qualification. A refused permission opens the location
        // dialog.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
                    @Override
                    public void onGrant() {
                        if (getIsEnabled()) {
                            Intent intent = new Intent(mContext, ActivityRoutePlan.class);
                            intent.putExtra("key_bill_data", packInfo);
                            intent.putExtra("page_type_data", 11);
                            mContext.startActivity(intent);
                        } else {
                            MyToast.showToast(mContext, "请先开工并获取抢单资格");
                        }
                    }

                    @Override
                    public void onRefuse() {
                        Utils.openLocationDialog(mContext);
                    }
                });
            }
        });
    }

    /**
     * 是否可抢单：只有有抢单资格后才可用
     */
    private void setGrabIsEnable(ViewHolder holder) {
        // While disabled, the button is turned off and all three address fields get fixed
        // placeholder text.
        holder.btnGrabBill.setEnabled(getIsEnabled());
        if (!getIsEnabled()) {
            holder.tvSrcAddress.setText("获取抢单资格后可以查看");
            holder.tvSrcAddressDetail.setText("抢单成功后可以查看");
            holder.tvTarAddress.setText("获取抢单资格后可以查看");
        }
    }

    private void setGrabBillListener(View view, final int pos) {
        if (view != null) {
            // The handler does nothing unless the context is a BaseActivity.
            view.setEnabled(getIsEnabled());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
                            @Override
                            public void onGrant() {
                                // pos is the adapter position captured at bind time.
                                mViewWait.click_grab_bill(pos);
                            }

                            @Override
                            public void onRefuse() {
                                Utils.openLocationDialog(mContext);
                            }
                        });
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View rlContent, ivTimeIcon, tvReserve;
        TextView tvTimePickup, tvTransit, tvDeliveryType, tvSrcAddress, tvSrcAddressDetail, tvSrcDistance, tvTarAddress, tvTarDistance, tvBillPrice, btnGrabBill, mtvUnitSrc, mtvUnitTar;

        public ViewHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            tvTimePickup = (TextView) itemView.findViewById(R.id.tv_time);
            tvTransit = (TextView) itemView.findViewById(R.id.tv_transit);
            tvDeliveryType = (TextView) itemView.findViewById(R.id.tv_delivery_type);
            tvSrcAddress = (TextView) itemView.findViewById(R.id.tv_source_address);
            tvSrcAddressDetail = (TextView) itemView.findViewById(R.id.tv_source_address_detail);
            tvSrcDistance = (TextView) itemView.findViewById(R.id.tv_sender_distance);
            tvTarAddress = (TextView) itemView.findViewById(R.id.tv_target_address);
            tvTarDistance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            tvBillPrice = (TextView) itemView.findViewById(R.id.tv_profit);
            btnGrabBill = (TextView) itemView.findViewById(R.id.btn_grab);
            ivTimeIcon = itemView.findViewById(R.id.iv_time_icon);
            tvReserve = itemView.findViewById(R.id.tv_reserve);
            mtvUnitSrc = itemView.findViewById(R.id.tv_sender_unit);
            mtvUnitTar = itemView.findViewById(R.id.tv_receiver_unit);
        }
    }
}
