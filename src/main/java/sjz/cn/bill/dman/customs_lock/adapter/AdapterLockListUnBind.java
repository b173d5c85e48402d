/*
 * Lists lock purchase orders that are not yet bound, with price, pack counts, receiver details and
 * a bottom bar of status-dependent actions. Each bind fills the texts, then setItemClickListener
 * wires the cancel and main buttons and showDiffUiByStatus decides which of them appear. A button
 * tap builds a LockListUtils for the order and calls one of its actions. For cancel, sign and
 * delete, the callback removes the returned order from mListData and redraws the list. Three
 * switches read the status and must stay in step: the label, the visible buttons and the action
 * performed.
 */
package sjz.cn.bill.dman.customs_lock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.adapter.util.LockListUtils;
import sjz.cn.bill.dman.customs_lock.model.LockBillInfo;

public class AdapterLockListUnBind extends RecyclerView.Adapter<AdapterLockListUnBind.LockViewHolder>{

    Context mContext;
    List<LockBillInfo> mListData;
    LayoutInflater mInflater;

    /**
     * The status codes are powers of two, but every switch here compares exact values, so a
     * combined value such as 0x03 falls to the default. The two send-back codes have no case
     * anywhere, so they get an empty label and a hidden bottom bar.
     */
    final int STATUS_UNPAY = 0x00;                      // 待付款（缴费）
    final int STATUS_WAIT_SEND = 0x01;                  //待发货
    final int STATUS_WAIT_SIGN = 0x02;                  //待收货
    final int STATUS_HAS_SIGN = 0x04;                   // 已签收
    final int STATUS_HAS_CANCEL = 0x08;                 // 已取消
    final int STATUS_SEND_BACK = 0x10;
    final int STATUS_SEND_BACK_FINISHED = 0x20;


    public AdapterLockListUnBind(Context context, List<LockBillInfo> listData) {
        this.mContext = context;
        this.mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public LockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_customs_lock_list_unbind, null);
        return new LockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LockViewHolder holder, int position) {

        // Padding is reset on every bind because holders are recycled. The first row gets 10dp on
        // top and the last row 78dp at the bottom. A single-item list gets only the top padding,
        // because position 0 takes the first branch.
        int paddingTop = 0;
        int paddingBottom = 0;

        if ( position == 0){
            paddingTop = Utils.dip2px(10);
        }else if (position == mListData.size() - 1){
            paddingBottom = Utils.dip2px(78);
        }

        holder.itemView.setPadding(0,paddingTop,0,paddingBottom);

        LockViewHolder viewHolder = holder;
        LockBillInfo lockBillInfo = mListData.get(position);

        viewHolder.tvBillCode.setText(lockBillInfo.billCode);
        // The price goes through Utils.formatMoney and gets a currency sign prefixed.
        viewHolder.tvBillPrice.setText("￥" + Utils.formatMoney(lockBillInfo.totalPrice));
        viewHolder.tvBillStatus.setText(getCurStatusDes(lockBillInfo.currentStatus));
        viewHolder.tvPackCount.setText(lockBillInfo.buyCount + "袋");
        viewHolder.tvUnitCount.setText(lockBillInfo.perBagNumber + "个/袋");
        // Address and address detail are joined with no separator between them.
        viewHolder.tvReceiverAddress.setText(lockBillInfo.targetAddress + lockBillInfo.targetAddressDetail);
        viewHolder.tvReceiverName.setText(lockBillInfo.receiverName);
        viewHolder.tvReceiverPhone.setText(lockBillInfo.receiverPhoneNumber);

        setItemClickListener(viewHolder,lockBillInfo);
        showDiffUiByStatus(viewHolder,lockBillInfo);
    }

    /**
     * Only unpaid orders show the cancel button. A status with no case hides the bottom bar.
     */
    private void showDiffUiByStatus(LockViewHolder holder, LockBillInfo lockBillInfo) {

        int status = lockBillInfo.currentStatus;

        switch (status) {

            case STATUS_UNPAY:
                // Each visible branch sets the container and both buttons explicitly, because a
                // recycled row may come from another status that hid a different button.
                holder.llBottomOperation.setVisibility(View.VISIBLE);
                holder.btnCancel.setVisibility(View.VISIBLE);
                holder.btnOperation.setVisibility(View.VISIBLE);
                holder.btnOperation.setText("去付款");
                break;

            case STATUS_WAIT_SEND:
                // Hiding the container is enough here; the buttons inside keep whatever visibility
                // they had, but they cannot be seen.
                holder.llBottomOperation.setVisibility(View.GONE);
                break;

            case STATUS_WAIT_SIGN:
                holder.llBottomOperation.setVisibility(View.VISIBLE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnOperation.setVisibility(View.VISIBLE);
                holder.btnOperation.setText("收货");
                break;

            case STATUS_HAS_SIGN:
                holder.llBottomOperation.setVisibility(View.GONE);
                break;

            case STATUS_HAS_CANCEL:
                holder.llBottomOperation.setVisibility(View.VISIBLE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnOperation.setVisibility(View.VISIBLE);
                holder.btnOperation.setText("删除");
                break;

            default:
                holder.llBottomOperation.setVisibility(View.GONE);
                break;
        }

    }

    private void setItemClickListener(LockViewHolder holder,final LockBillInfo lockBillInfo) {
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's parameter shadows the captured order, so the item removed is the
                // one LockListUtils passes back. List.remove finds it by equals, and nothing
                // changes if no entry matches.
                new LockListUtils(mContext, lockBillInfo, new LockListUtils.CallbackLockList() {
                    @Override
                    public void onCallback(LockBillInfo lockBillInfo) {
                        mListData.remove(lockBillInfo);
                        // notifyDataSetChanged rebinds every row, which also recomputes the first
                        // and last row padding after the list shrinks.
                        notifyDataSetChanged();
                    }
                }).onCancel();
            }
        });

        holder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOperation(lockBillInfo);
            }
        });
    }


    private void clickOperation(final LockBillInfo lockBillInfo) {

        // Dispatches on the same status that chose the button text: unpaid goes to payment,
        // awaiting receipt to signing, and cancelled to deletion. Other statuses do nothing, which
        // matches the button being hidden for them.
        switch (lockBillInfo.currentStatus) {
            case STATUS_UNPAY:
                // The payment callback is empty, so the order stays in the list with its current
                // status.
                new LockListUtils(mContext, lockBillInfo, new LockListUtils.CallbackLockList() {
                    @Override
                    public void onCallback(LockBillInfo lockBillInfo) {

                    }
                }).onGoPayment();
                break;

            case STATUS_WAIT_SIGN:
                new LockListUtils(mContext, lockBillInfo, new LockListUtils.CallbackLockList() {
                    @Override
                    public void onCallback(LockBillInfo lockBillInfo) {
                        mListData.remove(lockBillInfo);
                        notifyDataSetChanged();
                    }
                }).onGoSign();
                break;

            case STATUS_HAS_CANCEL:
                new LockListUtils(mContext, lockBillInfo, new LockListUtils.CallbackLockList() {
                    @Override
                    public void onCallback(LockBillInfo lockBillInfo) {
                        mListData.remove(lockBillInfo);
                        notifyDataSetChanged();
                    }
                }).onDelete();
                break;
        }

    }

    /**
     * Returns an empty string for any status without a case, such as 0x10 or 0x20, so such rows
     * show a blank status.
     */
    public String getCurStatusDes(int status) {
        String statusDes = "";
        switch (status) {

            case STATUS_UNPAY:
                statusDes = "待付款";
                break;

            case STATUS_WAIT_SEND:
                statusDes = "待发货";
                break;

            case STATUS_WAIT_SIGN:
                statusDes = "待收货";
                break;

            case STATUS_HAS_SIGN:
                statusDes = "已收货";
                break;

            case STATUS_HAS_CANCEL:
                statusDes = "已取消";
                break;
        }
        return statusDes;
    }

    /**
     * Holds the row's views, including the bottom bar container, whose visibility
     * showDiffUiByStatus sets separately from the two buttons inside it.
     */
    class LockViewHolder extends RecyclerView.ViewHolder{

        TextView tvBillCode;        //订单编号
        TextView tvBillPrice;       //订单总价
        TextView tvBillStatus;      //订单状态
        TextView tvPackCount;       //封条包数
        TextView tvUnitCount;       //单袋个数

        TextView tvReceiverAddress;    //收货人地址
        TextView tvReceiverName;       //收货人姓名
        TextView tvReceiverPhone;      //收货人电话

        LinearLayout llBottomOperation;
        TextView btnCancel;
        TextView btnOperation;

        public LockViewHolder(View view){
            super(view);

            tvBillCode = view.findViewById(R.id.tv_bill_code);
            tvBillPrice = view.findViewById(R.id.tv_bill_price);
            tvBillStatus = view.findViewById(R.id.tv_bill_status);
            tvPackCount = view.findViewById(R.id.tv_pack_count);
            tvUnitCount = view.findViewById(R.id.tv_unit_count);

            tvReceiverAddress = view.findViewById(R.id.tv_receiver_address);
            tvReceiverName = view.findViewById(R.id.tv_receiver_name);
            tvReceiverPhone = view.findViewById(R.id.tv_receiver_phone);


            llBottomOperation = view.findViewById(R.id.ll_bottom_operation);
            btnCancel = view.findViewById(R.id.btn_cancel);
            btnOperation = view.findViewById(R.id.btn_operation);

        }
    }
}
