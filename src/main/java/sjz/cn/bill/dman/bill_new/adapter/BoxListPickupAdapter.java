/*
 * Fills a ListView with Label rows showing each label's zip code and spec type, plus a red or gray
 * mark taken from its isSelected flag. Taps are passed by position to an OnItemViewClick listener.
 * The adapter never changes isSelected itself, so the listener has to update the labels and
 * refresh the list. setShowIcon hides the mark with INVISIBLE, which keeps its space in the row.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.l.base.view.recyclerview.OnItemViewClick;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.Label;

public class BoxListPickupAdapter extends BaseAdapter {

    Context mContext;
    List<Label> mList;
    OnItemViewClick mListener;
    boolean isShowIcon = true;

    public BoxListPickupAdapter(Context context, List<Label> list, OnItemViewClick listener){
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    public void setShowIcon(boolean isShow){
        isShowIcon = isShow;
    }

    @Override
    public int getCount() {
        return mList == null? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the view's tag only when no recycled view
        // is offered. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_pick_up_nn, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Label label = mList.get(position);
        viewHolder.mtvCode.setText(label.getZipCode() );
        viewHolder.mtvSpecsType.setText(label.getSpecsType() );

        if(label.isSelected){
            viewHolder.mivSelect.setImageResource(R.drawable.mark_checked_red);
        }else{
            viewHolder.mivSelect.setImageResource(R.drawable.mark_checked_gray);
        }
        // Applied on every bind, so a change made through setShowIcon appears once the list
        // redraws.
        viewHolder.mivSelect.setVisibility(isShowIcon ? View.VISIBLE : View.INVISIBLE);

        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it had before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        View itemView;
        @BindView(R.id.tv_code)
        TextView mtvCode;
        @BindView(R.id.tv_specstype)
        TextView mtvSpecsType;
        @BindView(R.id.rl_select)
        RelativeLayout mrlSelect;
        @BindView(R.id.iv_select)
        ImageView mivSelect;


        public ViewHolder(View convertView) {
            this.itemView = convertView;
            // Fills the @BindView fields through ButterKnife's binding for this holder, which
            // throws if a required view is missing from the layout.
            ButterKnife.bind(this, convertView);
        }
    }

}
