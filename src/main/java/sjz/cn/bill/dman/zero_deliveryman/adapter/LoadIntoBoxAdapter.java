/*
 * Binds a list of LoadInfoBoxBean entries to list rows, showing each parcel's pickup image, full
 * address, goods summary and last zip code, plus a selection icon chosen from isSelected. getView
 * reuses inflated rows through a ViewHolder stored in the row's tag. It forwards taps on the row
 * body and on the selection area to OnLoadBoxItemListener with the row position. The adapter only
 * reads the list and flags, so any change shows only after the list is redrawn.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

public class LoadIntoBoxAdapter extends BaseAdapter {
    private static final String TAG = "LoadIntoBoxAdapter";
    Context mContext;
    /**
     * The caller's list is held by reference, so getCount and getView see any later edits made to
     * it.
     */
    List<LoadInfoBoxBean> mlist;
    OnLoadBoxItemListener mlistener;
    public LoadIntoBoxAdapter(Context context, List<LoadInfoBoxBean> list, OnLoadBoxItemListener listener){
        mContext = context;
        mlist = list;
        mlistener = listener;
    }
    /**
     * Both callbacks receive the adapter position: onClickItem for the content area,
     * onClickSelected for the selection-flag area.
     */
    public interface OnLoadBoxItemListener{
        void onClickItem(int position);
        void onClickSelected(int position);
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers must index mlist to get the
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if(convertView == null){
            // Inflating with a null parent means the item layout's root layout params are not
            // applied by the inflater.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_scan_loadinto_box,null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        LoadInfoBoxBean bean = mlist.get(position);
        Glide.with(mContext)
                .load(Utils.getAbsoluteURL(bean.pickupImageURL))
                .into(mHolder.ivGoodsPic);
        // The three address parts are joined with no separator, and a null part prints as "null".
        mHolder.tvAddress.setText(bean.targetCity+bean.targetArea+bean.targetAddress);
        mHolder.tvGoodsType.setText(bean.getGoodsNamesWeight());
        mHolder.tvTokenCode.setText(bean.lastZipCode);
        // Both branches set an icon, so a recycled row never keeps the previous bean's selection
        // state.
        if(bean.isSelected){
            Glide.with(mContext).load(R.drawable.icon_receivebox_exception_selected).into(mHolder.ivFlagSelect);
        }else{
            Glide.with(mContext).load(R.drawable.icon_address_boook_delete).into(mHolder.ivFlagSelect);
        }
        // Listeners are reattached on every bind so the captured position matches the row
        // currently shown, not the one the view was first built for.
        mHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener!=null)
                    mlistener.onClickItem(position);
            }
        });
        mHolder.llFlagSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener!=null){
                    mlistener.onClickSelected(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused on every later bind.
     */
    class ViewHolder{
        ImageView ivGoodsPic;
        TextView tvAddress;
        TextView tvTokenCode;
        TextView tvGoodsType;
        View llContent;
        View llFlagSelect;
        ImageView ivFlagSelect;
        public ViewHolder(View itemView){
            ivGoodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvTokenCode =(TextView) itemView.findViewById(R.id.tv_token_zipcode);
            tvGoodsType = (TextView) itemView.findViewById(R.id.tv_goods_type);
            llContent = itemView.findViewById(R.id.ll_content);
            llFlagSelect = itemView.findViewById(R.id.ll_flag_select);
            ivFlagSelect = (ImageView) itemView.findViewById(R.id.iv_flag_select);
        }
    }
}
