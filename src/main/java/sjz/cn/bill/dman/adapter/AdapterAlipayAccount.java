/*
 * Supplies a list view with one row per AccountBean, showing a shortened form of each account
 * number in two text fields, and passes row taps to the hosting activity. Accounts that match the
 * phone pattern show their first three and last four characters; accounts that match the email
 * pattern show their first two characters and everything from the "@" on; any other account shows
 * the full number in both fields. The context given to the constructor must be an
 * ActivityAddRequestCashAccount, because the tap handler casts it to that type. selectItem is only
 * stored and returned here.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Pattern;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.AccountBean;
import sjz.cn.bill.dman.mywallet.ActivityAddRequestCashAccount;

public class AdapterAlipayAccount extends BaseAdapter {
    Context mContext;
    List<AccountBean> mListData;
    LayoutInflater mInflater;
    private int selectItem = 0;      //刚进来默认第一项被选中


    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public AdapterAlipayAccount(Context context, List<AccountBean> list) {
        mContext = context;
        mListData = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getView reads mListData itself, so it does not depend on getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is built only when a row is first inflated; it is kept as the view's tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= mInflater.inflate(R.layout.vp_item_card_alipay_account_vertical,null);
            viewHolder.tvPhone1=convertView.findViewById(R.id.tv_alipay_account_1);
            viewHolder.tvPhone3=convertView.findViewById(R.id.tv_alipay_account_3);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Both fields start with the whole account number, which is what shows when neither
        // pattern matches.
        AccountBean item=mListData.get(position);
        String str1,str2;
        str1=item.accountNumber;
        str2=item.accountNumber;
        // For a phone account such as 13812345678 that matches the pattern, str1 becomes 138 and
        // str2 becomes 5678.
        if(Pattern.matches(Utils.regPhoneNumber, item.accountNumber)){
            str1=item.accountNumber.substring(0,3);
            str2=item.accountNumber.substring(item.accountNumber.length()-4,item.accountNumber.length());
        }else if(Pattern.matches(Utils.regEmail, item.accountNumber)){
            // The length check keeps substring(0, 2) from throwing on a one-character value. str2
            // takes the text from the first "@" to the end.
            if (item.accountNumber.length() >= 2) {
                str1 = item.accountNumber.substring(0, 2);
                str2 = item.accountNumber.substring(item.accountNumber.indexOf("@"));
            }
        }
        viewHolder.tvPhone1.setText(str1);
        viewHolder.tvPhone3.setText(str2);
        RelativeLayout rlItem=convertView.findViewById(R.id.rl_item);
        // The listener is set again on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the adapter was built with any other kind
                // of context.
                ActivityAddRequestCashAccount activity=(ActivityAddRequestCashAccount)mContext;
                activity.showDlgSetAccount(position);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tvPhone1,tvPhone3;
    }
}
