/*
 * Lists saved addresses with name, phone number and location plus user-entered address, each row
 * carrying top, edit and delete controls. Every click casts mContext to ActivityPostCommonAddress
 * and calls one of its item methods with the bound position, so the context passed in must be that
 * activity or the first click throws ClassCastException. The first row hides the top control.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.ActivityPostCommonAddress;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;

public class AdapterCommonAddress extends RecyclerView.Adapter<AdapterCommonAddress.ViewHolder> {

    Context mContext;
    List<UserAddressInfo> mListData;

    public AdapterCommonAddress(Context mContext, List<UserAddressInfo> mListData) {
        this.mContext = mContext;
        this.mListData = mListData;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return mListData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while mContext is used only as the target of the
        // click casts.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_post_common_address_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserAddressInfo itemData = mListData.get(position);

        holder.tvCommonName.setText(itemData.getName());
        holder.tvCommonPhoneNumber.setText(itemData.getPhoneNumber());
        // getUsedAddress() must return non-null; its location and user input text are joined by
        // one space, so a null part shows as "null".
        holder.tvCommonAddress.setText(itemData.getUsedAddress().location + " " + itemData.getUsedAddress().userInputAddress);

        // The else branch matters because holders are recycled: a holder last bound at row 0 would
        // otherwise keep the top control hidden at another row.
        if (position == 0) // 第一项不显示置顶按钮
            holder.rlTop.setVisibility(View.GONE);
        else
            holder.rlTop.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPostCommonAddress) mContext).itemClick(position);
            }
        });

        // The top and delete handlers also pass the tapped control view, while the row and edit
        // handlers pass only the position.
        holder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPostCommonAddress) mContext).itemClickTop(holder.rlTop, position);
            }
        });

        holder.rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPostCommonAddress) mContext).itemClickEdit(position);
            }
        });

        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPostCommonAddress) mContext).itemClickDelete(holder.rlDelete, position);
            }
        });
    }

    /**
     * Static because it holds only view references and needs nothing from the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCommonName;
        TextView tvCommonPhoneNumber;
        TextView tvCommonAddress;

        RelativeLayout rlTop;
        RelativeLayout rlEdit;
        RelativeLayout rlDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            tvCommonName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCommonPhoneNumber = (TextView) itemView.findViewById(R.id.tv_phonenumber);
            tvCommonAddress = (TextView) itemView.findViewById(R.id.tv_address_detail);

            rlTop = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            rlEdit = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            rlDelete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
        }

    }

}
