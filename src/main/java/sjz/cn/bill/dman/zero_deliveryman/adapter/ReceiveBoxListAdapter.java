/*
 * Lists boxes for the receive and exception tabs of one screen, numbering each row and showing its
 * zip code and type. getView recycles rows through a tag-held ViewHolder, then hands the holder to
 * differentType. differentType picks the right-hand state icon from the tab type and the box's
 * exception status.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.BoxInfoBean;

/**
 * 收货-收邮箱 箱子列表Adapter
 */
public class ReceiveBoxListAdapter extends BaseAdapter {

	Context mContext;
	List<BoxInfoBean> mList;
	LayoutInflater mInflater;
	/**
	 * Any value other than TYPE_RECEIVE falls into the exception branch of differentType.
	 */
	private int mType=0;// tabLayout的Fragment标识：0：收货 1。异常
	public static final int TYPE_RECEIVE = 0;
	public static final int TYPE_EXCPTION = 1;
	
	/**
	 * -1 until setCurScanBox stores a row index.
	 */
	private int mScanItem = -1;//当前扫码的箱子

	public ReceiveBoxListAdapter(Context mContext, int type,List list) {
		this.mContext = mContext;
		this.mList = list;
		this.mType=type;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setCurScanBox(int item){
		mScanItem = item;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zero_item_receive_box_exception, null);
			holder = new ViewHolder();
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
			holder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
			holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BoxInfoBean mInfo = mList.get(position);
		// Numbering is 1-based: position 0 shows 1、 and position 4 shows 5、.
		holder.tvNumber.setText((position+1) + "、");
		holder.tvBoxCode.setText(mInfo.getLastZipCode());
		holder.tvBoxType.setText(mInfo.getSpecsType());

		differentType(mType,holder,mInfo);

		return convertView;
	}

	/**
	 * 根据fragment不同的type,定制不同的item
	 */
	private void differentType(int type,ViewHolder holder, BoxInfoBean mInfo) {
		// Fallback icon for statuses that no case matches; for example, status 3 on the exception
		// tab keeps this unfinished icon.
		int state = R.drawable.icon_receivebox_unfinished_state;// 未操作、已邮寄
		switch (type) {
		case TYPE_RECEIVE:// 收货
			// Receive tab: statuses 0 and 3 share the unfinished icon, 1 shows completed, and 2
			// shows the exception icon.
			switch (mInfo.getExceptionStatus()) {
			case 0:// 未操作
				state = R.drawable.icon_receivebox_unfinished_state;
				break;
			case 1:// 已正常取货
				state = R.drawable.icon_receivebox_completed_state;
				break;
			case 2:// 已异常设置
				state = R.drawable.icon_receivebox_exception_state;
				break;
			case 3:// 已邮寄
				state = R.drawable.icon_receivebox_unfinished_state;
				break;
			}
			break;
		default:// 异常
			// Exception tab: 0 and 1 fall through to the same not-selected icon, and only 2 gets
			// the red dot.
			switch (mInfo.getExceptionStatus()) {
			case 0:// 未操作、已正常取货均显示为未选中状态
			case 1:
				state = R.drawable.icon_receivebox_exception_no_selected;
				break;
			case 2:// 异常：已异常设置的箱子
				state = R.drawable.dot_red_select_role;
				break;
				
			}
			break;
		}
		// Set on every bind, so a recycled row never keeps the icon of the box it showed before.
		holder.ivState.setImageResource(state);
	}

	class ViewHolder {
		TextView tvNumber; // 序号
		TextView tvBoxCode;// 邮箱编码
		TextView tvBoxType;// 邮箱类型
		ImageView ivState; // 收货、异常Fragment每项Item右侧的标识
	}


}
