/*
 * Fills an AdapterView with packed-goods entries, one row per EBillDetailInfo, using
 * item_post_ebill_packbox. Rows are recycled through convertView, and the view lookups are cached
 * in a ViewHolder kept as the view's tag. Each getView call then sets the picture, token zip code,
 * goods type with weight, and remarks for its position.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillPackInfo;

public class PackBoxAdapter extends BaseAdapter {
	List<EBillPackInfo.EBillDetailInfo> mlist = null;

	Context mContext;

	public PackBoxAdapter(Context context, List<EBillPackInfo.EBillDetailInfo> list) {
		mContext = context;
		mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the EBillDetailInfo at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_ebill_packbox, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EBillPackInfo.EBillDetailInfo mInfo = mlist.get(position);
		Utils.showImageWithoutCache(holder.ivGoodsPic, mInfo.pickupImageURL);
		Label mLabel = mInfo.getTokenLabel();
		// An entry without a token label shows an empty code instead of keeping the text of a
		// recycled row.
		holder.tvTokenCode.setText(mLabel != null ? mLabel.zipCode : "");

		String mGoodsType = Utils.getGoodsTypeStrByList(mContext,mInfo.goodsTypeIds, mInfo.goodsTypeOther);
		// Weight is divided by 1000 and suffixed with KG after two spaces, so the row reads the
		// type text, two spaces, the quotient, then KG.
		mGoodsType = mGoodsType + "  " + mInfo.goodsWeight / 1000 + "KG";
		holder.tvGoodsType.setText(mGoodsType);

		// Null or empty remarks are written as an empty string, so every bind overwrites what a
		// recycled row held.
		holder.tvGoodsRemarks.setText(!TextUtils.isEmpty(mInfo.goodsRemarks) ? mInfo.goodsRemarks : "");

		return convertView;
	}

	class ViewHolder {
		ImageView ivGoodsPic;
		TextView tvTokenCode;
		TextView tvGoodsType;
		TextView tvGoodsRemarks;

		public ViewHolder(View rootView) {
			this.ivGoodsPic = (ImageView) rootView.findViewById(R.id.iv_goods_pic);
			this.tvTokenCode = (TextView) rootView.findViewById(R.id.tv_token_zipcode);
			this.tvGoodsType = (TextView) rootView.findViewById(R.id.tv_goods_type);
			this.tvGoodsRemarks = (TextView) rootView.findViewById(R.id.tv_goods_remarks);
		}
	}

}
