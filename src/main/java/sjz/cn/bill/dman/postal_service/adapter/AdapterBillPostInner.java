/*
 * Renders postal bills as RecyclerView rows showing creation time, destination, box list and
 * status, and picks which action controls appear from each bill's currentStatus. Each bind first
 * resets the controls to a default set, then applies the status switch, and finally hides the drag
 * control again when the bill's sender phone number differs from the logged-in user's. Taps and
 * drags pass through setItemClick to four public hook methods with empty bodies, so behaviour
 * comes from a subclass that overrides them. The list passed to the constructor is stored as given
 * and read on every count and bind.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;
import sjz.cn.bill.dman.ui.DragButton;

public class AdapterBillPostInner extends RecyclerView.Adapter<AdapterBillPostInner.ViewHolder> {

    /**
     * The empty ArrayList is replaced by the constructor argument, so the list passed in must not
     * be null, or getItemCount fails on size().
     */
    List<BillPostInnerBean> mListData = new ArrayList<>();
    Context mContext;

    public AdapterBillPostInner(List<BillPostInnerBean> mListData, Context mContext) {
        this.mListData = mListData;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_post_inner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Utils.setItemShadowTopMargin(holder.rlContent, position);

        final BillPostInnerBean itemData = mListData.get(position);

        holder.tvTimePickup.setText(itemData.creationTime);

        // Joins three fields with single spaces; by Java string concatenation a null field shows
        // as the text "null" rather than being skipped.
        holder.tvTarAddress.setText(itemData.targetAddress + " " + itemData.targetAddressUserInput + " " + itemData.receiverName);
        holder.tvTarAddressDetail.setText(itemData.targetAddressDetail);

        holder.tvBox.setText(itemData.getBoxList());

        holder.tvBillStatus.setText(itemData.getStatus());

        // Holders are recycled, so each bind restores the defaults (route label set, route button
        // shown, operation and drag hidden) before the switch; without this, a holder last used
        // for a status-0 bill would keep that bill's label and operation button.
        holder.btnLookRoute.setText("查看物流");
        holder.btnLookRoute.setVisibility(View.VISIBLE);
        holder.btnOperation.setVisibility(View.GONE);
        holder.mbtnDrag.setVisibility(View.GONE);

        // Status 0 relabels the route button and shows the operation button, status 1 shows the
        // drag control, status 5 hides the route button, and any other status keeps the defaults
        // set above.
        switch (itemData.currentStatus) {

            case 0:
                holder.btnLookRoute.setText("取消订单");
                holder.btnOperation.setVisibility(View.VISIBLE);
                break;

            case 1:
                holder.mbtnDrag.setVisibility(View.VISIBLE);
                break;

            case 5:
                holder.btnLookRoute.setVisibility(View.GONE);
                break;
        }

        // Listeners are rebound on every bind so each captures the bill now shown in this holder,
        // not one from an earlier use of the holder.
        setItemClick(holder, itemData);

        // 非本人寄出的订单不能拖动完成
        if(!itemData.senderPhoneNumber.equals(LocalConfig.getUserInfo().phoneNumber)){

            // This check runs after the switch, so it overrides case 1: a status-1 bill whose
            // senderPhoneNumber differs from the logged-in user's ends with the drag control
            // hidden. senderPhoneNumber must be non-null, since equals is called on it.
            holder.mbtnDrag.setVisibility(View.GONE);
            holder.mbtnDrag.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }


    /**
     * Looks up the row's views once per inflated layout so binding only sets text, visibility and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBillStatus;
        TextView tvTimePickup;
        TextView tvTarAddress, tvTarAddressDetail;
        TextView tvTarDistance;
        TextView tvBox;

        TextView btnOperation, btnLookRoute;
        DragButton mbtnDrag;
        View rlContent;

        public ViewHolder(View itemView) {
            super(itemView);

            tvBox = (TextView) itemView.findViewById(R.id.tv_box);

            rlContent = itemView.findViewById(R.id.rl_content);

            tvTimePickup = (TextView) itemView.findViewById(R.id.tv_time);

            tvTarAddress = (TextView) itemView.findViewById(R.id.tv_target_address);
            tvTarAddressDetail = (TextView) itemView.findViewById(R.id.tv_target_address_detail);

            tvTarDistance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);

            tvBillStatus = (TextView) itemView.findViewById(R.id.tv_status);

            btnOperation = (TextView) itemView.findViewById(R.id.btn_grab);
            btnLookRoute = (TextView) itemView.findViewById(R.id.btn_look_route);
            mbtnDrag = (DragButton) itemView.findViewById(R.id.btn_finish);
        }
    }

    /**
     * Routes the whole row to onItemClick, the operation button to onDelivery, the route button to
     * OnLookRoute and a completed drag to OnFinish, each with the bill captured at bind time.
     */
    private void setItemClick(final ViewHolder holder, final BillPostInnerBean itemData) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(itemData);
            }
        });

        holder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelivery(itemData);
            }
        });

        holder.btnLookRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLookRoute(itemData);
            }
        });

        holder.mbtnDrag.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                OnFinish(itemData);
                // The drag control is put back in its start position after the hook returns, so
                // the same row can be dragged again.
                holder.mbtnDrag.resetPosition();
            }
        });
    }

    /**
     * 按钮 查看物流
     */
    public void OnLookRoute(BillPostInnerBean item) {
    }

    /**
     * 按钮 派送
     */
    public void onDelivery(BillPostInnerBean item) {
    }

    /**
     * 按钮 完成
     */
    public void OnFinish(BillPostInnerBean item) {
    }

    /**
     * 子view item点击
     */
    public void onItemClick(BillPostInnerBean item) {
    }

}
