/*
 * Renders a letter-indexed list of enterprises through a BaseAdapter, where each row is one
 * EnterpriseWithFirstletter group showing its first letter above a stack of tappable TextViews,
 * one per enterprise in that group. getView recycles the row through a ViewHolder kept in the view
 * tag, then rebuilds the group's enterprise views on every bind. A tap hands the Enterprise stored
 * in the tapped view's tag to the OnCompanyClickListener. setSelectId chooses which entries get
 * the highlighted background.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.Enterprise;
import sjz.cn.bill.dman.postal_service.model.EnterpriseWithFirstletter;

public class AdapterEnterpriseList extends BaseAdapter {

    List<EnterpriseWithFirstletter> mListData;
    Context mContext;
    OnCompanyClickListener listener;

    public AdapterEnterpriseList(List<EnterpriseWithFirstletter> listData, Context mContext, OnCompanyClickListener listener) {
        mListData = listData;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Compared against each entry's enterpriseType, not against a position, and -1 highlights
     * nothing unless some entry carries that type. A new value takes effect only on the next
     * getView, so the caller has to refresh the list after setting it.
     */
    int selectId=-1;

    public void setSelectId(int value){
        this.selectId=value;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_post_admin_company_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnterpriseWithFirstletter item = mListData.get(position);
        holder.mtvFirstLetter.setText(item.firstletter);
        // The row may be recycled from another group, so its old enterprise views are removed
        // before this group's entries are added; without this a reused row would show both groups.
        holder.mllCompanys.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Every entry gets the same padding: 24 horizontally and 12 vertically, passed through
        // Utils.dip2px.
        int verticalPadding = Utils.dip2px(12);
        int horizontalPadding = Utils.dip2px(24);


        for (int i = 0; i < item.list.size(); i++) {
            TextView textView = new TextView(this.mContext);
            textView.setTextAppearance(this.mContext, R.style.company_list_text);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Entries whose enterpriseType matches selectId get a flat background color; every
            // other entry gets the btn_selector_white_gray drawable.
            if(selectId==item.list.get(i).enterpriseType){
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sv_background));
            }else{
                textView.setBackgroundResource(R.drawable.btn_selector_white_gray);
            }

            textView.setText(item.list.get(i).name);
            // The Enterprise object is stored in the tag so the click handler can recover it from
            // the clicked view with a cast.
            textView.setTag(item.list.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener a tap does nothing.
                    if (null != listener)
                        listener.OnClick((Enterprise) view.getTag());
                }
            });
            holder.mllCompanys.addView(textView, layoutParams);
        }
        return convertView;
    }

    class ViewHolder {

        TextView mtvFirstLetter;
        LinearLayout mllCompanys;

        public ViewHolder(View view) {
            mtvFirstLetter = (TextView) view.findViewById(R.id.tv_first_letter);
            mllCompanys = (LinearLayout) view.findViewById(R.id.ll_company_list);
        }
    }

    public interface OnCompanyClickListener {
        /**
         * 回调
         */
        void OnClick(Enterprise enterprise);
    }
}
