/*
 * Shows lock-binding records as cards with a code, a lock count and a creation date, and opens a
 * detail screen when a card's operation button is tapped. onBindViewHolder sets the spacing and
 * texts, then setClickListener wires the button to lookBindDetail. lookBindDetail hands the whole
 * record to ActivityLockDetail as an Intent extra.
 */
package sjz.cn.bill.dman.customs_lock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.activity.ActivityLockDetail;
import sjz.cn.bill.dman.customs_lock.model.LockBindListBean;

public class AdapterLockListBound extends RecyclerView.Adapter<AdapterLockListBound.ViewHolder>{

    Context mContext;
    List<LockBindListBean> mListData;
    LayoutInflater mInflater;

    public AdapterLockListBound(Context context, List<LockBindListBean> listData) {
        this.mContext = context;
        this.mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_customs_lock_list_bound,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Padding is reset to zero for every row because holders are recycled; otherwise a middle
        // row reusing the first or last row's view would keep its extra space. The first row gets
        // 10dp on top and the last row 78dp at the bottom. With one item only the top padding
        // applies, since position 0 takes the first branch.
        int paddingTop = 0;
        int paddingBottom = 0;

        if ( position == 0){
            paddingTop = Utils.dip2px(10);
        }else if (position == mListData.size() - 1){
            paddingBottom = Utils.dip2px(78);
        }

        holder.itemView.setPadding(0,paddingTop,0,paddingBottom);

        ViewHolder viewHolder = holder;
        LockBindListBean entity = mListData.get(position);
        
        viewHolder.tvBillCode.setText(entity.lastZipCode);
        // The count gets a unit suffix appended, so a totalCount of 5 shows as "5个".
        viewHolder.tvLockCount.setText(entity.totalCount + "个");
        viewHolder.tvBindDate.setText(Utils.transDate2PointFormat(entity.creationTime,"yyyy-MM-dd"));

        setClickListener(viewHolder,entity);
    }


    private void setClickListener(ViewHolder viewHolder, LockBindListBean entity) {

        // The listener is replaced on every bind, so a recycled button opens the record now at
        // that position.
        viewHolder.btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookBindDetail(entity);
            }
        });
    }

    private void lookBindDetail(LockBindListBean entity) {

        Intent bindDetail = new Intent(mContext, ActivityLockDetail.class);
        // The record travels under the key "lockBind", and the detail screen has to use the same
        // key to read it back. putExtra accepting it means LockBindListBean is Serializable or
        // Parcelable.
        bindDetail.putExtra("lockBind",entity);
        mContext.startActivity(bindDetail);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvBillCode;
        TextView tvBillStatus;
        TextView tvLockCount;
        TextView tvBindDate;
        TextView btnOperation;

        public ViewHolder(View view){
            super(view);

            tvBillCode = view.findViewById(R.id.tv_bill_code);
            tvBillStatus = view.findViewById(R.id.tv_bill_status);
            tvLockCount = view.findViewById(R.id.tv_lock_count);
            tvBindDate = view.findViewById(R.id.tv_bind_date);
            btnOperation = view.findViewById(R.id.btn_operation);
        }
    }

}
