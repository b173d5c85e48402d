/*
 * Displays each BoxStatistic as a read-only row of zip code, specs type, update time and operator
 * name, with no click handling. The list is stored as passed and read for every count and bind, so
 * it must be non-null and any change to it shows on the next rebind.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.BoxStatistic;

public class AdapterBoxStatistics extends RecyclerView.Adapter<AdapterBoxStatistics.ViewHolder> {

    List<BoxStatistic> mList;
    Context mContext;

    public AdapterBoxStatistics(List<BoxStatistic> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_box_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each field is copied straight into its TextView with no formatting, so the row shows
        // exactly what the model holds.
        final BoxStatistic itemData = mList.get(position);

        holder.tvZipCode.setText(itemData.zipCode);
        holder.tvSpecsType.setText(itemData.specsType);
        holder.tvTime.setText(itemData.updateTime);
        holder.tvOperator.setText(itemData.operatorName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the four text views, found once per inflated row by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvZipCode;
        public TextView tvSpecsType;
        public TextView tvTime;
        public TextView tvOperator;


        public ViewHolder(View itemView) {
            super(itemView);

            tvZipCode = (TextView) itemView.findViewById(R.id.tv_zip_code);
            tvSpecsType = (TextView) itemView.findViewById(R.id.tv_box_specs);
            tvTime = (TextView) itemView.findViewById(R.id.tv_updatetime);
            tvOperator = (TextView) itemView.findViewById(R.id.tv_box_operator);

        }
    }
}
