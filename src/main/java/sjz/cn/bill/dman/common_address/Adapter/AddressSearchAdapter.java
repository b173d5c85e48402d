/*
 * A RecyclerView adapter that lists location search results, showing each LocationBean's title and
 * its province, city, area and detail joined into one line. Tapping a row hands that bean to the
 * OnSelectedListener supplied at construction, so the caller reacts to a chosen object rather than
 * to an index.
 */
package sjz.cn.bill.dman.common_address.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.LocationBean;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.ViewHolder> {
    private Context mContext;
    private List<LocationBean> mList;
    /**
     * There is no null check on this, so a null listener throws on the first row tap.
     */
    private AddressSearchAdapter.OnSelectedListener listener;

    public AddressSearchAdapter(Context context, List<LocationBean> list, AddressSearchAdapter.OnSelectedListener listener) {
        mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public AddressSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context, not the parent's, so row theming follows the
        // Context the caller supplied.
        return new AddressSearchAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_search_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddressSearchAdapter.ViewHolder holder, int position) {
        final LocationBean bean = mList.get(position);
        holder.mtvAddress.setText(bean.getLocationTitle());
        // The four parts are joined with no separator between them.
        holder.mtvAddressDetail.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getLocationDetail());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean captured at bind time is passed, so the callback gets the object even
                // if positions change later.
                listener.onSelected(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvAddress;
        TextView mtvAddressDetail;
        ImageView mivSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mtvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mtvAddressDetail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            mivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    /**
     * Implemented by the caller to receive the LocationBean of the tapped row.
     */
    public interface OnSelectedListener {
        void onSelected(LocationBean locationBean);
    }
}
