/*
 * Shows BoxBillInfo records in a RecyclerView, one row each with time, box code, status and sender
 * and receiver details. Row taps are reported by position to an OnItemClickListener. The list is
 * held by reference, so changes the caller makes to it show up once the adapter is notified.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.operator.model.BoxBillInfo;

public class AdapterBoxbillList extends RecyclerView.Adapter<AdapterBoxbillList.VHolderBoxBill> {
   Context mContext;
   List<BoxBillInfo> mList;
   OnItemClickListener mListener;

   public AdapterBoxbillList(Context context, List<BoxBillInfo> list, OnItemClickListener listener) {
      mContext = context;
      mList = list;
      mListener = listener;
   }

   @NonNull
   @Override
   public VHolderBoxBill onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.item_operator_boxbill_list, null);
      VHolderBoxBill vHolderBoxBill = new VHolderBoxBill(view);

      return vHolderBoxBill;
   }

   public class VHolderBoxBill extends RecyclerView.ViewHolder {
      public VHolderBoxBill(View itemView) {
         super(itemView);
         // fields are filled by AdapterBoxbillList$VHolderBoxBill_ViewBinding
         ButterKnife.bind(this, itemView);
      }

      TextView mtvTime;
      TextView mtvBoxZipcode;
      TextView mtvStatus;
      TextView mtvSrcNamePhone;
      TextView mtvSrcAddress;

      TextView mtvTarNamePhone;
      TextView mtvTarAddress;
   }

   @Override
   public void onBindViewHolder(@NonNull VHolderBoxBill holder, int position) {
      // Each bind reads the record at this position, so the list must be non-null whenever the
      // count is above zero.
      BoxBillInfo info = mList.get(position);
      holder.mtvTime.setText(info.getCreationTime());
      holder.mtvBoxZipcode.setText(info.getLastZipCode());
      holder.mtvStatus.setText(info.getBoxStatus());
      holder.mtvSrcNamePhone.setText(info.getSourceNameAndPhone());
      holder.mtvSrcAddress.setText(info.getSourceNodalpointName());
      holder.mtvTarNamePhone.setText(info.getTaregetNameAndPhone());
      holder.mtvTarAddress.setText(info.getTargetAddressInfo());
      // A new listener is set on every bind and keeps the position it was bound with.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // With no listener, taps are ignored.
            if (mListener != null) mListener.onClick(position);
         }
      });
   }

   @Override
   public int getItemCount() {
      // A null list shows zero rows instead of failing.
      return mList == null ? 0 : mList.size();
   }
}
