/*
 * Binds a list of LabelTypeBean entries to chip-like rows, each showing a spec label with its
 * count. Each chip is sized to fit its text and colored by the bean's isSelect flag. The adapter
 * only renders. A tap passes the row position to the supplied OnFilterClickListener, and in
 * BoxCountView that owner flips isSelect and calls notifyDataSetChanged so the new colors appear.
 */
package sjz.cn.bill.dman.ui.boxcountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class BoxCountAdapter extends RecyclerView.Adapter<BoxCountAdapter.ViewHolder>{

    Context mContext;
    /**
     * Held by reference, so changes the owner makes to this same list show up after a notify call.
     */
    List<LabelTypeBean> mList;
    OnFilterClickListener listener;

    /**
     * Receives the adapter position of a tapped row; the adapter itself changes no state on a tap.
     */
    public interface OnFilterClickListener{
        void onClick(int position);
    }

    public BoxCountAdapter(Context context, List<LabelTypeBean> list,OnFilterClickListener listener) {
        mContext = context;
        mList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_box_count_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A specsType of "-1" shows the count alone, e.g. count 5 gives "5". Any other type shows
        // type and count, e.g. "M" with 12 gives "M(12)". specsType must be non-null, since equals
        // is called on it.
        LabelTypeBean bean = mList.get(position);
        String countText;
        if (bean.specsType.equals("-1")){
            countText = bean.specsCount+"";
        }else {
            countText = String.format("%s(%d)",bean.specsType,bean.specsCount);
        }

        // Text narrower than Utils.dip2px(40) gets the fixed width Utils.dip2px(48), so short
        // counts share one chip size; wider text gets its measured width plus Utils.dip2px(8).
        float width = holder.mtvCount.getPaint().measureText(countText);
        if (width < Utils.dip2px(40)) {
            holder.mtvCount.setWidth(Utils.dip2px(48));
        }else {
            holder.mtvCount.setWidth((int) (width+Utils.dip2px(8)));
        }
        holder.mtvCount.setText(countText);

        // Selected rows get the orange background with white text, others the light gray
        // background with deep gray text.
        holder.mtvCount.setBackgroundResource(bean.isSelect?R.drawable.shape_orange_r5:R.drawable.shape_gray_eeeeee_r5);
        holder.mtvCount.setTextColor(ContextCompat.getColor(mContext, bean.isSelect?R.color.white:R.color.text_address_color_deep_gray));

        // The listener is set again on every bind and reports the position passed to this bind
        // call.
        holder.mllContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row container, which takes the click, and the text view that shows label and
     * count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mllContent;
        TextView mtvSpecs;
        TextView mtvCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mllContent = itemView.findViewById(R.id.ll_content);
            mtvCount = itemView.findViewById(R.id.tv_count);

        }
    }
}
