/*
 * Adapts a list of CompanyInfoBean items to rows showing each item's post name description and
 * enterprise name. The list is held by reference, so a caller that changes it needs to call
 * notifyDataSetChanged.
 */
package sjz.cn.bill.dman.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;

/**
 * 设置页中当前所在的网点，点击进入网点信息
 */
public class MyAdapterPostCompany extends BaseAdapter {
    private Context mContext;
    private List<CompanyInfoBean> mList;

    public MyAdapterPostCompany(Context context, List<CompanyInfoBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; both text views are overwritten below, so no stale
            // text remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settings_post_company, parent, false);
        }
        CompanyInfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_post_name)).setText(bean.getPostNameDes());
        ((TextView) convertView.findViewById(R.id.tv_enterprise_name)).setText(bean.enterpriseName);
        return convertView;
    }
}
