/*
 * Shows pack items as rows of item_zero_pack, numbered from 1, with text coloured red or black by
 * scan state. Each row shows either a delete control or a select control, chosen from whether the
 * bean has already been added and from its type. Taps on the delete control and on the row content
 * go back through CallbackDelPackageBox and carry the bound PackItemBean itself, not its position.
 * The list is held by reference and must not be null.
 */
package sjz.cn.bill.dman.packorgather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;

public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.ViewHolder> {
    private List<PackItemBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private CallbackDelPackageBox mCallbackDelete;

    /**
     * The raw List is stored as a list of PackItemBean, so every element must be a PackItemBean or
     * binding that row throws ClassCastException.
     */
    public PackListAdapter(Context context, List list, CallbackDelPackageBox mCallbackDelete) {
        mContext = context;
        mList = list;
        // The inflater is built once here and reused for every row that onCreateViewHolder
        // creates.
        mInflater = LayoutInflater.from(context);
        this.mCallbackDelete = mCallbackDelete;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_zero_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PackItemBean bean = mList.get(position);
        holder.tvNumber.setText((position + 1) + "、");
        holder.tvType.setText(bean.getTypeDes());
        holder.tvCode.setText(bean.lastZipCode);
        holder.tvSpecs.setText(bean.specs);
        if (bean.isScanBox) {
            holder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            holder.tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
        } else {
            holder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // An added bean shows only the delete control; a bean not yet added shows the select
        // control if its type is 0 and otherwise hides it as INVISIBLE, which still takes up its
        // layout space, unlike GONE.
        if (bean.isAdded){
            holder.rlDelete.setVisibility(View.VISIBLE);
            holder.rlSelect.setVisibility(View.GONE);
        }else {
            if (bean.type == 0){
                holder.rlDelete.setVisibility(View.GONE);
                holder.rlSelect.setVisibility(View.VISIBLE);
            }else {
                holder.rlDelete.setVisibility(View.GONE);
                holder.rlSelect.setVisibility(View.INVISIBLE);
            }
        }
        // The delete control can only be tapped when it is visible, which means only on added
        // rows.
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbackDelete.deleteCallback(bean);
            }
        });
        // The row content reports every tap, whatever the bean's state or type.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbackDelete.onClickItem(bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return mList.size();
    }

    /**
     * The id is just the position, so a row's id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvCode;
        TextView tvType;
        TextView tvSpecs;
        RelativeLayout rlDelete;
        RelativeLayout rlSelect;
        LinearLayout llContent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSpecs = itemView.findViewById(R.id.tv_specs);
            rlDelete = itemView.findViewById(R.id.rl_delete);
            rlSelect = itemView.findViewById(R.id.rl_select);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Both methods receive the bean bound to the row that was tapped.
     */
    public interface CallbackDelPackageBox {
        void deleteCallback(final PackItemBean bean);

        void onClickItem(final PackItemBean bean);
    }

}
