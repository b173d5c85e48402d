/*
 * Popup that lists users by name and phone so the caller can pick one. setmList binds the list to
 * MyAdapter, creating the adapter on the first call and refreshing it afterwards, and
 * selectedIndex decides which row shows the selected icon. Tapping a row dismisses the popup,
 * records the row's index and reports it through the OnTransCallBack given to setListener, so a
 * listener must be set before rows can be tapped. The two-argument constructor can hide the select
 * icon entirely.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.postal_service.model.PostUserBean;

public class PopupWindowTransAdminUser extends BasePopupWindow {


    private View mrlTitle;
    private View mrlContent;
    private View mbtnCancel;
    TextView mtvTitle;
    ListView mlvUser;
    MyAdapter myAdapter;
    List<PostUserBean> mList;
    /**
     * -1 marks no row, since list positions start at 0.
     */
    private int selectedIndex = -1;
    /**
     * Read only when a row view is first inflated, so it has to be fixed at construction.
     */
    boolean mIsShowSelectIcon = true;
    OnTransCallBack listener;

    public PopupWindowTransAdminUser(Context context) {
        super(context);
    }

    public PopupWindowTransAdminUser(Context context, boolean isShowSelectIcon) {
        super(context);
        mIsShowSelectIcon = isShowSelectIcon;
    }

    /**
     * The list is kept by reference, so the adapter draws whatever the caller's list holds at draw
     * time. Calling this again after a change triggers the refresh.
     */
    public void setmList(List<PostUserBean> mList) {
        this.mList = mList;
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            mlvUser.setAdapter(myAdapter);
        } else {
            myAdapter.notifyDataSetChanged();
        }
    }


    public void setTitle(String title) {
        mtvTitle.setText(title);
    }

    /**
     * Marks a row without firing the listener. Before setmList has run there is no adapter, so the
     * value is only stored and used at the first draw.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (myAdapter != null)
            myAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {

        // These empty handlers keep taps on the title and content areas from reaching views
        // underneath.
        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.layout_trans_post_admin_user, null);
        mrlContent = mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mtvTitle = mContentView.findViewById(R.id.tv_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mlvUser = mContentView.findViewById(R.id.lv_user_list);

    }

    @Override
    protected void initData() {

    }

    /**
     * Caches the row's child views on the row through setTag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView mtvName;
        TextView mtvPhone;
        ImageView mivSelected;
        View mrlSelected;
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_user_list, parent, false);
                holder = new ViewHolder();
                holder.mtvName = convertView.findViewById(R.id.tv_name);
                holder.mtvPhone = convertView.findViewById(R.id.tv_phone);
                holder.mivSelected = convertView.findViewById(R.id.iv_icon);
                holder.mrlSelected = convertView.findViewById(R.id.rl_select);
                // Visibility is set only at inflation. Recycled rows keep it, which holds because
                // mIsShowSelectIcon never changes after construction.
                holder.mivSelected.setVisibility(mIsShowSelectIcon ? View.VISIBLE : View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mtvPhone.setText(mList.get(position).phoneNumber);
            holder.mtvName.setText(mList.get(position).userName);

            // A new listener is attached on every bind so it captures this row's current position.
            // A recycled row therefore never reports an old index.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                    // The index is stored before the callback and the refresh, so the tapped row
                    // is redrawn with the selected icon.
                    selectedIndex = position;
                    listener.onCallBack(position);
                    myAdapter.notifyDataSetChanged();
                }
            });

            // Both branches set an image, so a recycled row that was once selected does not keep
            // the selected icon.
            if (position == selectedIndex) {
                holder.mivSelected.setImageResource(R.drawable.icon8_selected_orange);
            } else {
                holder.mivSelected.setImageResource(R.drawable.icon9_unselected);
            }
            return convertView;
        }
    }

    public interface OnTransCallBack {
        void onCallBack(int position);
    }

    public void setListener(OnTransCallBack listener) {
        this.listener = listener;
    }
}
