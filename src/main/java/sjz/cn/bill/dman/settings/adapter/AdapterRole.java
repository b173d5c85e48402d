/*
 * A BaseAdapter for choosing a UserInfo.UserRole: each row shows the role name and description.
 * The one row at mSelectedIndex is drawn as selected, with a red dot, a stroked shadow background
 * and wider bounds. Callers set the selection with setSelectedIndex and read it back with
 * getSelectedIndex. Rows are recycled through a convertView tag that holds the ViewHolder.
 */
package sjz.cn.bill.dman.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

public class AdapterRole extends BaseAdapter {
    Context context;
    List<UserInfo.UserRole> list;

    public AdapterRole(Context context, List list){
        this.list = list;
        this.context = context;
    }

    /**
     * -1 means no row is selected, because no position equals it. setSelectedIndex only stores the
     * value; rows show the change the next time getView runs, for example after
     * notifyDataSetChanged.
     */
    int mSelectedIndex = -1;
    public void setSelectedIndex(int selectedIndex){
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex(){
        return mSelectedIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and tagged with their holder, and recycled rows reuse that tagged
        // holder. For that reason both branches below must set every property either of them
        // changes.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_role, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo.UserRole bean = list.get(position);
        holder.tvRoleName.setText(bean.roleName);
        holder.tvRoleFunDes.setText(bean.roleFunDes);

        // The selected and unselected bounds balance out, so the text stays in place while the
        // background grows. Horizontally, 6dp margin + 30dp padding = 12dp + 24dp = 36dp;
        // vertically, 0 + 23dp = 6dp + 17dp = 23dp.
        if (position == mSelectedIndex){
            holder.ivCircle.setImageResource(R.drawable.dot_red_select_role);
            holder.itemView.setBackgroundResource(R.drawable.bg_with_shadow_stroke_6);
            // The cast assumes rl_item sits inside a RelativeLayout in item_role. The params
            // object is edited in place rather than set again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = Utils.dip2px(6);
            layoutParams.topMargin = layoutParams.bottomMargin = 0;

            holder.itemView.setPadding(Utils.dip2px(30), Utils.dip2px(23), Utils.dip2px(30), Utils.dip2px(23));
        }else {
            holder.ivCircle.setImageResource(R.drawable.box_type_not_select);
            holder.itemView.setBackgroundResource(R.drawable.bg_choose_role_normal);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = Utils.dip2px(12);
            layoutParams.topMargin = layoutParams.bottomMargin = Utils.dip2px(6);

            holder.itemView.setPadding(Utils.dip2px(24), Utils.dip2px(17), Utils.dip2px(24), Utils.dip2px(17));
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemView;
        TextView tvRoleName;
        TextView tvRoleFunDes;
        ImageView ivCircle;

        public ViewHolder(View view) {
            itemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
            tvRoleFunDes = (TextView) view.findViewById(R.id.tv_role_fun_des);
            ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
        }
    }

}
