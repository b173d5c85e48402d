/*
 * A RecyclerView adapter that lists saved contact addresses, one row per UserAddressInfo, showing
 * the name, the phone number as returned by Utils.setPhoneSecret and one joined address string.
 * Row, edit and delete taps are not handled here: each is sent to the hosting
 * CommonAddressActivity with the row's bound position. For that to work, the Context passed in
 * must be that activity.
 */
package sjz.cn.bill.dman.common_address.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.CommonAddressActivity;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;

public class AdapterCommonAddress extends RecyclerView.Adapter<AdapterCommonAddress.ViewHolder> {
    /**
     * Every click handler casts this to CommonAddressActivity, so any other Context fails with a
     * ClassCastException on the first tap.
     */
    Context mContext;
    /**
     * The caller's list is kept by reference and its size is read on every getItemCount call, so
     * changes to it show only after the caller notifies the adapter.
     */
    List<UserAddressInfo> mListData;

    public AdapterCommonAddress(Context context, List<UserAddressInfo> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final UserAddressInfo userAddressInfo = mListData.get(position);
        viewHolder.tvCommonName.setText(userAddressInfo.getName());
        // The address fields are read directly below, so getUsedAddress must not return null for
        // any listed item.
        AddressInfo addressInfo = userAddressInfo.getUsedAddress();

        viewHolder.tvCommonPhoneNumber.setText(Utils.setPhoneSecret(userAddressInfo.getPhoneNumber()));
        // The parts are joined with no separators except one space before the typed text, e.g.
        // "P"+"C"+"A"+"D"+"L"+" "+"U" gives "PCADL U".
        viewHolder.tvCommonAddress.setText(addressInfo.province + addressInfo.city + addressInfo.area + addressInfo.locationDetail + addressInfo.location + " " + addressInfo.userInputAddress);

        // The cast assumes rlContent's parent in item_address_book is a LinearLayout.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) viewHolder.rlContent.getLayoutParams();
        // Both branches set the margin because holders are recycled and would otherwise keep a
        // margin from an earlier position; the first row gets 8dp, the rest 4dp.
        if (position == 0) {linearLayoutParams.topMargin = Utils.dip2px(8f);}
        else {linearLayoutParams.topMargin = Utils.dip2px(4f);}
        viewHolder.rlContent.setLayoutParams(linearLayoutParams);

        // The captured position is fixed at bind time, so if items shift without a rebind, the
        // activity receives an outdated index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommonAddressActivity)mContext).itemClick(position);
            }
        });

        viewHolder.rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommonAddressActivity)mContext).itemClickEdit(position);
            }
        });   viewHolder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommonAddressActivity)mContext).itemClickDelete(viewHolder.rlDelete,position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCommonName;
        TextView tvCommonPhoneNumber;
        TextView tvCommonAddress;
        RelativeLayout rlEdit;
        RelativeLayout rlDelete;
        RelativeLayout rlContent;

        public ViewHolder(View view) {
            super(view);
            tvCommonName = (TextView) view.findViewById(R.id.tv_name);
            tvCommonPhoneNumber = (TextView) view.findViewById(R.id.tv_phonenumber);
            tvCommonAddress = (TextView) view.findViewById(R.id.tv_address_detail);
            rlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }
}
