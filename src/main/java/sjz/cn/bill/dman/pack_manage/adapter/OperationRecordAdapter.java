/*
 * Shows a history of OperationRecordBean entries, each row with a code, an action caption, the
 * update time and a row of tags. On each bind, getLastZipCode picks the code field from labelType,
 * getAction turns the numeric action into a caption, and getDataList builds the tags, starting
 * with the label type name. A row tap calls OnClickItem.OnCallBack with the row position. The
 * listener is called without a null check, so setListener must run before any row can be tapped.
 */
package sjz.cn.bill.dman.pack_manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class OperationRecordAdapter extends RecyclerView.Adapter<OperationRecordAdapter.ViewHolder> {

    OnClickItem listener;
    Context mContext;
    List<OperationRecordBean> mList;

    public OperationRecordAdapter(Context mContext, List<OperationRecordBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.item_boxrecord_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置item外层上边距
        Utils.setItemShadowTopMargin(holder.mrlContent, position);

        final OperationRecordBean bean = mList.get(position);
        // Tags are rebuilt on every bind because they depend on each record's labelType; setData
        // comes before initView so the view is built from the new list.
        holder.vRg.setData(getDataList(bean));
        holder.vRg.initView();

        holder.mtvCode.setText(getLastZipCode(bean));
        holder.mtvName.setText(getAction(bean));
        holder.mtvTime.setText(bean.updateTime);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, unlike CollectOperationAdapter, so a tap before
                // setListener throws a NullPointerException.
                listener.OnCallBack(position);
            }
        });
    }

    /**
     * Null or empty name and phone become "", so the formatted handover captions never print
     * "null". Codes 200, 201, 202 and 206 give a bare caption. Codes 210, 211, 212 and 216 add the
     * agent's name and the phone formatted by Utils.getPhoneLastWithDes with 4 in parentheses. Any
     * other code returns "".
     */
    private String getAction(OperationRecordBean bean) {
        String name = TextUtils.isEmpty(bean.agentUserName) ? "" : bean.agentUserName;
        String phone = TextUtils.isEmpty(bean.agentPhoneNumber) ? "" : bean.agentPhoneNumber;

        String des = "";
        switch (bean.action) {
            case 200:
                des = "打包";
                break;
            case 201:
                des = "解包";
                break;
            case 202:
                // The partial suffix appears only when receiveAll is 0 and the record is a pack:
                // action 202 with receiveAll 0 and labelType 0 gives "收取部分", but with receiveAll 1
                // it gives "收取".
                des = "收取" + (bean.receiveAll == 0 && bean.labelType == 0 ? "部分" : "");
                break;


            case 206:
                des = "更新";
                break;

            case 210://（交接）打包
                des = String.format("打包(%s %s)", name, Utils.getPhoneLastWithDes("", phone, 4));
                break;
            case 211://（交接）解包
                des = String.format("解包(%s %s)", name, Utils.getPhoneLastWithDes("", phone, 4));
                break;
            case 212://（交接）收取
                des = String.format("收取(%s %s)%s", name, Utils.getPhoneLastWithDes("", phone, 4),
                        (bean.receiveAll == 0 && bean.labelType == 0 ? "部分" : ""));
                break;
            case 216://（交接）更新
                des = String.format("更新(%s %s)", name, Utils.getPhoneLastWithDes("", phone, 4));
                break;

        }

        return des;
    }

    /**
     * Pack records show packLastZipCode; every other labelType falls through to lastZipCode.
     */
    private String getLastZipCode(OperationRecordBean bean) {
        /**
         *0 -包 1-快盆 2-海关锁 4-签收锁
         */
        switch (bean.labelType) {

            case 0:
                return bean.packLastZipCode;
            default:
                return bean.lastZipCode;
        }
    }

    /**
     * The first tag is always the type name. A pack adds one tag per contained item after it, and
     * types 1 and 2 add specsType as a second tag. Type 4 has only its name, and any labelType not
     * listed, such as 5, gives an empty list. Example: labelType 2 with specsType "A" yields
     * ["海关锁", "A"].
     */
    private List getDataList(OperationRecordBean bean) {
        List<LabelTypeBean> items = bean.items;
        List list = new ArrayList();
        /**
         *0 -包 1-快盆 2-海关锁 4-签收锁
         */
        switch (bean.labelType) {

            case 0:
                list.add("包");
                if (items != null && items.size() > 0) {
                    for (LabelTypeBean labelTypeBean : items) {
                        String _bean = PackItemBean.getLabelTypeItem(labelTypeBean);
                        list.add(_bean);
                    }
                }
                break;
            case 1:
                list.add("快盆");
                list.add(bean.specsType);
                break;
            case 2:
                list.add("海关锁");
                list.add(bean.specsType);

                break;
            case 4:
                list.add("签收锁");
                break;
        }


        return list;
    }

    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    /**
     * Takes only a row tap; this list has no delete action.
     */
    public interface OnClickItem {
        void OnCallBack(int position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(final View view) {
            super(view);
            mrlContent = view.findViewById(R.id.rl_content);
            mtvCode = view.findViewById(R.id.tv_code);
            mtvName = view.findViewById(R.id.tv_name);
            mtvTime = view.findViewById(R.id.tv_time);
            vRg = view.findViewById(R.id.v_rg);

            //设置标签栏
            int height = Utils.dip2px(24);
            // Same tag geometry as the other adapters: full-width 24dp tags with an 8dp top and a
            // 12dp right margin, set once per inflated view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, Utils.dip2px(8), Utils.dip2px(12), 0);
            vRg.setBackgroundAndTextColor(R.drawable.shape_light_white_r12, R.drawable.shape_light_white_r12,
                    R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(4);
            vRg.setTvStyle(R.style.box_pack_text, params);
            mivSelect = view.findViewById(R.id.iv_select);
        }

        TextView mtvCode, mtvName, mtvTime;
        ImageView mivSelect;
        View mrlContent;
        RadioGroupLayout vRg;
    }
}
