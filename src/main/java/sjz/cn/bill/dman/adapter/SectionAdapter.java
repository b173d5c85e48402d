/*
 * Shows balance records as sections for a sticky-header list. Each key of the LinkedHashMap is a
 * section title and its value is that section's rows, and a second map supplies each section's
 * total for the header. Every section and row lookup copies the key set to an array and indexes
 * it, so section numbers follow the map's insertion order. A row whose paymentType is in a fixed
 * set gets the standard layout, filled per type with a label, signed amount, time, and some of:
 * addresses, a code, or a masked phone. Any other type gets a collapsible layout. The nested
 * ListAdapter and OtherBean render pairs of time and price.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.ui.ListViewForScrollView;
import sjz.cn.bill.dman.ui.StickyHeaderAdapter;

public class SectionAdapter extends StickyHeaderAdapter {

    Context mContext;
    /**
     * Maps each section title to its rows in insertion order. Every index-based method assumes
     * this order does not change between calls.
     */
    LinkedHashMap<String, List<DealDetailBean>> mLinkedHashMap;
    /**
     * Maps each section title to its total amount. A title with no entry leaves the header price
     * text as the layout inflates it.
     */
    Map<String, Integer> mHashMap;
    LayoutInflater mInflater;

    /**
     * The raw map types are not checked here. Keys must be Strings, values lists of DealDetailBean
     * and Integer totals, or the casts and unboxing in the header and row methods fail at runtime.
     */
    public SectionAdapter(Context context, LinkedHashMap linkedHashMap, Map hashMap) {
        mContext = context;
        mLinkedHashMap = linkedHashMap;
        mHashMap = hashMap;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int sectionCounts() {
        // Both branches give the key count, 0 for an empty map.
        return mLinkedHashMap.size() > 0 ? mLinkedHashMap.keySet().toArray().length : 0;
    }

    @Override
    public int rowCounts(int section) {
        // A negative section yields no rows. An index at or above sectionCounts throws from the
        // array access.
        if (section < 0) return 0;
        // The key set is copied on every call, so each lookup costs time in proportion to the
        // number of sections.
        Object[] keys = mLinkedHashMap.keySet().toArray();
        return mLinkedHashMap.get(keys[section]).size();
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        // Every section gets a header.
        return true;
    }

    @Override
    public Object getRowItem(int section, int row) {
        // A negative section yields null, matching rowCounts' guard.
        if (section < 0) return null;
        Object[] keys = mLinkedHashMap.keySet().toArray();
        return mLinkedHashMap.get(keys[section]).get(row);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A new header is inflated each time and convertView is ignored, so no old title or price
        // carries over.
        convertView = mInflater.inflate(R.layout.item_list_balance_type_title, null);
        Object[] keys = mLinkedHashMap.keySet().toArray();
        String key = (String) keys[section];
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_month);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price_all);

        tvTitle.setText(key);
        if (mHashMap.containsKey(key)) {
            int value = mHashMap.get(key);

            // The sign goes before the formatted absolute value. A total of -1250 becomes the
            // minus sign, then formatMoney(1250), then 元. A positive total gets no plus sign,
            // unlike the rows below.
            String prefix = value >= 0 ? "" : "-";
            int price = Math.abs(value);

            tvPrice.setText(prefix + Utils.formatMoney(price) + "元");
        }
        return convertView;
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent) {
        Object[] keys = mLinkedHashMap.keySet().toArray();
        String key = (String) keys[section];
        // The same key order as rowCounts maps the section index to its list.
        final DealDetailBean bean = mLinkedHashMap.get(key).get(row);

        // The paymentType values listed here pick the standard layout, and each has its own branch
        // below. Any other value goes to the collapsible layout. A new standard type must be added
        // both here and as a branch.
        if (bean.paymentType == 1 || bean.paymentType == 2 || bean.paymentType == 0 || bean.paymentType == 4 ||
                bean.paymentType == 6 || bean.paymentType == 7 || bean.paymentType == 8 || bean.paymentType == 9
                || bean.paymentType == 30 || bean.paymentType == 31 || bean.paymentType == 32 || bean.paymentType == 35
                || bean.paymentType == 10 || bean.paymentType == 16 || bean.paymentType == 15 || bean.paymentType == 17
                || bean.paymentType == 50 || bean.paymentType == 11 || bean.paymentType == 22 || bean.paymentType == 5
                || bean.paymentType == 80) {
            // A new row is inflated on every call, so views hidden for one type never reach
            // another row.
            convertView = mInflater.inflate(R.layout.item_list_balance_type_standard, null);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            TextView tv_special = (TextView) convertView.findViewById(R.id.tv_special);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_number = (TextView) convertView.findViewById(R.id.tv_number);

            RelativeLayout rl_startAddress = (RelativeLayout) convertView.findViewById(R.id.rl_start_address);
            ImageView iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
            TextView tv_startAddress = (TextView) convertView.findViewById(R.id.tv_start_address);

            RelativeLayout rl_endAddress = (RelativeLayout) convertView.findViewById(R.id.rl_end_address);
            ImageView iv_circle_gray = (ImageView) convertView.findViewById(R.id.iv_circle_gray);
            TextView tv_endAddress = (TextView) convertView.findViewById(R.id.tv_end_address);

            RelativeLayout rl_divider = (RelativeLayout) convertView.findViewById(R.id.rl_divider);
            // The address text views get the activity's detail listener only when the context is a
            // BaseActivity.
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).setLookAddressDetailListener(tv_startAddress);
                ((BaseActivity) mContext).setLookAddressDetailListener(tv_endAddress);
            }
            // The last row of a section hides its bottom divider. In a section of 3 rows, row 2
            // hides it.
            if (row == mLinkedHashMap.get(key).size() - 1) {//最后一条数据,不显示下边分割线
                rl_divider.setVisibility(View.GONE);
            }

            // Zero and positive amounts get a plus sign and negative ones a minus, placed before
            // the absolute value. An amount of -300 becomes the minus sign, then formatMoney(300),
            // then 元.
            String prefix = bean.amount >= 0 ? "+" : "-";
            int price = Math.abs(bean.amount);
            tv_price.setText(prefix + Utils.formatMoney(price) + "元");
            tv_time.setText(bean.creationTime);
            // Types 1, 4 and 17 share the source-to-target address display and differ only in
            // label.
            if (bean.paymentType == 1 || bean.paymentType == 4
                    || bean.paymentType == 17) {//标准服务 || 即时服务 || 完成订单补贴

                if (bean.paymentType == 1) {
                    tv_type.setText("标准服务");
                } else if (bean.paymentType == 4) {
                    tv_type.setText("即时服务");
                } else {
                    tv_type.setText("完成订单补贴");
                }
                // Each address line is the base address, with the user-entered part appended only
                // when it is not empty. getDescription() is called several times and must not
                // return null.
                tv_startAddress.setText(TextUtils.isEmpty(bean.getDescription().sourceUserInputAddress) ? bean.getDescription().sourceAddress : bean.getDescription().sourceAddress + bean.getDescription().sourceUserInputAddress);
                tv_endAddress.setText(TextUtils.isEmpty(bean.getDescription().targetUserInputAddress) ? bean.getDescription().targetAddress : bean.getDescription().targetAddress + bean.getDescription().targetUserInputAddress);

            } else if (bean.paymentType == 2) {//回收快盆
                tv_type.setText("回收快盆");
                tv_special.setVisibility(View.GONE);
                rl_endAddress.setVisibility(View.GONE);
                iv_circle.setImageResource(R.drawable.dot_gray);
                // Type 2 keeps only the start line with the gray dot, built from address plus
                // userInputAddress.
                tv_startAddress.setText(TextUtils.isEmpty(bean.getDescription().userInputAddress) ? bean.getDescription().address : bean.getDescription().address + bean.getDescription().userInputAddress);
            } else if (bean.paymentType == 0) {//提现 支付宝
                tv_type.setText("提现到支付宝");
                tv_special.setVisibility(View.GONE);
                rl_endAddress.setVisibility(View.GONE);
                // Type 0 hides both address lines and the special text, leaving label, amount and
                // time.
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 6) {//取消订单
                tv_type.setText("取消订单");
                tv_startAddress.setText(TextUtils.isEmpty(bean.getDescription().sourceUserInputAddress) ? bean.getDescription().sourceAddress : bean.getDescription().sourceAddress + bean.getDescription().sourceUserInputAddress);
                tv_endAddress.setText(TextUtils.isEmpty(bean.getDescription().targetUserInputAddress) ? bean.getDescription().targetAddress : bean.getDescription().targetAddress + bean.getDescription().targetUserInputAddress);
                rl_startAddress.setVisibility(View.VISIBLE);
                rl_endAddress.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.GONE);
            } else if (bean.paymentType == 7) { //支付订单
                tv_type.setText("支付订单");
                tv_special.setVisibility(View.GONE);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.VISIBLE);
                // Type 7 shows changeDescribe in the start line, with the dot hidden.
                iv_circle.setVisibility(View.GONE);
                tv_startAddress.setText(bean.getDescription().changeDescribe);
            } else if (bean.paymentType == 8 || bean.paymentType == 30) {//确认快盆
                // Types 8 and 30 share this display, as 9 and 35 do in the next branch. Each shows
                // lastZipCode in the special text and hides both addresses.
                tv_type.setText("确认快盆");
                tv_special.setVisibility(View.VISIBLE);
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 9 || bean.paymentType == 35) {//回收快盆
                tv_type.setText("回收快盆");
                tv_special.setVisibility(View.VISIBLE);
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 31) {//确认快盆满10单获得奖励
                tv_type.setText("确认快盆满10单奖励");
                tv_special.setVisibility(View.VISIBLE);
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 32) {//确认快盆满100单获得奖励
                tv_type.setText("确认快盆满100单奖励");
                tv_special.setVisibility(View.VISIBLE);
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 10) {//回收快盆
                tv_type.setText("回收快盆");
                tv_special.setVisibility(View.VISIBLE);
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 16) {//超时取件处罚
                tv_type.setText("超时取件处罚");
                tv_special.setVisibility(View.GONE);
                // For types 16 and 15, lastZipCode is assigned but the special text stays hidden.
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 15) {//超时送达处罚
                tv_type.setText("超时送达处罚");
                tv_special.setVisibility(View.GONE);
                tv_special.setText(bean.getDescription().lastZipCode);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 50) {
                tv_type.setText("商家订单收益");
                tv_startAddress.setText(TextUtils.isEmpty(bean.getDescription().sourceUserInputAddress) ? bean.getDescription().sourceAddress : bean.getDescription().sourceAddress + bean.getDescription().sourceUserInputAddress);
                tv_endAddress.setText(TextUtils.isEmpty(bean.getDescription().targetUserInputAddress) ? bean.getDescription().targetAddress : bean.getDescription().targetAddress + bean.getDescription().targetUserInputAddress);
                rl_startAddress.setVisibility(View.VISIBLE);
                rl_endAddress.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.GONE);
            } else if (bean.paymentType == 11) {
                tv_type.setText("分享下单收益");
                // Types 11 and 22 show the phone in tv_number, passed through
                // Utils.setPhoneSecret, instead of addresses.
                tv_number.setText(Utils.setPhoneSecret(bean.getDescription().phoneNumber));
                tv_number.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.GONE);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);

            } else if (bean.paymentType == 22) {
                tv_type.setText("分享派送收益");
                tv_number.setText(Utils.setPhoneSecret(bean.getDescription().phoneNumber));
                tv_number.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.GONE);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 5) {//快盆收益
                tv_type.setText("快盆收益");
                // Type 5 puts lastZipCode in tv_number rather than tv_special.
                tv_number.setText(bean.getDescription().lastZipCode);
                tv_number.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.GONE);
                rl_endAddress.setVisibility(View.GONE);
                rl_startAddress.setVisibility(View.GONE);
            } else if (bean.paymentType == 80) {//网点收件收益
                tv_type.setText("网点收件收益");
                tv_startAddress.setText(TextUtils.isEmpty(bean.getDescription().sourceUserInputAddress) ? bean.getDescription().sourceAddress : bean.getDescription().sourceAddress + bean.getDescription().sourceUserInputAddress);
                tv_endAddress.setText(TextUtils.isEmpty(bean.getDescription().targetUserInputAddress) ? bean.getDescription().targetAddress : bean.getDescription().targetAddress + bean.getDescription().targetUserInputAddress);
                rl_startAddress.setVisibility(View.VISIBLE);
                rl_endAddress.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.GONE);
            }
        } else {

            // Any type outside the standard set inflates a new collapsible row, and only its price
            // is filled.
            convertView = mInflater.inflate(R.layout.item_list_balance_type_other, null);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            RelativeLayout rl_arrow = (RelativeLayout) convertView.findViewById(R.id.rl_arrow);
            final ImageView iv_arrow_down = (ImageView) convertView.findViewById(R.id.iv_arrow_down);
            RelativeLayout rl_divider = (RelativeLayout) convertView.findViewById(R.id.rl_divider);
            if (row == mLinkedHashMap.get(key).size() - 1) {//最后一条数据,不显示下边分割线
                rl_divider.setVisibility(View.GONE);
            }
            // Declared final so the click listener below can toggle it.
            final RelativeLayout rl_open = (RelativeLayout) convertView.findViewById(R.id.rl_open);
            ListViewForScrollView lv_deal_record = (ListViewForScrollView) convertView.findViewById(R.id.lv_deal_record);

            String prefix = bean.amount >= 0 ? "+" : "-";
            int price = Math.abs(bean.amount);
            tv_price.setText(prefix + Utils.formatMoney(price) + "元");
            // A tap toggles the expanded area and swaps the arrow icon. The open state lives only
            // in this inflated view, so rebinding the row starts again from the layout's initial
            // visibility.
            rl_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rl_open.getVisibility() == View.GONE) {
                        rl_open.setVisibility(View.VISIBLE);
                        iv_arrow_down.setImageResource(R.drawable.arrow_up_black);
                    } else {
                        rl_open.setVisibility(View.GONE);
                        iv_arrow_down.setImageResource(R.drawable.arrow_down_black);
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Adapter over OtherBean items that keeps the list by reference and treats null as empty. Item
     * ids are the positions.
     */
    class ListAdapter extends BaseAdapter {

        List<OtherBean> lists;

        ListAdapter(List<OtherBean> list) {
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists != null ? lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OtherHolder holder;
            if (convertView == null) {
                // Inflates with the outer adapter's mContext, so each instance belongs to a
                // SectionAdapter.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_balance_type_other_child, null);
                holder = new OtherHolder();
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

                convertView.setTag(holder);

            } else {
                holder = (OtherHolder) convertView.getTag();
            }

            OtherBean bean = lists.get(position);
            holder.tvTime.setText(bean.strTime);
            // Child prices show no plus sign; a negative one gets a minus before its absolute
            // value.
            String prefix = bean.price >= 0 ? "" : "-";
            int price = Math.abs(bean.price);
            holder.tvPrice.setText(prefix + Utils.formatMoney(price) + "元");
            return convertView;
        }

        class OtherHolder {
            TextView tvTime;
            TextView tvPrice;
        }
    }

    /**
     * One child row: a time label and a signed amount in the same units that Utils.formatMoney
     * takes for the rows above.
     */
    class OtherBean {
        String strTime;
        int price;
    }
}
