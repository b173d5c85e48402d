/*
 * Shows a popup with a list of workers, each row showing its workerInfo text and a selection icon.
 * The caller supplies the rows with setmList and can pre-mark one with setSelectedIndex. Tapping a
 * row closes the popup, stores that row's position, reports it to the listener and refreshes the
 * list so the orange icon moves to that row. setmList uses mlvUser, so initView must have run
 * before it is called.
 */
package sjz.cn.bill.dman.producer;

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
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.postal_service.util.PopupWindowTransAdminUser;
import sjz.cn.bill.dman.producer.model.WorkerBean;

public class PopupWindowOperator extends BasePopupWindow {

    private View mrlContent, mrlTitle, mbtnCancel;
    TextView mtvTitle;
    ListView mlvUser;
    MyAdapter myAdapter;
    List<WorkerBean> mList;
    /**
     * -1 marks no row, because getView compares it with row positions, which start at 0.
     */
    private int selectedIndex = -1;
    /**
     * Set only in a constructor, so all rows share one value; INVISIBLE hides the icon but keeps
     * its space in the row layout.
     */
    boolean mIsShowSelectIcon = true;

    public PopupWindowOperator(Context context) {
        super(context);
    }

    public PopupWindowOperator(Context context,boolean isShowSelectIcon) {
        super(context);
        mIsShowSelectIcon = isShowSelectIcon;
    }

    /**
     * The first call builds the adapter and attaches it to the ListView; later calls only refresh
     * it, because the adapter reads the mList field on every call and so sees the new list.
     */
    public void setmList(List<WorkerBean> list){
        mList = list;
        if(myAdapter == null){
            myAdapter = new MyAdapter();
            mlvUser.setAdapter(myAdapter);
        }else{
            myAdapter.notifyDataSetChanged();
        }
    }

    public void setTitle(String title) {
        mtvTitle.setText(title);
    }

    /**
     * Before any list is set there is no adapter to refresh; the stored index is then used when
     * setmList first builds the adapter.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if(myAdapter != null){
            myAdapter.notifyDataSetChanged();
        }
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
            // Rows are recycled: a new view is inflated only when none is passed in, and its
            // holder is kept in the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_user_list, parent, false);
                holder = new ViewHolder();
                // Left padding of 24dp, converted to pixels.
                convertView.setPadding(Utils.dip2px(24), 0, 0, 0);
                holder.mtvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mtvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.mivSelected = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.mrlSelected = convertView.findViewById(R.id.rl_select);
                // Icon visibility is set once at inflation; recycled rows keep it, because the
                // flag never changes after construction.
                holder.mivSelected.setVisibility(mIsShowSelectIcon ? View.VISIBLE : View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the phone view is filled, with workerInfo; the name view keeps whatever the
            // layout gives it.
            holder.mtvPhone.setText(mList.get(position).workerInfo);
            // A new listener is attached on every bind, so a recycled view always reports the
            // position it currently shows, not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, then records the choice and notifies the listener; the refresh
                    // makes the orange icon sit on this row when the popup is shown again.
                    mPopupwindow.dismiss();
                    selectedIndex = position;
                    listener.onCallBack(position);
                    myAdapter.notifyDataSetChanged();
                }
            });
            // Both branches set the image, because a recycled view may still carry the icon of the
            // row it showed before.
            if (position == selectedIndex) {
                holder.mivSelected.setImageResource(R.drawable.icon8_selected_orange);
            } else {
                holder.mivSelected.setImageResource(R.drawable.icon9_unselected);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView mivSelected;
            View mrlSelected;
            TextView mtvName, mtvPhone;

        }
    }

    public interface OnTransCallBack {
        void onCallBack(int position);
    }

    /**
     * Typed with PopupWindowTransAdminUser's callback interface, so callers must pass that type;
     * the row click handler calls it with the tapped position.
     */
    PopupWindowTransAdminUser.OnTransCallBack listener;

    public void setListener(PopupWindowTransAdminUser.OnTransCallBack listener) {
        this.listener = listener;
    }

    @Override
    protected void initListener() {
        // The empty click listeners make the title and content areas clickable, so taps on them
        // are consumed and don't reach the views behind them.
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
        // Inflated with no parent, so the root layout parameters of this layout are not applied.
        mContentView = mInflater.inflate(R.layout.layout_trans_post_admin_user, null);
        mrlContent = mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mtvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mlvUser = (ListView) mContentView.findViewById(R.id.lv_user_list);
    }

    @Override
    protected void initData() {
    }

}
