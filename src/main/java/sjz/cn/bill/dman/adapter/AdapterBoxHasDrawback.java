/*
 * Fills a RecyclerView with box-return requests, one row per ItemDrawbackBean, showing the review
 * status, the purchase date and the box count. The status colour, arrow icon and request type text
 * are fixed. Only the last row shows the protocol section, and tapping its link shows a toast
 * saying the protocol is not available. The list must not be null, since getItemCount calls size()
 * on it directly.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

/**
 * 已经申请过的退还快递盒
 */
public class AdapterBoxHasDrawback extends RecyclerView.Adapter<AdapterBoxHasDrawback.ViewHolder> {
    Context mContext;
    List<ItemDrawbackBean> mListData;

    /**
     * The raw List is stored as given. An element that is not an ItemDrawbackBean fails with
     * ClassCastException only when its row is bound.
     */
    public AdapterBoxHasDrawback(Context context, List listData){
        mContext=context;
        mListData=listData;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(mContext).inflate(R.layout.item_boxorder_has_drawback,parent,false);
        ViewHolder holder=new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any drawbackStatus other than 1 or 2, including the default 0, shows the not-scanned
        // text.
        ItemDrawbackBean item=mListData.get(position);
        // The status text follows drawbackStatus; colour, arrow and type are the same for every row.
        holder.tv_drawback_status.setText(item.drawbackStatus == 1 ? "待审核" : item.drawbackStatus == 2 ? "审核成功" : "未扫描");
        holder.tv_drawback_status.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        holder.iv_arrow_right.setImageResource(R.drawable.arrow_right_red);
        holder.tv_box_drawback_type.setText("申请退还快盒");
        holder.tv_buy_date.setText(Utils.getDateFormat(item.boxBuyDate));
        // For boxNum 3 the row reads "数量： 3个".
        holder.tv_buy_num.setText("数量： "+item.boxNum+"个");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Visibility is set in both branches because holders are recycled. A holder that once
        // showed the last row would otherwise keep the protocol section visible. With 5 items,
        // only position 4 shows it.
        if(position==mListData.size()-1){
            holder.ll_use_box_protocol.setVisibility(View.VISIBLE);
        }else{
            holder.ll_use_box_protocol.setVisibility(View.GONE);
        }
        // This listener is attached on every row, but the link can only be tapped where the
        // section is visible, which is the last row.
        holder.tv_use_box_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"暂无此协议",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets text and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_buy_date,tv_drawback_status,tv_box_drawback_type,tv_buy_num,tv_use_box_protocol;
        ImageView iv_arrow_right;
        LinearLayout ll_use_box_protocol;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_buy_date=itemView.findViewById(R.id.tv_buy_date);
            tv_drawback_status=itemView.findViewById(R.id.tv_drawback_status);
            tv_box_drawback_type=itemView.findViewById(R.id.tv_box_drawback_type);
            iv_arrow_right=itemView.findViewById(R.id.iv_arrow_right);
            tv_buy_num=itemView.findViewById(R.id.tv_buy_number);
            ll_use_box_protocol=itemView.findViewById(R.id.ll_use_box_protocol);
            tv_use_box_protocol=itemView.findViewById(R.id.tv_use_box_protocol);
        }
    }

    /**
     * A plain data holder whose public fields the adapter reads directly. Its defaults are status
     * 0, not scanned, and a count of 0.
     */
    public static class ItemDrawbackBean{
        public int drawbackStatus=0;//0：未扫描，1：待审核，2：审核成功
        public String boxBuyDate;
        public int boxNum=0;
    }
}
