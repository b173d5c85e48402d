/*
 * Supplies role choices to an AdapterView. Each row shows a role's name and function description.
 * The row at mSelectedIndex gets a red dot, a shadowed background and different margins and
 * padding. The selection exists only in this adapter: setSelectedIndex stores it, and rows show it
 * the next time getView draws them.
 */
package sjz.cn.bill.dman.adapter;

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

    /**
     * -1 matches no position, so no row is highlighted until a caller sets an index.
     */
    int mSelectedIndex = -1; //选中的
    List<UserInfo.UserRole> list; //数据源

    /**
     * The raw List is read back as UserInfo.UserRole elements in getView, so callers must pass
     * that type.
     */
    public AdapterRole(Context cxt, List list) {
        this.list = list;
        context = cxt;
    }

    public void setSelectedIndex(int i) {
        mSelectedIndex = i;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AdapterRole.ViewHolder holder;
        // The holder is kept in the view's tag so a recycled convertView skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_role, null);
            holder = new AdapterRole.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdapterRole.ViewHolder) convertView.getTag();
        }

        UserInfo.UserRole role = list.get(i);
        holder.tvRoleName.setText(role.roleName);
        holder.tvRoleFunDes.setText(role.roleFunDes);
        if(i == mSelectedIndex){
            holder.ivCircle.setImageResource(R.drawable.dot_red_select_role);
            holder.itemView.setBackgroundResource(R.drawable.bg_with_shadow_stroke_6);
            // The cast requires rl_item to have a RelativeLayout parent in item_role.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemView.getLayoutParams();
            lp.leftMargin = lp.rightMargin = Utils.dip2px(6);
            lp.bottomMargin = lp.topMargin = 0;
            // Margin plus padding is equal in both branches, so the text does not move when
            // selection changes. Selected: 6 + 30 = 36dp on each side and 0 + 23 = 23dp top and
            // bottom. Unselected: 12 + 24 = 36dp and 6 + 17 = 23dp.
            holder.itemView.setPadding(Utils.dip2px(30), Utils.dip2px(23),
                    Utils.dip2px(30), Utils.dip2px(23));
        }else{
            // Each branch sets icon, background, margins and padding, so a recycled row does not
            // keep the selected look.
            holder.ivCircle.setImageResource(R.drawable.box_type_not_select);
            holder.itemView.setBackgroundResource(R.drawable.bg_choose_role_normal);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemView.getLayoutParams();
            lp.leftMargin = lp.rightMargin = Utils.dip2px(12);
            lp.topMargin = lp.bottomMargin = Utils.dip2px(6);
            holder.itemView.setPadding(Utils.dip2px(24), Utils.dip2px(17),
                    Utils.dip2px(24), Utils.dip2px(17));
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemView;
        TextView tvRoleName;
        TextView tvRoleFunDes;
        ImageView ivCircle;

        public ViewHolder(View view) {
            itemView = view.findViewById(R.id.rl_item);
            tvRoleName = view.findViewById(R.id.tv_role_name);
            tvRoleFunDes = view.findViewById(R.id.tv_role_fun_des);
            ivCircle = view.findViewById(R.id.iv_circle);
        }

    }

}
