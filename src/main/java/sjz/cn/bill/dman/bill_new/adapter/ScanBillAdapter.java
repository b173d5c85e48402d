/*
 * Draws each HasGrabBillInfoBean as a card in a RecyclerView and opens ActivityBillDetail with
 * that bean when the card is tapped. The list is the same instance the owning screen changes, so
 * the row count follows it after notifyDataSetChanged. The first entry of a bean's nested list
 * supplies the zip code and spec text, and the bean itself supplies the address, the receiver's
 * name and a phone number passed through Utils.setPhoneSecret.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class ScanBillAdapter extends RecyclerView.Adapter<ScanBillAdapter.ViewHolder>{

    Context mContext;
    List<HasGrabBillInfoBean> mList;
    //---------------------------------------------------------------------------------------

    public ScanBillAdapter(Context context, List<HasGrabBillInfoBean> list) {
        mContext = context;
        mList = list;
    }
    //---------------------------------------------------------------------------------------

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_scan_list,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position is passed to the helper together with the card view.
        Utils.setItemShadowTopMargin(holder.rlContent, position);

        final HasGrabBillInfoBean packInfo = mList.get(position);
        HasGrabBillInfoBean.BillInfo firstBoxInfo = null;
        // A null or empty nested list leaves firstBoxInfo null, and the first line is then blank.
        if (packInfo.list != null && packInfo.list.size() > 0){
            firstBoxInfo = packInfo.list.get(0);
        }
        //time and box info
        holder.tvTime.setText(firstBoxInfo != null ? (firstBoxInfo.lastZipCode + " " + firstBoxInfo.specsType + "快盆" ) : "");
        //address
        holder.tvSrcAddress.setText(packInfo.targetAddress + packInfo.targetAddressUserInput);
        holder.tvSrcAddressDetail.setText(packInfo.receiverName + "  " + Utils.setPhoneSecret(packInfo.receiverPhoneNumber));
        //click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityBillDetail.class);
                Bundle bundle = new Bundle();
                // ActivityBillDetail must read the same keys: the bean under "pack_info" and the
                // int 1 under "data_from", both inside the bundle stored as "bill_bundle".
                bundle.putSerializable("pack_info",packInfo);
                bundle.putInt("data_from",1);
                intent.putExtra("bill_bundle",bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    //---------------------------------------------------------------------------------------

    public class ViewHolder extends RecyclerView.ViewHolder{

        View rlContent;
        TextView tvTime;
        TextView tvSrcAddress;
        TextView tvSrcAddressDetail;
        TextView tvPerson;

        /**
         * Each view is looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvSrcAddress = (TextView)itemView.findViewById(R.id.tv_source_address);
            tvSrcAddressDetail = (TextView)itemView.findViewById(R.id.tv_source_address_detail);
            tvPerson = (TextView)itemView.findViewById(R.id.tv_sender_distance);
        }
    }
    //---------------------------------------------------------------------------------------

}
