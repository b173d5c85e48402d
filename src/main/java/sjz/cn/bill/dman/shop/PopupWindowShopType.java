/*
 * Shows a popup list of shop business types, highlights the one whose businessTypeId matches the
 * current selection, and reports a tapped row to a listener. The base popup supplies the inflater,
 * context and window. initView binds the views, initListener wires the ways to close the popup,
 * and initData attaches an adapter that reads the list from the bean when the list asks for rows.
 * Tapping a row stores it as the new selection, calls the listener and closes the popup.
 */
package sjz.cn.bill.dman.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.shop.model.ShopTypeListBean;

public class PopupWindowShopType extends BasePopupWindow {
    private View mrlContent;
    private View mrlTitle;
    private View mbtnCancel;
    private ListView mlv;
    private MyAdapter myAdapter;
    private ShopTypeListBean bean;
    /**
     * The row whose businessTypeId is drawn in the main color; null means no row is highlighted.
     * It is replaced by the tapped row before the listener runs.
     */
    private ShopTypeListBean.ShopTypeBean mselectedItem;
    private OnselectedListener selectedListener;

    public PopupWindowShopType(Context context, ShopTypeListBean bean, ShopTypeListBean.ShopTypeBean selectedItem) {
        super(context);
        this.bean = bean;
        mselectedItem = selectedItem;
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.layout_shop_type, null);
        mrlContent = mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mlv = mContentView.findViewById(R.id.lv_type_list);
    }

    @Override
    protected void initListener() {
        // A tap on the root view outside the inner panels closes the popup, the same as the cancel
        // button.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });

        // The title and content panels get empty listeners so that taps inside them are consumed
        // and do not fall through to the root's dismiss listener.
        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on mlv having already been bound in initView.
        myAdapter = new MyAdapter();
        mlv.setAdapter(myAdapter);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A missing bean or list gives an empty list instead of an exception.
            return bean == null || bean.list == null ? 0 : bean.list.size();
        }

        @Override
        public Object getItem(int i) {
            return bean == null || bean.list == null ? null : bean.list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = mInflater.inflate(R.layout.item_shop_type, null);
            }
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(bean.list.get(i).name);
            // Both branches set a color because a recycled row may still carry the highlight from
            // another position.
            if (mselectedItem != null && bean.list.get(i).businessTypeId == mselectedItem.businessTypeId) {
                //表示选中
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            } else {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            // The listener is set again on every call so that a recycled row reports its current
            // position i, not the one it was first built for.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mselectedItem = bean.list.get(i);
                    // setSelectedListener must be called before any row is tapped, because the
                    // listener is invoked here without a null check.
                    selectedListener.onClick(mselectedItem);
                    mPopupwindow.dismiss();
                }
            });
            return view;
        }
    }

    public void setSelectedListener(OnselectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnselectedListener {
        void onClick(ShopTypeListBean.ShopTypeBean bean);
    }
}
