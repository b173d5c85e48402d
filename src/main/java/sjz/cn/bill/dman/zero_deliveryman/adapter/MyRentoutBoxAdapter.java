/*
 * Binds a list of rented-out box records to RecyclerView rows built from
 * zero_item_my_rent_box_list. Each bind copies the record's code, update date, phone/name pair,
 * type and status into cached TextViews. When the adapter's type is 1, it also shows a link that
 * opens ActivityMapPickboxAddress with the record's two locations. The list is kept by reference,
 * not copied, so the caller's later changes appear once rows are rebound.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.ActivityMapPickboxAddress;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxRentoutBean;

/**
 * 我的邮箱 已租出列表Adapter
 */
public class MyRentoutBoxAdapter extends RecyclerView.Adapter<MyRentoutBoxAdapter.ViewHolder> {
	private List<BoxRentoutBean> mList;
	private Context mContext;
	/**
	 * Fixed at construction; only the value 1 makes the address link visible, and any other value
	 * hides it.
	 */
	private int type = 0;// 0表示待取回列表，1表示租出列表

	/**
	 * The raw List is stored unchecked as List<BoxRentoutBean>, so an element of another type
	 * fails with ClassCastException when onBindViewHolder reads it.
	 */
	public MyRentoutBoxAdapter(Context mContext, List mList, int type) {
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.zero_item_my_rent_box_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

		final BoxRentoutBean boxBean = mList.get(position);
		// Only the first row gets a 4dp top gap. The else branch is needed because a holder that
		// once showed row 0 can be recycled for a later row and would keep the gap.
		if(position == 0){
			holder.itemView.setPadding(0, Utils.dip2px(4),0,0);
		}else {
			holder.itemView.setPadding(0, 0, 0, 0);
		}

		holder.tvBoxCode.setText(boxBean.getLastZipCode());
		holder.tvRentoutTime.setText(Utils.transDate2PointFormat(boxBean.getUpdateTime(), "yyyy-MM-dd"));
		// Joined as phone/name; a null part appears as the text null through string concatenation.
		holder.tvPerson.setText(boxBean.getCurrentUserPhoneNumber()+"/"+boxBean.getCurrentUserName());
		holder.tvBoxType.setText(boxBean.getSpecsType());
		holder.tvBoxStatus.setText(boxBean.getCurrentStatusDescribe());

		holder.tvLookPickboxAddress.setVisibility(type != 1 ? View.GONE : View.VISIBLE);
		// A fresh listener is set on every bind, so a recycled holder always captures the bean of
		// its current position rather than the one it showed before.
		holder.tvLookPickboxAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ActivityMapPickboxAddress.class);
				intent.putExtra("is_pick_box_address", false);
				intent.putExtra("current_box_location", boxBean.getCurrentBoxLocation());
				intent.putExtra("pick_box_location", boxBean.getHistoryBoxLocation());
				mContext.startActivity(intent);

			}
		});

	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvBoxCode;// 邮箱编号
		TextView tvRentoutTime;// 租出时间
		TextView tvPerson;// 谁的邮箱
		TextView tvBoxType;// 邮箱型号
		TextView tvBoxStatus;// 邮箱状态
		TextView tvPersonLabel;
		TextView tvLookPickboxAddress;// 查看取回地址

		public ViewHolder(View view) {
			super(view);
			this.tvBoxCode = (TextView)view.findViewById(R.id.tv_boxcode);
			this.tvRentoutTime =(TextView) view.findViewById(R.id.tv_rent_time);
			this.tvPerson = (TextView) view.findViewById(R.id.tv_rent_person);
			this.tvBoxType = (TextView) view.findViewById(R.id.tv_boxtype);
			this.tvBoxStatus = (TextView) view.findViewById(R.id.tv_boxstatus);
			this.tvPersonLabel =(TextView) view.findViewById(R.id.tv_rent_person_label);
			this.tvLookPickboxAddress = (TextView) view.findViewById(R.id.tv_look_pick_box_address);

		}
	}

}
