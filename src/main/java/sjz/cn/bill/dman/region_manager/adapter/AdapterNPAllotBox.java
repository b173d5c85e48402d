/*
 * Shows PointDetailBean entries in a RecyclerView, one row per entry with a remote image, name,
 * formatted distance, specs text and a phone icon. onCreateViewHolder inflates the row layout, and
 * the ViewHolder binds its views through ButterKnife. onBindViewHolder then fills those views from
 * the bean at that position. Taps on the phone icon and on the whole row go to an OnClickAllotBox
 * callback with the row's position.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;

public class AdapterNPAllotBox extends RecyclerView.Adapter<AdapterNPAllotBox.ViewHolder>{

    Context mContext;
    List<PointDetailBean> mList;
    /**
     * The callback is optional: both click handlers check it for null, so passing null leaves taps
     * with no effect.
     */
    OnClickAllotBox mListenter;

    public AdapterNPAllotBox(Context context, List<PointDetailBean> list,OnClickAllotBox listenter){
        mContext = context;
        mList = list;
        mListenter = listenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_region_manage_allot_point_list, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointDetailBean pointDetailBean = mList.get(position);
        // The stored URL goes through Utils.getAbsoluteURL before Glide loads it; if the load
        // fails, the default logo drawable is shown instead.
        Glide.with(mContext).load(Utils.getAbsoluteURL(pointDetailBean.farSceneImageURL)).error(R.drawable.icon_logo_init).into(holder.mivLogo);
        holder.mtvNPName.setText(pointDetailBean.postName);
        holder.mtvDistance.setText(Utils.getShowDistance(pointDetailBean.distance));
        String specs = pointDetailBean.specsInfo;
        // TextUtils.isEmpty treats null and "" alike, so both show this fixed placeholder text
        // instead of a blank field.
        String storage = "无";
        if(!TextUtils.isEmpty(specs)){
            storage = specs;
        }
        holder.mtvStorage.setText(storage);
        holder.mivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenter != null){
                    // Each bind sets new listeners that replace the ones from the holder's
                    // previous item; the position passed is the value captured when this bind ran.
                    mListenter.onClickPhone(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenter != null){
                    mListenter.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind from it.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_np_logo)
        ImageView mivLogo;

        @BindView(R.id.tv_np_name)
        TextView mtvNPName;

        @BindView(R.id.tv_distance)
        TextView mtvDistance;

        @BindView(R.id.tv_storage)
        TextView mtvStorage;

        @BindView(R.id.iv_phone_point)
        ImageView mivPhone;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The receiver tells the two tap targets apart by which method is called; both get the row
     * position, not the bean.
     */
    public interface OnClickAllotBox{
        void onClickPhone(int position);
        void onClickItem(int position);
    }
}
