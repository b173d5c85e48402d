/*
 * Shows a list of PackListBean.PackBean entries and hands the tapped entry to the caller's
 * OnClickItem. Each row shows the entry's last zip code, a yyyy-MM-dd date and a count for each
 * kind. The type passed to the constructor decides whether createTime or updateTime is formatted.
 * The first row gets a wider top margin than the rest, and a count view appears only when that
 * kind's count is positive.
 */
package sjz.cn.bill.dman.quality_inspector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.packorgather.model.PackListBean;

public class MyPackageListAdapter extends RecyclerView.Adapter<MyPackageListAdapter.ViewHolder> {
    Context mContext;
    List<PackListBean.PackBean> mList;
    LayoutInflater mInflater;
    OnClickItem listener;

    /**
     * The type is stored in mType, whose initializer sets 1 before this body runs. The listener is
     * called on every row click.
     */
    public MyPackageListAdapter(Context context, int type,List<PackListBean.PackBean> mlList, OnClickItem listener) {
        mContext = context;
        mList = mlList;
        mInflater = LayoutInflater.from(context);
        mType = type;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public MyPackageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(R.layout.inspector_item_show_package_list, viewGroup, false);
        return new ViewHolder(v);
    }

    // 1 shows the creation date, any other value the update date
    int mType=1;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // The holder's own layout params are changed in place and then applied again. Both
        // branches set the margin because a recycled holder may last have been bound at position 0
        // or at any other position.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewHolder.mllContent.getLayoutParams();
        
        if(i==0){
            // 10dp goes above the first row and 4dp between later rows; Utils.dip2px converts both
            // to pixels.
            params.topMargin= Utils.dip2px(10);
        }else{
            params.topMargin= Utils.dip2px(4);
        }

        viewHolder.mllContent.setLayoutParams(params);

        final PackListBean.PackBean packageBean = mList.get(i);
        viewHolder.tvPackageId.setText(packageBean.lastZipCode);

        if (mType==1) {
            viewHolder.tvPackageTime.setText(Utils.transDate2PointFormat(packageBean.createTime,"yyyy-MM-dd"));
        }else{
            viewHolder.tvPackageTime.setText(Utils.transDate2PointFormat(packageBean.updateTime,"yyyy-MM-dd"));
        }


        // A count of zero or less hides the view. For example, boxCount 3 shows the label with 3,
        // while boxCount 0 uses GONE so the view takes no space in the layout.
        if(packageBean.boxCount>0){
            viewHolder.tvBox.setVisibility(View.VISIBLE);
            viewHolder.tvBox.setText("快盆:"+packageBean.boxCount+"");
        }else{
            viewHolder.tvBox.setVisibility(View.GONE);
        }

        if(packageBean.lockCount>0){
            viewHolder.tvLock.setVisibility(View.VISIBLE);
            viewHolder.tvLock.setText("海关锁:"+packageBean.lockCount+"");
        }else{
            viewHolder.tvLock.setVisibility(View.GONE);
        }

        if(packageBean.packCount>0){
            viewHolder.tvPack.setVisibility(View.VISIBLE);
            viewHolder.tvPack.setText("包:"+packageBean.packCount+"");
        }else{
            viewHolder.tvPack.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the bean captured when this row was bound.
                listener.OnClickItem(packageBean);
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View mllContent;
        TextView tvPackageId, tvPackageTime, tvPack, tvBox, tvLock;


        public ViewHolder(View view) {
            super(view);
            mllContent = view.findViewById(R.id.ll_content);
            tvPackageId = view.findViewById(R.id.tv_packageid);
            tvPack = view.findViewById(R.id.tv_pack);
            tvPackageTime = view.findViewById(R.id.tv_packagetime);
            tvBox = view.findViewById(R.id.tv_box);
            tvLock = view.findViewById(R.id.tv_lock);
        }
    }

    /**
     * Callback for row taps, supplied through the constructor by whoever owns the list.
     */
    public interface OnClickItem {
        void OnClickItem(PackListBean.PackBean packageBean);
    }
}
