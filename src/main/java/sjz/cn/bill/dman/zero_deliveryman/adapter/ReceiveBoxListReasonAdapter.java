/*
 * Shows the exception reasons a box can be given, with one reason marked as selected. The caller
 * stores the choice with setSelectItem and reads it back with getSelectedItem. getView compares
 * each position with that index: the chosen row is painted black with the selected icon. Other
 * rows are grey, with an icon that depends on whether the list serves normal (0) or exception (1)
 * receiving.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

/**
 * 收货-异常 异常情况下选择箱子时的原因列表Adapter
 */
public class ReceiveBoxListReasonAdapter extends BaseAdapter {

	Context mContext;
	List<ExceptionReason> mList;
	LayoutInflater mInflater;
	private int mType=0;// Fragment标识：0：普通收货 1。异常收货
	/**
	 * Index into mList, or -1 for no selection; getView reads it, so a change shows only when rows
	 * are drawn again.
	 */
	private int mSelectedItem = -1;//当前选中的原因

	public ReceiveBoxListReasonAdapter(Context mContext, int type,List list) {
		this.mContext = mContext;
		this.mList = list;
		this.mType=type;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setSelectItem(int item){
		mSelectedItem = item;
	}
	
	public int getSelectedItem(){
		return mSelectedItem;
	}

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
	
	/**
	 * Every position reports type 0, so getView inflates the normal reason layout for all rows,
	 * and etInput and tvNumberRestrict stay null. BaseAdapter's default getViewTypeCount is 1, so
	 * 0 is the only type a ListView accepts here.
	 */
	@Override
	public int getItemViewType(int position) {
		
		return 0;
	}
	
	final int ITEMTYPE_NORMAL = 0;//普通原因
	final int ITEMTYPE_OTHER = 1;//其他原因

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			switch (getItemViewType(position)) {
			case ITEMTYPE_NORMAL:
				convertView = mInflater.inflate(R.layout.zero_item_receive_box_exception_reason, null);
				holder.tvReason = (TextView) convertView.findViewById(R.id.tv_text);
				holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select_button);
				break;
			case ITEMTYPE_OTHER:
				convertView = mInflater.inflate(R.layout.zero_item_receive_box_exception_reason_other, null);
				holder.tvReason = (TextView) convertView.findViewById(R.id.tv_text);
				holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select_button);
				holder.etInput = (EditText) convertView.findViewById(R.id.et_input_remarks);
				holder.tvNumberRestrict = (TextView) convertView.findViewById(R.id.tv_number_restrict);
				break;
			}

			// A reused view keeps the layout and holder it was first inflated with, because the
			// tag is set only when the view is built.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExceptionReason mExReason = mList.get(position);
		holder.tvReason.setText(mExReason.description);
		// A selected row looks the same whatever mType is; for example, selecting position 2
		// paints row 2 black with the selected icon.
		if(mSelectedItem==position){
			holder.tvReason.setTextColor(Color.BLACK);
			holder.ivSelect.setImageResource(R.drawable.icon_receivebox_exception_selected);//选中
		}else{
			// Unselected rows turn grey in both modes and differ only in the icon: not-selected
			// for type 0 and unselectable for type 1.
			switch (mType) {
			case 0://普通收货
				holder.tvReason.setTextColor(ContextCompat.getColor(mContext, R.color.gray_bill_status));
				holder.ivSelect.setImageResource(R.drawable.icon_receivebox_exception_no_selected);//未选中
				break;
			case 1://异常收货
				holder.tvReason.setTextColor(ContextCompat.getColor(mContext, R.color.gray_bill_status));
				holder.ivSelect.setImageResource(R.drawable.icon_receivebox_exception_unselectable);//不可选中
				break;

			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvReason;//原因
		ImageView ivSelect;//选中、不可选中、未选中
		EditText etInput; //输入框
		TextView tvNumberRestrict; //输入框字数限制提示
	}


}
