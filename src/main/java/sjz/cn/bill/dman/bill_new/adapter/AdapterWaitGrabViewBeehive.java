/*
 * Feeds the waiting-to-grab order list into a RecyclerView, turning each HasGrabBillInfoBean into
 * a card that shows profit, business type, addresses, distances, expected pickup time and a count
 * of boxes per spec type. The externally set isEnabled flag controls the grab button's background
 * and whether taps on the card or the button go ahead, while FrameMain's real-name and exam check
 * decides whether the real addresses or a placeholder are shown. Both click paths first run
 * BaseActivity.checkLocationPermission. A grant either opens the route plan or hands the row
 * position back to ViewListWaitGrab.click_grab_bill.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.FrameMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.activity.ViewListWaitGrab;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;

/**
 * 等待抢单
 */
public class AdapterWaitGrabViewBeehive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MapUtils mMapUtils;
    ViewListWaitGrab mViewWait;
    Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it appear only after the caller
     * notifies the adapter.
     */
    List<HasGrabBillInfoBean> mListData;
    /**
     * Read at bind time for the button background and again inside each click after permission is
     * granted. Changing it takes effect for clicks at once, but the background only changes after
     * a rebind.
     */
    private boolean isEnabled = true;
    private boolean isWorking = true;
    BillBsUtils mBillBsUtils;

    public AdapterWaitGrabViewBeehive(ViewListWaitGrab viewWaitGrab, Context context, List<HasGrabBillInfoBean> packInfoList) {
        this.mViewWait = viewWaitGrab;
        mContext = context;
        this.mListData = packInfoList;
        mMapUtils = new MapUtils(context);
        // The cast requires the Context to be a BaseActivity, and the click handlers rely on the
        // same requirement.
        mBillBsUtils = new BillBsUtils((BaseActivity) mContext);
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public boolean isRealNameAndExam() {
        return FrameMain.isRealNameAndExam();
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean getIsWorking() {
        return isWorking;
    }

    public void setIsWorking(boolean working) {
        isWorking = working;
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the item root in XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_wait_grab, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HasGrabBillInfoBean packInfo = mListData.get(position);
        ViewHolder mHolder = (ViewHolder) holder;
        Utils.setItemShadowTopMargin(mHolder.rlContent, position);
        mBillBsUtils.setNeedBox(packInfo,mHolder.ivBox,mHolder.tvTimePickup);

        // Runs after setNeedBox, so the pickup-time view ends up visible whatever setNeedBox did
        // to it.
        mHolder.tvTimePickup.setVisibility(View.VISIBLE);
        //金额
        mHolder.tvBillPrice.setText(Utils.changeF2YWithDecimal(packInfo.courierProfits));
        mHolder.tvDeliveryType.setText(BillUtils.getBusinessTypeTag(packInfo.businessType));
        mBillBsUtils.setAddress(packInfo,mHolder.tvSrcAddress, mHolder.tvSrcAddressDetail,
                mHolder.tvTarAddress, mHolder.tvTarAddressDetail, false);

        // The show and hide steps below overwrite the address views and the tag views, so their
        // order matters.
        showDirectRequireTime(mHolder, packInfo);
        showBoxInfo(mHolder, packInfo);
        mHolder.tvSrcDistance.setText(Utils.getShowDistanceMainPage(packInfo.distanceOfPickup));
        mHolder.mtvUnitSrc.setText(Utils.getShowDistanceUnitMainPage(packInfo.distanceOfPickup));

        mHolder.tvTarDistance.setText(Utils.getShowDistanceMainPage(packInfo.distance));
        mHolder.mtvUnitTar.setText(Utils.getShowDistanceUnitMainPage(packInfo.distance));

        setLookRouteListener(mHolder, packInfo);

        setGrabBillListener(mHolder.btnGrabBill, position);

        // Must follow setAddress, because it overwrites the address text with a placeholder when
        // the courier lacks the real-name and exam check. Called earlier, setAddress would put the
        // real addresses back.
        setGrabIsEnable(mHolder);
        // Runs last so the reserve tag stays hidden and the business type stays visible, whatever
        // earlier steps set.
        hideBillTag(mHolder);

    }

    /**
     * 抢单的情况 显示业务类型，隐藏预约标签
     */
    private void hideBillTag(ViewHolder holder){
        holder.tvDeliveryType.setVisibility(View.VISIBLE);
        holder.tvReserve.setVisibility(View.GONE);
    }


    /**
     * The reserve tag gets its text but stays hidden. When sourceBillInfo is null the time is
     * cleared so a recycled card does not keep another order's time.
     */
    private void showDirectRequireTime(ViewHolder viewHolder, HasGrabBillInfoBean packInfo) {
        viewHolder.tvReserve.setText(BillUtils.getBillType(packInfo));
        viewHolder.tvReserve.setVisibility(View.GONE);
        if(packInfo.sourceBillInfo != null) {
            // The time returned by transPickupTime is wrapped in an orange HTML font tag and
            // rendered with Html.fromHtml.
            viewHolder.tvTimePickup.setText(Html.fromHtml(String.format("期望<font color=\"#fa7500\">%s前</font>取件", Utils.transPickupTime(packInfo.sourceBillInfo.estimatedPickupTime, false))));
        }else{
            viewHolder.tvTimePickup.setText("");
        }
    }

    private void showBoxInfo(ViewHolder viewHolder, HasGrabBillInfoBean packInfo) {
        if(BillUtils.isShopBill(packInfo.businessType)){
            viewHolder.tvBoxCount.setVisibility(View.VISIBLE);
            // Cleared first so a shop order without labels shows nothing rather than text left
            // over from a recycled card.
            viewHolder.tvBoxCount.setText("");
            if(packInfo.sourceBillInfo != null && packInfo.sourceBillInfo.labels != null && packInfo.sourceBillInfo.labels.size() > 0){
                // Counts labels per specsType. For example, labels A, A, B give {A:2, B:1}, which
                // becomes "A *2  B *1". HashMap iteration does not guarantee the order of those
                // parts.
                HashMap<String,Integer> map = new HashMap<>();
                for(Label label : packInfo.sourceBillInfo.labels){
                    if(map.containsKey(label.specsType)){
                        int count = map.get(label.specsType);
                        map.put(label.specsType, ++count);
                    }else{
                        map.put(label.specsType,1);
                    }
                }
                String text = "";
                for(Map.Entry<String,Integer> entry : map.entrySet()){
                    // Adds two spaces before every part except the first.
                    if(!TextUtils.isEmpty(text)){
                        text += "  ";
                    }
                    text += entry.getKey() + " *" +  entry.getValue();
                }
                viewHolder.tvBoxCount.setText(text);
            }
        }else{
            viewHolder.tvBoxCount.setVisibility(View.GONE);
        }
    }

    /**
     * A tap anywhere on the card opens ActivityRoutePlan with this order under "key_bill_data" and
     * page type 11. It does so only after location permission is granted and only while isEnabled
     * holds.
     */
    private void setLookRouteListener(ViewHolder viewHolder, final HasGrabBillInfoBean packInfo) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mContext).checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
                    @Override
                    public void onGrant() {
                        if(getIsEnabled()) {
                            Intent intent = new Intent(mContext, ActivityRoutePlan.class);
                            intent.putExtra("key_bill_data", packInfo);
                            intent.putExtra("page_type_data", 11);
                            mContext.startActivity(intent);
                        }else{
                            MyToast.showToast(mContext, "请先开工并获取抢单资格");
                        }
                    }

                    @Override
                    public void onRefuse() {
                        // If location permission is refused, a location dialog is opened instead
                        // of navigating.
                        Utils.openLocationDialog(mContext);
                    }
                });
            }
        });
    }

    /**
     * When the check fails, both main address lines get the placeholder and both detail lines are
     * hidden. When it passes, the detail lines are made visible again, which a recycled card
     * needs.
     */
    private void setGrabIsEnable(ViewHolder viewHolder) {
        viewHolder.btnGrabBill.setBackground(getBackgroundColorByEnabled(getIsEnabled()));
        if (!isRealNameAndExam()) { //实名认证
            viewHolder.tvSrcAddress.setText("获取抢单资格后可以查看");
            viewHolder.tvSrcAddressDetail.setVisibility(View.GONE);
            viewHolder.tvTarAddress.setText("获取抢单资格后可以查看");
            viewHolder.tvTarAddressDetail.setVisibility(View.GONE);
        } else {
            viewHolder.tvSrcAddressDetail.setVisibility(View.VISIBLE);
            viewHolder.tvTarAddressDetail.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The position is captured when the row is bound, so click_grab_bill receives the index from
     * the last bind.
     */
    private void setGrabBillListener(View btnGrab, final int position) {
        if (btnGrab != null) {
            btnGrab.setBackground(getBackgroundColorByEnabled(getIsEnabled()));
            btnGrab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the Context is not a BaseActivity, the tap does nothing.
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
                            @Override
                            public void onGrant() {
                                if(getIsEnabled()) {
                                    mViewWait.click_grab_bill(position);
                                }else{
                                    MyToast.showToast("请先开工并获取抢单资格");
                                }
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

    /**
     * Returns the orange drawable when enabled and the disabled-orange drawable otherwise.
     */
    private Drawable getBackgroundColorByEnabled(boolean enabled) {
        return ContextCompat.getDrawable(mContext, (enabled ? R.drawable.shape_solid_orange_r21 : R.drawable.shape_solid_orangeunable_r21));
    }

    /**
     * Holds the item's views, looked up once when the row is inflated and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rlContent;
        View ivBox;
        TextView tvReserve,tvTimePickup;
        TextView tvBoxCount;
        TextView tvBillPrice, tvDeliveryType;
        TextView tvSrcAddress, tvSrcAddressDetail;
        TextView tvTarAddress, tvTarAddressDetail;
        TextView tvSrcDistance, tvTarDistance;
        TextView mtvUnitSrc,mtvUnitTar;

        TextView btnGrabBill;

        public ViewHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            ivBox = itemView.findViewById(R.id.iv_box);
            tvReserve =  (TextView) itemView.findViewById(R.id.tv_reserve);
            tvTimePickup = (TextView) itemView.findViewById(R.id.tv_time);
            tvBoxCount =  (TextView) itemView.findViewById(R.id.tv_box_count);
            tvBillPrice = (TextView) itemView.findViewById(R.id.tv_profit);
            tvDeliveryType = (TextView) itemView.findViewById(R.id.tv_delivery_type);

            tvSrcAddress = (TextView) itemView.findViewById(R.id.tv_source_address);
            tvSrcAddressDetail = (TextView) itemView.findViewById(R.id.tv_source_address_detail);
            tvTarAddress = (TextView) itemView.findViewById(R.id.tv_target_address);
            tvTarAddressDetail = (TextView) itemView.findViewById(R.id.tv_target_address_detail);

            tvSrcDistance = (TextView) itemView.findViewById(R.id.tv_start_distance);
            tvTarDistance = (TextView) itemView.findViewById(R.id.tv_end_distance);
            mtvUnitSrc = (TextView) itemView.findViewById(R.id.tv_start_unit);
            mtvUnitTar = (TextView) itemView.findViewById(R.id.tv_end_unit);

            btnGrabBill = (TextView) itemView.findViewById(R.id.btn_grab);
        }
    }


}
