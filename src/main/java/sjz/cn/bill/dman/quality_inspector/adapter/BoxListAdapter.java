/*
 * A ListView adapter for the box list with two modes chosen by mType. Mode 0 uses a layout with a
 * delete button on every row except the first. Any other mode uses a display layout in which the
 * row at mScanItem is coloured with the main app colour. getView reuses row views through a
 * tag-held ViewHolder and then calls differentType for the mode-specific styling. Every row shows
 * the same mPackType text as its type.
 */
package sjz.cn.bill.dman.quality_inspector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.quality_inspector.model.InPackageResultBean;

/**
 * 快盆列表适配器
 */

public class BoxListAdapter extends BaseAdapter {

    private int mType = 0;                //0 代表关联入库界面， 1 代表扫码结果界面
    /**
     * -1 matches no row, so no row is highlighted until setCurScanBox is called.
     */
    private int mScanItem = -1;           //当前扫描的对象索引
    private String mPackType = "";
    LayoutInflater mInflater;
    Context mContext;
    List<InPackageResultBean.ListBean> mList;
    CallbackDelPackageBox mCallbackDelete;

    /**
     * With this constructor mCallbackDelete stays null, so delete taps do nothing.
     */
    public BoxListAdapter(Context context, int type, List list,String packType) {
        this.mContext = context;
        this.mType = type;
        this.mList = list;
        this.mPackType = packType;   //当前快盆的包装物类型
        mInflater = LayoutInflater.from(context);
    }

    public BoxListAdapter(Context context, int type,List list,CallbackDelPackageBox delPackageBox,String packType) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
        this.mPackType = packType;
        mInflater = LayoutInflater.from(context);
        this.mCallbackDelete = delPackageBox;
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged to repaint the rows.
     */
    public void setCurScanBox(int pos){   //设置当前扫描箱体下标 ，
        this.mScanItem = pos;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // mType never changes after construction, so every recycled view already has the right
        // layout and can reuse its holder.
        if (convertView == null) {
            convertView = mInflater.inflate(getItemResourceId(mType), null);
            holder = new ViewHolder();
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
            holder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
            holder.rlDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InPackageResultBean.ListBean innerList = mList.get(i);
        // Numbers are 1-based, so index 0 shows "1、".
        holder.tvNumber.setText(i + 1 + "、");
        holder.tvBoxCode.setText(innerList.getLastZipCode());
        holder.tvBoxType.setText(mPackType);
        differentType(mType, convertView, holder, i);
        return convertView;
    }


    private void differentType(int type, View converView, ViewHolder holder, final int pos) {
        if (type == 0) {
            // The first row cannot be deleted, so its button is hidden but still takes up its
            // space.
            if (pos == 0) {
                holder.rlDelete.setVisibility(View.INVISIBLE);
            } else {
                holder.rlDelete.setVisibility(View.VISIBLE);
                // The listener is set again on each bind, so a recycled view deletes the bean now
                // at pos rather than an older one.
                converView.findViewById(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallbackDelete != null) {
                            mCallbackDelete.deleteCallback(mList.get(pos));
                        }
                    }
                });
            }
        } else {
            // Non-matching rows are reset to black, because a recycled view may still carry the
            // highlight colour.
            int color = Color.BLACK;
            if (mScanItem == pos){
                color = ContextCompat.getColor(mContext,R.color.app_main_color) ;
            }
            holder.tvNumber.setTextColor(color);
            holder.tvBoxCode.setTextColor(color);
            holder.tvBoxType.setTextColor(color);
        }
    }


    /**
     * Mode 0 gets the add-list layout with a delete area. Every other value gets the display
     * layout.
     */
    private int getItemResourceId(int type) {
        return type == 0 ? R.layout.inspector_item_add_box_list : R.layout.inspector_item_show_box_list;
    }

    class ViewHolder {
        TextView tvNumber;         //序号
        TextView tvBoxCode;        //箱号
        TextView tvBoxType;        //箱型
        RelativeLayout rlDelete;   //删除键

    }

    /**
     * Called with the row's bean when its delete area is tapped in mode 0.
     */
    public interface CallbackDelPackageBox {
        void deleteCallback(InPackageResultBean.ListBean bean);
    }

}
