/*
 * Lists PointDetailBean entries with their stock state: each row shows an image, name, specs text
 * and a status label whose text and colours depend on storageStatus. Rows are inflated from the
 * storage layout and bound through ButterKnife. onBindViewHolder picks the text and colours for
 * the row, and a row tap reports its position to an OnItemClickListener.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;

public class AdapterNPStorage extends RecyclerView.Adapter<AdapterNPStorage.ViewHolder> {

    Context mContext;
    List<PointDetailBean> mList;
    /**
     * May be null; the tap handler checks it before calling onClick.
     */
    OnItemClickListener mListenter;

    public AdapterNPStorage(Context context, List<PointDetailBean> list, OnItemClickListener listenter){
        mContext = context;
        mList = list;
        mListenter = listenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_region_manage_storage_list, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointDetailBean pointDetailBean = mList.get(position);
        // If the image fails to load, Glide shows the default logo drawable.
        Glide.with(mContext).load(Utils.getAbsoluteURL(pointDetailBean.farSceneImageURL)).error(R.drawable.icon_logo_init).into(holder.mivLogo);
        holder.mtvNPName.setText(pointDetailBean.postName);
        // Only a storageStatus of exactly 1 counts as stock above the safe level; any other value,
        // such as 0 or 2, takes the shortage branch.
        boolean isStockMoreThanSafeStock = pointDetailBean.storageStatus == 1 ? true : false;
        int statusColor = isStockMoreThanSafeStock ? R.color.green_light : R.color.app_main_color;
        // When stock is short, both texts use the main app colour. For status 1, the status label
        // turns green_light and the specs text turns light_gray.
        int storageColor = isStockMoreThanSafeStock ? R.color.light_gray : R.color.app_main_color;

        String specs = pointDetailBean.specsInfo;
        // Null or empty specsInfo shows this fixed placeholder instead of a blank field.
        String storage = "无";
        if(!TextUtils.isEmpty(specs)){
            storage = specs;
        }
        holder.mtvStorage.setText(storage);
        // Colours are resource ids resolved through ContextCompat.getColor, so they must be set on
        // every bind or a recycled row would keep the previous item's colours.
        holder.mtvStorage.setTextColor(ContextCompat.getColor(mContext,storageColor));

        // The label text comes from the same flag as the colours, so the text and colour always
        // agree for a row.
        holder.mtvStorageStatus.setText(isStockMoreThanSafeStock ? "库存正常" : "库存不足");
        holder.mtvStorageStatus.setTextColor(ContextCompat.getColor(mContext,statusColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenter != null){
                    // The position reported is the one captured when this row was last bound.
                    mListenter.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows and no binds.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_np_logo)
        ImageView mivLogo;

        @BindView(R.id.tv_np_name)
        TextView mtvNPName;

        @BindView(R.id.tv_storage_status)
        TextView mtvStorageStatus;

        @BindView(R.id.tv_storage)
        TextView mtvStorage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
