/*
 * Builds a ListView of companies grouped by first letter: each group row shows its letter and a
 * vertical list of TextViews created on the spot, one per company in the group. The company whose
 * id equals selectId gets a solid background colour and the rest a selector drawable. Taps pass
 * the CompanyInfo stored in the tapped view's tag to OnCompanyClickListener. setSelectId only
 * stores the id, so the highlight moves only when getView runs again.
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
import sjz.cn.bill.dman.postal_service.model.CompanyInfo;
import sjz.cn.bill.dman.postal_service.model.CompanysWithFirstletter;

public class AdapterCompanyList extends BaseAdapter {

    List<CompanysWithFirstletter> mListData;
    Context mContext;
    OnCompanyClickListener listener;

    /**
     * -1 highlights nothing unless some company has id -1.
     */
    int selectId = -1;

    public AdapterCompanyList(List<CompanysWithFirstletter> mListData, Context mContext, OnCompanyClickListener listener) {
        this.mListData = mListData;
        this.mContext = mContext;
        this.listener = listener;
    }

    public void setSelectId(int selectId){
        this.selectId=selectId;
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
        // The row position serves as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A recycled convertView brings its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_post_admin_company_list, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final CompanysWithFirstletter item = mListData.get(position);
        vh.mtvFirstLetter.setText(item.firstletter);
        // Required because a recycled row still holds the previous group's company views; without
        // it, a row reused for a group of 3 after a group of 2 would show 5 companies.
        vh.mllCompanys.removeAllViews();

        // Match parent width and wrap content height; the same params object is passed for every
        // company view added in this call.
        LinearLayout.LayoutParams llpComText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 12dp vertical and 24dp horizontal padding, converted to pixels once per call and not
        // once per company.
        int tvPadding = Utils.dip2px(12);
        int tvPaddingHorrizontal = Utils.dip2px(24);

        for (int i = 0; i < item.list.size(); i++) {
            TextView tvComapny = new TextView(mContext);
            tvComapny.setTextAppearance(mContext, R.style.company_list_text);
            tvComapny.setPadding(tvPaddingHorrizontal, tvPadding, tvPaddingHorrizontal, tvPadding);

            // Matched by company id, not by position, so the highlight follows the company
            // whatever group or index it lands in.
            if (selectId == item.list.get(i).id) {
                tvComapny.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sv_background));
            } else {
                tvComapny.setBackgroundResource(R.drawable.btn_selector_white_gray);
            }

            tvComapny.setText(item.list.get(i).companyName);
            // The tag carries the company so one listener shape can read it on click without
            // capturing the loop index.
            tvComapny.setTag(item.list.get(i));
            tvComapny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, company taps are ignored.
                    if (listener != null) {
                        listener.OnClick((CompanyInfo) v.getTag());
                    }
                }
            });
            vh.mllCompanys.addView(tvComapny, llpComText);
        }

        return convertView;
    }

    class ViewHolder {
        TextView mtvFirstLetter;
        LinearLayout mllCompanys;

        public ViewHolder(View convertView) {
            mtvFirstLetter = (TextView) convertView.findViewById(R.id.tv_first_letter);
            mllCompanys = (LinearLayout) convertView.findViewById(R.id.ll_company_list);
        }
    }

    public interface OnCompanyClickListener {
        void OnClick(CompanyInfo companyInfo);
    }
}
