/*
 * Lists NpStorageBoxResultList.Box entries, one row per box, showing its zipCode and specsType as
 * text. onCreateViewHolder inflates the storage-box row, and the ViewHolder binds its two
 * TextViews through ButterKnife. onBindViewHolder copies the two strings of the box at that
 * position into them.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.region_manager.model.NpStorageBoxResultList;

public class AdapterNpStorageBox extends RecyclerView.Adapter<AdapterNpStorageBox.ViewHolder> {

    Context mContext;
    List<NpStorageBoxResultList.Box> mList;
    OnItemClickListener mListenter;

    public AdapterNpStorageBox(Context context, List<NpStorageBoxResultList.Box> list, OnItemClickListener listenter){
        mContext = context;
        mList = list;
        mListenter = listenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_region_manage_storage_box_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NpStorageBoxResultList.Box box = mList.get(position);
        // Both fields are set on every bind, so a recycled row shows only the current box's
        // values.
        holder.mtvZipcode.setText(box.zipCode);
        holder.mtvSpecs.setText(box.specsType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_zip_code)
        TextView mtvZipcode;

        @BindView(R.id.tv_specs)
        TextView mtvSpecs;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
