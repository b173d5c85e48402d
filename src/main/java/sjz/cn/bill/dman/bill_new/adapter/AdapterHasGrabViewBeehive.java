/*
 * Feeds a RecyclerView with grabbed bills, giving finished or cancelled ones one layout and all
 * others a to-handle layout. getItemViewType picks the layout and onCreateViewHolder inflates it.
 * onBindViewHolder then fills it through helper methods in a fixed order, with setItemeOperate
 * last so its button background replaces the one set in setBillStatus. On to-handle items, taps,
 * button presses and drags pass the isEnabled flag and a location permission check before reaching
 * the abstract callbacks that subclasses implement. Direct-type bills go to onItemClick and
 * onItemOperate, all others to the BeeHive variants.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.ui.DragButton;

/**
 * @class describe
 * 蜂小窝-首页
 * 已有订单列表适配器
 */
public abstract class AdapterHasGrabViewBeehive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    final int BILL_LIST_FINISHED = 31;//订单完结
    final int BILL_LIST_WAIT_DEALWITH = 33;//待处理
    /**
     * Shared with the caller and read here by position only; the adapter never edits it, so the
     * caller must notify the adapter after changing it.
     */
    List<HasGrabBillInfoBean> mListData;
    Context mContext;
    //地图工具类
    MapUtils mMapUtils;
    BillBsUtils mBillBsUtils;
    /**
     * Listeners read this when clicked, but the button background and drag enabled state copy it
     * at bind time, so a change shows on them only after a rebind.
     */
    private boolean isEnabled = true;//true 按钮可用，false 按钮不可用,默认可用
    private boolean isWorking = true;//true 上班，false 下班

    public AdapterHasGrabViewBeehive(Context mContext, List<HasGrabBillInfoBean> mListData) {
        this.mContext = mContext;
        this.mListData = mListData;
        mMapUtils = new MapUtils(mContext);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        mBillBsUtils = new BillBsUtils((BaseActivity) mContext);
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean enable) {
        this.isEnabled = enable;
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
        HasGrabBillInfoBean billInfoBean = mListData.get(position);
        // A bill counts as finished if it is a BeeHive bill in a BeeHive-finished status, or if
        // its status is direct-finished or cancelled whatever its type; everything else is to be
        // handled.
        if ((BillUtils.isBeeHiveBill(billInfoBean.businessType)
                && BillUtils.isBHbillFinish(billInfoBean.currentStatus))//完成状态
                || BillUtils.isDBillFinish(billInfoBean.currentStatus)
                || BillUtils.isbillCancel(billInfoBean.currentStatus))                  //订单取消状态
        {
            return BILL_LIST_FINISHED;
        } else {
            return BILL_LIST_WAIT_DEALWITH;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the to-handle one gets the finished layout and holder.
        if (viewType == BILL_LIST_WAIT_DEALWITH) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_has_grab, null);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_finish, null);
            return new ViewHolderFinish(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HasGrabBillInfoBean packInfo = mListData.get(position);
        // The type is recomputed from the same position, so the holder cast below matches what
        // onCreateViewHolder built.
        int viewType = getItemViewType(position);
        if (viewType == BILL_LIST_WAIT_DEALWITH) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            //设置阴影
            Utils.setItemShadowTopMargin(viewHolder.rlContent, position);
            //设置状态标题/操作
            setBillStatus(viewHolder, packInfo);
            //显示送达时间
            showDirectRequireTime(viewHolder, packInfo);
            //订单物品信息
            showBoxInfo(viewHolder, packInfo);
            //显示起点终点地址距离
            showSrcTarAddress(viewHolder, packInfo);
            //item操作
            setItemeOperate(viewHolder, packInfo);
        } else if (viewType == BILL_LIST_FINISHED) {
            ViewHolderFinish viewHolderBHFinished = (ViewHolderFinish) holder;
            //设置阴影
            Utils.setItemShadowTopMargin(viewHolderBHFinished.rlContent, position);
            //订单标题
            viewHolderBHFinished.tvReserve.setText(BillUtils.getBillType(packInfo));

            // tvReserve stays visible in this layout, unlike the to-handle layout, where
            // showDirectRequireTime hides it.
            mBillBsUtils.billTitleTime(packInfo, viewHolderBHFinished.tvReserve, viewHolderBHFinished.tvTimePickup, true);
            //订单物品信息
            showBoxInfo(viewHolderBHFinished, packInfo);
            //显示单类型
            viewHolderBHFinished.tvDeliverType.setText(BillUtils.getBusinessTypeTag(packInfo.businessType));
            //显示预计收入
            if (packInfo.courierProfits == 0) {
                viewHolderBHFinished.tvProfit.setVisibility(View.INVISIBLE);
                viewHolderBHFinished.tvProfitFlag.setVisibility(View.INVISIBLE);
            } else {
                viewHolderBHFinished.tvProfit.setVisibility(View.VISIBLE);
                viewHolderBHFinished.tvProfitFlag.setVisibility(View.VISIBLE);
                viewHolderBHFinished.tvProfit.setText(Utils.changeF2Y(packInfo.courierProfits));
            }
            // Finished rows hide the start distance and show only the end distance, formatted from
            // packInfo.distance.
            viewHolderBHFinished.tvStartDistance.setVisibility(View.INVISIBLE);
            viewHolderBHFinished.tvStartUnit.setVisibility(View.INVISIBLE);

            viewHolderBHFinished.tvEndDistance.setText(Utils.getShowDistanceMainPage(packInfo.distance));
            viewHolderBHFinished.tvEndUnit.setText(Utils.getShowDistanceUnitMainPage(packInfo.distance));

            mBillBsUtils.setAddress(packInfo,
                    viewHolderBHFinished.tvSrcAddress, viewHolderBHFinished.tvSrcAddressDetail,
                    viewHolderBHFinished.tvTarAddress, viewHolderBHFinished.tvTarAddressDetail, false);

            // Finished rows open the bill through onItemClick with no isEnabled or permission
            // check, whatever the business type.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(packInfo);
                }
            });
        }
    }

    /**
     * 不同订单样式
     *
     * @param holder
     * @param bean
     */
    private void setBillStatus(ViewHolder holder, HasGrabBillInfoBean bean) {
        //订单标题
        holder.tvReserve.setText(BillUtils.getBillType(bean));
        //单类型
        holder.tvDeliveryType.setText(BillUtils.getBusinessTypeTag(bean.businessType));
        //设置可操作状态
        holder.tvBillStatus.setText(BillUtils.getPackStatusDes(bean.businessType, bean.currentStatus));//蜂小窝-|待揽件
        holder.btnOperation.setText(BillUtils.getBillListBtnString(bean.businessType, bean.currentStatus, true));//设置操作按钮状态

        //蜂小窝-拖拽按钮|直送-操作按钮
        if (BillUtils.isCanSlideFinish(bean.businessType, bean.currentStatus)) { //蜂小窝-左滑完成
            // Holders are recycled, so the drag button is put back to its start position in case a
            // previous bill left it dragged.
            holder.mbtnDrag.resetPosition();
            holder.mbtnDrag.setVisibility(View.VISIBLE);
            holder.btnOperation.setVisibility(View.GONE);
        } else {//蜂小窝|直送-编辑状态-拖拽按钮不可用
            holder.mbtnDrag.setVisibility(View.GONE);
            holder.btnOperation.setVisibility(BillUtils.isBtnOperateVisible(bean.businessType, bean.currentStatus) ? View.VISIBLE : View.GONE);
            // The enabled flag set here is read again by setItemeOperate when it picks the button
            // background.
            holder.btnOperation.setEnabled(BillUtils.isBillCanOperation(bean.currentStatus));
            holder.btnOperation.setBackgroundResource(BillUtils.isBillCanOperationWithHint(bean.businessType, bean.currentStatus)
                    ? R.drawable.shape_solid_orangeunable_r24 : R.drawable.selector_orange_r24);
        }
    }

    /**
     * 显示起点终点地址距离
     *
     * @param holder
     * @param bean
     */
    private void showSrcTarAddress(ViewHolder holder, HasGrabBillInfoBean bean) {
        //地址设置
        mBillBsUtils.setAddress(bean,
                holder.tvSrcAddress, holder.tvSrcAddressDetail,
                holder.tvTarAddress, holder.tvTarAddressDetail, false);
        //地址距离
        mBillBsUtils.setDistance(bean, holder.tvStartDistance, holder.tvStartUnit, holder.tvEndDistance, holder.tvEndUnit);
    }

    /**
     * 显示直送时间
     *
     * @param holder
     * @param bean
     */
    private void showDirectRequireTime(ViewHolder holder, HasGrabBillInfoBean bean) {
        //订单要求-是否带餐箱
        mBillBsUtils.setNeedBox(bean, holder.ivBox, holder.tvTimePickup);
        //订单时间状态
        mBillBsUtils.billTitleTime(bean, holder.tvReserve, holder.tvTimePickup, true);

        // Hidden after billTitleTime has written to it, so the title set in setBillStatus does not
        // show on to-handle rows.
        holder.tvReserve.setVisibility(View.GONE);
    }

    /**
     * 订单物品信息
     *
     * @param holder
     * @param bean
     */
    private void showBoxInfo(RecyclerView.ViewHolder holder, HasGrabBillInfoBean bean) {
        // Takes either holder type; any other holder leaves boxCount null and the method returns
        // without change.
        TextView boxCount = null;
        if (holder instanceof ViewHolder) {
            boxCount = ((ViewHolder) holder).tvBoxCount;
        } else if (holder instanceof ViewHolderFinish) {
            boxCount = ((ViewHolderFinish) holder).tvBoxCount;
        }
        if (boxCount == null) {
            return;
        }
        // Only shop bills show box counts. When labels are null or empty, the view is made visible
        // and its text is cleared.
        if (BillUtils.isShopBill(bean.businessType)) {//蜂小惠
            boxCount.setVisibility(View.VISIBLE);
            boxCount.setText("");
            if (bean.sourceBillInfo != null && bean.sourceBillInfo.labels != null && bean.sourceBillInfo.labels.size() > 0) {
                // Counts labels per specsType. For example, labels A, A, B give A→2 and B→1, and
                // the text becomes "A *2  B *1".
                Map<String, Integer> boxMap = new HashMap<>();
                for (Label label : bean.sourceBillInfo.labels) {
                    if (boxMap.containsKey(label.specsType)) {
                        int count = boxMap.get(label.specsType);
                        boxMap.put(label.specsType, ++count);
                    } else {
                        boxMap.put(label.specsType, 1);
                    }
                }
                String detail = "";
                // HashMap iteration order is unspecified, so the order of the specs in the text
                // can differ between bills with the same kinds.
                for (Map.Entry<String, Integer> entry : boxMap.entrySet()) {
                    // The two-space separator goes only between entries, never before the first
                    // one.
                    if (!TextUtils.isEmpty(detail)) {
                        detail += "  ";
                    }
                    detail += entry.getKey() + " *" + entry.getValue();
                }
                boxCount.setText(detail);
            }
        } else {
            boxCount.setVisibility(View.GONE);
        }
    }

    /**
     * 操作按钮
     *
     * @param holder
     * @param packInfo
     */
    private void setItemeOperate(final ViewHolder holder, final HasGrabBillInfoBean packInfo) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item tap checks isEnabled before asking for permission, so no permission
                // prompt appears while disabled.
                if (getIsEnabled()) {
                    checkLocationPms(o -> {
                        if (BillUtils.isDirectType(packInfo.businessType)) {
                            onItemClick(packInfo);
                        } else {
                            onItemClickBeeHive(packInfo);
                        }
                    });
                } else {
                    MyToast.showToast("请先开工");
                }
            }
        });
        // Overrides the background from setBillStatus. The orange selector is used only when the
        // adapter is enabled, the button is enabled and the hint case does not apply; otherwise
        // the unable shape is used.
        holder.btnOperation.setBackground(getBackgroundColorByEnabled(getIsEnabled()
                && holder.btnOperation.isEnabled() && !BillUtils.isBillCanOperationWithHint(packInfo.businessType, packInfo.currentStatus)));
        holder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other listeners, this one asks for location permission first and
                // checks isEnabled inside the callback, so a disabled adapter can still show the
                // permission prompt.
                checkLocationPms(o -> {
                    if (getIsEnabled()) {
                        if (BillUtils.isDirectType(packInfo.businessType)) {
                            onItemOperate(packInfo);
                        } else {
                            onItemOperateBeeHive(packInfo);
                        }
                    } else {
                        MyToast.showToast("请先开工");
                    }
                });
            }
        });
        holder.btnLookRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIsEnabled()) {
                    checkLocationPms(o -> {
                        onLookRoute(packInfo);
                    });
                } else {
                    MyToast.showToast("请先开工");
                }
            }
        });
        holder.mbtnDrag.setEnabled(getIsEnabled());//设置可用状态
        holder.mbtnDrag.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                if (getIsEnabled()) {
                    checkLocationPms(o -> {
                        if (BillUtils.isDirectType(packInfo.businessType)) {
                            onItemOperate(packInfo);
                        } else {
                            onItemOperateBeeHive(packInfo);
                        }
                        // The drag button is reset only after permission is granted; on refusal it
                        // keeps its dragged position.
                        holder.mbtnDrag.resetPosition();
                    });
                } else {
                    MyToast.showToast("请先开工");
                }
            }
        });
    }

    /**
     * @description 获取未禁用状态背景颜色
     */
    private Drawable getBackgroundColorByEnabled(boolean enable) {
        // Returns the orange selector when enable is true and the unable shape otherwise.
        return ContextCompat.getDrawable(mContext, enable ? R.drawable.selector_orange_r24 : R.drawable.shape_solid_orangeunable_r24);
    }

    /**
     * Public and not abstract, so subclasses may override how the route page is opened; it starts
     * ActivityRoutePlan with the bill and a page type of 11 as extras.
     */
    public void onLookRoute(HasGrabBillInfoBean bill) {
        Intent intent = new Intent(mContext, ActivityRoutePlan.class);
        intent.putExtra("key_bill_data", bill);
        intent.putExtra("page_type_data", 11);
        mContext.startActivity(intent);
    }

    private void checkLocationPms(CallBackUtil callbackUtil) {
        // If the context is not a BaseActivity the callback never runs, so the guarded action is
        // dropped silently.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    // The value 0 is not used by any of the lambdas in this class.
                    callbackUtil.onCallback(0);
                }

                @Override
                public void onRefuse() {
                    //提示开地理位置权限
                    Utils.openLocationDialog(mContext);
                }
            });
        }
    }

    /**
     * Receives taps on to-handle direct-type bills and every tap on finished rows.
     */
    public abstract void onItemClick(HasGrabBillInfoBean bean);

    /**
     * Receives operation button presses and completed drags for direct-type bills, after the
     * isEnabled and permission checks.
     */
    public abstract void onItemOperate(HasGrabBillInfoBean bean);

    /**
     * Receives taps on to-handle bills that are not direct-type, after the isEnabled and
     * permission checks.
     */
    public abstract void onItemClickBeeHive(HasGrabBillInfoBean bean);

    /**
     * Receives button presses and drags for bills that are not direct-type.
     */
    public abstract void onItemOperateBeeHive(HasGrabBillInfoBean bean);

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-private so the generated binding class in this package can assign
         * them.
         */
        View rlContent;
        View ivBox;
        TextView tvReserve;
        TextView tvTimePickup;
        TextView tvBoxCount;
        TextView tvDeliveryType;
        TextView tvStartDistance;
        TextView tvStartUnit;
        TextView tvEndDistance;
        TextView tvEndUnit;
        TextView tvSrcAddress;
        TextView tvSrcAddressDetail;
        TextView tvTarAddress;
        TextView tvTarAddressDetail;
        TextView btnOperation;
        TextView btnLookRoute;
        DragButton mbtnDrag;
        TextView tvBillStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every field through the generated ViewBinding and throws if the layout lacks
            // any required view.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderFinish extends RecyclerView.ViewHolder {
        /**
         * Same access rule as ViewHolder: the generated binding in this package writes these
         * fields directly.
         */
        View rlContent;
        TextView tvReserve;
        TextView tvTimePickup;
        TextView tvBoxCount;
        TextView tvDeliverType;
        TextView tvProfitFlag;
        TextView tvProfit;
        TextView tvStartDistance;
        TextView tvStartUnit;
        TextView tvEndDistance;
        TextView tvEndUnit;
        TextView tvSrcAddress;
        TextView tvSrcAddressDetail;
        TextView tvTarAddress;
        TextView tvTarAddressDetail;

        public ViewHolderFinish(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
