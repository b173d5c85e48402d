/*
 * Binds sign lock entries to RecyclerView rows in one of two modes fixed at construction. In
 * SIGN_LOCK_MINE mode a row shows the code, a binding-time label and the share count; in any other
 * mode it shows the host's name and masked phone with a share-time label. A row tap passes its
 * position to the OnItemClickListener. The adapter reads the caller's list in place, so callers
 * change that list and then call notifyDataSetChanged.
 */
package sjz.cn.bill.dman.signlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.signlock.model.SignLockListBean;

public class SignLockListAdapter extends RecyclerView.Adapter<SignLockListAdapter.ViewHolder> {

    Context mContext;
    List<SignLockListBean> mlist;
    OnItemClickListener mlistener;

    /**
     * Only SIGN_LOCK_MINE is tested in onBindViewHolder; any other value, not just
     * SIGN_LOCK_SHARE, takes the shared-lock branch.
     */
    int showType = SIGN_LOCK_MINE;
    public static final int SIGN_LOCK_MINE = 0;
    public static final int SIGN_LOCK_SHARE = 1;

    public SignLockListAdapter(Context mctx, List<SignLockListBean> mlist, int type, OnItemClickListener listener) {
        this.mContext = mctx;
        this.mlist = mlist;
        this.showType = type;
        mlistener = listener;
    }

    @NonNull
    @Override
    public SignLockListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_lock_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SignLockListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The first row gets a 10dp top margin and every later row 4dp, so the list opens with a
        // wider gap; the cast requires ll_content to sit inside a RelativeLayout, and
        // setLayoutParams applies the changed margin.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mllContent.getLayoutParams();
        if (position == 0) {
            params.topMargin = Utils.dip2px(10);
        } else {
            params.topMargin = Utils.dip2px(4);
        }
        holder.mllContent.setLayoutParams(params);

        SignLockListBean bean = mlist.get(position);
        holder.mtvZipCode.setText(bean.zipCode);
        holder.mtvTime.setText(Utils.transDate2PointFormat(bean.creationTime, "yyyy-MM-dd"));

        // Each branch sets the visibility of both containers, since a recycled holder may still
        // carry the other mode's state.
        if (showType == SIGN_LOCK_MINE) {
            holder.mtvTimeLabel.setText("绑定时间");
            holder.mllBindUser.setVisibility(View.GONE);
            holder.mllShareCount.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the count into text; passing the int straight to setText
            // would make it be read as a string resource id.
            holder.mtvShareCount.setText("" + bean.authedUserCount);
        } else {
            holder.mtvTimeLabel.setText("共享时间");
            holder.mllBindUser.setVisibility(View.VISIBLE);
            holder.mllShareCount.setVisibility(View.GONE);
            holder.mtvBindUser.setText(bean.hostName + " " + Utils.setPhoneSecret(bean.hostPhoneNumber));
        }

        // The listener keeps the position given to this bind call and passes that index to the
        // click listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvZipCode, mtvBindUser, mtvTime, mtvShareCount, mtvTimeLabel;
        View mllBindUser, mllShareCount, mllContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvZipCode = itemView.findViewById(R.id.tv_sign_lock_code);
            mtvBindUser = itemView.findViewById(R.id.tv_bind_user);
            mllBindUser = itemView.findViewById(R.id.ll_bind_user);
            mtvTime = itemView.findViewById(R.id.tv_time);
            mtvShareCount = itemView.findViewById(R.id.tv_share_count);
            mllShareCount = itemView.findViewById(R.id.ll_share_count);
            mllContent = itemView.findViewById(R.id.ll_content);
            mtvTimeLabel = itemView.findViewById(R.id.tv_time_label);
        }
    }
}
