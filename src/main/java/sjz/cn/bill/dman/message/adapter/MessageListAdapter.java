/*
 * Binds a list of message entries to RecyclerView rows. Each row shows the title, a time, an icon
 * picked from action and msgType, an unread marker and the summary. The adapter keeps the caller's
 * list by reference and reports row taps by position to one OnClickItem set through setListener.
 */
package sjz.cn.bill.dman.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.message.model.MessageListBean;

// 消息列表
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    Context mContext;
    /**
     * Held by reference, not copied, so getItemCount and binding always follow the caller's
     * current list contents.
     */
    List<MessageListBean.ListBean> mList;
    /**
     * Stays null until setListener is called, and onClick calls it without a check, so it must be
     * set before any row can be tapped.
     */
    OnClickItem listener;

    public MessageListAdapter(Context mContext, List<MessageListBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast requires ll_content to sit in a RelativeLayout; the params are edited and then
        // set back so the new margin is applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mllContent.getLayoutParams();
        // The first row gets a 10dp gap above it and every later row gets 4dp, so the list starts
        // further from the top than the rows sit from each other.
        if (position == 0) {
            layoutParams.topMargin = Utils.dip2px(10f);
        } else {
            layoutParams.topMargin = Utils.dip2px(4f);
        }
        holder.mllContent.setLayoutParams(layoutParams);

        MessageListBean.ListBean bean = mList.get(position);
        holder.mtvType.setText(bean.title);
        // Shows updateTime when it is non-empty and creationTime otherwise, e.g. an empty
        // updateTime with creationTime set displays creationTime.
        holder.mtvTime.setText(TextUtils.isEmpty(bean.updateTime) ? bean.creationTime : bean.updateTime);
        // Action 910 takes precedence over msgType: such a message gets the operation icon
        // whatever its msgType is.
        if (bean.action == 910) {
            holder.mivType.setImageResource(R.drawable.icon_msg_operation);
        } else {
            if (bean.msgType == 1) {
                // 链接类消息
                holder.mivType.setImageResource(R.drawable.icon_msg_link);
            } else {
                // Any msgType other than 1 falls back to the content icon.
                holder.mivType.setImageResource(R.drawable.icon_msg_content);
            }
        }

        // A read value of 0 shows the unread marker; any other value hides it with GONE, so it
        // takes no space.
        if (bean.read == 0) {
            holder.mvRead.setVisibility(View.VISIBLE);
        } else {
            holder.mvRead.setVisibility(View.GONE);
        }

        holder.mtvContent.setText(bean.content);
        holder.mllContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.OnCallBack(position);
            }
        });
    }

    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up every row view once, when the row is created, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mllContent; // 详情
        View mvLine;
        View mvDetailGo;
        ImageView mivType;
        TextView mtvType;
        TextView mtvTime;
        TextView mtvContent; // 摘要信息
        View mvRead;

        public ViewHolder(View view) {
            super(view);
            mivType = view.findViewById(R.id.iv_type);
            mllContent = view.findViewById(R.id.ll_content);
            mvLine = view.findViewById(R.id.v_line);
            mvDetailGo = view.findViewById(R.id.ll_detail_go);
            mtvType = view.findViewById(R.id.tv_msg_type);
            mtvTime = view.findViewById(R.id.tv_time);
            mtvContent = view.findViewById(R.id.tv_content);
            mvRead = view.findViewById(R.id.v_read);
        }
    }

    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface OnClickItem {
        void OnCallBack(int position);
    }
}
