/*
 * Feeds a list view with the users a sign lock is shared with, one row per ShareUserBean showing
 * the name, masked phone number and creation date. When the list is empty it still reports one
 * row, and that row shows its empty-state view instead of the content. Tapping a row's cancel text
 * passes the row position to the OnCancelClickListener given at construction, which decides what
 * cancelling means.
 */
package sjz.cn.bill.dman.signlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.signlock.model.ShareUserBean;

public class ShareUserAdapter extends BaseAdapter {

    Context mContext;
    List<ShareUserBean> mlist;
    OnCancelClickListener mlistener;

    public interface OnCancelClickListener {
        public void OnCancel(int position);
    }

    public ShareUserAdapter(Context mctx, List<ShareUserBean> mlst, OnCancelClickListener listener) {
        mContext = mctx;
        mlist = mlst;
        mlistener = listener;
    }

    @Override
    public int getCount() {
        // Returning 1 for an empty list makes room for the single placeholder row that getView
        // draws; getItem must not be called then, because get(0) on an empty list throws.
        if (mlist.size() == 0) {
            return 1;
        } else {
            return mlist.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a newly inflated row caches its child views in a ViewHolder stored as
        // its tag, and a reused row reads that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_user_share_user, null);
            viewHolder = new ViewHolder();
            viewHolder.mtvUser = (TextView) convertView.findViewById(R.id.tv_user);
            viewHolder.mtvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mtvCancel = (TextView) convertView.findViewById(R.id.tv_cancel_share);
            viewHolder.mllContent = convertView.findViewById(R.id.ll_content);
            viewHolder.mvEmpty = convertView.findViewById(R.id.rl_empty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets the visibility of both views because a recycled row may arrive showing
        // either state.
        if (mlist.size() == 0) {
            viewHolder.mvEmpty.setVisibility(View.VISIBLE);
            viewHolder.mllContent.setVisibility(View.GONE);
        } else {
            viewHolder.mvEmpty.setVisibility(View.GONE);
            viewHolder.mllContent.setVisibility(View.VISIBLE);
            ShareUserBean userBean = mlist.get(position);
            viewHolder.mtvUser.setText(userBean.authedUserName + " " + Utils.setPhoneSecret(userBean.authedUserPhoneNumber));
            viewHolder.mtvTime.setText(Utils.transDate2PointFormat(userBean.creationTime, "yyyy-MM-dd"));

            // A fresh listener on each bind keeps a recycled row from reporting the position it
            // had before; mlistener must be non-null or a tap throws.
            viewHolder.mtvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.OnCancel(position);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView mtvUser, mtvTime, mtvCancel;
        View mllContent, mvEmpty;
    }

}
