/*
 * Lists a shop's customer comments in a RecyclerView. Each row shows the commenter, the comment
 * text, the star count with a "星" suffix coloured by the comment's show type, and the creation
 * time.
 */
package sjz.cn.bill.dman.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.shop.model.CommentsListBean;

/**
 * 商家评论列表
 * @see AdapterComments
 */
public class AdapterComments extends RecyclerView.Adapter<AdapterComments.ViewHolder> {
    private Context mContext;
    List<CommentsListBean.CommentsBean> mList;

    public AdapterComments(Context context, List<CommentsListBean.CommentsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is inflated without a parent view.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_comments, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text fields come from the bean's getters, while the star count and show type are read
        // directly from its fields.
        CommentsListBean.CommentsBean item = mList.get(position);
        holder.mtvName.setText(item.getCommenter());
        holder.mtvComments.setText(item.getDescription());
        // For example, a star count of 4 displays as "4星".
        holder.mtvStar.setText(item.starCount + "星");
        // Show type 1 gets the app's main colour and every other value gets gray-blue; both
        // branches set a colour, so a recycled row never keeps the previous one.
        if (item.showType == 1) {
            holder.mtvStar.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        }else{
            holder.mtvStar.setTextColor(ContextCompat.getColor(mContext, R.color.gray_blue));
        }
        holder.mtvTime.setText(item.getCreationTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvName;
        TextView mtvComments;
        TextView mtvStar;
        TextView mtvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mtvComments = (TextView) itemView.findViewById(R.id.tv_comments);
            mtvStar = (TextView) itemView.findViewById(R.id.tv_star);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
