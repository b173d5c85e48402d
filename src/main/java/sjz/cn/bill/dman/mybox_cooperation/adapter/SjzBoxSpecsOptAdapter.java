/*
 * Adapts a list of SjzBoxSpecs to a ListView-style widget with three row kinds taken from each
 * item's type field: a plain row with a selection dot, a disabled title row, and a detailed row
 * with photo, size, weight limit, price and dot. One selected index, -1 for none, is kept in
 * mSelectedBoxItem. Each setter that changes it calls notifyDataSetChanged, so all visible rows
 * redraw and only the row at that index shows the selected dot. Callers select by position or by
 * an equal SjzBoxSpecs and read the choice back as an index or an item.
 */
package sjz.cn.bill.dman.mybox_cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mybox_cooperation.model.SjzBoxSpecs;

public class SjzBoxSpecsOptAdapter extends BaseAdapter {

    /**
     * These codes are both item types and view types, so every item's type must lie between 0 and
     * getViewTypeCount() - 1.
     */
    public static final int BOXTYPE_NOBOX = 0;
    public static final int BOXTYPE_TITLE = 1;
    public static final int BOXTYPE_SUB_ITEM = 2;

    private List<SjzBoxSpecs> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * -1 means nothing is selected; getSelectedBoxSpec treats it, and any index past the end of
     * the list, as no selection.
     */
    private int mSelectedBoxItem = -1;

    public SjzBoxSpecsOptAdapter(Context context, List<SjzBoxSpecs> list) {
        mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void initSelectedItem(int position){
        this.mSelectedBoxItem = position;
        notifyDataSetChanged();
    }

    public void initSelectedBoxSpecs(SjzBoxSpecs sjzBoxSpecs){
        // Uses equals to find the first matching item and selects it; if nothing matches, the
        // previous selection stays and no redraw happens.
        for(int i=0; i<mList.size(); i++){
            SjzBoxSpecs sjzBoxSpecs1 = mList.get(i);
            if(sjzBoxSpecs1.equals(sjzBoxSpecs)){
                initSelectedItem(i);
                return;
            }
        }
    }

    public int getSelectedItem(){
        return mSelectedBoxItem;
    }

    public SjzBoxSpecs getSelectedBoxSpec(){
        // With a 3-item list, index 1 returns item 1, while -1 or 5 return null.
        if(getSelectedItem()!=-1&&getSelectedItem()<mList.size()){
            return mList.get(getSelectedItem());
        }
        return null;
    }

    /**
     * In the code shown this behaves like initSelectedItem: the position is stored without a
     * bounds check and the list redraws.
     */
    public void clickTempSelectItem(int position){

        this.mSelectedBoxItem = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Title rows report themselves disabled so the list ignores clicks on them; other rows fall
     * back to BaseAdapter's default.
     */
    public boolean isEnabled(int position) {
        SjzBoxSpecs item = mList.get(position);
        if(item.type == BOXTYPE_TITLE){
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        // Must equal the number of type codes, because the list recycles convertView per view
        // type; that is why getView can cast the tag to the holder for rowType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GroupHolder holderGroup = null;
        TitleHolder holderTitle = null;
        int rowType = getItemViewType(position);
        // A new row is inflated and its holder stored as the tag, while a recycled row already
        // matches rowType, so only its tag is read back.
        if (convertView == null) {
            if (rowType == BOXTYPE_NOBOX) {
                convertView = mInflater.inflate(R.layout.item_box_specs_type_group, null);
                holderGroup = new GroupHolder();
                holderGroup.itemView = convertView.findViewById(R.id.item_view);
                holderGroup.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot_basin);
                holderGroup.tvBoxType = (TextView) convertView.findViewById(R.id.tv_box_type);
                holderGroup.vDivider = convertView.findViewById(R.id.v_divider);
                convertView.setTag(holderGroup);
            } else if (rowType == BOXTYPE_TITLE) {
                convertView = mInflater.inflate(R.layout.item_box_specs_type_delivery_title, null);
                holderTitle = new TitleHolder();
                holderTitle.tvBoxType = (TextView) convertView.findViewById(R.id.tv_box_type);
                convertView.setTag(holderTitle);
            } else if (rowType == BOXTYPE_SUB_ITEM) {
                convertView = mInflater.inflate(R.layout.item_box_specs_delivery_item, null);
                holder = new ViewHolder();
                holder.itemView = convertView.findViewById(R.id.item_view);
                holder.ivBoxLogo = (ImageView) convertView.findViewById(R.id.iv_box_logo);
                holder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_box_type);
                holder.tvBoxSize = (TextView) convertView.findViewById(R.id.tv_box_size);
                holder.tvBoxLimitWeight = (TextView) convertView.findViewById(R.id.tv_middle_basin_weight);
                holder.tvBoxUsePrice = (TextView) convertView.findViewById(R.id.tv_box_use_price);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot_basin);
                holder.vDivider = convertView.findViewById(R.id.v_divider);
                convertView.setTag(holder);
            }
        } else {
            if (rowType == BOXTYPE_NOBOX) {
                holderGroup = (GroupHolder) convertView.getTag();
            } else if (rowType == BOXTYPE_TITLE) {
                holderTitle = (TitleHolder) convertView.getTag();
            } else if (rowType == BOXTYPE_SUB_ITEM) {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        // Only the holder for this row's type is non-null here, so the switch relies on the same
        // type value that chose rowType.
        SjzBoxSpecs sjzBoxSpecs = mList.get(position);
        switch (sjzBoxSpecs.type) {
            case BOXTYPE_NOBOX:
                holderGroup.tvBoxType.setText(Utils.getUseBoxInfo(sjzBoxSpecs.specsType));
                // The dot is set in both branches because a recycled view may still show another
                // row's dot image.
                if (mSelectedBoxItem == position) {
                    holderGroup.ivDot.setImageResource(R.drawable.dot_red_select_role);
                } else {
                    holderGroup.ivDot.setImageResource(R.drawable.box_type_not_select);
                }
                break;
            case BOXTYPE_TITLE:
                holderTitle.tvBoxType.setText(Utils.getUseBoxInfo(sjzBoxSpecs.specsType));
                break;
            case BOXTYPE_SUB_ITEM:
                holder.tvBoxType.setText(Utils.getUseBoxInfo(sjzBoxSpecs.specsType));
                holder.tvBoxSize.setText(sjzBoxSpecs.specsSize);
                // The weight label shows specsWeight divided by 1000, followed by the unit text.
                holder.tvBoxLimitWeight.setText("限重： " + sjzBoxSpecs.specsWeight / 1000 + "公斤");
                holder.tvBoxUsePrice.setText(Utils.changeF2Y(sjzBoxSpecs.specsPrice) + "元/次");
                Utils.showImageWithoutCache(holder.ivBoxLogo, sjzBoxSpecs.photoURL);
                if (mSelectedBoxItem == position) {
                    holder.ivDot.setImageResource(R.drawable.dot_red_select_role);
                } else {
                    holder.ivDot.setImageResource(R.drawable.box_type_not_select);
                }
                // Only detailed rows hide their divider at the last position; plain rows never
                // change theirs.
                if(position==mList.size()-1){
                    holder.vDivider.setVisibility(View.GONE);
                } else {
                    holder.vDivider.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    class GroupHolder {
        public ImageView ivDot;
        public View itemView;
        public TextView tvBoxType;
        public View vDivider;
    }

    class TitleHolder {
        public TextView tvBoxType;
    }

    class ViewHolder {
        public ImageView ivBoxLogo;
        public ImageView ivDot;
        public View itemView;
        public TextView tvBoxType;
        public TextView tvBoxUsePrice;
        public TextView tvBoxSize;
        public TextView tvBoxLimitWeight;
        public View vDivider;
    }
}
