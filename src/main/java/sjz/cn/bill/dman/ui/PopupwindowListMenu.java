/*
 * Shows a titled list of string options in a popup, using a ListView whose rows display each
 * string with a selected or unselected icon. setTitle supplies the title and list and creates the
 * adapter; setSelectIndex then moves the highlight. A row tap forwards its position to the
 * OnClickMenuItem callback without closing the popup. Taps on the backdrop and on the cancel
 * button close it.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

/**
 * 列表选项弹窗
 */

public class PopupwindowListMenu extends BasePopupWindow {

    OnClickMenuItem onClickMenuItem;
    private View mrlTitle;
    private View mrlContent;
    private View mbtnCancel;
    TextView mtvTitle;
    List<String> mList;
    private ListView mlvList;
    private AdapterListMenu mAdapter;

    /**
     * Position of the highlighted row. The default of -1 matches no row, so nothing is
     * highlighted.
     */
    int selectIndex = -1;

    public PopupwindowListMenu(Context context) {
        super(context);
    }
    public void setTitle(String title,List<String> list)
    {
        mtvTitle.setText(title);
            // A null list is replaced with an empty one, so getCount returns 0.
            if (list == null)
                mList = new ArrayList<>();
            else
                mList = list;
            // A new adapter is created on each call, so the rows always come from the list passed
            // last.
            mAdapter = new AdapterListMenu();
            mlvList.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();
    }
    /**
     * Must be called after setTitle, because mAdapter is only created there.
     */
    public void setSelectIndex(int index)
    {
        selectIndex = index;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.layout_list_menu, null);
        mtvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mrlContent =  mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mlvList = (ListView) mContentView.findViewById(R.id.lv_list);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        // Empty listeners make the title and content areas consume taps. Only taps outside them
        // reach the dismissing listener on mContentView.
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

    public void setOnClickMenuItem(OnClickMenuItem onClickMenuItem) {
        this.onClickMenuItem = onClickMenuItem;
    }

    public class ViewHolder {

        TextView mtvItem;
        ImageView mivSelect;
    }

    public class AdapterListMenu extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads mList at call time, so the count follows whatever list setTitle stored.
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
            ViewHolder holder = null;
            // Rows are inflated once and then reused. The ViewHolder in the tag keeps the found
            // views, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_menu, parent, false);
                holder = new ViewHolder();
                holder.mtvItem = (TextView) convertView.findViewById(R.id.tv_item);
                holder.mivSelect = (ImageView) convertView.findViewById(R.id.iv_select);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mtvItem.setText(mList.get(position));
            // Only the row whose position equals selectIndex gets the selected drawable; every
            // other row gets the unselected one.
            holder.mivSelect.setImageResource(selectIndex == position ?R.drawable.icon8_selected_orange : R.drawable.icon_receivebox_exception_no_selected);

            // The listener is reattached on each bind, so a recycled row reports its new position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMenuItem.onClick(position);
                }
            });

            return convertView;
        }
    }

    public interface OnClickMenuItem {
        /**
         * Receives the tapped row's position. The popup stays open, so the receiver decides
         * whether to dismiss it.
         */
        void onClick(int position);


    }
}
