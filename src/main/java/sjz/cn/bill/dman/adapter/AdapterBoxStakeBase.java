/*
 * Lists box orders in a RecyclerView. Each row shows whether boxes were returned or rented, the
 * box spec text, the creation time formatted by Utils.transDate2DelSecond, and a grid of the
 * order's box codes. Every bind builds a new AdapterGridBox from that order's boxCode list. The
 * protocol section shows only on the last row, and only after setIsNoData(true). A caller that
 * changes the flag has to refresh the list before a visible row changes.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.BoxOrder;

public class AdapterBoxStakeBase extends RecyclerView.Adapter<AdapterBoxStakeBase.ViewHolder> {
    Context mContext;
    List<BoxOrder> mListData;
    /**
     * Starts false, so the protocol section stays hidden until a caller sets the flag.
     */
    boolean isNodata =false;

    /**
     * The raw list is stored as given. Elements must be BoxOrder objects, or binding fails on the
     * cast.
     */
    public AdapterBoxStakeBase(Context context,List listData){
        mContext=context;
        mListData =listData;
    }

    public void setIsNoData(boolean status){
        isNodata =status;
    }

    public boolean getIsNoData(){
        return isNodata;
    }

    @Override
    public int getItemCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(mContext).inflate(R.layout.item_box_stake_base,parent,false);
        ViewHolder holder=new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BoxOrder boxOrder= mListData.get(position);
        // Type 1 shows the returned text; every other value, including 0, shows the rented text.
        String typeDes = boxOrder.type== 1 ? "已退还快盒" : "已租赁快盒";
        holder.tvOperType.setText(typeDes);
        holder.tvBoxType.setText(Utils.getUseBoxInfo(0, boxOrder.specsType));
        holder.tvOperTime.setText(Utils.transDate2DelSecond(boxOrder.creationTime));

        // boxcode gridview
        AdapterGridBox adapter=new AdapterGridBox(mContext,boxOrder.boxCode);
        holder.gridView.setAdapter(adapter);

        // Both conditions must hold. With 10 orders and the flag set, only position 9 shows the
        // section; with the flag unset, no row does.
        if((position== mListData.size()-1)&&getIsNoData()){
            holder.ll_use_box_protocol.setVisibility(View.VISIBLE);
        }else{
            holder.ll_use_box_protocol.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvOperType, tvBoxType, tvOperTime;
        GridView gridView;
        LinearLayout ll_use_box_protocol;
        public ViewHolder(View itemView) {
            super(itemView);
            tvOperType=itemView.findViewById(R.id.tv_operation_type);
            tvBoxType =itemView.findViewById(R.id.tv_box_type);
            tvOperTime=itemView.findViewById(R.id.tv_operation_time);
            gridView=itemView.findViewById(R.id.gv_boxcode_all);
            ll_use_box_protocol=itemView.findViewById(R.id.ll_use_box_protocol);
        }
    }
}
