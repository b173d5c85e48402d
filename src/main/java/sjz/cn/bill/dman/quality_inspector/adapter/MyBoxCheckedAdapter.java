/*
 * Binds each BoxCheckResultBean to a row of the checked-item list. Tapping a row opens
 * ActivityCheckBoxDetail with the bean as page_data and the label type as page_type_data. There is
 * one label type per adapter: it comes from the constructor, or is PackItemBean.LABEL_TYPE_BOX
 * when the fragment constructor is used. It sets each row's code caption through
 * PackItemBean.getLabelType and hides the spec view for types 4 and 100. The flag text picks the
 * colour of the result badge.
 */
package sjz.cn.bill.dman.quality_inspector.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckResultBean;
import sjz.cn.bill.dman.quality_inspector.myinspect.ActivityCheckBoxDetail;

public class MyBoxCheckedAdapter extends RecyclerView.Adapter<MyBoxCheckedAdapter.ViewHolder> {
    private List<BoxCheckResultBean> mList;
    private LayoutInflater mInflater;
    private FragmentViewPager mFragment;
    private Context mContext;
    private int labelType;

    /**
     * Creates no inflater of its own. Instead, onCreateViewHolder builds one from mContext for
     * each new holder.
     */
    public MyBoxCheckedAdapter(Context context, List<BoxCheckResultBean> mList, int labelType) {
        mContext =context;
        this.mList = mList;
        this.labelType=labelType;
    }

    /**
     * Chains to the three-argument constructor with the box label type, then stores the fragment.
     */
    public MyBoxCheckedAdapter(FragmentViewPager fragment, Context context, List<BoxCheckResultBean> mList) {
        this(context, mList, PackItemBean.LABEL_TYPE_BOX);
        mFragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.inspector_item_checked_box_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BoxCheckResultBean boxCheckResultTestBean = mList.get(position);
        holder.tvBoxCode.setText(boxCheckResultTestBean.lastZipCode);
        holder.tvProductTime.setText(boxCheckResultTestBean.updateTime);
        holder.tvQualified.setText(boxCheckResultTestBean.flag);
        // A flag equal to the literal 合格 gets the green rounded shape, and any other value gets
        // the red one. The background is set on every bind, so recycled rows do not keep an old
        // colour.
        holder.tvQualified.setBackground(ContextCompat.getDrawable(mContext,boxCheckResultTestBean.flag.equals("合格")?R.drawable.shape_green_solid_radius_3:R.drawable.shape_red_solid_radius_3));
        holder.tvBoxType.setText(boxCheckResultTestBean.specsType);
        holder.tvBatch.setText(boxCheckResultTestBean.batchCode);

        // The caption is the label type's name from PackItemBean with a fixed suffix appended. It
        // is the same for every row.
        holder.mtvLabel.setText(PackItemBean.getLabelType(labelType)+"编号");

        // Types 100 and 4 hide the spec. Other types show it and set its text again, and the
        // explicit VISIBLE undoes a hide left on a recycled holder.
        if (labelType==100){
            holder.tvBoxType.setVisibility(View.GONE);
        }else if(labelType==4){
            holder.tvBoxType.setVisibility(View.GONE);
        }else{
            holder.tvBoxType.setVisibility(View.VISIBLE);
            holder.tvBoxType.setText(boxCheckResultTestBean.specsType);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityCheckBoxDetail.class);
                intent.putExtra("page_type_data",labelType);
                intent.putExtra("page_data",boxCheckResultTestBean);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBoxCode, tvProductTime,tvQualified,tvBoxType,tvBatch,mtvLabel;

        public ViewHolder(View view) {
            super(view);
            mtvLabel=view.findViewById(R.id.tv_boxcode_label);
            tvBoxCode=view.findViewById(R.id.tv_boxcode);
            tvProductTime=view.findViewById(R.id.tv_producttime);
            tvQualified=view.findViewById(R.id.tv_qualified);
            tvBoxType=view.findViewById(R.id.tv_boxtype);
            tvBatch=view.findViewById(R.id.tv_batch);

        }
    }
}
