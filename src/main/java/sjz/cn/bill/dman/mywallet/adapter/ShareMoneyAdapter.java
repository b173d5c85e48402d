/*
 * Shows a RecyclerView list of share-earning records. Each DealDetailBean becomes one row with its
 * creation time, amount, masked phone number and a label chosen by paymentType. The list is held
 * as given, so getItemCount and onBindViewHolder read the caller's current contents.
 */
package sjz.cn.bill.dman.mywallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.DealDetailBean;

public class ShareMoneyAdapter extends RecyclerView.Adapter<ShareMoneyAdapter.ViewHolder> {

    Context mContext;
    List<DealDetailBean> mDealDetailBeans;

    public ShareMoneyAdapter(Context context, List<DealDetailBean> dealDetailBeans){
        mContext = context;
        mDealDetailBeans = dealDetailBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // Inflating against parent with attachToRoot false gives the view correct layout params
        // and leaves attaching it to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_share_money_withdraw,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ShareMoneyAdapter.ViewHolder holder, int position) {
        DealDetailBean dealDetailBean = mDealDetailBeans.get(position);
        holder.mtvTime.setText(dealDetailBean.creationTime);
        // By default the amount is shown as positive with "+". Type 20 rewrites both the amount
        // and the phone below.
        holder.mtvAmount.setText("+"+Utils.formatMoney(Math.abs(dealDetailBean.amount))+"元");
        // getDescription() must be non-null for every item, type 20 included, because it is read
        // before the switch.
        holder.mtvPhone.setText(Utils.setPhoneSecret(dealDetailBean.getDescription().phoneNumber));
        // Types other than 1, 2, 3 and 20 leave mtvType untouched, so it keeps the layout text or
        // the text from the holder's previous bind.
        switch (dealDetailBean.paymentType){
            case 1:
                holder.mtvType.setText("用户注册");
                break;
            case 2:
                holder.mtvType.setText("邀请“下单人”注册");
                break;
            case 3:
                holder.mtvType.setText("邀请“神传手”注册");
                break;
            case 20:
                holder.mtvType.setText("提现");
                holder.mtvPhone.setText("");
                holder.mtvAmount.setText("-"+Utils.formatMoney(Math.abs(dealDetailBean.amount))+"元");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return mDealDetailBeans.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mtvTime;
        TextView mtvAmount;
        TextView mtvPhone;
        TextView mtvType;
        View mllType;
        public ViewHolder(View view) {
            super(view);
            mtvTime=(TextView)view.findViewById(R.id.tv_time);
            mtvAmount=(TextView)view.findViewById(R.id.tv_amount);
            mtvPhone=(TextView)view.findViewById(R.id.tv_phone);
            mtvType=(TextView)view.findViewById(R.id.tv_type);
            mllType =view.findViewById(R.id.ll_type);
        }
    }
}
