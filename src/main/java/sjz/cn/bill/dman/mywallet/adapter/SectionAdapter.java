/*
 * Feeds a sticky-header list of wallet transactions. Each key of the LinkedHashMap is one section,
 * taken in the map's iteration order, and its List of DealDetailBean supplies that section's rows.
 * Every section-indexed method turns the key set into an array and takes the key at index section,
 * so the counts, rows, headers and row items stay in step only while the map's keys are not
 * changed between calls. Row views are filled according to paymentType, and header views show the
 * key plus its total from the second map when one is present. The nested ListAdapter renders
 * OtherBean items with a reused holder.
 */
package sjz.cn.bill.dman.mywallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ClipboardUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.ui.StickyHeaderAdapter;

public class SectionAdapter extends StickyHeaderAdapter {
	Context mContext ;
	LayoutInflater mInflater ;
	
	/**
	 * Maps each section key to its rows, with key order giving section order. Every key must map
	 * to a non-null list, because rowCounts, getRowView and getRowItem call size() and get() on
	 * it.
	 */
	LinkedHashMap<String, List<DealDetailBean>> mLinkedHashMap ;
	/**
	 * Maps each section key to its header total. A key that is missing here leaves the header's
	 * total text as the layout sets it.
	 */
	Map<String, Integer> mHashMap;
    
    
	/**
	 * The raw maps are stored as passed, so later changes made by the caller show up in the
	 * adapter. Keys must be Strings, because getRowView and getSectionHeaderView cast them.
	 */
	public SectionAdapter(Context context, LinkedHashMap dataLinkedHashMap, Map map){
		mContext = context ;
		mLinkedHashMap = dataLinkedHashMap ;
		mHashMap = map;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int sectionCounts() {
		// The result is the same as size(), so an empty map yields 0 sections.
		if (mLinkedHashMap.size() > 0) {
			return mLinkedHashMap.keySet().toArray().length;
		}
		return 0;
	}

	@Override
	public int rowCounts(int section) {
		// A negative section yields no rows. A section at or beyond sectionCounts() throws from
		// the array index below.
		if (section < 0) {
			return 0;
		}
		// With keys inserted as A and then B, obj is [A, B], so section 1 reads B's list.
		Object[] obj = mLinkedHashMap.keySet().toArray();
		List<DealDetailBean> dealBeans = mLinkedHashMap.get(obj[section]);
		return dealBeans.size();
	}

	@Override
	public View getRowView(final int section, int row, View convertView, ViewGroup parent) {
		// The key array is rebuilt on every call. convertView is never reused and each row gets a
		// freshly inflated view, so visibility set for one row never carries over to another.
		Object[] obj = mLinkedHashMap.keySet().toArray();
		String stringKey = (String) obj[section];
		List<DealDetailBean> dealBeans = mLinkedHashMap.get(stringKey);
		final DealDetailBean dealBean = dealBeans.get(row);
		View inflate = null;
		// Both branches inflate the same layout. The same 22-type set is tested again below to
		// choose between type-specific and generic filling.
		if(dealBean.paymentType == 1 || dealBean.paymentType == 2 || dealBean.paymentType == 0 || dealBean.paymentType==4
				|| dealBean.paymentType == 6 || dealBean.paymentType == 7 || dealBean.paymentType == 8 || dealBean.paymentType==9
				|| dealBean.paymentType == 30 || dealBean.paymentType == 31 || dealBean.paymentType == 32 || dealBean.paymentType == 35
				|| dealBean.paymentType == 10 || dealBean.paymentType == 16 || dealBean.paymentType == 15 || dealBean.paymentType == 17
				|| dealBean.paymentType == 50 || dealBean.paymentType == 11 || dealBean.paymentType == 22 || dealBean.paymentType == 5
				|| dealBean.paymentType==80 || dealBean.paymentType==82
				){
		    inflate = mInflater.inflate(R.layout.item_list_balance_type_standard, null);
		} else {
			inflate = mInflater.inflate(R.layout.item_list_balance_type_standard, null);
		}
		TextView tv_type = (TextView) inflate.findViewById(R.id.tv_type);
		TextView tv_special = (TextView) inflate.findViewById(R.id.tv_special);
		TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
		TextView tv_time = (TextView) inflate.findViewById(R.id.tv_time);
		TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
		RelativeLayout rl_start_address = (RelativeLayout) inflate.findViewById(R.id.rl_start_address);
		TextView tv_start_address = (TextView) inflate.findViewById(R.id.tv_start_address);
		RelativeLayout rl_end_address = (RelativeLayout) inflate.findViewById(R.id.rl_end_address);
		TextView tv_end_address = (TextView) inflate.findViewById(R.id.tv_end_address);
		RelativeLayout rl_divider = (RelativeLayout) inflate.findViewById(R.id.rl_divider);
		
		// 未单独处理的类型：使用通用的类型名称和提示
		if(!(dealBean.paymentType == 1 || dealBean.paymentType == 2 || dealBean.paymentType == 0 || dealBean.paymentType==4
				|| dealBean.paymentType == 6 || dealBean.paymentType == 7 || dealBean.paymentType == 8 || dealBean.paymentType==9
				|| dealBean.paymentType == 30 || dealBean.paymentType == 31 || dealBean.paymentType == 32 || dealBean.paymentType == 35
				|| dealBean.paymentType == 10 || dealBean.paymentType == 16 || dealBean.paymentType == 15
				|| dealBean.paymentType == 17 || dealBean.paymentType == 50 || dealBean.paymentType == 11
				|| dealBean.paymentType == 22 || dealBean.paymentType == 5 || dealBean.paymentType==80
				|| dealBean.paymentType==82
				)){
			// tv_number is filled only by types 11, 22 and 5, so it stays hidden on this path.
			tv_number.setVisibility(View.GONE);
			// Hides the divider under the last row of a section; for example, row 2 of a 3-row
			// list.
			if (row == mLinkedHashMap.get(stringKey).size() - 1) {
				rl_divider.setVisibility(View.GONE);
			}
			tv_type.setText(dealBean.getType());
			tv_time.setText(dealBean.getLabelHint());

			// Zero counts as positive, so amount 0 shows "+". Amount -250 shows "-" followed by
			// formatMoney(250) and the yuan suffix.
			String sign = (dealBean.amount >= 0 ? "+" : "-");
			int amount = Math.abs(dealBean.amount);//结算费用是负值，取绝对值
			tv_price.setText(sign + Utils.formatMoney(amount) + "元");
			// The express-code line and its tap-to-copy listener appear only when the code is
			// non-empty.
			if(TextUtils.isEmpty(dealBean.getExpressCode())){
				tv_special.setVisibility(View.GONE);
			}else{
				tv_special.setVisibility(View.VISIBLE);
				tv_special.setText("快递单号：" + dealBean.getExpressCode());
				tv_special.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//剪切板操作
						ClipboardUtils.copyText(mContext,dealBean.getExpressCode());
					}
				});
			}

			String startAddress = dealBean.getSourceAddress();
			String endAddress = dealBean.getTargetAddress();
			// Address rows appear only when both addresses are non-empty. If either one is empty,
			// both rows are hidden.
			if (!TextUtils.isEmpty(startAddress) && !TextUtils.isEmpty(endAddress)) {
				rl_start_address.setVisibility(View.VISIBLE);
				rl_end_address.setVisibility(View.VISIBLE);
				tv_start_address.setText(startAddress);
				tv_end_address.setText(endAddress);
				// The detail listeners need a BaseActivity host; any other context just shows the
				// address text.
				if (mContext instanceof BaseActivity) {
					// 查看地址详情
					((BaseActivity) mContext).setLookAddressDetailListener(tv_start_address);
					((BaseActivity) mContext).setLookAddressDetailListener(tv_end_address);
				}
			} else {
				rl_start_address.setVisibility(View.GONE);
				rl_end_address.setVisibility(View.GONE);
			}


		} else {
			// Known types attach the detail listeners even when their address rows end up hidden
			// or empty.
			if (mContext instanceof BaseActivity) {
				// 查看地址详情
				((BaseActivity) mContext).setLookAddressDetailListener(tv_start_address);
				((BaseActivity) mContext).setLookAddressDetailListener(tv_end_address);
			}
			
			if (row == mLinkedHashMap.get(stringKey).size() - 1) {
				rl_divider.setVisibility(View.GONE);
			}
			
			String sign = (dealBean.amount >= 0 ? "+" : "-");
			int amount = Math.abs(dealBean.amount);//结算费用是负值，取绝对值
			tv_price.setText(sign + Utils.formatMoney(amount) + "元");
			// Known types show creationTime in the spot where the generic path shows the label
			// hint.
			tv_time.setText(dealBean.creationTime);
			
			// These three types only set the address text. Row visibility, and tv_special for type
			// 17, stay as the layout defines them.
			if(dealBean.paymentType == 1 || dealBean.paymentType == 4 || dealBean.paymentType==17){//标准服务，即时服务
				if(dealBean.paymentType == 1){
					tv_type.setText("标准服务");
					tv_special.setText("普通件");
				}else if(dealBean.paymentType == 4){
					tv_type.setText("即时服务");
					tv_special.setText("同城件");
				}else{
					tv_type.setText("完成订单补贴");
				}
				tv_start_address.setText(dealBean.getSourceAddress());
				tv_end_address.setText(dealBean.getTargetAddress());
			} else if (dealBean.paymentType == 2) {
				tv_type.setText("回收快盆");
                tv_special.setVisibility(View.GONE);
                rl_end_address.setVisibility(View.GONE);
                // getDescription() must be non-null here and in the branches for types 7, 8, 30,
                // 9, 35, 31, 32, 10, 16, 15, 11, 22 and 5. The start address is
                // description.address, with userInputAddress appended when that is non-empty.
                tv_start_address.setText(TextUtils.isEmpty(dealBean.getDescription().userInputAddress) ? dealBean.getDescription().address : dealBean.getDescription().address + dealBean.getDescription().userInputAddress);
            } else if (dealBean.paymentType == 0) {
				tv_type.setText("提现到支付宝");
                tv_special.setVisibility(View.GONE);
                rl_end_address.setVisibility(View.GONE);
                rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 6) {
				tv_type.setText("取消订单");
				tv_start_address.setText(dealBean.getSourceAddress());
				tv_end_address.setText(dealBean.getTargetAddress());
				rl_start_address.setVisibility(View.VISIBLE);
				rl_end_address.setVisibility(View.VISIBLE);
				tv_special.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 7) {
				tv_type.setText("支付订单");
				tv_special.setVisibility(View.GONE);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.VISIBLE);
				// The start-address row shows changeDescribe instead of an address.
				tv_start_address.setText(dealBean.getDescription().changeDescribe);
			} else if (dealBean.paymentType == 8 || dealBean.paymentType == 30) {
				tv_type.setText("确认快盆");
				tv_special.setVisibility(View.VISIBLE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 9 || dealBean.paymentType == 35) {
				tv_type.setText("回收快盆");
				tv_special.setVisibility(View.VISIBLE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 31) {
				tv_type.setText("确认快盆满10单奖励");
				tv_special.setVisibility(View.VISIBLE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 32) {
				tv_type.setText("确认快盆满100单奖励");
				tv_special.setVisibility(View.VISIBLE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 10) {
				tv_type.setText("回收快盆");
				tv_special.setVisibility(View.VISIBLE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 16) {
				tv_type.setText("超时取件处罚");
				tv_special.setVisibility(View.GONE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 15) {
				tv_type.setText("超时送达处罚");
				tv_special.setVisibility(View.GONE);
				tv_special.setText(dealBean.getDescription().lastZipCode);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 50) {
				tv_type.setText("商家订单收益");
				tv_start_address.setText(dealBean.getSourceAddress());
				tv_end_address.setText(dealBean.getTargetAddress());
				rl_start_address.setVisibility(View.VISIBLE);
				rl_end_address.setVisibility(View.VISIBLE);
				tv_special.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 11) {
				tv_type.setText("分享下单收益");
				// The phone number goes through Utils.setPhoneSecret before it is displayed.
				tv_number.setText(Utils.setPhoneSecret(dealBean.getDescription().phoneNumber));
				tv_number.setVisibility(View.VISIBLE);
				tv_special.setVisibility(View.GONE);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			} else if (dealBean.paymentType == 22) {
				tv_type.setText("分享派送收益");
				tv_number.setText(Utils.setPhoneSecret(dealBean.getDescription().phoneNumber));
				tv_number.setVisibility(View.VISIBLE);
				tv_special.setVisibility(View.GONE);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			}else if (dealBean.paymentType == 5) {
				tv_type.setText("快盆收益");
				// Unlike types 8 to 32, this type puts the zip code in tv_number and hides
				// tv_special.
				tv_number.setText(dealBean.getDescription().lastZipCode);
				tv_number.setVisibility(View.VISIBLE);
				tv_special.setVisibility(View.GONE);
				rl_end_address.setVisibility(View.GONE);
				rl_start_address.setVisibility(View.GONE);
			}else if (dealBean.paymentType == 80) {
				tv_type.setText("网点收件收益");
				tv_start_address.setText(dealBean.getSourceAddress());
				tv_end_address.setText(dealBean.getTargetAddress());
				// Uses the same rule as the generic path: the address rows show only when both
				// addresses are non-empty.
				if(TextUtils.isEmpty(dealBean.getSourceAddress()) || TextUtils.isEmpty(dealBean.getTargetAddress())){
					rl_start_address.setVisibility(View.GONE);
					rl_end_address.setVisibility(View.GONE);
				}else {
					rl_start_address.setVisibility(View.VISIBLE);
					rl_end_address.setVisibility(View.VISIBLE);
				}
				tv_special.setVisibility(View.GONE);
			}else if (dealBean.paymentType == 82) {
				tv_type.setText("网点装盆收益");
				// This is the only known-type branch that tolerates a null description. The
				// zip-code line shows only when the code is non-empty.
				if(dealBean.getDescription()!=null && !TextUtils.isEmpty(dealBean.getDescription().lastZipCode)){
					tv_special.setVisibility(View.VISIBLE);
					tv_special.setText(dealBean.getDescription().lastZipCode);
				}else {
					tv_special.setVisibility(View.GONE);
				}
				rl_start_address.setVisibility(View.GONE);
				rl_end_address.setVisibility(View.GONE);
			}
			
			// getDescription() may be null here (types 80 and 82 allow it); then no name is read.
			// A non-empty remunerateTypeName replaces whatever label
			// was chosen above.
			String remunerateTypeName = dealBean.getDescription() == null ? null : dealBean.getDescription().remunerateTypeName;
			if(!TextUtils.isEmpty(remunerateTypeName)){
				tv_type.setText(remunerateTypeName);
			}
		}
		return inflate;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// As with rows, each call inflates a new header view and convertView is ignored.
		View inflate = mInflater.inflate(R.layout.item_list_balance_type_title, null);

		Object[] obj = mLinkedHashMap.keySet().toArray();
		String stringKey = (String) obj[section];

		TextView tv_month = (TextView) inflate.findViewById(R.id.tv_month);
		TextView tv_price_all = (TextView) inflate.findViewById(R.id.tv_price_all);

		tv_month.setText(stringKey);
		// A key with no total leaves tv_price_all with its layout text.
		if (mHashMap.containsKey(stringKey)) {
			int data = mHashMap.get(stringKey);
			// Headers leave out the "+" that rows use. A total of 1200 shows formatMoney(1200),
			// and -1200 shows "-" followed by formatMoney(1200); both end with the yuan suffix.
			String sign = data >= 0 ? "" : "-";
			int amount = Math.abs(data);//结算费用是负值，取绝对值
			tv_price_all.setText(sign + Utils.formatMoney(amount) + "元");
		}
		return inflate;
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		// Every section gets a header.
		return true;
	}
	
	/**
	 * Holds a time string and a signed price for one ListAdapter row.
	 */
	class OtherBean{
		String strTime;
		int price;
	}
	class ListAdapter extends BaseAdapter{
		List<OtherBean> lists;
		/**
		 * The raw list is stored as List<OtherBean>, so its elements must be OtherBean or getView
		 * fails on the cast.
		 */
		ListAdapter(List dates){
			this.lists = dates;
		}
		@Override
		public int getCount() {
			// A null list counts as empty.
			if(lists != null){
				return lists.size();
			}else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; getView reads lists directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OtherHolder otherHolder =null;
			// A new view stores its TextViews in its tag and a recycled view gets them back from
			// the tag, which avoids repeated findViewById.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_balance_type_other_child, null);
				otherHolder = new OtherHolder();
				otherHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				otherHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(otherHolder);
			}else{
				otherHolder = (OtherHolder) convertView.getTag();
			}
			OtherBean otherBean = lists.get(position);
			otherHolder.tvTime.setText(otherBean.strTime);
			// Uses the same signing as section headers: no "+" for non-negative prices.
			String sign = otherBean.price >= 0 ? "" : "-";
			int amount = Math.abs(otherBean.price);//结算费用是负值，取绝对值
			otherHolder.tvPrice.setText(sign + Utils.formatMoney(amount) + "元");
			return convertView;
		}
		class OtherHolder{
			TextView tvTime,tvPrice;
		}
	}


	@Override
	public Object getRowItem(int section, int row) {
		// A negative section gives null. Otherwise section and row must be in range, and the key
		// lookup follows the same order as rowCounts.
		if (section < 0) {
			return null;
		}
		Object[] obj = mLinkedHashMap.keySet().toArray();
		List<DealDetailBean> list = mLinkedHashMap.get(obj[section]);
		return list.get(row);
	}
}
