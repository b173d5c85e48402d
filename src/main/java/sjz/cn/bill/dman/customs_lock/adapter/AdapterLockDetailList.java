/*
 * Binds a list of SingleLockInfo records to rows that show a lock code, a status label, a bind
 * date and a phone number. onBindViewHolder fills the text fields, then showUiByStatus uses the
 * same currentStatus value to show or hide the date and phone views and to pick the text color.
 * The constructor stores the caller's list itself, so getItemCount follows that list's current
 * size.
 */
package sjz.cn.bill.dman.customs_lock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.model.SingleLockInfo;

public class AdapterLockDetailList extends RecyclerView.Adapter<AdapterLockDetailList.ViewHolder>{

    /**
     * Status codes as carried in currentStatus; getCurStatusDes matches the same numbers 0, 1 and
     * 2 as literals, so the two must change together.
     */
    final int STATUS_UNUSED = 0;//未使用
    final int STATUS_USING = 1;//使用中
    final int STATUS_USED  = 2;//已使用

    Context mContext;
    List<SingleLockInfo> mListData;

    public AdapterLockDetailList(Context context, List listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customs_lock_detail_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SingleLockInfo entity = mListData.get(position);
        ViewHolder viewHolder = holder;

        viewHolder.tvLockCode.setText(entity.code);
        viewHolder.tvLockStatus.setText(getCurStatusDes(entity.currentStatus));
        viewHolder.tvBindDate.setText(Utils.transDate2PointFormat(entity.useTime,"yyyy-MM-dd"));

        // Missing user info and an empty phone number both give an empty string, so a reused row
        // never keeps the previous row's number.
        String number = entity.useUserInfo != null && !TextUtils.isEmpty(entity.useUserInfo.phoneNumber)
                ? entity.useUserInfo.phoneNumber : "";
        viewHolder.tvPhoneNumber.setText(number);

        showUiByStatus(viewHolder,entity.currentStatus);
    }


    private void showUiByStatus(ViewHolder holder, int status) {

        // Gray is the default and only statuses 1 and 2 switch to black. Any other value keeps
        // gray and leaves the phone and date views as visible or hidden as they already were.
        int color = ContextCompat.getColor(mContext,R.color.gray_bill_status);

        switch (status){

            case STATUS_UNUSED:
                holder.tvPhoneNumber.setVisibility(View.GONE);
                holder.tvBindDate.setVisibility(View.GONE);
                break;

            case STATUS_USING:
            case STATUS_USED:
                color = ContextCompat.getColor(mContext,R.color.black);
                holder.tvPhoneNumber.setVisibility(View.VISIBLE);
                holder.tvBindDate.setVisibility(View.VISIBLE);
                break;

        }

        holder.tvLockCode.setTextColor(color);
        holder.tvLockStatus.setTextColor(color);
    }


    /**
     * Returns the label for 0, 1 or 2 and an empty string for anything else, so an unknown status
     * shows a blank status field.
     */
    private String getCurStatusDes(int status){
        switch (status){
            case 0:
                return "未使用";

            case 1:
                return "使用中";

            case 2:
                return "已使用";

            default:
                return "";
        }
    }

    /**
     * Caches the four text views looked up once per inflated row, so binding a recycled row needs
     * no further findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvLockCode;
        TextView tvLockStatus;
        TextView tvPhoneNumber;
        TextView tvBindDate;

        public ViewHolder(View view){
            super(view);
            tvLockCode = view.findViewById(R.id.tv_lock_code);
            tvLockStatus = view.findViewById(R.id.tv_lock_status);
            tvPhoneNumber = view.findViewById(R.id.tv_phonenumber);
            tvBindDate = view.findViewById(R.id.tv_bind_date);
        }
    }
}
