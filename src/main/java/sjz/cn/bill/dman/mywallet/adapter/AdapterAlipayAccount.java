/*
 * Lists the user's Alipay cash-out accounts, showing each one as a masked pair of texts, and
 * passes taps back to the hosting activity by position. For each row, getView builds or reuses the
 * view, derives the two texts from the account string and sets the click listener again.
 */
package sjz.cn.bill.dman.mywallet.adapter;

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
import sjz.cn.bill.dman.mywallet.ActivityAddRequestCashAccount;
import sjz.cn.bill.dman.mywallet.model.AccountBean;

public class AdapterAlipayAccount extends BaseAdapter {

    private int selectItem = 0;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    Context mContext;
    List<AccountBean> mListData;

    LayoutInflater mInflater;

    /**
     * The list is kept by reference, so changes made to it show once the adapter is notified.
     */
    public AdapterAlipayAccount(Context context, List<AccountBean> data) {
        this.mContext = context;
        this.mListData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of failing.
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vp_item_card_alipay_account_vertical, null);
            holder.tvPhone1 = convertView.findViewById(R.id.tv_alipay_account_1);
            holder.tvPhone3 = convertView.findViewById(R.id.tv_alipay_account_3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts default to the full account, and that is what shows when the account matches
        // neither pattern.
        AccountBean itemData = mListData.get(position);
        String phone1 = itemData.alipayAccount;
        String phone3 = itemData.alipayAccount;
        // A phone number keeps its first 3 and last 4 characters, so an 11-character number
        // abcdefghijk shows abc and hijk.
        if (Pattern.matches(Utils.regPhoneNumber, itemData.alipayAccount)) {
            phone1 = itemData.alipayAccount.substring(0, 3);
            phone3 = itemData.alipayAccount.substring(itemData.alipayAccount.length() - 4, itemData.alipayAccount.length());
        } else if (Pattern.matches(Utils.regEmail, itemData.alipayAccount)) {
            if (itemData.alipayAccount.length() >= 2) {
                phone1 = itemData.alipayAccount.substring(0, 2);
                phone3 = itemData.alipayAccount.substring(itemData.alipayAccount.indexOf("@"));
            }
        }
        holder.tvPhone1.setText(phone1);
        holder.tvPhone3.setText(phone3);


        // The listener is set on every bind so that a recycled row reports its current position.
        // The context must be an ActivityAddRequestCashAccount, or the cast throws on click.
        RelativeLayout mLinearWapper = convertView.findViewById(R.id.rl_item);
        mLinearWapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityAddRequestCashAccount) mContext).showDlgSetAccount(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tvPhone1;
        TextView tvPhone3;
    }
}
