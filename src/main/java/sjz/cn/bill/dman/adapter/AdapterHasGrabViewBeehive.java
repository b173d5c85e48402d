/*
 * Binds a courier's grabbed bills to a RecyclerView using three row layouts: beehive bills, bills
 * still being handled, and finished or canceled bills. getItemViewType picks the layout from
 * deliveryType and currentStatus, and onCreateViewHolder inflates it. onBindViewHolder then fills
 * text, visibility and button states through the private helpers. Some source addresses come from
 * an asynchronous reverse geocode that writes into the bill bean and updates the row only if it
 * still shows that bill. Most actions pass a location-permission check on the hosting BaseActivity
 * before reaching the subclass hooks, and isEnabled gates row clicks and buttons.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.CallBack;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.map.GeocodeSearchUtils;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.ui.DragButton;

public abstract class AdapterHasGrabViewBeehive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored by reference, not copied, and item count, types and bindings all
     * read it live, so the caller must notify the adapter after changing it.
     */
    List<HasGrabBillInfoBean> mListData;
    Context mContext;
    MapUtils mMapUtils;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; FINISHED and CANCELED share the finish layout.
     */
    final int BILL_LIST_FINISHED = 31;
    final int BILL_LIST_CANCELED = 32;
    final int BILL_LIST_WAIT_DEALWITH = 33;
    final int BILL_LIST_WAIT_DEAL_WITH_POINT = 34;
    private boolean isEnabled = true; //判断是否开工，开工期间能否进行操作

    private boolean isWorking = true;

    /**
     * One MapUtils per adapter, used for the live sender distance in showSrcTarAddress.
     */
    public AdapterHasGrabViewBeehive(Context context, List<HasGrabBillInfoBean> objects) {
        mContext = context;
        mListData = objects;
        mMapUtils = new MapUtils(context);
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * Read only at bind time, so a change reaches a row only when that row is bound again.
     */
    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getIsWorking() {
        return isWorking;
    }

    public void setIsWorking(boolean working) {
        this.isWorking = working;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * The beehive test runs first, so a beehive bill gets the point layout whatever its status.
     * For example, a beehive bill at status 210 returns 34, while a regular bill at 210 returns
     * 31. Unlisted statuses such as 203 fall through to WAIT_DEALWITH.
     */
    @Override
    public int getItemViewType(int position) {
        HasGrabBillInfoBean packInfo = mListData.get(position);
        if (BillUtils.isBeeHiveBill(packInfo.deliveryType)) {
            return BILL_LIST_WAIT_DEAL_WITH_POINT;
        } else if (packInfo.currentStatus == 210
                || packInfo.currentStatus == 218
                || packInfo.currentStatus == 228
                || packInfo.currentStatus == 208) {
            return BILL_LIST_FINISHED;
        } else if (packInfo.currentStatus == 212
                || packInfo.currentStatus == 211 || packInfo.currentStatus == 229) {
            return BILL_LIST_CANCELED;
        }
        return BILL_LIST_WAIT_DEALWITH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BILL_LIST_WAIT_DEALWITH) {
            // Rows are inflated with no parent, so the item root's layout_* attributes are not
            // applied against the RecyclerView.
            View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_has_grab, null);
            return new ViewHolder(rowView);
        }
        if (viewType == BILL_LIST_WAIT_DEAL_WITH_POINT) {
            View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_has_grab_point, null);
            return new ViewHolderPoint(rowView);
        } else {
            View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_finish, null);
            return new ViewHolderFinish(rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HasGrabBillInfoBean packInfo = mListData.get(position);
        int type = getItemViewType(position);
        // Every bill must carry at least one BillInfo, because list.get(0) runs for all types and
        // throws on an empty list.
        HasGrabBillInfoBean.BillInfo billInfo = packInfo.list.get(0);
        if (type == BILL_LIST_WAIT_DEALWITH) {
            ViewHolder viewH = (ViewHolder) holder;
            // Holders are recycled, so the drag button is put back at its start before it shows a
            // new bill.
            viewH.mbtnDrag.resetPosition();
            Utils.setItemShadowTopMargin(viewH.rlContent, position);
            viewH.tvTimePickup.setVisibility(View.VISIBLE);

            showDirectRequireTime(viewH, packInfo, billInfo);

            //处理状态和按钮文本的显示
            setBillStatus(viewH, packInfo, billInfo, position);
            setItemClick(viewH, packInfo);
        } else if (type == BILL_LIST_FINISHED || type == BILL_LIST_CANCELED) {
            ViewHolderFinish viewH = (ViewHolderFinish) holder;
            Utils.setItemShadowTopMargin(viewH.rlContent, position);
            viewH.tvTimePickup.setText(billInfo.latestTime);
            // Source type 3 fills the source address later through setTransitAddress instead of
            // using the bean's text.
            if (packInfo.sourceType == 3) {
                setTransitAddress(viewH, packInfo);
            } else {
                viewH.tvSrcAddress.setText(packInfo.sourceAddress + packInfo.getSourceAddressUserInput());
            }
            // businessType 1 shows the target address; any other value shows the nodal point name.
            if (packInfo.businessType == 1) {
                viewH.tvTarAddress.setText(packInfo.targetAddress + packInfo.getTargetAddressUserInput());
            } else {
                viewH.tvTarAddress.setText(packInfo.getNodalpointName());
            }
            // The profit row shows for status 208 or for a positive profit, and 208 takes
            // precedence. A bill at 208 with profit 500 still shows 已中转, while status 210 with
            // profit 0 hides the row.
            viewH.tvProfit.setVisibility((packInfo.currentStatus == 208 || packInfo.courierProfits > 0) ?
                    View.VISIBLE : View.GONE);
            viewH.tvProfit.setText(packInfo.currentStatus == 208 ?
                    "已中转" : Html.fromHtml(String.format("收入 <font color=\"#fa7500\">%s</font>元", Utils.changeF2Y(packInfo.courierProfits))));
            // Finished and canceled rows call onItemClick directly, with neither the isEnabled
            // check nor the location-permission check that other rows use.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(packInfo);
                }
            });
        } else if (type == BILL_LIST_WAIT_DEAL_WITH_POINT) {
            ViewHolderPoint viewH = (ViewHolderPoint) holder;
            Utils.setItemShadowTopMargin(viewH.rlContent, position);
            setBillStatusPoint(viewH, packInfo, billInfo, position);
        }
    }

    /**
     * Fills a beehive row. Status text and button label come from BillUtils, and the row shows
     * either pick-up (取) with sender data or delivery (送) with receiver data.
     */
    private void setBillStatusPoint(final ViewHolderPoint holder, final HasGrabBillInfoBean packInfo,
                                    final HasGrabBillInfoBean.BillInfo billInfo, final int position) {
        holder.tvTime.setText(billInfo.latestTime);
        holder.tvBillStatus.setText(BillUtils.getBeeHivePackStatusDes(packInfo.currentStatus));
        holder.btnOperation.setText(BillUtils.getBeeHiveBillListBtnString(packInfo.currentStatus));
        // A pick-up bill switches to delivery once pickup is finished and then shows the nodal
        // point name with the receiver's phone. A non-pick-up bill always shows delivery to the
        // receiver.
        if (BillUtils.isBHpickBill(packInfo.currentStatus)) {
            if (BillUtils.isPickupFinished(packInfo.currentStatus)) {
                holder.tvPickSend.setText("送");
                holder.tvNamePhone.setText(packInfo.nodalpointName + " " + packInfo.receiverPhoneNumber);
                holder.tvAddressDetail.setText(packInfo.targetAddress + packInfo.getTargetAddressUserInput());
            } else {
                holder.tvPickSend.setText("取");
                holder.tvAddressDetail.setText(packInfo.sourceAddress + packInfo.getSourceAddressUserInput());
                holder.tvNamePhone.setText(packInfo.senderName + " " + packInfo.senderPhoneNumber);
            }
        } else {
            holder.tvPickSend.setText("送");
            holder.tvNamePhone.setText(packInfo.receiverName + " " + packInfo.receiverPhoneNumber);
            holder.tvAddressDetail.setText(packInfo.targetAddress + packInfo.getTargetAddressUserInput());
        }
        // The enabled state must be set before setBeeHiveListener, which ANDs it with isEnabled.
        // The three BillUtils checks are independent, so a button can be visible yet disabled.
        holder.btnOperation.setEnabled(BillUtils.isBHbillCanOperation(packInfo.currentStatus));
        holder.btnOperation.setVisibility(BillUtils.isBHBtnOperateVisible(packInfo.currentStatus) ? View.VISIBLE : View.GONE);
        // After pickup the button takes the unable-style background even when it is enabled.
        holder.btnOperation.setBackgroundResource(BillUtils.isCurStatusPickupFinished(packInfo.currentStatus) ?
                R.drawable.shape_solid_orangeunable_r24 :
                R.drawable.selector_orange_r24);
        setBeeHiveListener(holder, packInfo);
    }

    /**
     * Fills a row for a bill still being handled: labels, the operation or drag button, distances
     * and addresses, all driven by currentStatus, deliveryType and sourceType.
     */
    private void setBillStatus(final ViewHolder holder, final HasGrabBillInfoBean packInfo,
                               HasGrabBillInfoBean.BillInfo billInfo, final int position) {
        holder.tvTransit.setVisibility(packInfo.sourceType == 3 ? View.VISIBLE : View.GONE);
        holder.tvDeliveryType.setText(Utils.getDeliveryTypeTag(packInfo.deliveryType));
        holder.tvBillStatus.setText(Utils.getPackStatusDes(packInfo.currentStatus));
        // Enabled state and background are reset on every bind because holders are reused; the
        // branches below override them only for specific statuses.
        holder.btnOperation.setText(Utils.getBillListBtnString(packInfo.currentStatus));
        holder.btnOperation.setEnabled(true);
        holder.btnOperation.setBackgroundResource(R.drawable.selector_orange_r24);
        // At 209, a deliveryType 1 bill is finished by dragging, while any other delivery type
        // shows a disabled 待网点收件 label instead.
        if (packInfo.currentStatus == 209) {
            if (packInfo.deliveryType == 1) {
                //设置控件可拖动
                holder.btnOperation.setVisibility(View.GONE);
                holder.mbtnDrag.setVisibility(View.VISIBLE);
            } else {
                // 显示“待网点收件”按钮
                holder.btnOperation.setVisibility(View.VISIBLE);
                holder.btnOperation.setText("待网点收件");
                holder.btnOperation.setEnabled(false);
                holder.mbtnDrag.setVisibility(View.GONE);
            }
        } else if (packInfo.currentStatus == 210) {
            holder.btnOperation.setVisibility(View.GONE);
            holder.mbtnDrag.setVisibility(View.GONE);
        } else {
            // Statuses 600 and 205 stay clickable but take the unable-style background; 207 keeps
            // the normal background but cannot be pressed.
            if (packInfo.currentStatus == 600 ||
                    packInfo.currentStatus == 205) {
                holder.btnOperation.setEnabled(true);
                holder.btnOperation.setBackgroundResource(R.drawable.shape_solid_orangeunable_r24);
            } else if (packInfo.currentStatus == 207) {
                holder.btnOperation.setEnabled(false);
            }
            holder.btnOperation.setVisibility(View.VISIBLE);
            holder.mbtnDrag.setVisibility(View.GONE);
        }

        // The source distance defaults to the 已取 text with its unit hidden; showSrcTarAddress
        // replaces it with a live distance for statuses 203 and 204.
        holder.mtvUnitSrc.setVisibility(View.GONE);
        holder.tvSrcDistance.setText("已取");
        // The target distance comes from packInfo.distance and is then overwritten with 已送 for
        // 218, 210 and 228.
        holder.mtvUnitTar.setText(Utils.getShowDistanceUnitMainPage(packInfo.distance));
        holder.tvTarDistance.setText(Utils.getShowDistanceMainPage(packInfo.distance));
        if (packInfo.currentStatus == 218 || packInfo.currentStatus == 210 || packInfo.currentStatus == 228) {
            holder.mtvUnitTar.setVisibility(View.GONE);
            holder.tvTarDistance.setText("已送");
        }

        // Source types 1 and 2 display at once. Any other source type first reverse-geocodes the
        // sender coordinates and displays when the lookup completes.
        if (packInfo.sourceType == 1 || packInfo.sourceType == 2) {
            showSrcTarAddress(holder, packInfo,
                    packInfo.sourceAddress + packInfo.getSourceAddressUserInput(), packInfo.senderName + " " + Utils.getPhoneLast(packInfo.senderPhoneNumber, 4),
                    packInfo.targetAddress + packInfo.targetAddressUserInput, packInfo.receiverName + " " + Utils.getPhoneLast(packInfo.receiverPhoneNumber, 4));
        } else if (packInfo.sourceType == 2) {
            showSrcTarAddress(holder, packInfo,
                    packInfo.sourceAddress + packInfo.sourceNodalpointName, packInfo.senderName + " " + Utils.getPhoneLast(packInfo.senderPhoneNumber, 4),
                    packInfo.targetAddress + packInfo.getTargetAddressUserInput(), packInfo.receiverName + " " + Utils.getPhoneLast(packInfo.receiverPhoneNumber, 4));
        } else {
            // 反查发件坐标对应的地址后再显示
            new GeocodeSearchUtils(mContext).searchPoint(new LatLonPoint(packInfo.getSourceLatitude(), packInfo.getSourceLongitude()),
                    new GeocodeSearchUtils.SearchSubCallback() {
                        @Override
                        public void onSuccess(final RegeocodeAddress result) {
                            // The first POI title plus 附近 is preferred, and with no POIs the
                            // formatted address is used. The result is written into the bean
                            // itself, so other readers of packInfo see the resolved address too.
                            if (result.getPois() != null && result.getPois().size() > 0) {
                                packInfo.sourceAddress = result.getPois().get(0).getTitle() + "附近";
                            } else {
                                packInfo.sourceAddress = result.getFormatAddress();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {

                        }

                        @Override
                        public void onComplete() {
                            // The strings are captured before posting, so the runnable shows the
                            // values as they stood at completion. If onSuccess did not run,
                            // sourceAddress keeps its earlier value.
                            final String srcAddress = packInfo.sourceAddress;
                            final String srcDetail = packInfo.senderName + " " + Utils.getPhoneLast(packInfo.senderPhoneNumber, 4);
                            final String tarAddress = packInfo.targetAddress + packInfo.getTargetAddressUserInput();
                            final String tarDetail = packInfo.receiverName + " " + Utils.getPhoneLast(packInfo.receiverPhoneNumber, 4);
                            // Posts to the view so the UI update runs on the main thread; the
                            // update is skipped if the holder now shows another bill.
                            holder.tvSrcAddress.post(new Runnable() {
                                @Override
                                public void run() {
                                    int pos = holder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION && pos < mListData.size() && mListData.get(pos) == packInfo) {
                                        showSrcTarAddress(holder, packInfo, srcAddress, srcDetail, tarAddress, tarDetail);
                                    }
                                }
                            });
                        }
                    });

        }
    }

    /**
     * Each status shows a different mix of address and detail lines; a status not listed shows
     * all four rows with this bill's text.
     */
    private void showSrcTarAddress(ViewHolder holder, HasGrabBillInfoBean packInfo,
                                   String srcAddressStr, String srcDetail, String tarAddressStr, String tarDetail) {
        // All four rows are made visible first, because an earlier status may have hidden some of
        // them on this recycled holder.
        holder.tvSrcAddress.setVisibility(View.VISIBLE);
        holder.tvSrcAddressDetail.setVisibility(View.VISIBLE);
        holder.tvTarAddressDetail.setVisibility(View.VISIBLE);
        holder.tvTarAddress.setVisibility(View.VISIBLE);

        // 按订单状态决定地址行的显示方式
        switch (packInfo.currentStatus) {
            // Before pickup, both source rows and only the target address show. The 已取 text is
            // replaced by a live distance from GDLocationClient's current coordinates to the
            // sender.
            case 203:
            case 204:
                holder.tvSrcAddress.setText(srcAddressStr);
                holder.tvSrcAddressDetail.setText(srcDetail);
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                holder.tvTarAddressDetail.setVisibility(View.GONE);
                holder.mtvUnitSrc.setVisibility(View.VISIBLE);
                mMapUtils.setShowDistanceMainPage(holder.tvSrcDistance, holder.mtvUnitSrc, GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude
                        , packInfo.getSourceLatitude(), packInfo.getSourceLongitude());
                break;
            // These statuses move the source address into the detail row and hide the main source
            // row; the target keeps its address and the receiver detail.
            case 205:
            case 206:
            case 600:
            case 601:
            case 602:
                holder.tvSrcAddressDetail.setText(srcAddressStr);
                holder.tvTarAddressDetail.setText(tarDetail);
                holder.tvSrcAddress.setVisibility(View.GONE);
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                break;
            // Statuses 207 and 208 show only the two address rows, with both detail rows hidden.
            case 207:
                holder.tvSrcAddress.setText(srcAddressStr);
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                holder.tvSrcAddressDetail.setVisibility(View.GONE);
                holder.tvTarAddressDetail.setVisibility(View.GONE);
                break;
            case 208:
                holder.tvSrcAddress.setText(srcAddressStr);
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                holder.tvSrcAddressDetail.setVisibility(View.GONE);
                holder.tvTarAddressDetail.setVisibility(View.GONE);
                break;
            // Statuses 209 and 210 are laid out like the 205 group: source address in the detail
            // row, receiver detail kept.
            case 209:
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                holder.tvSrcAddressDetail.setText(srcAddressStr);
                holder.tvTarAddressDetail.setText(tarDetail);
                holder.tvSrcAddress.setVisibility(View.GONE);
                break;
            case 210:
                holder.tvSrcAddressDetail.setText(srcAddressStr);
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                holder.tvTarAddressDetail.setText(tarDetail);
                holder.tvSrcAddress.setVisibility(View.GONE);
                break;
            default:
                holder.tvSrcAddress.setText(srcAddressStr);
                holder.tvSrcAddressDetail.setText(srcDetail);
                showTargetAddress(holder.tvTarAddress, tarAddressStr, packInfo);
                holder.tvTarAddressDetail.setText(tarDetail);
                break;
        }
    }

    /**
     * deliveryType 1 shows the given address. Otherwise the address argument is ignored, and the
     * nodal point name is shown with a grey 推荐 tag.
     */
    private void showTargetAddress(TextView targetAddress, String address, HasGrabBillInfoBean packInfo) {
        if (packInfo.deliveryType == 1) {
            targetAddress.setText(address);
        } else {
            targetAddress.setText(Html.fromHtml(String.format("%s  <font color='#B6B6B6' size='20px'>%s</font>",
                    packInfo.nodalpointName, "推荐")));
        }
    }

    /**
     * pickupTimeType 1 shows the clock icon and 建议 wording; any other type shows the reserve label
     * and 期望 wording for the pickup deadline. After pickup both branches show the same texts:
     * latestTime with 送达 or 签收, a blank for 211, 212 and 229, or else the estimated delivery
     * deadline.
     */
    private void showDirectRequireTime(ViewHolder holder, HasGrabBillInfoBean packInfo, HasGrabBillInfoBean.BillInfo billInfo) {
        if (billInfo.pickupTimeType == 1) {
            holder.ivTimeIcon.setVisibility(View.VISIBLE);
            holder.tvReserve.setVisibility(View.GONE);
            // Only statuses 202, 203 and 204 count as before pickup. For example, 203 shows the
            // estimated pickup time, while 205 falls through to the delivery texts.
            if (!isPickupFinished(packInfo.currentStatus)) {
                holder.tvTimePickup.setText(Html.fromHtml(String.format("建议<font color=\"#fa7500\">%s前</font>取件", Utils.transPickupTime(billInfo.estimatedPickupTime, false))));
            } else {
                if (packInfo.currentStatus == 210) {
                    holder.tvTimePickup.setText(Utils.transPickupTime(billInfo.latestTime, false) + "送达");
                } else if (packInfo.currentStatus == 218 || packInfo.currentStatus == 228) {
                    holder.tvTimePickup.setText(Utils.transPickupTime(billInfo.latestTime, false) + "签收");
                } else if (packInfo.currentStatus == 211 || packInfo.currentStatus == 212
                        || packInfo.currentStatus == 229) {
                    holder.tvTimePickup.setText("");
                } else {
                    holder.tvTimePickup.setText(Html.fromHtml(String.format("建议<font color=\"#fa7500\">%s前</font>送达", Utils.transPickupTime(billInfo.estimatedDeliveryTime, false))));
                }
            }
        } else {
            holder.ivTimeIcon.setVisibility(View.GONE);
            holder.tvReserve.setVisibility(View.VISIBLE);
            if (!isPickupFinished(packInfo.currentStatus)) {
                holder.tvTimePickup.setText(Html.fromHtml(String.format("期望<font color=\"#fa7500\">%s前</font>取件", Utils.transPickupTime(billInfo.estimatedPickupTime, false))));
            } else {
                if (packInfo.currentStatus == 210) {
                    holder.tvTimePickup.setText(Utils.transPickupTime(billInfo.latestTime, false) + "送达");
                } else if (packInfo.currentStatus == 218 || packInfo.currentStatus == 228) {
                    holder.tvTimePickup.setText(Utils.transPickupTime(billInfo.latestTime, false) + "签收");
                } else if (packInfo.currentStatus == 211 || packInfo.currentStatus == 212
                        || packInfo.currentStatus == 229) {
                    holder.tvTimePickup.setText("");
                } else {
                    // After pickup this branch formats estimatedDeliveryTime, as the type-1
                    // branch does.
                    holder.tvTimePickup.setText(Html.fromHtml(String.format("建议<font color=\"#fa7500\">%s前</font>送达", Utils.transPickupTime(billInfo.estimatedDeliveryTime, false))));
                }
            }
        }
    }

    /**
     * Here both the bean update and the text change run inside the posted runnable, and only
     * onSuccess acts. On failure the source address view keeps whatever text it already had.
     */
    private void setTransitAddress(final ViewHolderFinish holder, final HasGrabBillInfoBean packInfo) {
        new GeocodeSearchUtils(mContext).searchPoint(new LatLonPoint(packInfo.getSourceLatitude(), packInfo.getSourceLongitude()),
                new GeocodeSearchUtils.SearchSubCallback() {
                    @Override
                    public void onSuccess(final RegeocodeAddress result) {
                        holder.tvSrcAddress.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getPois() != null && result.getPois().size() > 0) {
                                    packInfo.sourceAddress = result.getPois().get(0).getTitle() + "附近";
                                } else {
                                    packInfo.sourceAddress = result.getFormatAddress();
                                }
                                // The text is applied only if the holder still shows this bill;
                                // the bean is updated either way.
                                int pos = holder.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION && pos < mListData.size() && mListData.get(pos) == packInfo) {
                                    holder.tvSrcAddress.setText(packInfo.sourceAddress);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    /**
     * Every action here waits for the location-permission check, and row clicks are refused with a
     * toast while isEnabled is false.
     */
    private void setBeeHiveListener(final ViewHolderPoint holder, final HasGrabBillInfoBean packInfo) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIsEnabled()) {
                    checkLocationPms(new CallBack() {
                        @Override
                        public void onCallback() {
                            onItemClickBeeHive(packInfo);
                        }
                    });
                } else {
                    MyToast.showToast("请先开工");
                }
            }
        });
        // ANDs with the state set by setBillStatusPoint, so a disable from either source holds;
        // the button's own listener does not test isEnabled.
        holder.btnOperation.setEnabled(getIsEnabled() && holder.btnOperation.isEnabled());
        holder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPms(new CallBack() {
                    @Override
                    public void onCallback() {
                        onItemOperateBeeHive(packInfo);
                    }
                });
            }
        });
    }

    /**
     * Follows the same pattern as setBeeHiveListener for regular rows, plus the route and drag
     * buttons, which are disabled outright while isEnabled is false.
     */
    private void setItemClick(final ViewHolder holder, final HasGrabBillInfoBean packInfo) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIsEnabled()) {
                    checkLocationPms(new CallBack() {
                        @Override
                        public void onCallback() {
                            onItemClick(packInfo);
                        }
                    });
                } else {
                    MyToast.showToast("请先开工");
                }
            }
        });
        // Keeps any disable set earlier by setBillStatus, such as status 207 or the 待网点收件 label.
        holder.btnOperation.setEnabled(getIsEnabled() && holder.btnOperation.isEnabled());
        holder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPms(new CallBack() {
                    @Override
                    public void onCallback() {
                        onItemOperate(packInfo);
                    }
                });
            }
        });
        holder.btnLookRoute.setEnabled(getIsEnabled());
        holder.btnLookRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPms(new CallBack() {
                    @Override
                    public void onCallback() {
                        onLookRoute(packInfo);
                    }
                });
            }
        });

        holder.mbtnDrag.setEnabled(getIsEnabled());
        holder.mbtnDrag.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                checkLocationPms(new CallBack() {
                    @Override
                    public void onCallback() {
                        onItemOperate(packInfo);
                        // resetPosition is called only after the permission is granted and
                        // onItemOperate has returned.
                        holder.mbtnDrag.resetPosition();
                    }
                });
            }
        });
    }

    /**
     * Subclass hook for row taps; onItemOperate, onItemClickBeeHive, onItemOperateBeeHive and
     * onCallPhone below default to doing nothing.
     */
    public abstract void onItemClick(HasGrabBillInfoBean packInfo);

    public void onItemOperate(HasGrabBillInfoBean packInfo) {
    }

    public void onItemClickBeeHive(HasGrabBillInfoBean packInfo) {
    }

    public void onItemOperateBeeHive(HasGrabBillInfoBean packInfo) {
    }

    public void onCallPhone(HasGrabBillInfoBean packInfo) {
    }

    public abstract void onTransitBill(HasGrabBillInfoBean packInfo);

    public abstract void onPickOrSend(HasGrabBillInfoBean packInfo);

    /**
     * The default route action opens ActivityRoutePlan with the bill under key_bill_data and page
     * type 11; subclasses may override it.
     */
    public void onLookRoute(HasGrabBillInfoBean packInfo) {
        Intent intent = new Intent(mContext, ActivityRoutePlan.class);
        intent.putExtra("key_bill_data", packInfo);
        intent.putExtra("page_type_data", 11);
        mContext.startActivity(intent);
    }

    /**
     * Runs the callback only after the hosting BaseActivity grants location permission, and opens
     * a location dialog on refusal. If mContext is not a BaseActivity, nothing happens, so the
     * permission-gated actions do nothing.
     */
    private void checkLocationPms(CallBack callback) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    callback.onCallback();
                }

                @Override
                public void onRefuse() {
                    Utils.openLocationDialog(mContext);
                }
            });
        }
    }


    /**
     * Statuses 202, 203 and 204 count as before pickup; every other value, including unknown ones,
     * counts as picked up.
     */
    private boolean isPickupFinished(int currentStatus) {
        return !(currentStatus == 202 || currentStatus == 203 || currentStatus == 204);
    }

    /**
     * Holder for rows still being handled; its views are looked up by id once, when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rlContent;
        TextView tvTransit;
        TextView tvDeliveryType;
        TextView tvTimePickup;
        TextView tvSrcAddress;
        TextView tvSrcAddressDetail;
        TextView tvSrcDistance;
        TextView tvTarAddress;
        TextView tvTarAddressDetail;
        TextView tvTarDistance;
        TextView tvBillStatus;
        TextView btnOperation;
        TextView btnLookRoute;
        DragButton mbtnDrag;
        View ivTimeIcon;
        View tvReserve;
        TextView mtvUnitSrc;
        TextView mtvUnitTar;

        public ViewHolder(View view) {
            super(view);
            rlContent = view.findViewById(R.id.rl_content);
            tvTransit = view.findViewById(R.id.tv_transit);
            tvDeliveryType = view.findViewById(R.id.tv_delivery_type);
            tvTimePickup = view.findViewById(R.id.tv_time);

            tvSrcAddress = view.findViewById(R.id.tv_source_address);
            tvSrcAddressDetail = view.findViewById(R.id.tv_source_address_detail);
            tvSrcDistance = view.findViewById(R.id.tv_sender_distance);

            tvTarAddress = view.findViewById(R.id.tv_target_address);
            tvTarAddressDetail = view.findViewById(R.id.tv_target_address_detail);
            tvTarDistance = view.findViewById(R.id.tv_receiver_distance);

            tvBillStatus = view.findViewById(R.id.tv_status);
            // The operation and drag buttons map to btn_grab and btn_finish in the layout.
            btnOperation = view.findViewById(R.id.btn_grab);
            btnLookRoute = view.findViewById(R.id.btn_look_route);

            mbtnDrag = view.findViewById(R.id.btn_finish);
            ivTimeIcon = view.findViewById(R.id.iv_time_icon);
            tvReserve = view.findViewById(R.id.tv_reserve);

            mtvUnitSrc = view.findViewById(R.id.tv_sender_unit);
            mtvUnitTar = view.findViewById(R.id.tv_receiver_unit);
        }
    }

    /**
     * Beehive row holder. ButterKnife.bind fills its fields through the ViewHolderPoint binding
     * class, which requires each view to exist in the layout.
     */
    public class ViewHolderPoint extends RecyclerView.ViewHolder {
        View rlContent;
        //取件或者送件
        TextView tvPickSend;
        //时间
        TextView tvTime;
        //订单状态
        TextView tvBillStatus;
        ImageView ivArrowRight;
        //姓名+电话
        TextView tvNamePhone;
        TextView tvAddressDetail;
        TextView btnOperation;


        public ViewHolderPoint(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder shared by finished and canceled rows.
     */
    public class ViewHolderFinish extends RecyclerView.ViewHolder {
        View rlContent;
        TextView tvTimePickup;
        TextView tvSrcAddress;
        TextView tvTarAddress;
        TextView tvProfit;

        public ViewHolderFinish(View view) {
            super(view);
            rlContent = view.findViewById(R.id.rl_content);
            tvTimePickup = view.findViewById(R.id.tv_time);
            tvSrcAddress = view.findViewById(R.id.tv_source_address);
            tvTarAddress = view.findViewById(R.id.tv_target_address);
            tvProfit = view.findViewById(R.id.tv_profit);
        }
    }
}
