/*
 * A RecyclerView adapter for box-binding rows that shows each bean's zipCode, oneDimCode and
 * creationTime. Field captions depend on curRelaType, which is fixed in the constructor. A
 * long-press hands the row view and its bean to an OnCancelRelative callback. The adapter keeps
 * the caller's list rather than a copy of it, so the owner changes rows and then notifies.
 */
package sjz.cn.bill.dman.quality_inspector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.quality_inspector.model.BoxRelativeBean;

public class AdapterRelativeList extends RecyclerView.Adapter<AdapterRelativeList.ViewHolder> {

    List<BoxRelativeBean> mList;
    Context mContext;

    public static final int RELA_TYPE_JD = 0;
    public static final int RELA_TYPE_GPS = 1;

    /**
     * The three-argument constructor leaves this at RELA_TYPE_JD. Only RELA_TYPE_GPS changes the
     * captions, and any other value gets the box captions.
     */
    int curRelaType = RELA_TYPE_JD;

    OnCancelRelative mCallback;


    /**
     * Lets the caller choose the caption set with relationType.
     */
    public AdapterRelativeList(List<BoxRelativeBean> list, Context context,int relationType, OnCancelRelative callback) {
        this.mList = list;
        this.mContext = context;
        this.curRelaType = relationType;
        this.mCallback = callback;
    }


    public AdapterRelativeList(List<BoxRelativeBean> list, Context context,  OnCancelRelative callback) {
        this.mList = list;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public AdapterRelativeList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_box_relative, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BoxRelativeBean bean = mList.get(position);
        holder.tvBoxCode.setText(bean.zipCode);
        holder.tvRelativeCode.setText(bean.oneDimCode);
        holder.tvTime.setText(bean.creationTime);
        // Captions are set on every bind, because recycled holders would otherwise keep the text
        // of the other type.
        if(curRelaType == RELA_TYPE_GPS) {
            holder.tvLabelBox.setText("向量码编号");
            holder.tvLabelRelative.setText("GPS编号");

        }else{
            holder.tvLabelBox.setText("快盆编号");
            holder.tvLabelRelative.setText("关联编号");
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null) {
                    // Passes the row's root view so the callback can anchor a popup to it.
                    mCallback.onCancelRela(holder.itemView, bean);
                }
                // Returning true consumes the long-press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLabelBox;
        public TextView tvLabelRelative;
        public TextView tvBoxCode;
        public TextView tvRelativeCode;
        public TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            tvLabelBox = view.findViewById(R.id.tv_box_label);
            tvLabelRelative = view.findViewById(R.id.tv_relative_label);
            tvBoxCode = view.findViewById(R.id.tv_box_code);
            tvRelativeCode = view.findViewById(R.id.box_relative_code);
            tvTime = view.findViewById(R.id.tv_creationtime);
        }
    }


    /**
     * Implemented by the owning screen to start removing a binding for the pressed row.
     */
    public interface OnCancelRelative {
        void onCancelRela(View v, BoxRelativeBean boxRelativeBean);
    }


}
