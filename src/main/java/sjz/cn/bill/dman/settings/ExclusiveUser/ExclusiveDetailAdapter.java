/*
 * Feeds a list widget with one row per company record. Rows 0 and 1 get fixed Chinese captions,
 * every later row gets a branch caption, and the divider under the last row is hidden. Rows are
 * recycled through a ViewHolder stored as the view tag. The adapter keeps the caller's list
 * reference, so later edits to that list appear after the widget refreshes.
 */
package sjz.cn.bill.dman.settings.ExclusiveUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;

public class ExclusiveDetailAdapter extends BaseAdapter {

    List<ActivityApplyExclusiveUser.Company> mlistData;

    Context mContext;


    public ExclusiveDetailAdapter(List<ActivityApplyExclusiveUser.Company> listData,Context context){
        mlistData = listData;
        mContext = context;
    }


    @Override
    public int getCount() {
        // Throws if the constructor received a null list, since size is read with no check.
        return mlistData.size();
    }

    @Override
    public Object getItem(int position) {
        return mlistData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse. Otherwise the holder saved
        // by setTag is reused, so inflation and findViewById are skipped.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_exclusive_detail_company_list_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivityApplyExclusiveUser.Company bill = mlistData.get(position);
        // Example: with three companies the rows read 企业名称, 公司名称, 分公司; a fourth row would also
        // read 分公司.
        if(position==0){
            viewHolder.mtvCompanyLabel.setText("企业名称");
        } else if(position==1){
            viewHolder.mtvCompanyLabel.setText("公司名称");
        } else{
            viewHolder.mtvCompanyLabel.setText("分公司");
        }
        viewHolder.mtvCompanyName.setText(bill.companyName);
        // Visibility is set on every pass because a recycled row may still carry GONE from when it
        // was the last row.
        if(position==mlistData.size()-1){
            viewHolder.vDividerLine.setVisibility(View.GONE);
        } else{
            viewHolder.vDividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    public class ViewHolder {
        TextView mtvCompanyLabel;
        TextView mtvCompanyName;
        View vDividerLine;

        public ViewHolder(View view){
            mtvCompanyLabel = view.findViewById(R.id.tv_company_label);
            mtvCompanyName = view.findViewById(R.id.tv_company_name);
            vDividerLine = view.findViewById(R.id.vw_divider_grantcode);
        }
    }
}
