/*
 * Shows a list of boxes, each with a photo, code, spec, a selection flag and a row of three space
 * slots. getView binds one LoadOverBox into a recycled ViewHolder and picks which slot to
 * highlight from the box's temporary space rate. Tapping a slot on a selected box writes a new
 * rate back into that LoadOverBox and redraws the whole list, so the item objects in the shared
 * list hold the UI state between redraws. Taps on the row or its flag only show a toast asking for
 * a scan.
 */
package sjz.cn.bill.dman.postal_service.express_bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.LoadOverBox;
import sjz.cn.bill.dman.postal_service.model.ViewSpaceModel;

public class PointEBoxListAdapter extends BaseAdapter {

    /**
     * Optional callback. When it is null, the row and flag taps do nothing at all.
     */
    OnLoadBoxItemListener mlistener;
    /**
     * The caller's own list, read directly. Changes the caller makes show up after
     * notifyDataSetChanged, and a null list counts as empty.
     */
    List<LoadOverBox> mlist;

    Context mContext;

    public PointEBoxListAdapter(Context mContext, List<LoadOverBox> mlist,
                                OnLoadBoxItemListener mlistener) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.mlistener = mlistener;
    }

    public interface OnLoadBoxItemListener {
        void onClickItem(int position);

        void onClickSelected(int position);
    }

    @Override
    public int getCount() {
        if (mlist == null) {
            return 0;
        }
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the LoadOverBox. Callers must read mlist to get
        // the item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Inflated without a parent. After that, the holder is cached in the view's tag so
            // recycled rows skip the findViewById lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_post_scan_loadinto_box_box_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final LoadOverBox loadInfoBox = mlist.get(i);
        Glide.with(mContext).load(Utils.getAbsoluteURL(loadInfoBox.billPackImageURL)).into(holder.ivBoxImage);
        holder.tvBoxCode.setText(loadInfoBox.lastZipCode);
        holder.tvBoxSpec.setText(loadInfoBox.specsType);
        // Every property is set on both branches because a recycled row may still carry the
        // previous item's colours and flag visibility.
        if (loadInfoBox.isSelected) {
            holder.llFlagSelect.setVisibility(View.VISIBLE);
            holder.tvBoxCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            holder.tvBoxSpec.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
        } else {
            holder.llFlagSelect.setVisibility(View.GONE);
            holder.tvBoxCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.tvBoxSpec.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
        for (int j = 0; j < holder.viewSpaceModel.length; j++) {
            // A rate below 1, such as an unset 0, falls back to the box's stored
            // usingBoxSpaceRate. The user's choice is kept once it is 1 or more.
            if (loadInfoBox.tempUsingBoxSpaceRate < 1) {
                loadInfoBox.tempUsingBoxSpaceRate = loadInfoBox.usingBoxSpaceRate;
            }
            // Slots are counted from the right: with 3 slots, rate 1 highlights index 2 and rate 3
            // highlights index 0. A rate outside 1..3 matches no slot, so none is highlighted.
            if (j == holder.viewSpaceModel.length - loadInfoBox.tempUsingBoxSpaceRate) {
                holder.viewSpaceModel[j].iv.setImageResource(R.drawable.icon_receivebox_exception_selected);
                if (loadInfoBox.isSelected)
                    holder.viewSpaceModel[j].tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                else
                    holder.viewSpaceModel[j].tv.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            } else {
                holder.viewSpaceModel[j].iv.setImageResource(R.drawable.icon_receivebox_exception_no_selected);
                holder.viewSpaceModel[j].tv.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            }
            // Copies into final locals so the anonymous listener can capture the loop index and
            // holder.
            final int finalJ = j;
            final ViewHolder holderForClick = holder;
            holder.viewSpaceModel[j].vContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadInfoBox.isSelected) {
                        // Turns the tapped index back into a rate, the inverse of the test above.
                        // For example, tapping index 0 gives 3 − 0 = 3. A full redraw then moves
                        // the highlight.
                        loadInfoBox.tempUsingBoxSpaceRate = holderForClick.viewSpaceModel.length - finalJ;
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // Neither tap changes the selection. Selection is expected to come from scanning, and the
        // toast tells the user so.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlistener != null) MyToast.showToast("请通过扫描确认");
            }
        });
        holder.llFlagSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlistener != null) MyToast.showToast("请通过扫描确认");
            }
        });
        return view;
    }

    class ViewHolder {
        View llContent, llFlagSelect;
        ImageView ivBoxImage, ivFlagSelect;
        TextView tvBoxCode, tvBoxSpec;
        /**
         * Three models, one per slot view wired in the constructor. The loops above take their
         * length as the slot count.
         */
        ViewSpaceModel[] viewSpaceModel = {new ViewSpaceModel(), new ViewSpaceModel(), new ViewSpaceModel()};

        public ViewHolder(View v) {
            ivBoxImage = (ImageView) v.findViewById(R.id.iv_goods_pic);
            tvBoxCode = (TextView) v.findViewById(R.id.tv_box_code);
            tvBoxSpec = (TextView) v.findViewById(R.id.tv_box_specs);
            llContent = v.findViewById(R.id.ll_content);
            llFlagSelect = v.findViewById(R.id.ll_flag_select);
            ivFlagSelect = (ImageView) v.findViewById(R.id.iv_flag_select);
            viewSpaceModel[0].iv = (ImageView) v.findViewById(R.id.iv_select_1);
            viewSpaceModel[1].iv = (ImageView) v.findViewById(R.id.iv_select_2);
            viewSpaceModel[2].iv = (ImageView) v.findViewById(R.id.iv_select_3);
            viewSpaceModel[0].tv = (TextView) v.findViewById(R.id.tv_select_1);
            viewSpaceModel[1].tv = (TextView) v.findViewById(R.id.tv_select_2);
            viewSpaceModel[2].tv = (TextView) v.findViewById(R.id.tv_select_3);
            viewSpaceModel[0].vContent = v.findViewById(R.id.ll_space_1);
            viewSpaceModel[1].vContent = v.findViewById(R.id.ll_space_2);
            viewSpaceModel[2].vContent = v.findViewById(R.id.ll_space_3);
        }
    }

}
